/*
 * Shows a list of social posts read from Framework.mNewsDatabase and, when a row is tapped, a
 * full-screen dialog with that post and its replies. Two Timers ask NetworkServiceInterface for
 * fresh data, one for the main list and one for replies, and only the one that matches
 * isRepliedMode runs. Each tick shows a progress bar. A broadcast with ACTION_NEWS_UPDATED then
 * hides that bar and starts GetSocialNewsAsyncTask, which queries the database off the UI thread
 * and swaps the result into the matching adapter. Dismissing the dialog calls backToMessageMode,
 * which clears the reply views and switches the timers back.
 */
package com.zenneria.sport.framework.news;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.utils.ProgressManager;
import com.zenneria.sport.framework.Framework;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.deqq.Deqq;
import com.zenneria.sport.framework.deqq.DeqqActivity;
import com.zenneria.sport.framework.networkservices.NetworkServiceInterface;
import com.flurry.android.FlurryAgent;

import java.util.Timer;
import java.util.TimerTask;

public class SocialFragment extends Fragment {

	private ListView mDeqqList;
	private ProgressManager mPM;
	private Context mCTX;
	private SimpleCursorAdapter mDeqqAdapter,mReplyAdapter;
	/**
	 * True while the reply dialog is open. It decides which timer runs, which query the background
	 * task makes and whether the menu item reads Post or Reply.
	 */
	private boolean isRepliedMode;
	private Timer deqqUpdateTimer,deqqRepliesUpdateTimer;
	
	/**
	 * Parent and media type of the thread shown in the dialog, copied from the last replies load
	 * and read by the replies timer and by the menu's DeqqActivity launch.
	 */
	private String parent,mediaType;
	
	/**
	 * Views of the reply dialog, set in SocialReplyDialog.onCreate and reset to null on dismiss,
	 * so a null mPMReply means no dialog is open.
	 */
	private ListView mDeqqListReply;
	private ProgressManager mPMReply;
	private Context mCTXReply;

	private SocialReplyDialog mSocialReplyDialog;
	/**
	 * Last cursor loaded for the main list. Reply loads detach it from mDeqqAdapter, and
	 * backToMessageMode puts it back.
	 */
	private Cursor mDeqqCursor;

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	DebugUtils.Log.i("Zenneria NewsFragment", "Received Broadcast"+intent.getAction());
	    	// A broadcast flagged isProgressBar only shows the main bar. Since officialNews
	    	// defaults to true, only broadcasts that set it to false go on to reload data.
	    	if (intent.getBooleanExtra("isProgressBar", false)) {
	    		mPM.show("deqq");
	    	}else if (intent.getBooleanExtra("officialNews", true)) {
		    	return;
	    	}
	    	else {
				boolean isDeqqReplies = intent.getBooleanExtra("replies",false);
	    		// A replies broadcast is handled here only while the dialog exists. Anything else
	    		// hides the main bar and reloads the main list unless reply mode is on.
	    		if(isDeqqReplies && mPMReply!=null)	{
					mPMReply.hide("deqq_replies");
					new GetSocialNewsAsyncTask().execute(intent);
	    		}
	    		else{
		    		mPM.hide("deqq");
		    		if(!isRepliedMode)
		    			new GetSocialNewsAsyncTask().execute(intent);
	    		}
	    	}
	    }
	};
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	    // The adapter starts with no cursor, and the first GetSocialNewsAsyncTask result fills it.
	    // It shares mPM so it can show the bar when it asks for older posts.
	    mDeqqAdapter = new deqqSimpleCursorAdapter(mPM,mCTX,R.layout.deqq_row, null,
	    		new String[] { "Headline","Date","Summary"}, new int[] { R.id.title,R.id.date,R.id.body}, 0);
	    mDeqqList.setAdapter(mDeqqAdapter);
	    
	    mDeqqList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mSocialReplyDialog = new SocialReplyDialog(getActivity(), position);
				mSocialReplyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Leaving the dialog restores the main list and its timer, then drops the
						// reply views so the receiver and the replies timer see no dialog.
						backToMessageMode();
						mPMReply = null;
						mDeqqListReply = null;
						mCTXReply = null;
						mReplyAdapter = null;
						mSocialReplyDialog = null;
					}
				});
				mSocialReplyDialog.show();
			}
		});
		 
	}
	
	@Override	    
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v =inflater.inflate(R.layout.social, container, false); 
		
		mPM = new ProgressManager((ProgressBar)v.findViewById(R.id.progress));
		mDeqqList = (ListView)v.findViewById(R.id.list_view);
		
        // The receiver is registered on this context and the adapters get it too, so onPause must
        // unregister through the same mCTX.
        mCTX = getActivity().getApplicationContext();
				
		setHasOptionsMenu(true);
		
		return v;
	}
	public void onPause() {
		super.onPause();
		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered, and that case is ignored by the first catch below.
			mCTX.unregisterReceiver(mReceiver);
			if(isRepliedMode){	
		        deqqRepliesUpdateTimer.cancel();	
		        deqqRepliesUpdateTimer = null;
			}else{
		        deqqUpdateTimer.cancel();	
		        deqqUpdateTimer = null;
			}
		} catch (IllegalArgumentException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void onResume() {
		super.onResume();
		FlurryAgent.onEvent(getString(R.string.flurry_social_screen_opened));
		try {
			mCTX.registerReceiver(mReceiver, new IntentFilter(mCTX.getString(R.string.ACTION_NEWS_UPDATED)));
			// Main mode polls every 20 * 1000 = 20000 ms. Reply mode uses deqq_update_time, read
			// in seconds and multiplied by 1000. Both start with no delay, so a request goes out
			// as soon as the screen resumes.
			int updateTime = 20*1000;
			if(isRepliedMode){
				updateTime = (mCTX.getResources().getInteger(R.integer.deqq_update_time)*1000);
				// A timer left from an earlier resume is cancelled first, so two never poll at
				// once.
				if(deqqRepliesUpdateTimer!=null){
					deqqRepliesUpdateTimer.cancel();
				}
				deqqRepliesUpdateTimer = new Timer();
				deqqRepliesUpdateTimer.scheduleAtFixedRate(new DeqqRepliesUpdateTask(), 0, updateTime);
			}
			else{
				if(deqqUpdateTimer!=null){
					deqqUpdateTimer.cancel();
				}
				deqqUpdateTimer = new Timer();
				deqqUpdateTimer.scheduleAtFixedRate(new DeqqUpdateTask(), 0, updateTime);
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns true only when reply mode was on and has now been left. Otherwise it changes nothing
	 * and returns false.
	 */
	public boolean backToMessageMode() {
		boolean isHandled = false;
		if(isRepliedMode){
			isRepliedMode = false;
		    
			// An empty Intent carries no replies extra, and reply mode is already off, so the task
			// reloads the main list.
			new GetSocialNewsAsyncTask().execute(new Intent());
			
	    	mPM.show("deqq");
			NetworkServiceInterface.RequestSocialNewsUpdate(getActivity());

			deqqRepliesUpdateTimer.cancel();	
	        deqqRepliesUpdateTimer = null;
	        
	        // Unlike onResume, the restarted main timer uses news_update_time and waits one full
	        // period before its first tick, because an update was just requested above.
	        long updateTime =  (mCTX.getResources().getInteger(R.integer.news_update_time)*1000);
			deqqUpdateTimer = new Timer();
			deqqUpdateTimer.scheduleAtFixedRate(new DeqqUpdateTask(), updateTime, updateTime);
	        
			mDeqqList.setAdapter(mDeqqAdapter);
			// mDeqqAdapter held a null cursor while replies showed. swapCursor ignores a cursor
			// the adapter already holds, so swapping null first forces the list to rebind to
			// mDeqqCursor.
			if(mDeqqCursor!=null){
				mDeqqAdapter.swapCursor(null);
				mDeqqAdapter.swapCursor(mDeqqCursor);
			}
					
			isHandled = true;
		}
		return isHandled;
	}
	
	@Override
	public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {    
		inflater.inflate(R.menu.deqq_menu, menu);
	}
	
	@Override	
	public void onPrepareOptionsMenu(Menu menu) {
		// Relabels the first item of deqq_menu. The dialog calls this too, so the item reads Reply
		// there and Post on the main list.
		MenuItem postItem = menu.getItem(0);
		if(isRepliedMode){
			postItem.setTitle("Reply");
			postItem.setIcon(R.drawable.icn_reply);
		}else{
			postItem.setTitle("Post");
			postItem.setIcon(R.drawable.icn_post);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Every menu item opens DeqqActivity. In reply mode it also passes the thread's parent and
		// media type from the last replies load.
		Intent deqqIntent = new Intent(getActivity(), DeqqActivity.class);			
		if(isRepliedMode){
			deqqIntent.putExtra("parent", parent);
			deqqIntent.putExtra("mediaType", mediaType);
		}
		deqqIntent.putExtra("isRepliedMode",isRepliedMode);
		startActivity(deqqIntent);
		return true;
	}
	/**
	 * Called from the dialog right after its first replies request, so the replies timer waits a
	 * full deqq_update_time period before asking again. It expects the main timer to exist, as
	 * onResume leaves it running in main mode.
	 */
	void startDeqqUpdater() {
			deqqUpdateTimer.cancel();	
	        deqqUpdateTimer = null;
			
			long updateTime =  (mCTX.getResources().getInteger(R.integer.deqq_update_time)*1000);
			deqqRepliesUpdateTimer = new Timer();
			deqqRepliesUpdateTimer.scheduleAtFixedRate(new DeqqRepliesUpdateTask(), updateTime, updateTime);
	}

	/**
	 * Full-screen dialog that reuses the social layout to list the tapped post and its replies.
	 */
	private class SocialReplyDialog extends Dialog {
		private int mPosition;

		public SocialReplyDialog(Context context,final int position) {
			super(context, R.style.Theme_UndecoratedDialog);
			mPosition = position;
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) 
		{	
			ViewGroup dialogView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.social, null);
			
			mPMReply = new ProgressManager((ProgressBar)dialogView.findViewById(R.id.progress));
			mDeqqListReply = (ListView)dialogView.findViewById(R.id.list_view);
			
	        mCTXReply = getActivity().getApplicationContext();
	        mReplyAdapter =  new replySimpleCursorAdapter(mCTXReply,R.layout.deqq_row, null,
	        		new String[] { "Headline", "Date", "Summary"}, new int[] {R.id.title ,R.id.date, R.id.body}, 0);
			// Runs only while the main list still uses the deqq adapter. The tapped row is read
			// from its cursor, turned by Deqq.getMatrixCursor into the reply list's first cursor,
			// and any failure is printed while the dialog still shows.
			if(mDeqqList.getAdapter() instanceof deqqSimpleCursorAdapter){
				try {
					Cursor c = ((deqqSimpleCursorAdapter)mDeqqList.getAdapter()).getCursor();
					c.moveToPosition(mPosition);
					Cursor matrixCursor = Deqq.getMatrixCursor(c,mPosition);
					mPMReply.show("deqq_replies");
					// Reply mode is on before the request goes out, so the answering broadcast
					// does not reload the main list.
					isRepliedMode = true;
					mDeqqListReply.setAdapter(mReplyAdapter);	
					mReplyAdapter.swapCursor(matrixCursor);
					// Replies are requested by the tapped row's Url and SocialMediaType columns.
					NetworkServiceInterface.RequestRepliesDeqqUpdate(mCTXReply,c.getString(c.getColumnIndex("Url")),c.getString(c.getColumnIndex("SocialMediaType")));
					startDeqqUpdater();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			setContentView(dialogView);
			setCanceledOnTouchOutside(false);
			
            WindowManager.LayoutParams windowLayoutParams = getWindow().getAttributes();
            windowLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            windowLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(windowLayoutParams);

		}
        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
                // The dialog covers the activity, so its menu callbacks forward to the fragment's
                // to show and handle the same item.
                SocialFragment.this.onCreateOptionsMenu(menu, getActivity().getMenuInflater());
                return true;
        }

        @Override
        public boolean onPrepareOptionsMenu(Menu menu) {
        	SocialFragment.this.onPrepareOptionsMenu(menu);
            return true;
        }

        
        @Override
        public boolean onMenuItemSelected(int featureId, android.view.MenuItem item) {
                return SocialFragment.this.onOptionsItemSelected(item);
        }

	}

	/**
	 * Queries the database on a worker thread and installs the result on the UI thread. The
	 * replies extra of the Intent and the current mode pick the query and the target list.
	 */
	private class GetSocialNewsAsyncTask extends AsyncTask<Intent, Void, Cursor> {
		private boolean isDeqqReplies;
		private String mParent, mMediaType;

		@Override
		protected Cursor doInBackground(Intent... params) {
			Cursor ret = null;
			try {	
				isDeqqReplies = params[0].getBooleanExtra("replies",false);
			
				// Replies are queried only while the reply adapter exists, and the main list only
				// outside reply mode. Otherwise null is returned and onPostExecute changes
				// nothing.
				if(isDeqqReplies && mReplyAdapter!= null)	{
					mParent = params[0].getStringExtra("parent");
					mMediaType = params[0].getStringExtra("mediaType");
					ret = Framework.mNewsDatabase.getRepliesList(mParent);
				}else if(!isRepliedMode){
					ret = Framework.mNewsDatabase.getDeqqList();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}

		@Override
		protected void onPostExecute(Cursor cursor) {
			if (cursor != null) {
				if(isDeqqReplies && mReplyAdapter!= null){
					// These become the fragment's current thread, used by the replies timer and by
					// the menu.
					parent = mParent;
					mediaType = mMediaType;
					// Deqq.getMatrixCursor combines the reply list's current cursor with the new
					// rows. The old cursor is closed only after the new one is in place.
					cursor = Deqq.getMatrixCursor(mReplyAdapter.getCursor(),cursor);
					cursor.moveToFirst();
					// The main adapter lets go of its cursor while replies show. The cursor stays
					// open in mDeqqCursor for backToMessageMode.
					mDeqqAdapter.swapCursor(null);
					Cursor oldReply = mReplyAdapter.swapCursor(cursor);
					if (oldReply != null) oldReply.close();
				} else if(!isRepliedMode){
					mDeqqCursor = cursor;
					Cursor oldDeqq = mDeqqAdapter.swapCursor(cursor);
					if (oldDeqq != null) oldDeqq.close();
				} else {
					// The mode changed while the query ran, so the result fits neither list and is
					// closed.
					cursor.close();
				}
			}
		}
	}
	/**
	 * Runs on the Timer thread while the dialog exists. Views are touched only through post, which
	 * hands the work to the UI thread.
	 */
	private class DeqqRepliesUpdateTask extends TimerTask {
	    @Override
	    public void run() {
	    	try {
		    	if (mSocialReplyDialog!=null) {
					NetworkServiceInterface.RequestRepliesDeqqUpdate(mCTXReply,parent,mediaType);
			        mDeqqListReply.post(new Runnable() { 
			            public void run() {
			    			mPMReply.show("deqq_replies");
			            }
			        });	        
		    	}
	    	} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	}
	private class DeqqUpdateTask extends TimerTask {
	    @Override
	    public void run() {
	    	try {
	    		DebugUtils.Log.i("DeqqUpdateTask","Updating Deqq");
	    		// When rows are already shown, their count goes with the request. An empty list
	    		// uses the plain request.
	    		if(mDeqqList.getCount()!=0){
	    			NetworkServiceInterface.RequestSocialNewsUpdate(mCTX,mDeqqList.getCount());
	    		}else{
	    			NetworkServiceInterface.RequestSocialNewsUpdate(mCTX);
	    		}
		        mDeqqList.post(new Runnable() { 
		            public void run() {
		    			mPM.show("deqq");
		            }
		        });	        
	    	} catch (Exception e) {
	    		e.printStackTrace();
			}
	    }
	}
}
