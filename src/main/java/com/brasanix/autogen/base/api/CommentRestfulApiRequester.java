/*
 * Reads and posts comments on an object identified by a type and an id. Both methods fill a string
 * map with the caller's values and pass it, with one of two fixed endpoint URLs, to the inherited
 * doPostRequest. The response string is returned unparsed.
 */
package com.brasanix.autogen.base.api;

import android.content.Context;

import com.brasanix.autogen.base.api.constant.CommentRestfulApiConstant;

import java.util.HashMap;

public class CommentRestfulApiRequester extends BaseRestfulApiRequester implements CommentRestfulApiConstant {

    private static final String REQUEST_COMMENT_MODELS_URL = "http://203.0.113.10/sdk/action/queryComment.do";
    
    private static final String REQUEST_ADD_COMMENT_MODELS_URL = "http://203.0.113.10/sdk/action/commentForum.do";

    public static String getCommentModels(long userId, String type, String objectId,
            int page, int pageSize, Context context) {
        
        HashMap<String, String> params = new HashMap<String, String>();
        
        params.put("userId", userId+"");
        params.put("type", type);
        params.put("objectId", objectId);
        // page and pageSize are sent as given with no range check, so zero or negative values
        // reach the server unchanged.
        params.put("page", page+"");
        params.put("pageSize", pageSize+"");

        return doPostRequest(REQUEST_COMMENT_MODELS_URL, params, context);
    }
    
    public static String addComent(long userId, String type,
            String objectId, String content, String comment, String addrPath, long topicUserId, Context context) {
        
        HashMap<String, String> params = new HashMap<String, String>();
        
        params.put("userId", userId+"");
        params.put("type", type);
        params.put("objectId", objectId);
        // content and comment are separate fields. Both are put even when null, since HashMap
        // accepts null values.
        params.put("content", content);
        params.put("comment", comment);
        params.put("addrPath", addrPath);
        // topicUserId is optional and is included only when it is positive. A value of 0 or below
        // leaves the key out entirely rather than sending "0".
        if(topicUserId>0){
            params.put("topicUserId", topicUserId+"");
        }
        
        return doPostRequest(REQUEST_ADD_COMMENT_MODELS_URL, params, context);
    }
}
