/*
 * Pages through info entries for a module and fetches one entry's detail. Each method posts a
 * string map to a fixed URL through the inherited doPostRequest and returns the raw response.
 */
package com.brasanix.autogen.base.api;

import android.content.Context;

import com.brasanix.autogen.base.api.constant.InfoCenterRestfulApiConstant;

import java.util.HashMap;

public class InfoCenterRestfulApiRequester extends BaseRestfulApiRequester implements InfoCenterRestfulApiConstant {

    private static final String REQUEST_INFO_CENTER_DETAIL_URL = "http://www.appserver.example/content/inforIntro";
    
    private static final String REQUEST_INFO_CENTER_MODELS_URL = "http://www.appserver.example/content/inforList";

    public static String getInfoCenterModels(long moduleId, long rssId, int page, int pageSize, Context context) {
        
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("moduleId", moduleId+"");
        params.put("rssId", rssId+"");
        params.put("pageSize", pageSize+"");
        // page and pageSize pass through untouched. HashMap keys are unordered, so the order of
        // these puts has no effect.
        params.put("page", page+"");

        return doPostRequest(REQUEST_INFO_CENTER_MODELS_URL, params, context);
    }
    
    /**
     * inforId is a boxed Long. A null argument is not rejected, and concatenation turns it into
     * the text "null".
     */
    public static String getInfoCenterDetail(Long inforId, Context context) {

        HashMap<String, String> params = new HashMap<String, String>();
        
        params.put("inforId", inforId+"");
        
        return doPostRequest(REQUEST_INFO_CENTER_DETAIL_URL, params, context);
    }
}
