/*
 * Turns the server's list answers into models and keeps them in the list_cache table, so a list
 * can be shown from the cache and then refreshed. Subclasses pass their list type, which keeps
 * their rows apart, and build the model in createModel; getModel and getErrorModel then fill the
 * shared fields. getIntentList runs in one transaction, so a page that fails leaves the cache as
 * it was.
 */
package com.brasanix.autogen.base.service.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasanix.autogen.application.AutoGenApplication;
import com.brasanix.autogen.base.api.constant.BaseRestfulApiConstant;
import com.brasanix.autogen.base.db.AutogenDatabaseHelper;
import com.brasanix.autogen.base.model.BaseInfoModel;
import com.brasanix.autogen.util.AutogenErrorUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The rows of a module's list, cached in the app's database and fetched page by page. A failed
 * fetch answers a one-item list whose error code names the fault.
 */
public abstract class BaseListServiceImpl<T extends BaseInfoModel> implements BaseRestfulApiConstant {

    private static final String WHERE = "list_type = ? AND module_id = ? AND item_id = ?";

    protected Context context;
    private AutogenDatabaseHelper databaseHelper;
    private String listType;

    protected BaseListServiceImpl(Context context, String listType) {
        this.context = context;
        this.listType = listType;
        // The application context must be AutoGenApplication, and its onCreate must already have
        // made the helper.
        databaseHelper = ((AutoGenApplication) context.getApplicationContext()).getDatabaseHelper();
    }

    /** A model with the fields of the row that only this kind of list has. */
    protected abstract T createModel(JSONObject row);

    protected ArrayList<T> getDataBaseList(long moduleId, long itemId) {
        ArrayList<T> list = new ArrayList<T>();
        // Ordered by _id, so rows come back in the order the fetches stored them.
        Cursor cursor = databaseHelper.getReadableDatabase().query(AutogenDatabaseHelper.LIST_CACHE,
                new String[] {"row"}, WHERE, whereArgs(moduleId, itemId), null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                list.add(getModel(new JSONObject(cursor.getString(0))));
            }
        } catch (JSONException e) {
            // One unreadable row empties the whole list rather than leaving gaps in it.
            list.clear();
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Parses a page of the server's answer; page 1 replaces the cached rows, later pages add to them. */
    protected ArrayList<T> getIntentList(String answer, long moduleId, long itemId, int page) {
        ArrayList<T> list = new ArrayList<T>();
        if (answer == null) {
            // A null answer leaves the cache untouched; the caller gets only the error model.
            list.add(getErrorModel(AutogenErrorUtil.CONNECTION_FAIL));
            return list;
        }
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            JSONObject json = new JSONObject(answer);
            // The early return skips setTransactionSuccessful, so endTransaction rolls the
            // transaction back; nothing has been written at this point anyway.
            if (json.optInt(RS) != 1) {
                list.add(getErrorModel(json.optString(ERRCODE)));
                return list;
            }
            if (page == 1) {
                // The delete stays uncommitted until setTransactionSuccessful, so a parse error in
                // the rows keeps the old cache.
                db.delete(AutogenDatabaseHelper.LIST_CACHE, WHERE, whereArgs(moduleId, itemId));
            }
            JSONArray rows = json.getJSONArray(LIST);
            for (int i = 0; i < rows.length(); i++) {
                // The answer's total goes into each row before the row is stored, so cached rows
                // still carry it; a total_num of 42 on a 10-row page gives all 10 rows 42.
                JSONObject row = rows.getJSONObject(i).put(TOTAL_NUM, json.optInt(TOTAL_NUM));
                list.add(getModel(row));
                ContentValues values = new ContentValues();
                values.put("list_type", listType);
                values.put("module_id", moduleId);
                values.put("item_id", itemId);
                values.put("row", row.toString());
                db.insert(AutogenDatabaseHelper.LIST_CACHE, null, values);
            }
            db.setTransactionSuccessful();
        } catch (JSONException e) {
            list.clear();
            // Rows parsed before the failure are dropped, so the caller sees only the error model.
            list.add(getErrorModel(AutogenErrorUtil.DATA_FAIL));
        } finally {
            db.endTransaction();
        }
        return list;
    }

    private T getModel(JSONObject row) {
        T model = createModel(row);
        model.setId(row.optLong("id"));
        model.setTitle(row.optString("title"));
        model.setLink(row.optString("link"));
        model.setTotalNum(row.optInt(TOTAL_NUM));
        // "1" marks a data row, as opposed to a row from getErrorModel.
        model.setErrorCode("1");
        return model;
    }

    private T getErrorModel(String errorCode) {
        // An empty JSON object lets createModel build a bare model that carries only the error
        // code.
        T model = createModel(new JSONObject());
        model.setErrorCode(errorCode);
        return model;
    }

    private String[] whereArgs(long moduleId, long itemId) {
        // The ids become decimal text to match the query's placeholders.
        return new String[] {listType, moduleId + "", itemId + ""};
    }
}
