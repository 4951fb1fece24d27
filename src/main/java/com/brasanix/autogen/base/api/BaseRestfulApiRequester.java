/*
 * Sends a POST to the content server, adding the app's identifiers from string resources to the
 * caller's params.
 */
package com.brasanix.autogen.base.api;

import android.content.Context;

import com.brasanix.android.api.HttpClientUtil;
import com.brasanix.autogen.R;

import java.util.HashMap;

public class BaseRestfulApiRequester {

    /** Posts the params with the app's common ones (appId, contentId) and answers the body. */
    public static String doPostRequest(String urlString, HashMap<String, String> params,
            Context context) {
        // This changes the caller's map: these keys are added, replacing any keys with the same
        // names.
        params.put("appId", context.getResources().getString(R.string.auto_gen_app_id));
        params.put("contentId", getContentId(context));
        return HttpClientUtil.doPostRequest(urlString, params, context);
    }

    public static String getContentId(Context context) {
        return context.getResources().getString(R.string.auto_gen_content_id);
    }
}
