/*
 * Hosts a message-board web page in a WebView whose URL comes from configuration. onCreateView
 * finds the views, and onActivityCreated, which runs after it, configures the WebView and loads
 * the page. The two clients then drive a progress bar and an error view. They share mPageLoadError
 * so that a failed load stops progress updates. The back key steps through the WebView's history
 * before the activity receives it.
 */
package com.zenneria.sport.framework.boards;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zenneria.bower.config.ConfigManager;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.sport.framework.R;
import com.flurry.android.FlurryAgent;

 public class BoardsFragment extends Fragment {

	/*
	 * Member Variables
	 */
	WebView mWebView;
	ProgressBar mProgressBar;
	Handler mHandler = new Handler();
	View mErrorView;
	/**
	 * Error code reported for the current page; 0 means no error, and it is reset when each page
	 * starts loading.
	 */
	int mPageLoadError = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mWebView.setOnKeyListener(new MessageBoardOnClickListener());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.setWebViewClient(new MessageBoardWebViewClient());
		mWebView.setWebChromeClient(new MessageBoardWebChromeClient());
		// The configured teamboard_url, with a string resource as the fallback key, is the first
		// page shown.
		mWebView.loadUrl(ConfigManager.getInstance().GetValue("teamboard_url", R.string.teamboard_url));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DebugUtils.Log.i("Zenneria TabRenderer", "In onCreateView for fragment");
		View v = inflater.inflate(R.layout.messageboards, container, false);
		mWebView = (WebView) v.findViewById(R.id.message_board_webview);
		mProgressBar = (ProgressBar)v.findViewById(R.id.progress_bar);
		mErrorView = v.findViewById(R.id.message_board_error_view);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();

		FlurryAgent.onEvent(getString(R.string.flurry_boards_screen_opened));
	}

	private class MessageBoardWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			mPageLoadError = 0;
			mErrorView.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			mPageLoadError = errorCode;
			mProgressBar.setVisibility(View.GONE);
			mErrorView.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Each link opens inside this WebView instead of being handed to another app, and the
			// progress bar shows again for the new load.
			mProgressBar.setVisibility(View.VISIBLE);
			mWebView.loadUrl(url);
			return true;
		}
	}

	private class MessageBoardWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// With no error, progress below 100 moves the bar. At 100 the bar fills and is hidden
			// 500 ms later. After an error, values below 100 are ignored, so the bar stays hidden.
			if (mPageLoadError == 0 && newProgress < 100)
				mProgressBar.setProgress(newProgress);
			else if (newProgress == 100) {
				mProgressBar.setProgress(100);
				mHandler.postDelayed(new DismissProgressBarRunnable(), 500);
			}
		}
	}

	private class DismissProgressBarRunnable implements Runnable {
		public void run() {
			mProgressBar.setVisibility(View.GONE);
		}
	}

	private class MessageBoardOnClickListener implements View.OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean handled = false;
			// Let the back key navigate the web view history first
			if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN && mWebView.canGoBack()) {
				mWebView.goBack();
				handled = true;
			}
			// Returning false hands back to the activity once the WebView has no history, and
			// leaves other keys untouched.
			return handled;
		}
	}
}
