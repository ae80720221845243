/*
 * Caches team logo bitmaps in two static maps, one for large and one for medium logos, keyed by a
 * normalized team name. init must store a Context first; until then GetLogo logs an error and
 * returns null. GetLogo normalizes the name, applies the current sport's naming rules, and returns
 * a cached bitmap when it has one. Otherwise it resolves the drawable "<team>_<large|medium>_logo"
 * by name, decodes it and caches the result.
 */
package com.zenneria.sport.framework.teams;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.sport.framework.Framework;

import java.util.HashMap;
import java.util.Locale;

public class LogoLookup 
{
	private static HashMap<String, Bitmap> LargeLogos = new HashMap<String, Bitmap>();
	private static HashMap<String, Bitmap> MediumLogos = new HashMap<String, Bitmap>();
	/**
	 * Kept statically so every later GetLogo call can reach resources and the package name.
	 */
	private static Context mCTX = null;

	public static Bitmap GetLogo(String TeamName, boolean isLarge)
	{
		Bitmap Logo = null;
		HashMap<String,Bitmap> TargetHash;
		try
		{
			if(mCTX == null)
			{
				DebugUtils.Log.e("Zenneria Logo Lookup", " Static init(context) has not been called, can not fiind logo's, returning");
				return Logo;
			}

			// For example, " Toronto FC " becomes "toronto_fc", so the large filename is
			// "toronto_fc_large_logo".
			String team = TeamName.toLowerCase(Locale.ROOT).trim().replace(' ', '_');
			if(Framework.mSport != null && Framework.mSport.equals("MLS")) // MLS logo names drop periods
				team = team.replace(".", "");
			else if(Framework.mSport != null && Framework.mSport.equals("NBA")) // NBA: the 76ers logo is named after the city
				team = team.replace("76ers", "philadelphia");
			else if(Framework.mSport != null && Framework.mSport.equals("CFL")) // CFL logo names drop hyphens
				team = team.replace("-", "");

			if(isLarge) TargetHash = LargeLogos; else TargetHash = MediumLogos;
			String filename = team + "_" + (isLarge ? "large" : "medium") + "_logo";

			// The key leaves out the size because each size has its own map.
			Logo = TargetHash.get(team);
			if(Logo == null)
			{
				Resources resources = mCTX.getResources();
				int resource_id = resources.getIdentifier(filename, "drawable", mCTX.getPackageName());
				if(resource_id == 0 && Framework.mSport != null && Framework.mSport.equals("MLS")) // Special case for MLS international teams
					resource_id = resources.getIdentifier("international_"+(isLarge?"large_logo":"medium_logo"), "drawable", mCTX.getPackageName());

				Logo = BitmapFactory.decodeResource(resources , resource_id);
				TargetHash.put(team, Logo);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Any failure, such as a null TeamName, returns null.
			return null;
		}

		return Logo;
	}

	/**
	 * Must run before GetLogo, or every lookup returns null.
	 */
	public static void init(Context context) 
	{
		mCTX = context;
	}
}
