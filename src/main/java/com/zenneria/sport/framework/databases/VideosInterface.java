/*
 * Declares the read-only view of a video: display texts, a thumbnail, three connection-specific
 * stream URLs, an external URL, parsed and display dates, and a playback intent.
 */
package com.zenneria.sport.framework.databases;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

import java.util.Date;

public interface VideosInterface {

    String getThumbnailUrl();

    String getName();

    String getCaption();

    String getWifiVideo();

    String get3GVideo();

    String getEdgeVideo();

    String getExternalUrl();

    String getDisplayDate(Resources resources);

    Date getDate(Resources resources);

    Intent getIntent(Activity activity);
}
