/*
 * Static helpers that stop the music player and update-info services through the given context,
 * and unregister a navigator broadcast receiver from it.
 */
package com.brasanix.autogen.base.sys.service.helper;

import android.content.Context;
import android.content.Intent;

import com.brasanix.autogen.base.sys.receiver.NavigatorReceiver;
import com.brasanix.autogen.base.sys.service.UpdateInfoService;
import com.brasanix.autogen.music.service.MusicPlayerService;

public class StopService {

    public static void stopService(Context context) {
        // 停止service
        context.stopService(new Intent(context, MusicPlayerService.class));
        context.stopService(new Intent(context, UpdateInfoService.class));
    }

    /**
     * The receiver must have been registered on this same context; Android's unregisterReceiver
     * throws IllegalArgumentException otherwise.
     */
    public static void unRegisterReceiver(Context context, NavigatorReceiver navigatorReceiver) {
        context.unregisterReceiver(navigatorReceiver);
    }
}
