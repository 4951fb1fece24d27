/*
 * Carries the columns of one favorite row. addFavorite writes each field to its own column, and
 * the module id together with the id finds the row again.
 */
package com.brasanix.autogen.base.model;

/** A favorite kept in the app's database. */
public class FavoriteModel {

    private long id;
    /**
     * Together with id, this names the favorite in isFavorite and deleteFavoriteItem.
     */
    private long moduleId;
    private int typeId;
    /**
     * Kept as text here, while ModuleModel keeps its type as an int.
     */
    private String moduleType;
    private String title;
    /**
     * Stored in the is_from column.
     */
    private String from;
    private String description;
    private String link;
    /**
     * Stored in the video_pic column.
     */
    private String videoPic;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getModuleId() {
        return moduleId;
    }

    public void setModuleId(long moduleId) {
        this.moduleId = moduleId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }
}
