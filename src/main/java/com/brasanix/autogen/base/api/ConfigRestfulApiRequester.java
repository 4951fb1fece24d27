/*
 * Fetches the app configuration and the module list under a navigation entry. getConfigInfo
 * identifies the app by an id read from string resources and sends the configuration version the
 * caller holds. It posts through HttpClientUtil.doPostRequest directly, while getSubNav goes
 * through the inherited doPostRequest.
 */
package com.brasanix.autogen.base.api;

import android.content.Context;

import com.brasanix.android.api.HttpClientUtil;
import com.brasanix.autogen.R;
import com.brasanix.autogen.base.api.constant.ConfigRestfulApiConstant;

import java.util.HashMap;

public class ConfigRestfulApiRequester extends BaseRestfulApiRequester implements
        ConfigRestfulApiConstant {

    public static String getConfigInfo(Context context, long version) {

        String urlString = "http://www.appserver.example/brasanixACA/searchJsonConfig.do";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appId", context.getResources().getString(R.string.auto_gen_app_id));
        // The long version is rendered in decimal, so 3 is sent as "3".
        params.put("configVersion", version + "");
        return HttpClientUtil.doPostRequest(urlString, params, context);
    }
    
    public static String getSubNav(Context context,long navId) {
        String urlString = "http://www.appserver.example/content/moduleList";
        HashMap<String, String> params = new HashMap<String, String>();
        // The navId argument is sent under the key versionId.
        params.put("versionId", navId+"");
        
        return doPostRequest(urlString, params, context);
    }
}
