/*
 * Runs network requests for social news, community account actions and live video as a started
 * Android service that cannot be bound. handleCommand matches each incoming intent's action
 * against string resources and hands the intent to one handler method. Every handler starts a new
 * worker thread, then calls stopSelf at once; the thread reads the intent's extras, calls
 * UpdateSocialNews or UpdateVideos, and sends a result broadcast through the application context.
 * The DEQQ_REQUEST_* handlers all broadcast ACTION_DEQQ_UPDATED and tell requests apart by a
 * Screen_Type byte, while the news, replies and live-video handlers use their own actions. Workers
 * share only the service and application contexts, so commands that arrive close together run on
 * separate threads at the same time.
 */
package com.zenneria.sport.framework.networkservices;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.errorservice.ErrorService;
import com.zenneria.sport.framework.R;

public class Service extends android.app.Service {
    /**
     * Built from the runtime class, so a subclass instance gets its own simple name here rather
     * than "Service".
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Always the fully qualified name of this base class, even when a subclass is running.
     */
    public static final String SERVICE_NAME = Service.class.getName();

    public static final int TAG_URL = 0;

    /**
     * Returning null makes binding unavailable, so callers can reach this service only through
     * startService-style intents handled in onStartCommand.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        handleCommand(intent);
        // START_STICKY asks the system to recreate the service after it is killed, which is why
        // handleCommand must accept a null intent.
        return START_STICKY;
    }

    /**
     * Compares the action against each resource string in turn, so the first match wins and an
     * action matching none of them is silently ignored. Each comparison reloads the string from
     * resources through the base context.
     */
    private void handleCommand(Intent intent) {
        if (intent == null) {
            // A restarted sticky service may be handed a null intent
            return;
        }

        Log.i("Zenneria Service", "Received command: " + intent.getAction());

        if (intent.getAction().equals(
                getBaseContext().getString(
                        R.string.ACTION_SOCIAL_NEWS_REQUEST_UPDATE))) {
            SOCIAL_NEWS_REQUEST_UPDATE(intent);
        } else if (intent.getAction().equals(
                getBaseContext().getString(
                        R.string.ACTION_DEQQ_REPLIES_REQUEST_UPDATED))) {
            DEQQ_REPLIES_REQUEST_UPDATED(intent);
        } else if (intent.getAction().equals(
                getBaseContext().getString(
                        R.string.ACTION_DEQQ_REQUEST_LOGOUT))) {
            DEQQ_REQUEST_LOGOUT(intent);
        } else if (intent.getAction().equals(
                getBaseContext().getString(R.string.ACTION_DEQQ_REQUEST_POST))) {
            DEQQ_REQUEST_POST(intent);
        } else if (intent.getAction().equals(
                getBaseContext().getString(
                        R.string.ACTION_DEQQ_REQUEST_REPLY))) {
            DEQQ_REQUEST_REPLY(intent);
        } else if (intent.getAction().equals(
                getBaseContext().getString(
                        R.string.ACTION_DEQQ_REQUEST_REGISTER))) {
            DEQQ_REQUEST_REGISTER(intent);
        } else if (intent.getAction().equals(
                getBaseContext().getString(
                        R.string.ACTION_DEQQ_REQUEST_LOGIN))) {
            DEQQ_REQUEST_LOGIN(intent);
        } else if (intent.getAction().equals(
                getBaseContext().getString(
                        R.string.ACTION_DEQQ_REQUEST_COMMUNITIES))) {
            DEQQ_REQUEST_COMMUNITIES(intent);
        } else if (intent.getAction().equals(
                getBaseContext().getString(
                        R.string.ACTION_DEQQ_REQUEST_SUBSCRIBE_COMMUNITIES))) {
            DEQQ_REQUEST_SUBSCRIBE_COMMUNITIES(intent);
        } else if (intent.getAction().equals(
                getBaseContext().getString(
                        R.string.ACTION_LIVE_VIDEO_REQUEST_UPDATE))) {
            LIVE_VIDEO_REQUEST_UPDATE(intent);
        }
    }

    /**
     * Reloads the replies under the intent's "parent" extra, then announces them with
     * ACTION_NEWS_UPDATED.
     */
    private void DEQQ_REPLIES_REQUEST_UPDATED(Intent intent) {
        Thread update = new Thread(new Runnable() {

            @Override
            public void run() {
                String parent = intent.getStringExtra("parent");
                try {
                    UpdateSocialNews.deqqReplies(getApplicationContext(),
                            parent);
                } catch (Exception e) {
                    // The exception is swallowed after reporting, so control falls through and the
                    // broadcast below is still sent even when the reload failed.
                    ErrorService.ToastAndLog("", Service.this, e);
                }
                Intent ReturnIntent = new Intent(getBaseContext()
                        .getString(R.string.ACTION_NEWS_UPDATED));
                // officialNews false and replies true let a listener on ACTION_NEWS_UPDATED tell
                // this reply refresh apart from the plain social-news refresh, which sets only
                // officialNews.
                ReturnIntent.putExtra("officialNews", false);
                ReturnIntent.putExtra("replies", true);
                ReturnIntent.putExtra("parent", parent);
                String extra = intent.getStringExtra("mediaType");
                // A missing mediaType is sent as an empty string, so receivers always get a
                // non-null value for this key.
                if (extra == null)
                    extra = "";
                ReturnIntent.putExtra("mediaType", extra);
                DebugUtils.Log.i("Zenneria Network Service", "Sending Broadcast: "
                        + ReturnIntent.getAction());
                getApplicationContext().sendBroadcast(
                        ReturnIntent);

            }
        });
        update.start();
        // stopSelf runs on the main thread right after start, without waiting for the worker.
        stopSelf();

    }

    /**
     * Logs a user out and reports the outcome with Screen_Type 1.
     */
    private void DEQQ_REQUEST_LOGOUT(Intent intent) {
        Thread logout = new Thread(new Runnable() {

            @Override
            public void run() {
                // Missing username or Token extras become empty strings before they reach
                // UpdateSocialNews.logout.
                String userName = intent.getStringExtra("username");
                if (userName == null) {
                    userName = "";
                }
                String token = intent.getStringExtra("Token");
                if (token == null) {
                    token = "";
                }
                // Stays null if logout throws, which is what the answer != null check below relies
                // on.
                Bundle answer = null;
                try {
                    answer = UpdateSocialNews.logout(getApplicationContext(),
                            userName, token);
                } catch (Exception e) {
                    ErrorService.ToastAndLog("", Service.this, e);
                }
                Intent ReturnIntent = new Intent(getBaseContext()
                        .getString(R.string.ACTION_DEQQ_UPDATED));
                // When the call failed, no error or errorMessage extras are added, so the receiver
                // sees only Screen_Type and must treat absent keys as the failure case.
                if (answer != null) {
                    ReturnIntent
                            .putExtra("error", answer.getInt("error"));
                    ReturnIntent.putExtra("errorMessage",
                            answer.getString("errorMessage"));
                }
                ReturnIntent.putExtra("Screen_Type", (byte) 1);
                getApplicationContext().sendBroadcast(
                        ReturnIntent);
            }

        });
        logout.start();
        stopSelf();
    }

    /**
     * Fetches the user's community list and reports it with Screen_Type 5, using the same
     * empty-string defaults for username and Token as logout.
     */
    private void DEQQ_REQUEST_COMMUNITIES(Intent intent) {
        Thread comms = new Thread(new Runnable() {

            @Override
            public void run() {
                String userName = intent.getStringExtra("username");
                if (userName == null) {
                    userName = "";
                }
                String token = intent.getStringExtra("Token");
                if (token == null) {
                    token = "";
                }
                Bundle answer = null;
                try {
                    answer = UpdateSocialNews.getCommunities(
                            getApplicationContext(), userName, token);
                } catch (Exception e) {
                    ErrorService.ToastAndLog("", Service.this, e);
                }
                Intent ReturnIntent = new Intent(getBaseContext()
                        .getString(R.string.ACTION_DEQQ_UPDATED));
                if (answer != null) {
                    String[] comms = answer.getStringArray("communities");
                    // A null or zero-length array is left out, so receivers cannot tell "no
                    // communities" from "no such key"; for example, an answer holding a length-0
                    // array produces a broadcast without a communities extra.
                    if (comms != null && comms.length > 0) {
                        ReturnIntent.putExtra("communities", comms);
                    }

                    ReturnIntent
                            .putExtra("error", answer.getInt("error"));
                    ReturnIntent.putExtra("errorMessage",
                            answer.getString("errorMessage"));
                }
                ReturnIntent.putExtra("Screen_Type", (byte) 5);
                getApplicationContext().sendBroadcast(
                        ReturnIntent);
            }

        });
        comms.start();
        stopSelf();
    }

    /**
     * Subscribes the user to a community and reports with Screen_Type 6; the result is a bare int
     * code rather than a Bundle.
     */
    private void DEQQ_REQUEST_SUBSCRIBE_COMMUNITIES(Intent intent) {
        Thread comms = new Thread(new Runnable() {

            @Override
            public void run() {
                String userName = intent.getStringExtra("username");
                if (userName == null) {
                    userName = "";
                }
                String token = intent.getStringExtra("Token");
                if (token == null) {
                    token = "";
                }
                Intent ReturnIntent = new Intent(getBaseContext().getString(
                        R.string.ACTION_DEQQ_UPDATED));
                try {
                    int errorCode = UpdateSocialNews.subscribeCommunity(
                            getApplicationContext(), userName, token);
                    // Added only after subscribeCommunity returns, so when it throws the broadcast
                    // carries no error extra.
                    ReturnIntent.putExtra("error", errorCode);
                } catch (Exception e) {
                    ErrorService.ToastAndLog("", Service.this, e);
                }
                ReturnIntent.putExtra("Screen_Type", (byte) 6);
                getApplicationContext().sendBroadcast(
                        ReturnIntent);
            }

        });
        comms.start();
        stopSelf();
    }

    /**
     * Logs in with the Bundle stored under the intent's "login" extra and reports with Screen_Type
     * 0.
     */
    private void DEQQ_REQUEST_LOGIN(Intent intent) {
        Thread login = new Thread(new Runnable() {

            @Override
            public void run() {
                Intent ReturnIntent = new Intent(getBaseContext().getString(
                        R.string.ACTION_DEQQ_UPDATED));
                try {
                    // The Bundle is passed to UpdateSocialNews.login unchanged, including null
                    // when the caller put no "login" extra.
                    Bundle package1 = intent.getBundleExtra("login");
                    Bundle answer = UpdateSocialNews.login(
                            getApplicationContext(), package1);
                    ReturnIntent.putExtra("error", answer.getInt("error"));
                    ReturnIntent.putExtra("errorMessage",
                            answer.getString("errorMessage"));
                } catch (Exception e) {
                    ErrorService.ToastAndLog("", Service.this, e);
                } finally {
                    ReturnIntent.putExtra("Screen_Type", (byte) 0);
                    getApplicationContext().sendBroadcast(
                            ReturnIntent);
                }
            }

        });
        login.start();
        stopSelf();
    }

    /**
     * Same flow as login, but reads the "register" extra, calls UpdateSocialNews.register and tags
     * the reply with Screen_Type 2.
     */
    private void DEQQ_REQUEST_REGISTER(Intent intent) {
        Thread register = new Thread(new Runnable() {

            @Override
            public void run() {
                Intent ReturnIntent = new Intent(getBaseContext().getString(
                        R.string.ACTION_DEQQ_UPDATED));
                try {
                    Bundle package1 = intent.getBundleExtra("register");
                    Bundle answer = UpdateSocialNews.register(
                            getApplicationContext(), package1);
                    ReturnIntent.putExtra("error", answer.getInt("error"));
                    ReturnIntent.putExtra("errorMessage",
                            answer.getString("errorMessage"));
                } catch (Exception e) {
                    ErrorService.ToastAndLog("", Service.this, e);
                } finally {
                    ReturnIntent.putExtra("Screen_Type", (byte) 2);
                    getApplicationContext().sendBroadcast(
                            ReturnIntent);
                }
            }

        });
        register.start();
        stopSelf();
    }

    /**
     * Publishes a new post from the "body" extra and reports with Screen_Type 3.
     */
    private void DEQQ_REQUEST_POST(Intent intent) {
        Thread post = new Thread(new Runnable() {

            @Override
            public void run() {
                Intent ReturnIntent = new Intent(getBaseContext().getString(
                        R.string.ACTION_DEQQ_UPDATED));
                try {
                    // Unlike logout and the community handlers, these extras are not defaulted, so
                    // a missing username, Token or body reaches UpdateSocialNews.post as null.
                    String userName = intent.getStringExtra("username");
                    String token = intent.getStringExtra("Token");
                    String data = intent.getStringExtra("body");
                    Bundle answer = UpdateSocialNews.post(
                            getApplicationContext(), userName, token, data);
                    ReturnIntent.putExtra("error", answer.getInt("error"));
                    ReturnIntent.putExtra("errorMessage",
                            answer.getString("errorMessage"));
                } catch (Exception e) {
                    ErrorService.ToastAndLog("", Service.this, e);
                } finally {
                    ReturnIntent.putExtra("Screen_Type", (byte) 3);
                    getApplicationContext().sendBroadcast(
                            ReturnIntent);
                }
            }

        });
        post.start();
        stopSelf();

    }

    /**
     * Sends a reply to the post named by "parent" and reports with Screen_Type 4; all five extras
     * are passed through as-is, null included.
     */
    private void DEQQ_REQUEST_REPLY(Intent intent) {
        Thread reply = new Thread(new Runnable() {

            @Override
            public void run() {
                Intent ReturnIntent = new Intent(getBaseContext().getString(
                        R.string.ACTION_DEQQ_UPDATED));
                try {
                    String userName = intent.getStringExtra("username");
                    String token = intent.getStringExtra("Token");
                    String data = intent.getStringExtra("body");
                    String parent = intent.getStringExtra("parent");
                    String mediaType = intent.getStringExtra("mediaType");
                    Bundle answer = UpdateSocialNews
                            .reply(getApplicationContext(), userName, token,
                                    data, parent, mediaType);
                    ReturnIntent.putExtra("error", answer.getInt("error"));
                    ReturnIntent.putExtra("errorMessage",
                            answer.getString("errorMessage"));
                } catch (Exception e) {
                    ErrorService.ToastAndLog("", Service.this, e);
                } finally {
                    ReturnIntent.putExtra("Screen_Type", (byte) 4);
                    getApplicationContext().sendBroadcast(
                            ReturnIntent);
                }
            }

        });
        reply.start();
        stopSelf();

    }

    /**
     * Chooses the kind of news fetch from the "newsType" extra, compared without regard to case,
     * then always announces ACTION_NEWS_UPDATED.
     */
    private void SOCIAL_NEWS_REQUEST_UPDATE(final Intent intent) {
        Thread UpdateSocialUp = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String newsType = intent.getStringExtra("newsType");
                    // With no newsType the plain update runs with no count.
                    if (newsType == null) {
                        UpdateSocialNews.update(getApplicationContext());
                    } else if (newsType.equalsIgnoreCase("head")) {
                        int count = intent.getIntExtra("newsCount", 0);
                        UpdateSocialNews.update(getApplicationContext(), count);
                    } else if (newsType.equalsIgnoreCase("tail")) {
                        String date = intent.getStringExtra("newsDate");
                        String marker = intent.getStringExtra("marker");
                        int count = intent.getIntExtra("newsCount", 0);
                        UpdateSocialNews.pastNews(getApplicationContext(), date,
                                marker, count);
                    }
                } catch (Exception e) {
                    ErrorService.ToastAndLog("", Service.this, e);
                } finally {
                    // Built and sent in finally, so listeners are notified after success, after a
                    // caught exception and after an unrecognized newsType alike.
                    Intent ReturnIntent = new Intent(getBaseContext()
                            .getString(R.string.ACTION_NEWS_UPDATED));
                    // Only officialNews is set here; the replies and parent keys used by
                    // DEQQ_REPLIES_REQUEST_UPDATED are absent.
                    ReturnIntent.putExtra("officialNews", false);
                    DebugUtils.Log.i("Zenneria Network Service", "Sending Broadcast: "
                            + ReturnIntent.getAction());
                    getApplicationContext().sendBroadcast(
                            ReturnIntent);
                }
            }
        });
        UpdateSocialUp.start();
        stopSelf();
    }

    /**
     * Refreshes live video and then always broadcasts ACTION_LIVE_VIDEO_UPDATED, whether or not
     * the refresh succeeded.
     */
    private void LIVE_VIDEO_REQUEST_UPDATE(final Intent intent) {
        // The same object as Service.this, held in a local so the runnable can hand the service
        // itself to UpdateVideos as its context.
        final Service service = this;
        Thread liveVideoUpdate = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    UpdateVideos.UpdateLiveVideo(service);
                } catch (Exception e) {
                    // Unlike the other handlers, this passes a message text to ErrorService along
                    // with the exception.
                    ErrorService.ToastAndLog(
                            "There was an error updating Live video",
                            Service.this, e);
                } finally {
                    Intent returnIntent = new Intent(getBaseContext()
                            .getString(R.string.ACTION_LIVE_VIDEO_UPDATED));
                    DebugUtils.Log.i("Zenneria Network Service", "Sending Broadcast: "
                            + returnIntent.getAction());
                    getApplicationContext().sendBroadcast(
                            returnIntent);
                }
            }
        });
        // As in the other handlers, the worker thread finishes and broadcasts on its own after
        // stopSelf.
        liveVideoUpdate.start();
        stopSelf();

    }

}
