/*
 * Stores the social feed in one SQLite table whose IsCurrent column separates two kinds of row.
 * Feed messages are stored with 0, are wiped by clearDeqqList and are read by getDeqqList. Replies
 * are stored with 1, deduplicated by Url, and read per parent by getRepliesList. open() must run
 * before any other call, because it sets the database handle they all use. Every public method is
 * synchronized on the instance.
 */
package com.zenneria.sport.framework.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenneria.sport.framework.objects.DeqqItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store of the social feed. Feed messages are not current and are replaced on each refresh;
 * replies are current and stay, each stored once.
 */
public class NewsDatabase {
	private static final String DATABASE_NAME = "NewsDatabase.db";
	/**
	 * Raising this runs onUpgrade, which drops the table and every stored row.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE = "Deqq";
	/**
	 * Parent and IsCurrent are filtered on but not returned; _id comes first, which CursorAdapter
	 * requires.
	 */
	private static final String[] COLUMNS = { "_id", "Headline", "Date", "Summary", "Url", "SocialMediaType",
			"Marker", "ConversationCount", "ThumbnailUrl", "SocialUrl" };

	private final SQLiteOpenHelper mOpenHelper;
	private SQLiteDatabase mDb;

	public NewsDatabase(Context context) {
		// The application context keeps the helper from holding a short-lived Activity.
		mOpenHelper = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, Headline TEXT,"
						+ " Date TEXT, Summary TEXT, Url TEXT, SocialMediaType TEXT, Marker TEXT,"
						+ " ConversationCount INTEGER, ThumbnailUrl TEXT, SocialUrl TEXT, Parent TEXT, IsCurrent INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// No migration: the table is rebuilt empty.
				db.execSQL("DROP TABLE IF EXISTS " + TABLE);
				onCreate(db);
			}
		};
	}

	/**
	 * Until this runs, mDb is null and every query or insert would fail.
	 */
	public synchronized void open() {
		mDb = mOpenHelper.getWritableDatabase();
	}

	public synchronized void close() {
		mOpenHelper.close();
	}

	/**
	 * Removes feed messages only; replies with IsCurrent 1 survive a refresh.
	 */
	public synchronized void clearDeqqList() {
		mDb.delete(TABLE, "IsCurrent = ?", new String[] { "0" });
	}

	/**
	 * Stores a DEQQ message under its own "parent", if any; a current item (a reply) already
	 * stored under its Url is skipped.
	 */
	public synchronized void addNewsItem(JSONObject item, boolean isCurrent, String marker, String parent)
			throws JSONException {
		DeqqItem deqqItem = new DeqqItem(item);
		String url = item.getString("url");
		// The duplicate check applies only to current rows, so feed rows are not deduplicated and
		// rely on clearDeqqList before each refresh.
		if (isCurrent && DatabaseUtils.queryNumEntries(mDb, TABLE, "IsCurrent = ? AND Url = ?",
				new String[] { "1", url }) > 0) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("Headline", deqqItem.mHeadline);
		values.put("Date", item.getString("created_at"));
		values.put("Summary", deqqItem.mSummary);
		values.put("Url", url);
		values.put("SocialMediaType", item.getString("syndicate"));
		values.put("Marker", marker);
		// A message without conversation_count is stored as 1.
		values.put("ConversationCount", item.optInt("conversation_count", 1));
		values.put("ThumbnailUrl", deqqItem.mThumbnailUrl);
		values.put("SocialUrl", deqqItem.mPostingUrl);
		// The item's own "parent" wins over the argument.
		values.put("Parent", item.optString("parent", parent));
		values.put("IsCurrent", isCurrent ? 1 : 0);
		mDb.insert(TABLE, null, values);
	}

	public synchronized Cursor getDeqqList() {
		// Ordered by _id, so rows come back in insertion order.
		return filled(mDb.query(TABLE, COLUMNS, "IsCurrent = ?", new String[] { "0" }, null, null, "_id"));
	}

	public synchronized Cursor getRepliesList(String parentUrl) {
		return filled(mDb.query(TABLE, COLUMNS, "IsCurrent = ? AND Parent = ?", new String[] { "1", parentUrl },
				null, null, "_id"));
	}

	/** Reads the rows now, while no other thread changes the table. */
	private static Cursor filled(Cursor c) {
		// getCount makes the cursor read its rows now, inside the synchronized caller.
		c.getCount();
		return c;
	}
}
