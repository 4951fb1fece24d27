/*
 * Stores, finds and deletes favorites in the favorite table of the app's database. Each method
 * gets a database from the shared helper on every call, and a favorite is matched by module_id and
 * id.
 */
package com.brasanix.autogen.base.service.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import com.brasanix.autogen.application.AutoGenApplication;
import com.brasanix.autogen.base.db.AutogenDatabaseHelper;
import com.brasanix.autogen.base.model.FavoriteModel;
import com.brasanix.autogen.base.service.FavoriteService;

/** Favorites kept in the app's database, each known by its module id and its own id. */
public class FavoriteServiceImpl implements FavoriteService {

    private static final String WHERE = "module_id = ? AND id = ?";

    private AutogenDatabaseHelper databaseHelper;

    public FavoriteServiceImpl(Context context) {
        databaseHelper = ((AutoGenApplication) context.getApplicationContext()).getDatabaseHelper();
    }

    @Override
    public boolean addFavorite(FavoriteModel favoriteModel) {
        ContentValues values = new ContentValues();
        values.put("module_id", favoriteModel.getModuleId());
        values.put("id", favoriteModel.getId());
        values.put("type_id", favoriteModel.getTypeId());
        values.put("module_type", favoriteModel.getModuleType());
        values.put("title", favoriteModel.getTitle());
        values.put("is_from", favoriteModel.getFrom());
        values.put("description", favoriteModel.getDescription());
        values.put("link", favoriteModel.getLink());
        values.put("video_pic", favoriteModel.getVideoPic());
        // insert answers -1 on failure, so false means the row was not stored; adding the same
        // favorite twice stores a second row.
        return databaseHelper.getWritableDatabase().insert(AutogenDatabaseHelper.FAVORITE, null,
                values) != -1;
    }

    @Override
    public boolean isFavorite(long moduleId, long id) {
        // Counts the matching rows, so this stays true while any copy exists.
        return DatabaseUtils.queryNumEntries(databaseHelper.getReadableDatabase(),
                AutogenDatabaseHelper.FAVORITE, WHERE, new String[] {moduleId + "", id + ""}) > 0;
    }

    @Override
    public boolean deleteFavoriteItem(long moduleId, long id) {
        // Deletes every row with this pair, copies included, and answers false when no row
        // matched.
        return databaseHelper.getWritableDatabase().delete(AutogenDatabaseHelper.FAVORITE, WHERE,
                new String[] {moduleId + "", id + ""}) > 0;
    }
}
