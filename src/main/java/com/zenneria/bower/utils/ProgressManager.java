package com.zenneria.bower.utils;

import android.view.View;
import android.widget.ProgressBar;

import java.util.HashSet;

/** The bar shows while any key is shown; a key shown twice is hidden by one hide. */
public class ProgressManager {

    private final ProgressBar mBar;
    private final HashSet<String> mKeys = new HashSet<String>();

    public ProgressManager(ProgressBar bar) {
        mBar = bar;
    }

    public void show(String key) {
        mKeys.add(key);
        mBar.setVisibility(View.VISIBLE);
    }

    public void hide(String key) {
        mKeys.remove(key);
        if (mKeys.isEmpty()) {
            mBar.setVisibility(View.GONE);
        }
    }
}
