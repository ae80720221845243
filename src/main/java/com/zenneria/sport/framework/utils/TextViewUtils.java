package com.zenneria.sport.framework.utils;

import android.widget.TextView;

public class TextViewUtils {

    /**
     * Whether text, drawn with the view's paint, fits the width the view has for text. A view not
     * yet laid out has no width, so nothing fits it.
     */
    public static boolean fitsInsideView(TextView view, String text) {
        int width = view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight();
        return view.getPaint().measureText(text) <= width;
    }
}
