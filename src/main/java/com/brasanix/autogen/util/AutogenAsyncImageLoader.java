/*
 * Loads pictures by URL and keeps them in memory. loadBitmap returns a kept bitmap at once when it
 * may. Otherwise it starts a download on the thread pool and returns null, and onPostExecute
 * stores the result and calls the callback on the main thread. recycleBitmap removes bitmaps from
 * the map and recycles them, so later calls load those URLs again.
 */
package com.brasanix.autogen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.brasanix.lib.android.utils.MCLibBitmapCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pictures by URL: kept in memory once loaded, loaded over HTTP in the background, and handed to
 * the callback on the main thread.
 */
public class AutogenAsyncImageLoader {

    /**
     * Keyed by URL. Entries are added only in onPostExecute and removed only in recycleBitmap.
     */
    private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

    public AutogenAsyncImageLoader(Context context) {
    }

    /** The kept bitmap of the URL, or null while it is being loaded for the callback. */
    public Bitmap loadBitmap(final String imageUrl, String resolution, boolean isForceReload,
            boolean isForceGetByHttp, final MCLibBitmapCallback callback) {
        Bitmap bitmap = bitmaps.get(imageUrl);
        // A recycled bitmap or either force flag skips the kept one. For example, isForceReload
        // true downloads again even when the bitmap is kept.
        if (bitmap != null && !bitmap.isRecycled() && !isForceReload && !isForceGetByHttp) {
            return bitmap;
        }
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... params) {
                // try-with-resources closes the stream. A failed connection or read gives null.
                try (InputStream in = new URL(imageUrl).openStream()) {
                    // decodeStream also returns null for data that is not an image.
                    return BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                // Failures are not kept, so a later call tries again; the callback still receives
                // null.
                if (result != null) {
                    bitmaps.put(imageUrl, result);
                }
                callback.imageLoaded(result, imageUrl);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return null;
    }

    /** Frees the kept bitmaps of the URLs. */
    public void recycleBitmap(List<String> imageUrls) {
        for (String imageUrl : imageUrls) {
            // The bitmap is removed before it is recycled, so a later loadBitmap does not find it
            // and loads afresh. URLs that are not kept are skipped.
            Bitmap bitmap = bitmaps.remove(imageUrl);
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
