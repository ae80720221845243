/*
 * Inflates the about screen, fills its version label from the installed package's version name, a
 * build-number string resource and the version code, and logs an analytics event each time the
 * screen resumes.
 */
package com.zenneria.sport.framework.about;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.sport.framework.R;
import com.flurry.android.FlurryAgent;

public class AboutFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DebugUtils.Log.i("Zenneria TabRenderer", "In onCreateView for fragment");
		View v = inflater.inflate(R.layout.about, container, false);

		Context context = getActivity();
		
		PackageInfo pInfo;
		try {
			pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// The label is versionName, " build: ", build_num, "." and versionCode; for example
			// name 2.1, build_num 7 and code 15 give "2.1 build: 7.15".
			String buildinfo = pInfo.versionName + " " + "build: " + getResources().getString(R.string.build_num) + "." + pInfo.versionCode;
			TextView versionNumber = (TextView)v.findViewById(R.id.VersionNumber);
			versionNumber.setText(buildinfo);
			
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the label keeps whatever text the layout gives it.
			e.printStackTrace();
		}
		
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();

		FlurryAgent.onEvent(getString(R.string.flurry_about_screen_opened));
	}
}
