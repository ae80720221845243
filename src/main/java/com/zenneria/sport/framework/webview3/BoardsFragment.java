/*
 * Shows a remote web page inside this fragment's WebView, with a progress bar that tracks each
 * page load. onCreateView must run first because it looks up mWebView and mProgressBar.
 * onActivityCreated then configures the view and starts the first load. Two callback objects share
 * mPageLoadError: the WebViewClient sets it on a failed load and clears it when a link is
 * followed, and the WebChromeClient checks it before moving the bar. Links open in the same view,
 * and the back key steps through its history.
 */
package com.zenneria.sport.framework.webview3;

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
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenneria.bower.config.ConfigManager;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.sport.framework.R;
import com.flurry.android.FlurryAgent;

public class BoardsFragment extends Fragment {

	WebView			mWebView;
	Handler			mHandler		= new Handler();
	ProgressBar		mProgressBar;
	/**
	 * Zero means the current load has reported no error; otherwise it holds the last errorCode
	 * received.
	 */
	int				mPageLoadError	= 0;

	private class MessageBoardOnClickListener implements View.OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean isHandled = false;

			// The key is consumed only when there is history to go back to. Otherwise it returns
			// false, so the hosting activity handles the back press itself.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && mWebView.canGoBack()) {
				mWebView.goBack();
				isHandled = true;
			}

			return isHandled;
		}
	};

	private class MessageBoardWebViewClient extends WebViewClient {
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			// Until a link starts a new load and resets this to 0, progress below 100 no longer
			// moves the bar.
			mPageLoadError = errorCode;
			mProgressBar.setVisibility(View.GONE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			mPageLoadError = 0;
			mProgressBar.setVisibility(View.VISIBLE);
			mWebView.loadUrl(url);

			// Returning true means WebView does not load the URL on its own. Because the URL is
			// loaded here, the page stays in this view, with the bar shown and the error flag
			// cleared first.
			return true;
		}
	};

	private class MessageBoardWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Example: with no error, progress 40 sets the bar to 40. At 100 the bar fills and is
			// hidden 500 ms later, even after an error.
			if (mPageLoadError == 0 && newProgress < 100) {
				mProgressBar.setProgress(newProgress);
			} else if (newProgress == 100) {
				mProgressBar.setProgress(100);
				// mHandler was created when the fragment was constructed, so the hide runs on that
				// thread's looper.
				mHandler.postDelayed(new DismissProgressBarRunnable(), 500);
			}
		}
	};

	private class DismissProgressBarRunnable implements Runnable
	{
		@Override
		public void run() {
			mProgressBar.setVisibility(View.GONE);
		}
	};

	public void onActivityCreated(android.os.Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mWebView.setOnKeyListener(new MessageBoardOnClickListener());

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3");
		mWebView.getSettings().setBuiltInZoomControls(true);

		mWebView.setWebViewClient(new MessageBoardWebViewClient());
		mWebView.setWebChromeClient(new MessageBoardWebChromeClient());

		// The start page is the string ConfigManager returns for key "webview3_url", with the
		// string resource passed as the second argument.
		mWebView.loadUrl(ConfigManager.getInstance().GetValue("webview3_url", R.string.webview3_url));
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		DebugUtils.Log.i("Zenneria TabRenderer", "In onCreateView for fragment");

		View v = inflater.inflate(R.layout.messageboards, container, false);

		// initialize views
		((ImageView) v.findViewById(R.id.titlebar)).setImageResource(R.drawable.titlebar_promo);
		mWebView = (WebView) v.findViewById(R.id.message_board_webview);
		mProgressBar = (ProgressBar) v.findViewById(R.id.progress_bar);

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Logs the analytics event on every resume, not only when the fragment is first created.
		FlurryAgent.onEvent(getString(R.string.flurry_thirdwebview_screen_opened));
	}

}
