/*
 * Holds the fields shared by music and video list rows, which BaseListServiceImpl fills from the
 * JSON of a row.
 */
package com.brasanix.autogen.base.model;

import java.io.Serializable;

/**
 * A row of a module's list. Rows from the server carry error code "1" and the server's total; a
 * lone row with another code names the fault of a failed request.
 */
public class BaseInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String title;
    private String link;
    private String errorCode;
    /**
     * The total sent with the page, copied into every row of that page; for example, a page of 20
     * rows from a list of 95 gives each row 95.
     */
    private int totalNum;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
