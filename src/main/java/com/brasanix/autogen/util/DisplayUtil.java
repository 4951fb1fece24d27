/*
 * Reads the default display's width in pixels through a WindowManager.
 */
package com.brasanix.autogen.util;

import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {

    /** The screen's width in pixels. */
    public static int getTargetScreenWidth(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the object it is given rather than returning a new one.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
