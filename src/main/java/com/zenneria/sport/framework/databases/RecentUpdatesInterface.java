/*
 * Contract for an update entry: an id, a date, title and body looked up with Resources, an Intent
 * built from an Activity, a Bundle, a Fragment class and a breaking flag.
 */
package com.zenneria.sport.framework.databases;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.Date;

public interface RecentUpdatesInterface {
  public Date getDate(Resources res);
  public String getId();
  public String getTitle(Resources res);
  public String getBody(Resources res);
  public Intent getIntent(Activity activity);
  public Bundle getBundle();
  public Class<Fragment> getClassFragment();
  public Boolean isBreaking();
}
