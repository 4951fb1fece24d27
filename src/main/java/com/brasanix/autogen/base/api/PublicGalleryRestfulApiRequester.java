/*
 * Works with a shared picture area: it lists a module's pictures, uploads a new picture and
 * fetches one by id. Listing and lookup post string maps through the inherited doPostRequest. The
 * upload instead carries every field in the query string and sends the file through
 * HttpClientUtil.uploadFile.
 */
package com.brasanix.autogen.base.api;

import android.content.Context;

import com.brasanix.android.api.HttpClientUtil;
import com.brasanix.autogen.base.api.constant.BaseRestfulApiConstant;
import com.brasanix.autogen.base.api.constant.PublicGalleryRestfulApiConstants;

import java.net.URLEncoder;
import java.util.HashMap;

public class PublicGalleryRestfulApiRequester extends BaseRestfulApiRequester implements
        PublicGalleryRestfulApiConstants, BaseRestfulApiConstant {

    public static String getGalleryModels(Context context, String moduleId,
            int page, int pageSize) {
        HashMap<String, String> params = new HashMap<String, String>();
        String urlString = "http://www.appserver.example/content/sharePicture/clientlists";

        params.put("moduleId", moduleId);
        params.put("pageSize", pageSize+"");
        params.put("page", page+"");

        return doPostRequest(urlString, params, context);
    }

    public static String uploadPicture(Context context, String uploadFile,String desc,String tagList,
            long moduleId, String from, long createrId) {
        // s stays null unless uploadFile returns normally, so callers receive null when building
        // the URL or uploading throws.
        String s = null;
        try {
            // desc and tagList are URL-encoded because they go into the query string. from is
            // appended as given, the numeric ids are plain digits, and contentId comes from the
            // inherited getContentId.
            String urlString = "http://www.appserver.example/uld/action/uploadPicShare.do?desc="
                    + URLEncoder.encode(desc)+"&tagList="+URLEncoder.encode(tagList)+"&moduleId="
                    + moduleId+"&from="+from+"&createrId="+createrId+"&contentId="+getContentId(context);
            s = HttpClientUtil.uploadFile(urlString, uploadFile, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static String getGalleryModelById(Context context, Long pictuId) {
        HashMap<String, String> params = new HashMap<String, String>();
        String urlString = "http://www.appserver.example/content/sharePicture/picture";

        // Unlike the album lookup in the other gallery requester, the picture id is sent under the
        // key id.
        params.put("id", pictuId + "");

        return doPostRequest(urlString, params, context);
    }
}
