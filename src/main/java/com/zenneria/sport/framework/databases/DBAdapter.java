/*
 * Wraps a single SQLite database for the app behind a lazily created singleton. Each table's
 * schema is derived by reflection from the public fields of the classes listed in mTables, one
 * table per class named by its simple name. Every instance method is synchronized and asks the
 * open helper for a database on each call. A version change drops and recreates all the listed
 * tables.
 */
package com.zenneria.sport.framework.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zenneria.sport.cfl.databases.CheerleaderRoster;
import com.zenneria.sport.cfl.databases.FootballStandings;
import com.zenneria.sport.mls.databases.SoccerStandings;
import com.zenneria.sport.nba.databases.BasketballPlayerStatistics;
import com.zenneria.sport.nba.databases.BasketballStandings;
import com.zenneria.sport.nba.databases.BasketballTeamCardStats;
import com.zenneria.sport.nba.databases.BoxscoreGrid;
import com.zenneria.sport.nba.databases.BoxscoreStatistics;
import com.zenneria.sport.nhl.databases.HockeyStandings;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class DBAdapter {
	private static final String DATABASE_NAME = "ZenneriaSportFramework.db";
	/**
	 * Raising this number makes onUpgrade drop and rebuild every table, discarding all stored
	 * rows. A class added to mTables gets its table on existing installs only after such a bump,
	 * because onCreate runs only for a new database file.
	 */
	private static final int DATABASE_VERSION = 13;

	/**
	 * Table names come from getSimpleName, so two classes here with the same simple name would map
	 * to one table even if they sit in different packages.
	 */
	private static Class<?>[] mTables = {
		PlayerStatisticsNBA.class, PlayerStatistics.class, GoalieStatistics.class, PlayerStatisticsCFL.class, PlayerStatisticsMLS.class,
		PlayerCardCFL.class, PlayerCardNBA.class, PlayerCardNHL.class, PlayerCardMLS.class,
		Standings.class, BasketballPlayerStatistics.class, BasketballTeamCardStats.class,
		BoxScoreCFL.class, BoxScoreMLS.class, BoxScoreNBA.class, BoxScoreNHL.class,
		BoxscoreGrid.class, BoxscoreStatistics.class,
		Videos.class, 
		Gallery.class, GalleryPhoto.class, TeamRoster.class, Schedule.class, ScheduleNHL.class, TeamLeaders.class,
		News.class, NewsArticle.class, CheerleaderRoster.class, PlayerStatisticsNHL.class,  HockeyStandings.class,
		Trivia.class, ExclusiveVideos.class, FootballStandings.class, SoccerStandings.class, BasketballStandings.class
	};

	private static DBAdapter mDBAdapter = null;
	private final DBOpenHelper mDBOpenHelper;

	/**
	 * Created on the first call only. Later Context arguments are ignored.
	 */
	public static synchronized DBAdapter getInstance(Context c) {
		if (mDBAdapter == null) mDBAdapter = new DBAdapter(c);
		return mDBAdapter;
	}

	private DBAdapter(Context context) {
		// The application context is kept, so the singleton does not hold on to whichever activity
		// first asked for it.
		mDBOpenHelper = new DBOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
	}

	public void close() {
		mDBOpenHelper.close();
	}

	/**
	 * Removes the rows of every listed table but keeps the tables themselves.
	 */
	public synchronized void deleteAllTables() {
		for (Class<?> table : mTables) {
			mDBOpenHelper.getWritableDatabase().delete(table.getSimpleName(), null, null);
		}
	}

	public synchronized void deleteAll(String tableName) {
		mDBOpenHelper.getWritableDatabase().delete(tableName, null, null);
	}

	public synchronized void delete(String tableName, String whereClause, String[] selectionArgs) {
		mDBOpenHelper.getWritableDatabase().delete(tableName, whereClause, selectionArgs);
	}

	public synchronized void insert(String tableName, ContentValues values) {
		mDBOpenHelper.getWritableDatabase().insert(tableName, null, values);
	}

	/**
	 * Each row goes through this.insert, which re-enters this object's lock and gets the same open
	 * database, so all inserts join one transaction. If an SQLException escapes, the transaction
	 * is not marked successful and endTransaction rolls back the whole batch.
	 */
	public synchronized void batchInsert(String tableName, ArrayList<ContentValues> values) {
		SQLiteDatabase db = mDBOpenHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			for (ContentValues value : values) {
				this.insert(tableName, value);
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	public synchronized void update(String tableName, ContentValues values, String whereClause) {
		// No selection arguments are passed, so any values must be written into whereClause
		// itself.
		mDBOpenHelper.getWritableDatabase().update(tableName, values, whereClause, null);
	}

	public synchronized Cursor query(String tableName, String[] columns, String where) {
		// The caller owns the returned cursor and must close it.
		return mDBOpenHelper.getReadableDatabase().query(tableName, columns, where, null, null, null, null);
	}

	public synchronized Cursor query(String tableName, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return mDBOpenHelper.getReadableDatabase().query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
	}

	private static class DBOpenHelper extends SQLiteOpenHelper {
		public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			for (Class<?> object : mTables) {
				// Every table gets an autoincrement _id, then one column per public field.
				// getFields also returns inherited public fields, for example ExclusiveVideos'
				// description becomes "description text".
				String createString = "create table " + object.getSimpleName() + " ( _id integer primary key autoincrement";
				for (Field vars : object.getFields()) {
					Type varType = vars.getType();

					// Only String (text) and byte[] (blob) map to columns. Any other public field
					// type throws an Error, which aborts creation of the whole schema.
					if (varType.equals(String.class))
						createString += ", " + vars.getName() + " text";
					else if (varType.equals(byte[].class))
						createString += ", " + vars.getName() + " blob";
					else if (varType.equals(int[].class) && vars.getName().contains("$SWITCH_TABLE"))
					{
						// Compiler-generated switch map arrays are not columns; skip them.
						Log.i("DBAdapter", "Blocking addition of unsuported and unintended data from "
								+ object.getName() + " class");
						Log.i("DBAdapter", "Component: " + vars.getName());
					}
					else throw new Error("Unsupported type for class " + object.getName() + " " + vars.getName());
				}
				createString += ");";
				db.execSQL(createString);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Version numbers are only logged. Every upgrade is handled the same way, by dropping
			// everything.
			Log.w("DBAdapter", "Upgrading from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
			for (Class<?> object : mTables) {
				// IF EXISTS lets the drop succeed for tables that the old version never had.
				String deleteString = "DROP TABLE IF EXISTS " + object.getSimpleName();
				db.execSQL(deleteString);
			}
			onCreate(db);
		}
	}
}
