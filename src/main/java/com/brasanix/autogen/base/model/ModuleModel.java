/*
 * AutoGenApplication builds this from the config's moduleId and moduleType fields.
 */
package com.brasanix.autogen.base.model;

/** A module of the app's config: its id, its type and its attributes. */
public class ModuleModel {

    private long id;
    /**
     * Compared with MUSIC_MODULE when the module opens; any other value opens the video list.
     */
    private int type;
    /**
     * loadModules always sets this for every module it keeps.
     */
    private ModuleAttributeModel moduleAttributeModel;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ModuleAttributeModel getModuleAttributeModel() {
        return moduleAttributeModel;
    }

    public void setModuleAttributeModel(ModuleAttributeModel moduleAttributeModel) {
        this.moduleAttributeModel = moduleAttributeModel;
    }
}
