/*
 * Lists a module's audio items page by page and fetches one item's description. The list call uses
 * the inherited doPostRequest, while the description call posts through
 * HttpClientUtil.doPostRequest directly. Both return the raw response string.
 */
package com.brasanix.autogen.base.api;

import android.content.Context;

import com.brasanix.android.api.HttpClientUtil;
import com.brasanix.autogen.base.api.constant.BaseRestfulApiConstant;
import com.brasanix.autogen.base.api.constant.MusicRestfulApiConstant;

import java.util.HashMap;

public class MusicRestfulApiRequester extends BaseRestfulApiRequester implements
        MusicRestfulApiConstant, BaseRestfulApiConstant {

    public static String getMusicList(Context context, long moduleId,
            int page, int pageSize) {
        String urlString = "http://www.appserver.example/content/audioList";

        HashMap<String, String> params = new HashMap<String, String>();
        // Numeric arguments are rendered in decimal. For example, moduleId 7, page 2 and pageSize
        // 20 are sent as "7", "2" and "20".
        params.put("moduleId", moduleId + "");
        params.put("pageSize", pageSize + "");
        params.put("page", page + "");

        return doPostRequest(urlString, params, context);
    }

    public static String getMusicDescription(Context context,
            long musicId) {
        String urlString = "http://www.appserver.example/content/audioIntro";
        HashMap<String, String> params = new HashMap<String, String>();
        // The musicId argument is sent under the key audioId.
        params.put("audioId", musicId + "");
        return HttpClientUtil.doPostRequest(urlString, params, context);
    }

}
