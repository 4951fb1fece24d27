/*
 * Gives video list rows, either cached or fetched by page, and the description of one video by its
 * id.
 */
package com.brasanix.autogen.base.service;

import com.brasanix.autogen.base.model.VideoInfoModel;

import java.util.ArrayList;

public interface VideoService {

    ArrayList<VideoInfoModel> getDataBaseVideoInfoList(long moduleId, long itemId);

    ArrayList<VideoInfoModel> getIntentVideoInfoList(long moduleId, long itemId, int page,
            int pageSize);

    String getVideoDescription(long videoId);
}
