/*
 * Keeps app-wide state: the database helper, the launcher group, and the module list parsed from a
 * config stored in shared preferences. onCreate builds the database helper and then loads the
 * modules, and saveConfig writes a new config and loads them again. Screens reach the group and a
 * module's title through this object, so the group must register itself before any screen asks for
 * it.
 */
package com.brasanix.autogen.application;

import android.app.Application;
import android.content.SharedPreferences;

import com.brasanix.autogen.base.activity.MultiplePanelActivtyGroup;
import com.brasanix.autogen.base.db.AutogenDatabaseHelper;
import com.brasanix.autogen.base.model.ModuleAttributeModel;
import com.brasanix.autogen.base.model.ModuleModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Holds the panel group, the app's database and the modules of the stored config. */
public class AutoGenApplication extends Application {

    private static final String CONFIG = "config";
    private static final String VERSION = "version";

    private MultiplePanelActivtyGroup multiplePanelActivtyGroup;
    /**
     * Each load replaces this with a new list, so a list taken earlier from getModuleModels keeps
     * the old modules.
     */
    private ArrayList<ModuleModel> moduleModels = new ArrayList<ModuleModel>();
    private AutogenDatabaseHelper databaseHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        databaseHelper = new AutogenDatabaseHelper(this);
        loadModules();
    }

    public AutogenDatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    public MultiplePanelActivtyGroup getMultiplePanelActivtyGroup() {
        return multiplePanelActivtyGroup;
    }

    public void setMultiplePanelActivtyGroup(MultiplePanelActivtyGroup multiplePanelActivtyGroup) {
        this.multiplePanelActivtyGroup = multiplePanelActivtyGroup;
    }

    public ArrayList<ModuleModel> getModuleModels() {
        return moduleModels;
    }

    /**
     * A linear search by id: the first match wins, and null comes back when no module has the id.
     */
    public ModuleModel getModuleModel(long moduleId) {
        for (ModuleModel moduleModel : moduleModels) {
            if (moduleModel.getId() == moduleId) {
                return moduleModel;
            }
        }
        return null;
    }

    public long getConfigVersion() {
        // Answers 0 when no config has been saved yet.
        return getConfig().getLong(VERSION, 0);
    }

    /** Stores the config and reloads its modules. */
    public void saveConfig(JSONObject config) {
        // The version comes from the config's own "version" field, and is 0 when that field is
        // absent; commit writes before it returns.
        getConfig().edit().putLong(VERSION, config.optLong(VERSION))
                .putString(CONFIG, config.toString()).commit();
        loadModules();
    }

    private SharedPreferences getConfig() {
        return getSharedPreferences(CONFIG, MODE_PRIVATE);
    }

    /**
     * With nothing saved, the default text has an empty module array, which gives an empty list.
     * Every module needs title, moduleId and moduleType. One missing or mistyped field fails the
     * parse and leaves the list empty rather than partly filled.
     */
    private void loadModules() {
        moduleModels = new ArrayList<ModuleModel>();
        try {
            JSONArray modules = new JSONObject(getConfig().getString(CONFIG, "{\"modules\":[]}"))
                    .getJSONArray("modules");
            for (int i = 0; i < modules.length(); i++) {
                JSONObject module = modules.getJSONObject(i);
                ModuleAttributeModel attribute = new ModuleAttributeModel();
                attribute.setTitle(module.getString("title"));
                ModuleModel moduleModel = new ModuleModel();
                moduleModel.setId(module.getLong("moduleId"));
                moduleModel.setType(module.getInt("moduleType"));
                moduleModel.setModuleAttributeModel(attribute);
                moduleModels.add(moduleModel);
            }
        } catch (JSONException e) {
            moduleModels.clear();
        }
    }
}
