/*
 * Lists posts for a module and a binding id page by page, and fetches the detail of one post. Both
 * methods post string maps to fixed URLs through the inherited doPostRequest and return the
 * response string.
 */
package com.brasanix.autogen.base.api;

import android.content.Context;

import com.brasanix.autogen.base.api.constant.WeiboRestfulApiConstant;

import java.util.HashMap;

public class WeiboRestfulApiRequester extends BaseRestfulApiRequester implements WeiboRestfulApiConstant{
    
    private static final String REQUEST_WEIBO_MODELS_URL = "http://www.appserver.example/content/weiboListByBindIdServlet";
    
    private static final String REQUEST_WEIBO_DETAIL_URL = "http://www.appserver.example/content/weiboDetailServlet";

    public static String getWeiboModels(long moduleId, long weiboBindId, int page, int pageSize,
            Context context) {

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("moduleId", moduleId + "");
        // weiboBindId is sent beside moduleId, and both longs are rendered in decimal.
        params.put("weiboBindId", weiboBindId+"");
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");

        return doPostRequest(REQUEST_WEIBO_MODELS_URL, params, context);
    }
    
    public static String getWeiboDetail(String weiboId, Context context) {
        
        HashMap<String, String> params = new HashMap<String, String>();
        
        // weiboId is already a string and is put unchanged, unlike the numeric ids elsewhere, so a
        // null stays a null map value.
        params.put("weiboId", weiboId);
        
        return doPostRequest(REQUEST_WEIBO_DETAIL_URL, params, context);
    }
}
