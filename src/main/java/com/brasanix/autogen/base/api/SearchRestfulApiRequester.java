/*
 * Runs a paged keyword search and returns the string response from the inherited doPostRequest.
 */
package com.brasanix.autogen.base.api;

import android.content.Context;

import com.brasanix.autogen.base.api.constant.SearchRestfulApiConstant;

import java.net.URLDecoder;
import java.util.HashMap;

public class SearchRestfulApiRequester extends BaseRestfulApiRequester implements SearchRestfulApiConstant{

    public static String getSearchInfoList(Context context,int searchId,String keyword,int page,int pageSize) {
        
        String urlString = "http://www.appserver.example/search/Search";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("searchId", searchId+"");
        // The keyword is URL-decoded before it is stored, so "a+b%26c" is sent as "a b&c". A % not
        // followed by two hex digits makes URLDecoder.decode throw IllegalArgumentException.
        params.put("keyword", URLDecoder.decode(keyword));
        params.put("page", page+"");
        params.put("pageSize", pageSize+"");
        
        return doPostRequest(urlString, params, context);
    }
    
}
