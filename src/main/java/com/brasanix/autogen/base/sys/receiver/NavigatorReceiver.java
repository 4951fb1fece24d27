/*
 * Rebuilds the navigation of the app's single panel group when the config-update broadcast
 * arrives. The group is reached through the application object, not through the broadcast.
 */
package com.brasanix.autogen.base.sys.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brasanix.autogen.application.AutoGenApplication;

/** Told by UpdateInfoService that a new config is stored: the group rebuilds its navigation. */
public class NavigatorReceiver extends BroadcastReceiver {

    /**
     * UpdateInfoService sends this action limited to this app's package.
     */
    public static final String ACTION = "com.brasanix.autogen.NAVIGATOR_UPDATE";

    /**
     * The intent's contents are not read; only its arrival matters.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ((AutoGenApplication) context.getApplicationContext()).getMultiplePanelActivtyGroup()
                .initNavigation();
    }
}
