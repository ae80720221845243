/*
 * Talks to the Deqq social service: it fetches message lists into Framework.mNewsDatabase and
 * handles login, community listing and subscription, registration, posting, replying and logout.
 * Most requests build a Hashtable of headers from the API key resource, the Deqq singleton's app
 * signature when it is non-empty, and a timestamp. Calls made for a signed-in user also send a
 * SHA-1 signature over timestamp, user token, URL and, for posts, the body fields. Every response
 * is read through getErrorCode, and callers get that code back either directly or in a Bundle
 * under "error", with "errorMessage" added when it is nonzero.
 */
package com.zenneria.sport.framework.networkservices;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.zenneria.bower.config.ConfigManager;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.networking.utils.NetworkTools;
import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.deqq.Deqq;
import com.zenneria.sport.framework.objects.DEQQLoginObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
* Helper for the Deqq social news service: fetching current and past items, replies,
* and user login, registration, posting and logout.
*/   
public class UpdateSocialNews  
{  
	/**
	 * Header names shared by all the requests below; the server matches them by exact spelling.
	 */
	private static final String X_DEQQ_API_KEY = "X-Deqq-Api-Key";
	private static final String X_DEQQ_API_SIGNATURE = "X-Deqq-Api-Signature";
	private static final String X_DEQQ_SIGNATURE = "X-Deqq-Signature";
	private static final String X_DEQQ_TIMESTAMP = "X-Deqq-Timestamp";
	/**
	 * Set the first time updateDeqqHelper finds no "messages" array, so the failure toast appears
	 * at most once while this class stays loaded; nothing in this class clears it.
	 */
	static boolean notifiedDeqqBroken = false;
	
	/**
	 * Parses the string with the Date(String) constructor, which throws IllegalArgumentException
	 * on text it can't read. It then renders that instant as eight date digits, an underscore and
	 * six time digits.
	 */
	public static String getDateFormatForRequest(String date) {
		Date scheduleDate = new Date(date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		// Fixing the zone makes the same instant give the same request string whatever zone the
		// device is set to.
		sdf.setTimeZone(TimeZone.getTimeZone("America/New_York"));
		 String formatTime = sdf.format(scheduleDate);
		return formatTime;
	}
	
	/**
	 * Fetches an earlier page of messages for the URL URLBuilder builds from numSegments and
	 * commentData. It replaces the stored list with those items, flagged as not current and tagged
	 * with the response marker, and returns the server's error code.
	 */
	public static int pastNews(Context ctx, String date, String commentData, int numSegments) 
			throws Resources.NotFoundException, JSONException, IOException
	{
		ConfigManager.getInstance().singleInit(ctx);
		String deqqUrl = URLBuilder.getPastDeqqURL(ctx,
				 ConfigManager.getInstance().GetValue(
			             			"deqq_community_url", R.string.deqq_community_url), 
			             			numSegments, commentData);
		
		Hashtable<String, String> headersHash = new Hashtable<String, String>();
		
		// Refreshed before getDeqqSignature and getDeqqTimestamp are read below, the same order
		// that reply and post use.
		Deqq.getInstance().updateDeqqRequest(ctx);	
		
		headersHash.put(X_DEQQ_API_KEY, ctx.getResources().getString(R.string.deqq_api_key));
		// An empty or null app signature means the header is left out entirely rather than sent
		// blank.
		if(Deqq.getInstance().getDeqqSignature() != null && Deqq.getInstance().getDeqqSignature().length() > 0)
		{
			headersHash.put(X_DEQQ_API_SIGNATURE, Deqq.getInstance().getDeqqSignature());
		}
		headersHash.put(X_DEQQ_TIMESTAMP, 
				Long.toString(Deqq.getInstance().getDeqqTimestamp()));
		
		
    	JSONObject result = NetworkTools.grabHttpJsonObject(deqqUrl, headersHash);

    	// Read before the body is parsed; a response without an integer "error" field throws
    	// JSONException out of this method.
    	int error = getErrorCode(result);
    	
    	if (result != null) {    	
			// The marker is optional: if it is absent, the trace is printed and the items are
			// stored with a null marker.
			String previousMarker = null;
			try{
				previousMarker = result.getString("marker");
			}
			catch(JSONException e) {
				e.printStackTrace();
			}
			JSONArray messagesArray = result.getJSONArray("messages");
			if (messagesArray != null) {
				// Clearing happens only after "messages" was read, so a response without it leaves
				// the old list in place. A single bad item is skipped and the rest are still
				// stored.
				Framework.mNewsDatabase.clearDeqqList();
				for (int i = 0; i < messagesArray.length(); i++) {
					try {             
						Framework.mNewsDatabase.addNewsItem(messagesArray.getJSONObject(i)
													, false/* not current*/, previousMarker, null);
					} catch(Exception e){e.printStackTrace();}
				}
			}
			// Reached only when a response was parsed, after the database has been refilled.
			Deqq.getInstance().setContext(ctx);
		}    	
    	return error;
	}
	
	/**
	 * Loads the replies to parent, up to the initial_news_count resource. Unlike update, it
	 * appends them as current items without clearing the stored list.
	 */
	public static void deqqReplies(Context ctx, String parent) throws Resources.NotFoundException, JSONException, IOException
	{
		ConfigManager.getInstance().singleInit(ctx);
		String deqqUrl = ConfigManager.getInstance().GetValue(
	             			"deqq_community_url", R.string.deqq_community_url);
		DebugUtils.Log.i("Updating Social News from Url", "Socail NewsUrl:" + deqqUrl);
		updateDeqqReplies(ctx, URLBuilder.getDeqqReplyURL(ctx, deqqUrl, parent, 
							ctx.getResources().getInteger(R.integer.initial_news_count)));
	}
		
	/**
	 * Refreshes the main list with the initial_news_count resource as the item count.
	 */
	public static void update(Context ctx) throws Resources.NotFoundException, JSONException, IOException
	{
		ConfigManager.getInstance().singleInit(ctx);
		String deqqUrl = 
		ConfigManager.getInstance().GetValue(
	             			"deqq_community_url", R.string.deqq_community_url);
		DebugUtils.Log.i("Updating Social News from Url", "Socail NewsUrl:" + deqqUrl);
		updateDeqqHelper(ctx, URLBuilder.getDeqqURL(ctx, deqqUrl, 
							ctx.getResources().getInteger(R.integer.initial_news_count)));
	}
	
	/**
	 * Does not call singleInit, so ConfigManager must already have been initialised by one of the
	 * other entry points.
	 */
	public static void update(Context ctx, int count) throws JSONException, IOException
	{
		String deqqUrl = 
			ConfigManager.getInstance().GetValue(
	             			"deqq_community_url", R.string.deqq_community_url);
		updateDeqqHelper(ctx, URLBuilder.getDeqqURL(ctx, deqqUrl, count));
	}
	
	/**
	 * Authenticates with HTTP Basic credentials and returns a Bundle carrying "error". On success,
	 * the account must have a verified email before its token is saved into Deqq along with the
	 * username and password.
	 */
	public static Bundle login(Context ctx, Bundle postBundle) throws Exception
	{
		ConfigManager.getInstance().singleInit(ctx);
		String url = URLBuilder.getDeqqLoginURL(
				ConfigManager.getInstance().GetValue(
                             			"deqq_user_url", R.string.deqq_user_url), 
                            		postBundle.getString("username")); 
		String upString = postBundle.getString("username") + ":"
										+ postBundle.getString("password");
		// Uses the platform default charset; for example, "u1:pw" becomes "dTE6cHc=", giving the
		// header "Basic dTE6cHc=".
		String base64String = new String(Base64.encodeBase64(upString.getBytes())); 
		Hashtable<String, String> headersHash = new Hashtable<String, String>();
		headersHash.put("Authorization", "Basic " + base64String);
		
		JSONObject result = NetworkTools.grabHttpJsonObject(url, headersHash);
		
		int error = getErrorCode(result);
		
		Bundle returnBundle = new Bundle();
		returnBundle.putInt("error", error);
		if(error == 0) {
			DEQQLoginObject deqqLoginObject = null;
			deqqLoginObject = handleDeqqLoginJson(result);
			
			// The email check comes first, so an unverified account gets -1111 and its token is
			// not stored even when the server sent one.
			if(deqqLoginObject.getEmail_verified() == 0)
			{
				returnBundle.putInt("error", -1111);
			}
			else if(deqqLoginObject.getToken() != null && deqqLoginObject.getToken().length() > 0)
			{
				Deqq.getInstance().setCredentials(postBundle.getString("username"), 
						postBundle.getString("password"), deqqLoginObject.getToken(), (byte) 0);	
			}
		}
		else {
			// Any nonzero code must come with an "error_message" string, otherwise getString
			// throws.
			returnBundle.putString("errorMessage", result.getString("error_message"));
		}
		return returnBundle;
	}
	
	/**
	 * Lists the handles of the user's communities, signed with the user token. A success response
	 * without a "communities" key is turned into error -2222.
	 */
	public static Bundle getCommunities(Context ctx, String userName, String token) throws Exception
	{
		ConfigManager.getInstance().singleInit(ctx);
		String url = URLBuilder.getCommunitiesURL(
				ConfigManager.getInstance().GetValue(
                			"deqq_user_url", R.string.deqq_user_url), 
                		userName);

		// Taken from the device clock in milliseconds rather than from Deqq. The same string goes
		// into both the signature and the timestamp header, so the two must stay identical.
		String timeStamp = Long.toString(System.currentTimeMillis());
		Hashtable<String, String> headersHash = new Hashtable<String, String>();
		
		//User token here
		String signatureKey = timeStamp + token + url;
		//gets the SHA-1 signature from this signatureKey
        String signature = Deqq.getSha1String(signatureKey);
        if(Deqq.getInstance().getDeqqSignature() != null && Deqq.getInstance().getDeqqSignature().length() > 0)
		{
			headersHash.put(X_DEQQ_API_SIGNATURE, Deqq.getInstance().getDeqqSignature());
		}
        headersHash.put(X_DEQQ_SIGNATURE, signature);
        headersHash.put(X_DEQQ_TIMESTAMP, timeStamp);
				
		JSONObject result = NetworkTools.grabHttpJsonObject(url.toString(), headersHash);
		
		int error = getErrorCode(result);
		
		Bundle bundle = new Bundle();
		bundle.putInt("error", error);
		
		if(error == 0)
		{
			if(result.has("communities")) {
				JSONArray communities = result.getJSONArray("communities");
				if(communities != null)
				{
					// Sized to the server array, so an entry without a "handle" leaves a null slot
					// at its index instead of shortening the array.
					String[] comVector = new String[communities.length()];
					for(int i=0; i< communities.length(); i++)
					{
						JSONObject jsonObject = communities.getJSONObject(i);
						try {
							comVector[i] = jsonObject.getString("handle");
						}
						catch(JSONException e)
						{
							System.out.println(e.getMessage());
						}
					}
					bundle.putStringArray("communities", comVector);
				}
			}
			else {
				bundle.putInt("error", -2222); 	
			}
		}
		else
		{
			bundle.putString("errorMessage", result.getString("error_message"));
		}
		
		return bundle;
	}
	
	/**
	 * Subscribes the user to the community named in resources. The "user" field is the user base
	 * URL with userName appended directly, and "token" is SHA-1 of token + community URL +
	 * community name in that order. Returns the server's error code.
	 */
	public static int subscribeCommunity(Context ctx, String userName, String token) throws Exception
	{
		ConfigManager.getInstance().singleInit(ctx);
		String url = URLBuilder.getSubscribeCommunityURL(ctx, 
				ConfigManager.getInstance().GetValue(
	                			"deqq_community_url", R.string.deqq_community_url),
	                			ctx.getResources().getString(R.string.deqq_community_name));
		Hashtable<String, String> postData = new Hashtable<String, String>();
		postData.put("user", ConfigManager.getInstance().GetValue(
                			"deqq_user_url", R.string.deqq_user_url) + userName);
		postData.put("token", Deqq.getSha1String(token
										+ ConfigManager.getInstance().GetValue(
					                			"deqq_community_url", R.string.deqq_community_url) 
					    	    	            + ctx.getResources().getString(R.string.deqq_community_name)));
		JSONObject result = NetworkTools.grabHttpJsonObjectUsingPOST(url, postData, null);
		int error = getErrorCode(result);
		
		return error;
	}
	
	/**
	 * Posts handle, name, email and password from the bundle. A missing key yields null from
	 * Bundle.getString, and Hashtable.put then throws NullPointerException before any request is
	 * sent.
	 */
	public static Bundle register(Context ctx, Bundle postBudle) throws Exception
	{
		ConfigManager.getInstance().singleInit(ctx);
		String url = ConfigManager.getInstance().GetValue(
             			"deqq_register_url", R.string.deqq_register_url);
		Hashtable<String, String> postData = new Hashtable<String, String>();
		postData.put("handle", postBudle.getString("handle"));
		postData.put("name", postBudle.getString("name"));
		postData.put("email", postBudle.getString("email"));
		postData.put("password", postBudle.getString("password"));
		JSONObject result = NetworkTools.grabHttpJsonObjectUsingPOST(url, postData, null);
		
		int error = getErrorCode(result);
		
		Bundle bundle = new Bundle();
		bundle.putInt("error", error);
		if(error != 0) {
			bundle.putString("errorMessage", result.getString("error_message"));
		}
		
		return bundle;
	}
	/**
	 * Returns null when outer is null; getJSONObject throws when "user" is absent. Fields are
	 * filled in the order token, email, email_verified, so the first missing key stops the
	 * filling, leaves the later fields at the object's defaults and only prints the message.
	 */
	private static DEQQLoginObject handleDeqqLoginJson(JSONObject outer) throws Exception
	{
		if (outer != null)
        {
        	JSONObject json = outer.getJSONObject("user");
        	if (json != null)
			{
        		DEQQLoginObject deqqLoginObject = new DEQQLoginObject();
	        	try {
	        		deqqLoginObject.setToken(json.getString("token"));
	        		deqqLoginObject.setEmail(json.getString("email"));
	        		deqqLoginObject.setEmail_verified(json.getInt("email_verified"));
	        	} catch (JSONException e) {
	        		System.out.println(e.getMessage());
	        	}
				return deqqLoginObject; 
			}
		}
		return null;
	}

	/**
	 * Signs the request the same way getCommunities does. Deqq's own logout runs only when the
	 * server reports 0; otherwise the server message is returned.
	 */
	public static Bundle logout(Context ctx, String userName, String token) throws JSONException, IOException
	{
		ConfigManager.getInstance().singleInit(ctx);
		String url = URLBuilder.getDeqqLogoutURL(ConfigManager.getInstance().GetValue(
     			"deqq_user_url", R.string.deqq_user_url), userName) ;
		JSONObject result = null;
		String timeStamp = String.valueOf(System.currentTimeMillis());
		String signatureKey = timeStamp + token + url;
              //gets the SHA-1 signature from this signatureKey
        String signature = Deqq.getSha1String(signatureKey);
        Hashtable<String, String> headersHash = new Hashtable<String, String>();
        headersHash.put(X_DEQQ_SIGNATURE, signature);
        if(Deqq.getInstance().getDeqqSignature() != null && Deqq.getInstance().getDeqqSignature().length() > 0)
		{
			headersHash.put(X_DEQQ_API_SIGNATURE, Deqq.getInstance().getDeqqSignature());
		}
        headersHash.put(X_DEQQ_TIMESTAMP, timeStamp);
        // A failed request is caught and printed here rather than thrown, so result keeps its null
        // initial value.
        try{
			result = NetworkTools.grabHttpJsonObject(url, headersHash);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		int error = getErrorCode(result);
		
		Bundle bundle = new Bundle();
		bundle.putInt("error", error);
		
		if(error == 0) {
			Deqq.getInstance().logout();
		}
		else {
			bundle.putString("errorMessage", result.getString("error_message"));
		}
		return bundle;
	}
	
	/**
	 * Single point where every response's status is read; a missing or non-numeric "error" raises
	 * JSONException.
	 */
	private static int getErrorCode(JSONObject result) throws JSONException 
	{
		return result.getInt("error");
	}
	
	/**
	 * Posts a comment under parent and syndicates it to mediaType. The signature covers timestamp
	 * + token + url + data + community URL + parent + mediaType + "comment", so changing the form
	 * fields means changing that string too.
	 */
	public static Bundle reply(Context ctx, String userName, String token, String data, String parent, String mediaType) 
			throws Resources.NotFoundException, JSONException, IOException
	{
		ConfigManager.getInstance().singleInit(ctx);
		String deqqUrl = ConfigManager.getInstance().GetValue(
             			"deqq_user_url", R.string.deqq_user_url);

		String url = URLBuilder.getDeqqPostURL(deqqUrl, data, userName);
		Hashtable<String, String> postData = new Hashtable<String, String>();
		
		
		
		Deqq.getInstance().updateDeqqRequest(ctx);	
		String timeStamp = Long.toString(Deqq.getInstance().getDeqqTimestamp());
			Hashtable<String, String> headersHash = new Hashtable<String, String>();
			
			//User token here
			String communityURL = ctx.getResources().getString(R.string.deqq_community_url) 
				+ ctx.getResources().getString(R.string.deqq_community_name);
			postData.put("parent", parent);
			postData.put("syndicate", mediaType);
			// With data "hi", parent "p" and mediaType "m", this is "hi" + community URL + "pm" +
			// "comment"; the order must match what the server recomputes.
			String postString = data + communityURL + parent + mediaType + "comment";
	    	postData.put("type", "comment");
			postData.put("body", data);
			postData.put("community", communityURL);
			
			String signatureKey = timeStamp + token + url + postString;
			//gets the SHA-1 signature from this signatureKey
	        String signature = Deqq.getSha1String(signatureKey);
	        headersHash.put(X_DEQQ_SIGNATURE, signature);
	        if(Deqq.getInstance().getDeqqSignature() != null && Deqq.getInstance().getDeqqSignature().length() > 0)
			{
				headersHash.put(X_DEQQ_API_SIGNATURE, Deqq.getInstance().getDeqqSignature());
			}
	        headersHash.put(X_DEQQ_API_KEY, ctx.getResources().getString(R.string.deqq_api_key));
			headersHash.put(X_DEQQ_TIMESTAMP, timeStamp);	
		
		JSONObject result = NetworkTools.grabHttpJsonObjectUsingPOST(url, postData, headersHash);
		
		int error = getErrorCode(result);
		
		Bundle bundle = new Bundle();
		bundle.putInt("error", error);
		
		if(error != 0) {
			bundle.putString("errorMessage", result.getString("error_message"));
		}
		return bundle;
	}
	
	/**
	 * Same signed POST as reply, but as a top-level comment with no parent or syndicate fields.
	 */
	public static Bundle post(Context ctx, String userName, String token, String data) 
			throws Resources.NotFoundException, JSONException, IOException
	{
		ConfigManager.getInstance().singleInit(ctx);
		String deqqUrl = 
				ConfigManager.getInstance().GetValue(
             			"deqq_user_url", R.string.deqq_user_url);
		String url = URLBuilder.getDeqqPostURL(deqqUrl, data, userName);
		Hashtable<String, String> postData = new Hashtable<String, String>();
		
		
		
		Deqq.getInstance().updateDeqqRequest(ctx);	
		String timeStamp = Long.toString(Deqq.getInstance().getDeqqTimestamp());
			Hashtable<String, String> headersHash = new Hashtable<String, String>();
			
			//User token here
			String communityURL = ctx.getResources().getString(R.string.deqq_community_url) 
				+ ctx.getResources().getString(R.string.deqq_community_name);
			
			// For data "hi", this is "hi" + community URL + "comment", which is then placed after
			// timestamp, token and url in the signature key.
			String postString = data + communityURL + "comment";
	    	postData.put("type", "comment");
			postData.put("body", data);
			postData.put("community", communityURL);
			
			String signatureKey = timeStamp + token + url + postString;
			//gets the SHA-1 signature from this signatureKey
	        String signature = Deqq.getSha1String(signatureKey);
	        headersHash.put(X_DEQQ_SIGNATURE, signature);
	        if(Deqq.getInstance().getDeqqSignature() != null && Deqq.getInstance().getDeqqSignature().length() > 0)
			{
				headersHash.put(X_DEQQ_API_SIGNATURE, Deqq.getInstance().getDeqqSignature());
			}
	        headersHash.put(X_DEQQ_API_KEY, ctx.getResources().getString(R.string.deqq_api_key));
			headersHash.put(X_DEQQ_TIMESTAMP, timeStamp);	
		
		JSONObject result = NetworkTools.grabHttpJsonObjectUsingPOST(url, postData, headersHash);
		
		int error = getErrorCode(result);
		
		Bundle bundle = new Bundle();
		bundle.putInt("error", error);
		
		if(error != 0) {
			bundle.putString("errorMessage", result.getString("error_message"));
		}
		return bundle;
	}
	
	/**
	 * Sends the API key and optional app signature but no timestamp. The items are added as
	 * current without clearing the list, each tagged with the response marker.
	 */
	private static void updateDeqqReplies(Context ctx, String url) throws JSONException, IOException {
		DebugUtils.Log.i("Zenneria", "Updating social news");
		Hashtable<String, String> headersHash = new Hashtable<String, String>();
		headersHash.put(X_DEQQ_API_KEY, ctx.getResources().getString(R.string.deqq_api_key));
		if(Deqq.getInstance().getDeqqSignature() != null && Deqq.getInstance().getDeqqSignature().length() > 0)
		{
			headersHash.put(X_DEQQ_API_SIGNATURE, Deqq.getInstance().getDeqqSignature());
		}
    	JSONObject result = NetworkTools.grabHttpJsonObject(url, headersHash);

		if (result != null) {	
			String nextMarker = null;
			try{
				nextMarker = result.getString("marker");
			}
			catch(JSONException e) {
				e.printStackTrace();
			}
			JSONArray messagesArray = result.getJSONArray("messages");
			if (messagesArray != null) {
				for (int i = 0; i < messagesArray.length(); i++) {
					
					try {
						Framework.mNewsDatabase.addNewsItem(messagesArray.getJSONObject(i)
												, true/* iscurrent*/, nextMarker, null);
					} catch(Exception e){e.printStackTrace();}
				}
            }
		}
	}
	/**
	 * Static synchronized, so it locks the class object and concurrent refreshes from update and
	 * update(count) run one at a time. It sends no custom headers.
	 */
	static synchronized private void updateDeqqHelper(Context ctx, String url) 
			throws JSONException, IOException {
		

		DebugUtils.Log.i("Zenneria", "Updating social news");
		
		Log.i("updateDeqqHelper", "downloading: " + url);
    	JSONObject result = NetworkTools.grabHttpJsonObject(url);
    	
		if (result != null) {
			String previousMarker = null;
			try{
				previousMarker = result.getString("marker");
			}
			catch(JSONException e) {
			}
			JSONArray messagesArray = null;
			try {
				messagesArray = result.getJSONArray("messages");
			} 
			catch(JSONException e) {
				// A response with no "messages" keeps the existing list and toasts only on the
				// first failure.
				if(!notifiedDeqqBroken) {
					DebugUtils.ToastAndLog("Social news list could not be updated"
											, ctx, e);
					notifiedDeqqBroken = true;
				}
			}
			if (messagesArray != null) {
				Framework.mNewsDatabase.clearDeqqList();
				for (int i = 0; i < messagesArray.length(); i++) {
					try {
		                        
							Framework.mNewsDatabase.addNewsItem(messagesArray.getJSONObject(i)
									, false/*!iscurrent*/, previousMarker, null);
	                } catch(Exception e){e.printStackTrace();}
					}
	            }
				// Runs for any non-null response, even when "messages" could not be read.
				Deqq.getInstance().setContext(ctx);
				Deqq.getInstance().updateDeqqRequest(ctx);
			}
	}
	
	/**
	 * Fetches the community URL and only logs the JSON; nothing is stored, and the URL comes from
	 * resources rather than ConfigManager.
	 */
	public static void updateSocialNews(Context ctx) throws JSONException, IOException
	{
		String url = ctx.getString(R.string.deqq_community_url) + ctx.getString(R.string.deqq_community_name);
		DebugUtils.Log.i("Retrieved result from deqq",
				NetworkTools.grabHttpJsonObject(url).toString());
	}
	
}
