/*
 * Fetches one notice by posting its id as the only form field to the notice endpoint, then returns
 * whatever string the inherited doPostRequest yields.
 */
package com.brasanix.autogen.base.api;

import android.content.Context;

import com.brasanix.autogen.base.api.constant.BulletinRestfulApiConstant;

import java.util.HashMap;

public class BulletinRestfulApiRequester extends BaseRestfulApiRequester implements BulletinRestfulApiConstant {

    public static String getBulletin(int noticeId, Context context) {
        String urlString = "http://www.appserver.example/content/notice";

        HashMap<String, String> params = new HashMap<String, String>();
        // The int id becomes decimal text by concatenation, so 42 is sent as "42". Every value in
        // these maps is a string.
        params.put("noticeId", noticeId+"");

        return doPostRequest(urlString, params, context);
    }
}
