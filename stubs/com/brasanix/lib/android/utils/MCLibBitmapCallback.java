package com.brasanix.lib.android.utils;

import android.graphics.Bitmap;

/** Stand-in for the maker's image library callback (stubs/): told when a picture has loaded. */
public interface MCLibBitmapCallback {

    void imageLoaded(Bitmap bitmap, String imageUrl);
}
