package com.zenneria.sport.framework.networkservices;

import android.content.Context;
import android.net.Uri;

import com.zenneria.sport.framework.R;

/**
 * Builds the DEQQ request URLs from the configured community and user URLs, which end in "/".
 */
public class URLBuilder {

	public static String getDeqqURL(Context ctx, String communityUrl, int count) {
		return communityUrl + ctx.getString(R.string.deqq_community_name) + "/messages?count=" + count;
	}

	/** The count messages from the marker's one backwards. */
	public static String getPastDeqqURL(Context ctx, String communityUrl, int count, String marker) {
		return getDeqqURL(ctx, communityUrl, count) + "&marker=" + Uri.encode(marker);
	}

	public static String getDeqqReplyURL(Context ctx, String communityUrl, String parent, int count) {
		return getDeqqURL(ctx, communityUrl, count) + "&parent=" + Uri.encode(parent);
	}

	public static String getDeqqLoginURL(String userUrl, String userName) {
		return userUrl + Uri.encode(userName) + "/login";
	}

	public static String getCommunitiesURL(String userUrl, String userName) {
		return userUrl + Uri.encode(userName) + "/communities";
	}

	public static String getSubscribeCommunityURL(Context ctx, String communityUrl, String communityName) {
		return communityUrl + communityName + "/subscribe";
	}

	public static String getDeqqLogoutURL(String userUrl, String userName) {
		return userUrl + Uri.encode(userName) + "/logout";
	}

	/** The message itself goes in the form data, not in the URL. */
	public static String getDeqqPostURL(String userUrl, String data, String userName) {
		return userUrl + Uri.encode(userName) + "/messages";
	}
}
