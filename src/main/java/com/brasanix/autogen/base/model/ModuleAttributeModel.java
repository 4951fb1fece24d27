/*
 * AutoGenApplication fills this from each module's title field in the config.
 */
package com.brasanix.autogen.base.model;

/** The attributes of a module; its title labels the navigation entry. */
public class ModuleAttributeModel {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
