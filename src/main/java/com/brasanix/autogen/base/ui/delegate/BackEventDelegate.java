/*
 * One callback with no arguments and no result.
 */
package com.brasanix.autogen.base.ui.delegate;

/** The screen that handles the back key while it is shown. */
public interface BackEventDelegate {

    void handleBackEvent();
}
