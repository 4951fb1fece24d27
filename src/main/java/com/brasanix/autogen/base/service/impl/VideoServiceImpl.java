/*
 * Binds the shared list service to video. Rows are turned into models here, reading three text
 * fields, and the list methods forward to BaseListServiceImpl with the "video" key.
 * getVideoDescription is separate: it makes its own request and parses the answer itself.
 */
package com.brasanix.autogen.base.service.impl;

import android.content.Context;

import com.brasanix.autogen.base.api.VideoRestfulApiRequester;
import com.brasanix.autogen.base.model.VideoInfoModel;
import com.brasanix.autogen.base.service.VideoService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class VideoServiceImpl extends BaseListServiceImpl<VideoInfoModel> implements VideoService {

    public VideoServiceImpl(Context context) {
        super(context, "video");
    }

    @Override
    protected VideoInfoModel createModel(JSONObject row) {
        // optString gives "" for a missing key instead of throwing, so a row that lacks any of the
        // three fields still makes a model.
        VideoInfoModel model = new VideoInfoModel();
        model.setDescription(row.optString("description"));
        model.setIcon(row.optString("icon"));
        model.setIsFrom(row.optString("isFrom"));
        return model;
    }

    @Override
    public ArrayList<VideoInfoModel> getDataBaseVideoInfoList(long moduleId, long itemId) {
        return getDataBaseList(moduleId, itemId);
    }

    @Override
    public ArrayList<VideoInfoModel> getIntentVideoInfoList(long moduleId, long itemId, int page,
            int pageSize) {
        return getIntentList(VideoRestfulApiRequester.getVideoList(context, moduleId, page, pageSize),
                moduleId, itemId, page);
    }

    /** The video's description from the server, or "" when it cannot be had. */
    @Override
    public String getVideoDescription(long videoId) {
        String answer = VideoRestfulApiRequester.getVideoDescription(context, videoId);
        if (answer == null) {
            return "";
        }
        try {
            // Only the first entry of the LIST array is read. A missing or empty array, or an
            // answer that is not JSON, throws JSONException and so returns "". An entry without a
            // description gives "" through optString.
            return new JSONObject(answer).getJSONArray(LIST).getJSONObject(0).optString("description");
        } catch (JSONException e) {
            return "";
        }
    }
}
