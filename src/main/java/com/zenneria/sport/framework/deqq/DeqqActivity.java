/*
 * Runs a login, register and post flow on one screen by switching a ViewFlipper between pages
 * according to the byte currentMode. List taps and button clicks check the input and network, send
 * a request through NetworkServiceInterface and show the progress bar. Results come back as
 * broadcasts on the ACTION_DEQQ_UPDATED action. The receiver sorts them by their "Screen_Type"
 * extra and then changes the mode or shows an error. The receiver is registered only between
 * onResume and onPause, so replies sent while paused are not seen here; currentMode is saved
 * across recreation, and back presses step pages back toward the login types list.
 */
package com.zenneria.sport.framework.deqq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.networking.utils.NetworkStatus;
import com.zenneria.sport.framework.R;
import com.zenneria.sport.framework.networkservices.NetworkServiceInterface;

/**
 * @brief DEQQ activity has methods for login and register
 */
public class DeqqActivity extends Activity implements View.OnClickListener {
	/**
	 * Child order inside the flipper must match the page index constants below, since displayPage
	 * selects children by those numbers.
	 */
	private ViewFlipper flipper;
	private ListView mLogintTypeList;

	private View mProgressBar;
	/**
	 * Read once from the launching intent; when true, parent and mediaType are also read and the
	 * post page sends a reply to that parent instead of a new post.
	 */
	private boolean isRepliedMode;
	private String parent;
	private String mediaType;

	// -1 login types, 0 DEQQ login, 1 Twitter web, 2 Facebook web, 3 register, 4 post
	private byte currentMode;
	// Flipper child indices
	private final byte LOGIN_TYPES_PAGE = 0;
	private final byte DEQQ_PAGE = 1;
	/**
	 * Shared by modes 1 and 2; its LinearLayout child is emptied and refilled with a fresh web
	 * view each time a web login is chosen.
	 */
	private final byte WEB_PAGE = 2;
	private final byte POST_PAGE = 3;
	private final byte REGISTER_PAGE = 4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deqq);

		flipper = (ViewFlipper) findViewById(R.id.flipper);
		isRepliedMode = getIntent().getBooleanExtra("isRepliedMode", false);
		if (isRepliedMode) {
			parent = getIntent().getStringExtra("parent");
			mediaType = getIntent().getStringExtra("mediaType");
		}
		mProgressBar = findViewById(R.id.progress_bar);

		// The progress bar starts hidden and is shown only while a request or web page load is
		// pending.
		hideLoadingScreen();
		flipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.roll_left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.roll_left_out));

		findViewById(R.id.register_type).setOnClickListener(this);
		findViewById(R.id.deqq_login_button).setOnClickListener(this);
		findViewById(R.id.deqq_signup_button).setOnClickListener(this);
		findViewById(R.id.logout_button).setOnClickListener(this);
		findViewById(R.id.post_button).setOnClickListener(this);

		mLogintTypeList = (ListView) findViewById(R.id.deqq_login_type_list);
		mLogintTypeList.setAdapter(new LoginTypeAdapter());
		// List positions match the rows built by LoginTypeAdapter: 0 DEQQ, 1 Twitter, 2 Facebook.
		mLogintTypeList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						switch (position) {
						case 0:// DEQQ
							currentMode = 0;
							displayPage();
							break;
						case 1:// Twitter
							// Without a network, isInternetAvailable has already shown a toast and
							// the mode stays unchanged.
							if (isInternetAvailable()) {
								LinearLayout linearLayout = (LinearLayout) flipper
										.getChildAt(WEB_PAGE);
								// Removing the old views first keeps a single login web view in
								// the page even after repeated taps.
								linearLayout.removeAllViews();
								DeqqWebView deqqWebView = new DeqqWebView(
										DeqqActivity.this, true);
								linearLayout.addView(deqqWebView.getWebView());
								currentMode = 1;
								displayPage();
							}
							break;
						case 2:// FACEBOOK
							if (isInternetAvailable()) {
								LinearLayout linearLayout1 = (LinearLayout) flipper
										.getChildAt(WEB_PAGE);
								linearLayout1.removeAllViews();
								DeqqWebView deqqWebView1 = new DeqqWebView(
										DeqqActivity.this, false);
								linearLayout1.addView(deqqWebView1.getWebView());
								currentMode = 2;
								displayPage();
							}
							break;
						}

					}
				});

		// A restored mode wins over the login check; the Deqq context is set only on a fresh
		// start.
		if (savedInstanceState != null) {
			currentMode = savedInstanceState.getByte("currentMode", (byte) -1);
		} else {
			currentMode = -1;
			Deqq.getInstance().setContext(getApplicationContext());
			// An existing login skips straight to the post page (mode 4).
			if (Deqq.getInstance().isLoggedIn()) {
				currentMode = 4;
			}
		}
		// Display Correct Page
		displayPage();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Read back in onCreate, with -1 as the default when the key is absent.
		outState.putByte("currentMode", currentMode);
		super.onSaveInstanceState(outState);

	}

	/**
	 * Called by DeqqWebView once a token was found in a page URL; if Deqq now reports a login, it
	 * asks for the community list, whose reply the receiver's communities branch handles.
	 */
	protected void loginFromWeb() {
		if (Deqq.getInstance().isLoggedIn()) {
			NetworkServiceInterface.RequestgetDeqqCommunities(this);
			showLoadingScreen();
		} else {
			showErrorDialog(getString(R.string.error_login_failed));
		}
	}

	/**
	 * Shows the flipper page that belongs to the current mode, like login,
	 * register etc.
	 */
	protected void displayPage() {
		// Modes outside -1..4 leave the displayed child unchanged; any exception shows a toast and
		// finishes with RESULT_OK.
		try {
			switch (currentMode) {
			case -1:
				flipper.setDisplayedChild(LOGIN_TYPES_PAGE);
				break;
			case 0:
				flipper.setDisplayedChild(DEQQ_PAGE);
				break;
			case 1:
				flipper.setDisplayedChild(WEB_PAGE);
				break;
			case 2:
				flipper.setDisplayedChild(WEB_PAGE);
				break;
			case 3:
				flipper.setDisplayedChild(REGISTER_PAGE);
				break;
			case 4:
				// The same post page serves both new posts and replies, so only its title changes.
				if (isRepliedMode) {
					((TextView) findViewById(R.id.post_title))
							.setText(R.string.deqq_reply);
				} else {
					((TextView) findViewById(R.id.post_title))
							.setText(R.string.deqq_post);
				}
				flipper.setDisplayedChild(POST_PAGE);
				break;
			}
		} catch (Exception e) {
			DebugUtils
					.ToastAndLog(
							"There was a error with the service, please try again later",
							this, e);
			setResult(Activity.RESULT_OK);
			finish();
		}

	}

	/**
	 * On Receiving a back event we check to see if we need to switch between
	 * the pages or to close activity
	 * 
	 */
	public void onBackPressed() {
		// The progress bar is hidden first so a pending indicator does not stay on the page that
		// is left.
		try {
			hideLoadingScreen();
			switch (currentMode) {
			// On the login types page, back removes any web view and finishes with RESULT_OK.
			case -1:// -1 when first initiated
				setResult(Activity.RESULT_OK);
				LinearLayout linearLayout = (LinearLayout) flipper
						.getChildAt(WEB_PAGE);
				linearLayout.removeAllViews();
				finish();
				break;
			// Modes 0 to 3 all return to the login types page instead of closing the activity.
			case 0:
				currentMode = -1;
				displayPage();
				break;
			case 1:
			case 2:
				currentMode = -1;
				displayPage();
				break;
			case 3:
				currentMode = -1;
				displayPage();
				break;
			case 4:
				// From the post page, back falls through to the default Activity behavior, which
				// finishes the activity.
				super.onBackPressed();
				break;
			}
		} catch (Exception e) {
			finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Disabling the service and unregistering together pair with onResume; unregisterReceiver
		// throws if the receiver is not registered, and that exception is swallowed here.
		NetworkServiceInterface.disableSevice();
		try {
			unregisterReceiver(mReceiver);
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		NetworkServiceInterface.enableSevice();
		registerReceiver(mReceiver, new IntentFilter(
				getString(R.string.ACTION_DEQQ_UPDATED)));
	}

	/**
	 * Handles the buttons of the page shown for the current mode
	 * 
	 * 
	 */
	public void onClick(View v) {
		// Clicks are dispatched by the current mode, and the fields are looked up in
		// flipper.getCurrentView(), so the matching page must be the one displayed.
		switch (currentMode) {
		case -1:
			if (v == findViewById(R.id.register_type)) {
				currentMode = 3;
				displayPage();
			}
			break;
		case 0:
			EditText tempEditText = (EditText) flipper.getCurrentView()
					.findViewById(R.id.deqq_username);
			Editable username = tempEditText.getText();
			tempEditText = (EditText) flipper.getCurrentView().findViewById(
					R.id.deqq_password);
			Editable passwrod = tempEditText.getText();
			// Both fields must be non-empty; the network is checked only after this passes, so an
			// empty form gets the validation toast even when offline.
			if (username == null || username.length() == 0
					|| passwrod == null || passwrod.length() == 0) {
				showErrorDialog(getString(R.string.error_login_validation));
			} else if (isInternetAvailable()){
					Bundle postBundle = new Bundle();
					postBundle.putString("username", username.toString());
					postBundle.putString("password", passwrod.toString());
					// The credentials go out under the keys "username" and "password"; the reply
					// arrives through mReceiver.
					NetworkServiceInterface.RequestLoginDeqq(this, postBundle);
					showLoadingScreen();
			}
			break;
		case 3:
			tempEditText = (EditText) flipper.getCurrentView().findViewById(
					R.id.deqq_username);
			username = tempEditText.getText();
			tempEditText = (EditText) flipper.getCurrentView().findViewById(
					R.id.deqq_password);
			passwrod = tempEditText.getText();
			tempEditText = (EditText) flipper.getCurrentView().findViewById(
					R.id.deqq_confirm_password);
			Editable confirmPasswrod = tempEditText.getText();
			tempEditText = (EditText) flipper.getCurrentView().findViewById(
					R.id.deqq_name);
			Editable name = tempEditText.getText();

			tempEditText = (EditText) flipper.getCurrentView().findViewById(
					R.id.deqq_email);
			Editable email = tempEditText.getText();
			// Confirm password is not tested for emptiness on its own but must equal the password;
			// for example "abc" against "abd" gives the unmatched error.
			if (username == null || username.length() == 0 || passwrod == null
					|| passwrod.length() == 0 || name == null
					|| name.length() == 0 || email == null
					|| email.length() == 0) {
				showErrorDialog(getString(R.string.error_register_validation));
			} else if (!(passwrod.toString().equals(confirmPasswrod.toString()))) {
				showErrorDialog(getString(R.string.error_password_unmatched));
			} else if (isInternetAvailable()) {
					Bundle postBundle = new Bundle();
					// The typed username is sent under the key "handle".
					postBundle.putString("handle", username.toString());
					postBundle.putString("name", name.toString());
					postBundle.putString("email", email.toString());
					postBundle.putString("password", passwrod.toString());
					NetworkServiceInterface
							.RequestRegisterDeqq(this, postBundle);
					showLoadingScreen();
			}
			break;
		case 4:
			if (v == findViewById(R.id.logout_button)) {
				showLogoutPopup();
			} else if (v == findViewById(R.id.post_button)) {
				Editable text = ((EditText) flipper.getCurrentView()
						.findViewById(R.id.post_data)).getText();
				// Text made only of whitespace, such as "   ", trims to length 0 and is rejected.
				if (text == null || text.toString().length() == 0 || text.toString().trim().length() == 0) {
					showErrorDialog(getString(R.string.error_post_message_validation));
				} else if (isInternetAvailable()){
						// A reply uses the parent and mediaType taken from the launching intent.
						if (isRepliedMode) {
							NetworkServiceInterface.RequestReplyDeqq(this,
									parent, mediaType, text.toString());
						} else {
							NetworkServiceInterface.RequestPostDeqq(this,
									text.toString());
						}
						showLoadingScreen();
				}
			}
			break;
		}
	}

	/**
	 * Shows a message as a centred toast
	 * 
	 * 
	 */
	public void showErrorDialog(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * The shown text comes from Deqq.getMessage, which receives the error code, the server message
	 * (null for some codes) and the current mode.
	 */
	public void showError(int errorCode, String error) {
		Toast toast = Toast.makeText(this,
				Deqq.getInstance().getMessage(errorCode, error, currentMode),
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public void showLoadingScreen() {
		mProgressBar.setVisibility(View.VISIBLE);
	}

	public void hideLoadingScreen() {
		mProgressBar.setVisibility(View.GONE);
	}

	/**
	 * Always shows three rows, in the same order that onItemClick expects.
	 */
	public class LoginTypeAdapter extends BaseAdapter {
		public int getCount() {
			return 3;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call; convertView is not reused.
			View v = getLayoutInflater().inflate(R.layout.deqq_login_type_row,
					null, false);
			ImageView imageView = (ImageView) v.findViewById(R.id.image);
			TextView textView = (TextView) v.findViewById(R.id.text);
			imageView.setVisibility(View.VISIBLE);
			textView.setVisibility(View.VISIBLE);

			switch (position) {
			case 0: // DEQQ
				imageView.setImageResource(R.drawable.deqq);
				textView.setText(R.string.deqq_label);
				break;
			case 1: // Twitter
				imageView.setImageResource(R.drawable.twitter);
				textView.setText(R.string.deqq_twitter_label);
				break;
			case 2: // Facebook
				imageView.setImageResource(R.drawable.facebook);
				textView.setText(R.string.deqq_facebook_label);
				break;
			}
			return v;
		}
	}

	/**
	 * A missing Screen_Type counts as 0, and in every branch a missing "error" counts as 0, the
	 * success value.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			byte screenType = intent.getByteExtra(
					"Screen_Type", (byte) 0);
			// Hidden on every reply; the success paths that start a follow-up request show it
			// again.
			hideLoadingScreen();
			switch (screenType) {
			case 0:
				// A successful login chains into the community request; code -1111 is shown
				// without the server's message.
				int error = intent.getIntExtra("error", 0);
				if (error == 0) {
					NetworkServiceInterface
							.RequestgetDeqqCommunities(DeqqActivity.this);
					showLoadingScreen();
				} else if (error == -1111) {
					showError(error, null);
				} else {
					String errorMessage = intent
							.getStringExtra("errorMessage");
					showError(error, errorMessage);
				}
				break;
			case 1:
				error = intent.getIntExtra("error", 0);
				if (error == 0) {
					// Success returns to the login types page.
					currentMode = -1;
					displayPage();
				} else {
					String errorMessage = intent
							.getStringExtra("errorMessage");
					showError(error, errorMessage);
				}
				break;
			case 2:
				error = intent.getIntExtra("error", 0);
				if (error == 0) {
					// After a successful registration the DEQQ login page is shown, so the new
					// account can sign in.
					showErrorDialog(getString(R.string.register_successfull_message));
					currentMode = 0;
					displayPage();
				} else {
					String errorMessage = intent
							.getStringExtra("errorMessage");
					showError(error, errorMessage);
				}
				break;
			case 3:
				error = intent.getIntExtra("error", 0);
				if (error == 0) {
					// On success other screens are told about the news update with isProgressBar
					// set, the update is requested, and onBackPressed then closes the activity
					// from the post page.
					Intent ReturnIntent = new Intent(
							getBaseContext().getString(
									R.string.ACTION_NEWS_UPDATED));
					ReturnIntent.putExtra("isProgressBar", true);
					getApplicationContext().sendBroadcast(ReturnIntent);
					NetworkServiceInterface
							.RequestSocialNewsUpdate(getApplicationContext());
					onBackPressed();
				} else {
					String errorMessage = intent
							.getStringExtra("errorMessage");
					showError(error, errorMessage);
				}
				break;
			case 4:
				error = intent.getIntExtra("error", 0);
				if (error == 0) {
					// Refreshes the replies for the same parent and mediaType before leaving.
					NetworkServiceInterface.RequestRepliesDeqqUpdate(
							DeqqActivity.this, parent, mediaType);
					onBackPressed();
				} else {
					String errorMessage = intent
							.getStringExtra("errorMessage");
					showError(error, errorMessage);
				}
				break;
			case 5:
				error = intent.getIntExtra("error", 0);
				if (error == 0) {
					String[] communities = intent
							.getStringArrayExtra("communities");
					// A null communities array does nothing further, and the progress bar stays
					// hidden.
					if (communities != null) {
						// Already subscribed goes straight to the post page; otherwise a subscribe
						// request is sent, whose success is handled in branch 6.
						if (Deqq
								.hasSubscribedToCommunity(
										getString(R.string.deqq_community_name),
										communities)) {
							// Subscribed before
							currentMode = 4;
							displayPage();
						} else {
							// Subscribe now!
							NetworkServiceInterface
									.RequestSubscribeDeqqCommunity(DeqqActivity.this);
							showLoadingScreen();
						}
					}
				} else if (error == -2222) {
					// Error -2222 also leads to a subscribe request, just like a missing
					// subscription.
					NetworkServiceInterface
							.RequestSubscribeDeqqCommunity(DeqqActivity.this);
					showLoadingScreen();
				} else {
					String errorMessage = intent
							.getStringExtra("errorMessage");
					showError(error, errorMessage);
				}
				break;
			case 6:
				error = intent.getIntExtra("error", 0);
				if (error == 0) {
					// Success opens the post page.
					currentMode = 4;
					displayPage();
				} else {
					String errorMessage = intent
							.getStringExtra("errorMessage");
					showError(error, errorMessage);
				}
				break;
			}
		}
	};

	/**
	 * Both dialog buttons share dialogClickListener, which tells them apart by the button
	 * constant.
	 */
	private void showLogoutPopup() {
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(R.string.logout_title)
				.setMessage(R.string.logout_confimation_message)
				.setPositiveButton(R.string.yes, dialogClickListener)
				.setNegativeButton(R.string.no, dialogClickListener).show();

	}

	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				dialog.dismiss();
				// The logout request is sent only when online; its reply is handled by the
				// receiver.
				if (isInternetAvailable()) {
					NetworkServiceInterface.RequestLogoutDeqq(DeqqActivity.this);
					showLoadingScreen();
				}
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				dialog.dismiss();
				break;
			}
		}
	};

	/**
	 * Shows the no-internet toast itself, so callers just skip their request when it returns
	 * false.
	 */
	private boolean isInternetAvailable() {
		if (!NetworkStatus.isNetworkAvailable(DeqqActivity.this)) {
			showErrorDialog(getString(R.string.error_no_internet));
			return false;
		}
		return true;
	}

}
