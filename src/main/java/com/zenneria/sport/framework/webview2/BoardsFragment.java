package com.zenneria.sport.framework.webview2;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenneria.bower.config.ConfigManager;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.sport.framework.R;
import com.flurry.android.FlurryAgent;

public class BoardsFragment  extends Fragment {
	WebView mWebView;

	ProgressBar mProgressBar;

	Handler mHandler = new Handler();

	/**
	 * Zero means no load error has been seen. WebViewClient error codes are negative.
	 */
	int mPageLoadError = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreateView, so mWebView and mProgressBar are already set.
		super.onActivityCreated(savedInstanceState);

		// Set my OnClickListener as the OnKeyListener for the Web View
		mWebView.setOnKeyListener(new MessageBoardOnClickListener());

		WebSettings webSetting = mWebView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setBuiltInZoomControls(true);
		
		mWebView.setWebViewClient(new MessageBoardWebViewClient());
		mWebView.setWebChromeClient(new MessageBoardWebChromeClient());

		mWebView.loadUrl(ConfigManager.getInstance().GetValue("webview2_url", R.string.webview2_url));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DebugUtils.Log.i("Zenneria TabRenderer", "In onCreateView for fragment");
		View v = inflater.inflate(R.layout.messageboards, container, false);

		((ImageView) v.findViewById(R.id.titlebar)).setImageResource(R.drawable.titlebar_threestars);

		mWebView = (WebView) v.findViewById(R.id.message_board_webview);

		mProgressBar = (ProgressBar) v.findViewById(R.id.progress_bar);

		return v;

	}

	@Override
	public void onResume() {
		super.onResume();
		// meant to keep track of usage in flurry
		FlurryAgent.onEvent(getString(R.string.flurry_secondwebview_screen_opened));
	}

	// Listens for the back key, then goes back through the history stack of the
	// web view if there is something to go back to, otherwise leaves the key unhandled.
	private class MessageBoardOnClickListener implements View.OnKeyListener {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// if the web view cannot go back, let the rest of the views
			// handle the key press
			boolean handled = false;
			// Only the back key with history is consumed. Everything else passes through.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && mWebView.canGoBack()) {
				mWebView.goBack();
				handled = true;
			}

			return handled;
		}
	}

	private class MessageBoardWebViewClient extends WebViewClient {
		// This is invoked when there is an error loading a page.
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Stopping here hides the bar without waiting for progress to reach 100.
			mPageLoadError = errorCode;
			mProgressBar.setVisibility(View.GONE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link loads inside this WebView. Returning true marks the load as handled here.
			// The bar is shown again because the previous load hid it.
			mPageLoadError = 0;
			mProgressBar.setVisibility(View.VISIBLE);
			mWebView.loadUrl(url);
			return true;
		}
	}

	private class MessageBoardWebChromeClient extends WebChromeClient {
		// This is invoked when the page is loading, its purpose is to update
		// mProgressBar as the page loads
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Once an error code is stored, partial progress is no longer shown. Reaching 100
			// still fills and dismisses the bar.
			if (mPageLoadError == 0 && newProgress < 100) {
				mProgressBar.setProgress(newProgress);
			}
			else if (newProgress == 100) {
				mProgressBar.setProgress(100);

				// The bar stays full for 500 ms before hiding.
				mHandler.postDelayed(new DismissProgressBarRunnable(), 500);
			}
		}
	}

	private class DismissProgressBarRunnable implements Runnable {
		public void run() {
			mProgressBar.setVisibility(View.GONE);
		}
	}
}
