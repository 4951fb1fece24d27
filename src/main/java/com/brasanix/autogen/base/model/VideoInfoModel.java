/*
 * A video list row, which adds a description, an icon and the isFrom text to the shared fields.
 */
package com.brasanix.autogen.base.model;

public class VideoInfoModel extends BaseInfoModel {

    private static final long serialVersionUID = 1L;

    private String description;
    private String icon;
    private String isFrom;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIsFrom() {
        return isFrom;
    }

    public void setIsFrom(String isFrom) {
        this.isFrom = isFrom;
    }
}
