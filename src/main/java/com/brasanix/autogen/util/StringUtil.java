/*
 * Shortens text to a fixed length for sharing.
 */
package com.brasanix.autogen.util;

public class StringUtil {

    private static final int SHARE_CONTENT_LENGTH = 100;

    /** The content to share, cut to a length that every share target takes. */
    public static String getShareContent(String content) {
        if (content == null) {
            return "";
        }
        // Text longer than 100 characters keeps its first 100 plus an ellipsis, 101 in all. Text
        // of 100 or fewer comes back unchanged, and null becomes "".
        return content.length() > SHARE_CONTENT_LENGTH
                ? content.substring(0, SHARE_CONTENT_LENGTH) + "…" : content;
    }
}
