/*
 * Stores string settings in a private SharedPreferences file and reads them back.
 * UpdateFromNetwork fetches an XML feed over HTTP and replaces the stored set with the name/value
 * pairs of its string elements. GetValue returns the stored value, or the string of a resource id
 * when the name is absent.
 */
package com.zenneria.bower.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenneria.ZenneriaApplication;
import com.zenneria.bower.debug.DebugUtils;
import com.zenneria.bower.networking.utils.NetworkTools;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ConfigManager {

    /*
     * Singleton stuff
     */

    private static ConfigManager _ConfigManager = null;

    public static ConfigManager getInstance() {
        if (_ConfigManager == null) {
            _ConfigManager = new ConfigManager();
        }
        return _ConfigManager;
    }

    private ConfigManager() {
    }

    public void singleInit(Context ctx) {

    }

    /**
     * Both methods open the preferences file under this name, so GetValue reads what
     * UpdateFromNetwork wrote.
     */
    public final String PREFERENCE_DB_NAME = "Preferences";

    /**
     * DefaultString is a string resource id, not text; its resolved string is returned when
     * nothing is stored under name.
     */
    public String GetValue(String name, int DefaultString) {

        SharedPreferences mSp = ZenneriaApplication.getInstance().getSharedPreferences(PREFERENCE_DB_NAME,
                Context.MODE_PRIVATE);

        return mSp.getString(name, ZenneriaApplication.getInstance().getString(DefaultString));
    }

    public void UpdateFromNetwork(String configFeed) {

        SharedPreferences settings = ZenneriaApplication.getInstance().getSharedPreferences(PREFERENCE_DB_NAME,
                Context.MODE_PRIVATE);

        /* Get the eidtor */
        SharedPreferences.Editor e;
        e = settings.edit();

        // The clear takes effect only when the editor is committed, and the catch blocks never
        // commit. A failure before the first stored entry therefore leaves the old values in
        // place.
        e.clear();

        InputStream inputStream = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            inputStream = NetworkTools.grabHttpInputStream(configFeed);

            xpp.setInput(inputStream, null);

            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (xpp.getName().compareTo("string") == 0) {

                        // A string element with no name attribute yields null here; the comparison
                        // below then throws, and the generic catch ends the parse.
                        String tagName = xpp.getAttributeValue(null, "name");
                        String value = "";
                        // Moves onto the element's content; an empty element goes straight to its
                        // end tag, so value stays empty.
                        if (xpp.next() == XmlPullParser.TEXT) {
                            value = xpp.getText();
                        }

                        // Entries with an empty name or value are skipped, so GetValue falls back
                        // to the resource default for them.
                        if ((tagName.compareTo("") != 0) && (value.compareTo("") != 0)) {
                            DebugUtils.Log.i("Config", tagName + ": " + value);
                            e.putString(tagName, value).commit();
                        }
                    }
                }

                eventType = xpp.next();

            }

            e.commit();

        }
        catch (XmlPullParserException ex) {
        }
        catch (IOException ex) {
        }
        catch (Exception ex) {
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                }
            }
        }
    }
}
