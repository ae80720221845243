/*
 * Turns each kind of network request into a service Intent aimed at this app's own package and
 * starts it, so callers never build intents themselves. Every method checks the shared static flag
 * first and does nothing while it is off. Request types differ only in the action string taken
 * from resources and in the extras attached: news head/tail paging, Deqq login/register bundles,
 * and Deqq calls that carry the current username and token. Results come back separately, e.g. as
 * the ACTION_LIVE_VIDEO_UPDATED broadcast that LiveFragment listens for.
 */
package com.zenneria.sport.framework.networkservices;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.deqq.Deqq;

/**
 * NetworkServiceInterface
 *
 * Encapsulates all intent requests for network services. 
 */
public class NetworkServiceInterface {
	/**
	 * Static, so one toggle governs every caller in the process. Requests made while it is false
	 * are dropped, not queued.
	 */
	private static boolean isServiceEnabled = true;

	/**
	 * Requests made from now on are sent again. Requests dropped while disabled are not replayed.
	 */
	public static void enableSevice() {
		isServiceEnabled = true;
	}
	
	/**
	 * Every Request method becomes a no-op until enableSevice is called.
	 */
	public static void disableSevice() {
		isServiceEnabled = false;
	}
	
	public static void RequestLiveVideoUpdate(Context ctx) { 
		if (isServiceEnabled) {
			DebugUtils.Log.i("Zenneria NetworkServiceInterface", "Request received to update live video");
	        Intent mIntent = new Intent(ctx.getString(R.string.ACTION_LIVE_VIDEO_REQUEST_UPDATE));
			// setPackage restricts the intent to components of the calling app's own package.
			ctx.startService(mIntent.setPackage(ctx.getPackageName())); 
		}
	}
	
	public static void RequestSocialNewsUpdate(Context ctx) { 
		if (isServiceEnabled) {
			DebugUtils.Log.i("Zenneria NetworkServiceInterface", "Request received to send intent");
	        Intent mIntent = new Intent(ctx.getString(R.string.ACTION_SOCIAL_NEWS_REQUEST_UPDATE));
			ctx.startService(mIntent.setPackage(ctx.getPackageName())); 
		}
	}
	
	/**
	 * Asks for the newest news ("head") and caps the count at 100: 250 becomes 100, while 40 or a
	 * negative value is passed unchanged.
	 */
	public static void RequestSocialNewsUpdate(Context ctx, int count) { 
		if (isServiceEnabled) {
			DebugUtils.Log.i("Zenneria NetworkServiceInterface", "Request received to send intent");
	        Intent mIntent = new Intent(ctx.getString(R.string.ACTION_SOCIAL_NEWS_REQUEST_UPDATE));
	        mIntent.putExtra("newsType", "head");
	        mIntent.putExtra("newsCount",(count > 100)? 100:count);
			ctx.startService(mIntent.setPackage(ctx.getPackageName())); 
		}
	}
	
	/**
	 * Pages backwards ("tail") from the given date and marker, with the same 100 cap on the count
	 * as the head request.
	 */
	public static void RequestPastSocialNewsUpdate(Context ctx, 
												   String date, 
												   String marker, 
												   int count) { 
		if (isServiceEnabled) {
			DebugUtils.Log.i("Zenneria NetworkServiceInterface", "Request received to send intent");
	        Intent mIntent = new Intent(ctx.getString(R.string.ACTION_SOCIAL_NEWS_REQUEST_UPDATE));
	        mIntent.putExtra("newsType", "tail");
	        mIntent.putExtra("newsDate",date);
	        mIntent.putExtra("marker",marker);
	        mIntent.putExtra("newsCount",(count > 100)? 100:count);
			ctx.startService(mIntent.setPackage(ctx.getPackageName())); 
		}
	}
	
	public static void RequestLoginDeqq(Context ctx, Bundle postBundle) {
		if (isServiceEnabled) {
			DebugUtils.Log.i("Zenneria NetworkServiceInterface", "Request received to send intent");
	        Intent mIntent = new Intent(ctx.getString(R.string.ACTION_DEQQ_REQUEST_LOGIN));
	        // The caller's whole bundle travels as one nested extra under "login". The service
	        // must read it back with that key.
	        mIntent.putExtra("login",postBundle);
			ctx.startService(mIntent.setPackage(ctx.getPackageName())); 
		}
	}

	public static void RequestRegisterDeqq(Context ctx, Bundle postBundle) {
		if (isServiceEnabled) {
			DebugUtils.Log.i("Zenneria NetworkServiceInterface", "Request received to send intent");
	        Intent mIntent = new Intent(ctx.getString(R.string.ACTION_DEQQ_REQUEST_REGISTER));
	        mIntent.putExtra("register",postBundle);
			ctx.startService(mIntent.setPackage(ctx.getPackageName())); 
		}
	}

	/**
	 * Unlike the other Deqq calls, this one sends no username or token, only the parent id and
	 * media type.
	 */
	public static void RequestRepliesDeqqUpdate(Context ctx, String parent, String mediaType) {
		if (isServiceEnabled) {
			DebugUtils.Log.i("Zenneria NetworkServiceInterface", "Request received to send intent");
	        Intent mIntent = new Intent(ctx.getString(R.string.ACTION_DEQQ_REPLIES_REQUEST_UPDATED));
	        mIntent.putExtra("parent",parent);
	        mIntent.putExtra("mediaType",mediaType);
			ctx.startService(mIntent.setPackage(ctx.getPackageName())); 
		}
	}
	
	public static void RequestgetDeqqCommunities(Context ctx){
		if (isServiceEnabled) {
			DebugUtils.Log.i("Zenneria NetworkServiceInterface", "Request received to send intent");
			Intent mIntent = new Intent(ctx.getString(R.string.ACTION_DEQQ_REQUEST_COMMUNITIES));
			// Username and token are read from the Deqq singleton at call time, so a request made
			// before login carries whatever values Deqq holds then.
			mIntent.putExtra("username", Deqq.getInstance().getUserName());
			mIntent.putExtra("Token", Deqq.getInstance().getToken());
			ctx.startService(mIntent.setPackage(ctx.getPackageName()));	
		}
	}
	
	public static void RequestSubscribeDeqqCommunity(Context ctx){
		if (isServiceEnabled) {
			DebugUtils.Log.i("Zenneria NetworkServiceInterface", "Request received to send intent");
			Intent mIntent = new Intent(ctx.getString(R.string.ACTION_DEQQ_REQUEST_SUBSCRIBE_COMMUNITIES));
			mIntent.putExtra("username", Deqq.getInstance().getUserName());
			mIntent.putExtra("Token", Deqq.getInstance().getToken());
			ctx.startService(mIntent.setPackage(ctx.getPackageName()));	
		}
	}
	
	public static void RequestPostDeqq(Context ctx, String data){
		if (isServiceEnabled) {
			DebugUtils.Log.i("Zenneria NetworkServiceInterface", "Request received to send intent");
			Intent mIntent = new Intent(ctx.getString(R.string.ACTION_DEQQ_REQUEST_POST));
			mIntent.putExtra("username", Deqq.getInstance().getUserName());
			mIntent.putExtra("Token", Deqq.getInstance().getToken());
			mIntent.putExtra("body",data);
			ctx.startService(mIntent.setPackage(ctx.getPackageName()));	
		}
	}
	
	/**
	 * Combines the reply target (parent, mediaType) with the credentials and the body text in one
	 * intent.
	 */
	public static void RequestReplyDeqq(Context ctx, String parent, String mediaType, String data){
		if (isServiceEnabled) {
			DebugUtils.Log.i("Zenneria NetworkServiceInterface", "Request received to send intent");
			Intent mIntent = new Intent(ctx.getString(R.string.ACTION_DEQQ_REQUEST_REPLY));
			mIntent.putExtra("parent",parent);
			mIntent.putExtra("mediaType",mediaType);
			mIntent.putExtra("username", Deqq.getInstance().getUserName());
			mIntent.putExtra("Token", Deqq.getInstance().getToken());
			mIntent.putExtra("body",data);
			ctx.startService(mIntent.setPackage(ctx.getPackageName()));	
		}
	}
	
	public static void RequestLogoutDeqq(Context ctx){
		if (isServiceEnabled) {
			DebugUtils.Log.i("Zenneria NetworkServiceInterface", "Request received to send intent");
			// Still sends the current username and token, so this must be called before Deqq drops
			// them.
			Intent mIntent = new Intent(ctx.getString(R.string.ACTION_DEQQ_REQUEST_LOGOUT));
			mIntent.putExtra("username", Deqq.getInstance().getUserName());
			mIntent.putExtra("Token", Deqq.getInstance().getToken());
			ctx.startService(mIntent.setPackage(ctx.getPackageName()));	
		}
	}
}
