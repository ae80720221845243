/*
 * A ListView subclass that adds nothing but the layout constructor, plus a nested base class that
 * carries one row's public fields and formats its date.
 */
package com.zenneria.orchard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.Date;

public class DetailedListView extends ListView {

    public DetailedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One row of the list: headline, summary, thumbnail and date. */
    public static abstract class DetailedListViewClientAdapter {
        public String mHeadline;
        public String mSummary;
        public String mThumbnailUrl;
        public Date mDate;

        public String getDateAsString(Context context) {
            // Formats with the device's short date format for the given Context; mDate must be set
            // before this is called.
            return android.text.format.DateFormat.getDateFormat(context).format(mDate);
        }
    }
}
