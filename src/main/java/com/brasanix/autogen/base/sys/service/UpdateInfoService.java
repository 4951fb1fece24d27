/*
 * Checks the server for a newer app config each time the service is started. The request runs in
 * an AsyncTask and sends the stored version. On the main thread the answer is compared with that
 * version; a newer config is saved and announced through NavigatorReceiver.ACTION. The service
 * stops itself after every check, whatever the result.
 */
package com.brasanix.autogen.base.sys.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.brasanix.autogen.application.AutoGenApplication;
import com.brasanix.autogen.base.api.ConfigRestfulApiRequester;
import com.brasanix.autogen.base.api.constant.BaseRestfulApiConstant;
import com.brasanix.autogen.base.sys.receiver.NavigatorReceiver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the app's config. A newer one is stored and the navigation told; then the service stops.
 */
public class UpdateInfoService extends Service implements BaseRestfulApiConstant {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The network call runs on a background thread, so onStartCommand returns at once.
        new UpdateConfigTask().execute();
        // If the process is killed, the system does not restart the service for this start; the
        // next start fetches again.
        return START_NOT_STICKY;
    }

    private class UpdateConfigTask extends AsyncTask<Void, Void, String> {

        /**
         * Read when the task is created on the main thread, so both steps use the same application
         * object.
         */
        private AutoGenApplication app = (AutoGenApplication) getApplication();

        @Override
        protected String doInBackground(Void... params) {
            return ConfigRestfulApiRequester.getConfigInfo(UpdateInfoService.this,
                    app.getConfigVersion());
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                try {
                    JSONObject config = new JSONObject(result).getJSONArray(LIST).getJSONObject(0);
                    // Only a strictly larger version is saved. With stored version 3, an answer of
                    // 3 changes nothing, while 4 is saved and broadcast.
                    if (config.getLong("version") > app.getConfigVersion()) {
                        app.saveConfig(config);
                        // setPackage keeps the broadcast within this app's own receivers.
                        sendBroadcast(new Intent(NavigatorReceiver.ACTION).setPackage(getPackageName()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reached on every path, including a null answer and bad JSON, so the service never
            // keeps running after one check.
            stopSelf();
        }
    }
}
