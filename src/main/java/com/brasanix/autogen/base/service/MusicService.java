/*
 * Gives music list rows, either the cached ones or one fetched page for a module's item.
 */
package com.brasanix.autogen.base.service;

import com.brasanix.autogen.base.model.MusicInfoModel;

import java.util.ArrayList;

public interface MusicService {

    ArrayList<MusicInfoModel> getDataBaseMusicInfoList(long moduleId, long itemId);

    ArrayList<MusicInfoModel> getIntentMusicInfoList(long moduleId, long itemId, int page,
            int pageSize);
}
