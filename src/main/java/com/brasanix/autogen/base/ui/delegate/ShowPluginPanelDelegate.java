/*
 * One callback with no arguments and no result.
 */
package com.brasanix.autogen.base.ui.delegate;

/** Puts the shown screen's plugin into the plugin panel. */
public interface ShowPluginPanelDelegate {

    void showPluginPanel();
}
