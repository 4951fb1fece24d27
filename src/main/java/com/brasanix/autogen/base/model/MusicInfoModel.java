/*
 * A music row; it adds no fields to BaseInfoModel.
 */
package com.brasanix.autogen.base.model;

public class MusicInfoModel extends BaseInfoModel {

    private static final long serialVersionUID = 1L;
}
