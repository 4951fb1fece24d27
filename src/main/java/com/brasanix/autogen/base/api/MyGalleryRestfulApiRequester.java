/*
 * Lists the pictures of an album within a module and fetches one picture by id. Both methods post
 * string maps to fixed URLs through the inherited doPostRequest.
 */
package com.brasanix.autogen.base.api;

import android.content.Context;

import com.brasanix.autogen.base.api.constant.BaseRestfulApiConstant;
import com.brasanix.autogen.base.api.constant.MyGalleryRestfulApiConstants;

import java.util.HashMap;

public class MyGalleryRestfulApiRequester extends BaseRestfulApiRequester implements
        MyGalleryRestfulApiConstants, BaseRestfulApiConstant {

    public static String getGalleryModels(Context context, String moduleId, String albumId,
            int page, int pageSize) {
        HashMap<String, String> params = new HashMap<String, String>();
        String urlString = "http://www.appserver.example/content/pictuList";

        // moduleId and albumId arrive as strings and are put unchanged, so a null stays a null map
        // value instead of becoming text.
        params.put("moduleId", moduleId);
        params.put("albumId", albumId);
        params.put("pageSize", pageSize+"");
        params.put("page", page+"");

        return doPostRequest(urlString, params, context);
    }

    public static String getGalleryModelById(Context context, Long pictuId) {
        HashMap<String, String> params = new HashMap<String, String>();
        String urlString = "http://www.appserver.example/content/pictuIntro";

        // pictuId is a boxed Long. Concatenation yields its decimal form, or "null" for a null
        // argument.
        params.put("pictuId", pictuId + "");

        return doPostRequest(urlString, params, context);
    }
}
