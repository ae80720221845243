/*
 * Reads tab definitions from an XML resource and reports each tab element's data attribute to the
 * callback's TabAdded. Unless listOnly is set, it also highlights the first tab's button and
 * attaches a click listener to each button that passes the data and the view to TabClicked. All
 * parsing happens within the constructor, and parse or IO errors are printed and end the walk
 * early.
 */
package com.zenneria.sport.framework;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.view.View;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TabHandler {
    public TabHandler( Activity ctx, int TabConfig, final ClickCapturedInterface mInterface, boolean listOnly ) {
        XmlResourceParser xrp = ctx.getResources().getXml( TabConfig );


        try {
            // Only the first tab met in document order is highlighted.
            boolean defTab = true;

            // Iterate through...
            while (xrp.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xrp.getEventType() == XmlPullParser.START_TAG) {
                    String tagname = xrp.getName();
                    if (tagname != null) {
                        // Tag matching ignores case, so a <Tab> element also counts.
                        if (tagname.toLowerCase().equals("tab")) {

                            // Populate attributes for this tab ////////////////////////////////////////////////////////////////////////////////////
                            int btnID = xrp.getAttributeResourceValue(null, "buttonId", 0);
                            // Null when the tab has no data attribute.
                            final String data = xrp.getAttributeValue(null, "data");

                            mInterface.TabAdded( data );

                            if ( !listOnly ) {

                                if ( defTab ) {
                                    // Set the first tab that shows as focused (as visible) on start
                                    ctx.findViewById(btnID).setBackgroundResource(R.drawable.tab_active);
                                    defTab = false;
                                }


                                ctx.findViewById(btnID).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View v) {
                                        // data is captured per tab, so each listener reports its
                                        // own tab's value.
                                        mInterface.TabClicked(data, v);
                                    }
                                });
                            }
                        }
                    }
                }

                // next() advances one event at a time, including text and end tags, until
                // END_DOCUMENT.
                xrp.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached after parse errors too, since both exceptions are caught above.
        xrp.close();

    }

    public interface ClickCapturedInterface {
        public void TabAdded( String data );
        public void TabClicked( String data, View v );
    }
}
