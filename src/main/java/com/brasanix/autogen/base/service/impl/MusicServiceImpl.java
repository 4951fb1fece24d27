/*
 * Binds the shared list service to music: the constructor passes the "music" key to
 * BaseListServiceImpl, and both list methods forward to its getDataBaseList and getIntentList. The
 * network method hands the base class the raw answer of MusicRestfulApiRequester for the requested
 * page.
 */
package com.brasanix.autogen.base.service.impl;

import android.content.Context;

import com.brasanix.autogen.base.api.MusicRestfulApiRequester;
import com.brasanix.autogen.base.model.MusicInfoModel;
import com.brasanix.autogen.base.service.MusicService;

import org.json.JSONObject;

import java.util.ArrayList;

public class MusicServiceImpl extends BaseListServiceImpl<MusicInfoModel> implements MusicService {

    public MusicServiceImpl(Context context) {
        super(context, "music");
    }

    @Override
    protected MusicInfoModel createModel(JSONObject row) {
        return new MusicInfoModel();
    }

    @Override
    public ArrayList<MusicInfoModel> getDataBaseMusicInfoList(long moduleId, long itemId) {
        return getDataBaseList(moduleId, itemId);
    }

    @Override
    public ArrayList<MusicInfoModel> getIntentMusicInfoList(long moduleId, long itemId, int page,
            int pageSize) {
        // The page is fetched here, before getIntentList runs. itemId and page also go to the base
        // class, but itemId is not part of the request.
        return getIntentList(MusicRestfulApiRequester.getMusicList(context, moduleId, page, pageSize),
                moduleId, itemId, page);
    }
}
