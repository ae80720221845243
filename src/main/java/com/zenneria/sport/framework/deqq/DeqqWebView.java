/*
 * Hosts the Twitter or Facebook web login inside the activity's web page. The constructor loads
 * the provider URL into a new WebView and shows the progress bar. On each page start the client
 * passes the URL to Deqq.getDEQQTokenFromPost; on a match it destroys the view and calls
 * loginFromWeb on the activity. The back key moves back through web history, or closes the view
 * and hands the back press to the activity.
 */
package com.zenneria.sport.framework.deqq;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenneria.sport.framework.R;

/**
 * 
 * Web View we use for the login oauth process
 * 
 * 
 */
public class DeqqWebView implements View.OnKeyListener {

	private DeqqActivity mCtx;
	private WebView mWebview;
	/**
	 * Set when a back navigation starts, so the next page start skips the token check; it is then
	 * reset.
	 */
	private boolean mGoingBack;
	private boolean isTwitter;

	public DeqqWebView(DeqqActivity context, boolean isTwitter) {
		try {
			mCtx = context;
			this.isTwitter = isTwitter;
			mWebview = new WebView(mCtx);
			mWebview.setWebViewClient(new DeqqWebViewClient());

			WebSettings settings = mWebview.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setSavePassword(false);
			String url;
			if (isTwitter) {
				url = mCtx.getString(R.string.deqq_twitter_url);
			} else {
				url = mCtx.getString(R.string.deqq_facebook_url);
			}
			mWebview.loadUrl(url);
			mCtx.showLoadingScreen();
			mWebview.setOnKeyListener(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public WebView getWebView() {
		return mWebview;
	}

	private void close() {
		mWebview.clearFormData();
		mWebview.clearHistory();
		mWebview.destroy();
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The key-down event is consumed so that the action runs only once, on key up.
			if (event.getAction() != KeyEvent.ACTION_UP) {
				return true;
			}
			if (mWebview.canGoBack()) {
				mWebview.goBack();
				mGoingBack = true;
			} else {
				// With no web history left, the view is destroyed before the activity leaves the
				// web page.
				this.close();
				mCtx.onBackPressed();
			}
			return true;
		}

		return false;
	}

	private class DeqqWebViewClient extends WebViewClient {

		public void onFormResubmission(WebView view, Message dontResend,
				Message resend) {
			super.onFormResubmission(view, dontResend, resend);
		}

		public void onPageFinished(WebView view, String url) {
			try {
				mCtx.hideLoadingScreen();
			} catch (Exception e) {
			}
			super.onPageFinished(view, url);
		}

		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			mCtx.hideLoadingScreen();
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.getCookie(url);

			// Back navigation to an earlier page is not checked for a token again.
			if (mGoingBack == false) {
				try {
					// Check for the Token
					if (Deqq.getDEQQTokenFromPost(url, isTwitter)) {
						mCtx.hideLoadingScreen();
						DeqqWebView.this.close();
						mCtx.loginFromWeb();
					} else {
						mCtx.showLoadingScreen();
					}
				} catch (Exception ignore) {
					return;
				}
			}
			mGoingBack = false;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.getCookie(url);
			// Each link is loaded inside this same view, so the URLs keep passing through
			// onPageStarted for the token check.
			view.loadUrl(url);
			return true;
		}
	}
}
