/*
 * Adds or removes a user's favorite. Both methods build the same ten-field form: the ids passed
 * in, app and content ids from string resources, device details from PhoneUtil and the OS release,
 * and a local timestamp. Only the endpoint URL differs. They post directly through
 * HttpClientUtil.doPostRequest and return its string response.
 */
package com.brasanix.autogen.base.api;

import android.content.Context;
import android.os.Build;

import com.brasanix.android.api.HttpClientUtil;
import com.brasanix.android.utils.PhoneUtil;
import com.brasanix.autogen.R;
import com.brasanix.autogen.base.api.constant.FavoriteRestfulApiConstant;

import java.util.Date;
import java.util.HashMap;

public class FavoriteRestfulApiRequester extends BaseRestfulApiRequester implements
        FavoriteRestfulApiConstant {

    public static String addFavorite(Context context, long userId, long moduleId, long objectId,
            String type) {

        // Resource strings are read on every call, so the context must be able to resolve these
        // R.string values.
        String appId = context.getResources().getString(R.string.auto_gen_app_id);
        String contentId = context.getResources().getString(R.string.auto_gen_content_id);
        String imei = PhoneUtil.getIMEI(context);
        String ua = PhoneUtil.getUserAgent();
        String systemVersion = Build.VERSION.RELEASE;
        // The current moment is formatted by Date.toLocaleString using the device's locale and
        // time zone, so the exact text differs between devices.
        String time = new Date(System.currentTimeMillis()).toLocaleString();
        String urlString = "http://www.appserver.example/content/addFavorite";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId + "");
        params.put("imei", imei);
        params.put("ua", ua);
        params.put("systemVersion", systemVersion);
        params.put("appId", appId);
        params.put("contentId", contentId);
        params.put("moduleId", moduleId + "");
        // The type argument is sent under the key moduleType.
        params.put("moduleType", type);
        params.put("objectId", objectId + "");
        params.put("time", time);
        return HttpClientUtil.doPostRequest(urlString, params, context);
    }

    /**
     * Apart from the URL, this builds exactly the parameters of addFavorite, so any change to one
     * field list should be mirrored in the other.
     */
    public static String RemoveFavorite(Context context, long userId, long moduleId,
            long objectId, String type) {
        String appId = context.getResources().getString(R.string.auto_gen_app_id);
        String contentId = context.getResources().getString(R.string.auto_gen_content_id);
        String imei = PhoneUtil.getIMEI(context);
        String ua = PhoneUtil.getUserAgent();
        String systemVersion = Build.VERSION.RELEASE;
        // The timestamp is taken when this call is made and is not tied to the matching add
        // request.
        String time = new Date(System.currentTimeMillis()).toLocaleString();
        String urlString = "http://www.appserver.example/content/delFavorite";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId + "");
        params.put("imei", imei);
        params.put("ua", ua);
        params.put("systemVersion", systemVersion);
        params.put("appId", appId);
        params.put("contentId", contentId);
        params.put("moduleId", moduleId + "");
        params.put("moduleType", type);
        params.put("objectId", objectId + "");
        params.put("time", time);
        return HttpClientUtil.doPostRequest(urlString, params, context);
    }
}
