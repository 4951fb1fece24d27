/*
 * BaseListServiceImpl treats an rs of 1 as success and reads errcode otherwise.
 */
package com.brasanix.autogen.base.api.constant;

/** The fields of every answer of the content server. */
public interface BaseRestfulApiConstant {

    String RS = "rs";
    String ERRCODE = "errcode";
    String TOTAL_NUM = "total_num";
    String LIST = "list";
}
