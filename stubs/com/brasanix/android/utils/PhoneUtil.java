package com.brasanix.android.utils;

import android.content.Context;
import android.provider.Settings;

/** Stand-in for the maker's phone helpers (stubs/): the device id and the HTTP user agent. */
public class PhoneUtil {

    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent", "");
    }
}
