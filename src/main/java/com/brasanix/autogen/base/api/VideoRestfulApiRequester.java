/*
 * Lists a module's video items page by page and fetches one item's description. The list call goes
 * through the inherited doPostRequest, while the description call uses
 * HttpClientUtil.doPostRequest directly. Both return the raw response.
 */
package com.brasanix.autogen.base.api;

import android.content.Context;

import com.brasanix.android.api.HttpClientUtil;
import com.brasanix.autogen.base.api.constant.BaseRestfulApiConstant;
import com.brasanix.autogen.base.api.constant.VideoRestfulApiConstant;

import java.util.HashMap;

public class VideoRestfulApiRequester extends BaseRestfulApiRequester implements
        VideoRestfulApiConstant, BaseRestfulApiConstant {

    public static String getVideoList(Context context, long moduleId,
            int page, int pageSize) {
        String urlString = "http://www.appserver.example/content/vedioList";

        HashMap<String, String> params = new HashMap<String, String>();
        // moduleId, pageSize and page are rendered as decimal text. For example, 5, 10 and 1
        // become "5", "10" and "1".
        params.put("moduleId", moduleId + "");
        params.put("pageSize", pageSize + "");
        params.put("page", page + "");

        return doPostRequest(urlString, params, context);
    }

    public static String getVideoDescription(Context context,
            long videoId) {
        String urlString = "http://www.appserver.example/content/vedioIntro";
        HashMap<String, String> params = new HashMap<String, String>();
        // The videoId argument is sent under the key vedioId, the same spelling as the endpoint
        // paths.
        params.put("vedioId", videoId + "");
        return HttpClientUtil.doPostRequest(urlString, params, context);
    }
}
