package com.zenneria.sport.framework.deqq;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.zenneria.sport.framework.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * The DEQQ account, kept in the "Deqq" preferences across runs, and the helpers of the social
 * screens. Login types: 0 DEQQ, 1 Twitter, 2 Facebook.
 */
public class Deqq {
	/** The created_at format of DEQQ messages, as DeqqItem reads it. */
	private static final String DATE_FORMAT = "E, dd MMM yyyy kk:mm:ss Z";

	private static Deqq mDeqq;
	private Context mContext;
	private String mSignature;
	private long mTimestamp;

	public static synchronized Deqq getInstance() {
		if (mDeqq == null) mDeqq = new Deqq();
		return mDeqq;
	}

	public void setContext(Context ctx) {
		mContext = ctx.getApplicationContext();
	}

	private SharedPreferences getPreferences() {
		return mContext.getSharedPreferences("Deqq", Context.MODE_PRIVATE);
	}

	public boolean isLoggedIn() {
		String token = getToken();
		return token != null && token.length() > 0;
	}

	public String getUserName() {
		return getPreferences().getString("username", null);
	}

	public String getToken() {
		return getPreferences().getString("token", null);
	}

	public void setCredentials(String user, String password, String token, byte type) {
		getPreferences().edit().putString("username", user).putString("password", password)
				.putString("token", token).putInt("type", type).commit();
	}

	public void logout() {
		getPreferences().edit().clear().commit();
	}

	/** Takes a new request time stamp and signs it with the API key and secret. */
	public void updateDeqqRequest(Context ctx) {
		mTimestamp = System.currentTimeMillis();
		mSignature = getSha1String(ctx.getString(R.string.deqq_api_key)
				+ ctx.getString(R.string.deqq_api_secret) + mTimestamp);
	}

	public String getDeqqSignature() {
		return mSignature;
	}

	public long getDeqqTimestamp() {
		return mTimestamp;
	}

	public static String getSha1String(String text) {
		return DigestUtils.sha1Hex(text);
	}

	/**
	 * -1111 is an unverified email. Otherwise the server's message, or else what failed in mode
	 * (3 register, 4 post, any other a login).
	 */
	public String getMessage(int code, String serverMessage, byte mode) {
		if (code == -1111) {
			return mContext.getString(R.string.error_email_verification);
		}
		if (serverMessage != null && serverMessage.length() > 0) {
			return serverMessage;
		}
		switch (mode) {
		case 3:
			return mContext.getString(R.string.error_register_failed);
		case 4:
			return mContext.getString(R.string.error_post_failed);
		default:
			return mContext.getString(R.string.error_login_failed);
		}
	}

	public static boolean hasSubscribedToCommunity(String community, String[] communities) {
		for (String name : communities) {
			if (community.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The Twitter and Facebook sign-in ends on a URL carrying "user" and "token"; that URL logs
	 * the user in.
	 */
	public static boolean getDEQQTokenFromPost(String url, boolean isTwitter) {
		Uri uri = Uri.parse(url);
		String user = uri.getQueryParameter("user");
		String token = uri.getQueryParameter("token");
		if (user == null || token == null) {
			return false;
		}
		getInstance().setCredentials(user, null, token, isTwitter ? (byte) 1 : (byte) 2);
		return true;
	}

	/** The row at position alone: the message that heads its conversation. */
	public static Cursor getMatrixCursor(Cursor c, int position) {
		MatrixCursor matrixCursor = new MatrixCursor(c.getColumnNames());
		c.moveToPosition(position);
		addRow(matrixCursor, c);
		return matrixCursor;
	}

	/** The first row of current (the message) followed by every reply, which is closed. */
	public static Cursor getMatrixCursor(Cursor current, Cursor replies) {
		MatrixCursor matrixCursor = new MatrixCursor(replies.getColumnNames());
		if (current != null && current.moveToFirst()) {
			addRow(matrixCursor, current);
		}
		while (replies.moveToNext()) {
			addRow(matrixCursor, replies);
		}
		replies.close();
		return matrixCursor;
	}

	private static void addRow(MatrixCursor matrixCursor, Cursor c) {
		String[] row = new String[c.getColumnCount()];
		for (int i = 0; i < row.length; i++) {
			row[i] = c.getString(i);
		}
		matrixCursor.addRow(row);
	}

	public static String getTimeAgoString(Context ctx, String date) {
		Date postDate;
		try {
			postDate = new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date);
		} catch (ParseException e) {
			return "";
		}
		long dateDiff = System.currentTimeMillis() - postDate.getTime();
		if (dateDiff < 60 * 1000) {
			return ctx.getString(R.string.just_now);
		} else if (dateDiff < 60 * 60 * 1000) {
			long minutes = dateDiff / 1000 / 60;
			return ctx.getResources().getQuantityString(R.plurals.minutes_ago, (int) minutes, minutes);
		} else if (dateDiff < 24 * 60 * 60 * 1000) {
			long hours = dateDiff / 1000 / 60 / 60;
			return ctx.getResources().getQuantityString(R.plurals.hours_ago, (int) hours, hours);
		}
		long days = dateDiff / 1000 / 60 / 60 / 24;
		return ctx.getResources().getQuantityString(R.plurals.days_ago, (int) days, days);
	}
}
