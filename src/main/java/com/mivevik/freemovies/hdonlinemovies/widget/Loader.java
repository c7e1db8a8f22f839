package com.mivevik.freemovies.hdonlinemovies.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning loading indicator that the screens show while they wait for the server.
 */
public class Loader extends ProgressBar {

    /**
     * Used when the view is built in code.
     */
    public Loader(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from XML.
     */
    public Loader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
