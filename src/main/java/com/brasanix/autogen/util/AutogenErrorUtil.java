/*
 * Maps the two error codes to localized messages, with a general message for any other code.
 */
package com.brasanix.autogen.util;

import android.content.Context;

import com.brasanix.autogen.R;

/** The error codes that the services produce, and a message for each. */
public class AutogenErrorUtil {

    public static final String CONNECTION_FAIL = "connection_fail";
    public static final String DATA_FAIL = "data_fail";

    public static String convertErrorCode(Context context, String errorCode) {
        // equals is called on the constant, so a null code needs no check and falls through to the
        // general message.
        if (CONNECTION_FAIL.equals(errorCode)) {
            return context.getString(R.string.error_connection_fail);
        }
        if (DATA_FAIL.equals(errorCode)) {
            return context.getString(R.string.error_data_fail);
        }
        return context.getString(R.string.error_general);
    }
}
