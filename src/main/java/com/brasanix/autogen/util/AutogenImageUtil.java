/*
 * Crops bitmaps, shrinking the requested size so the cut stops at the right and bottom edges.
 */
package com.brasanix.autogen.util;

import android.graphics.Bitmap;

public class AutogenImageUtil {

    /** The part of the bitmap from (x, y) of at most width by height pixels. */
    public static Bitmap cutBitmap(Bitmap bitmap, int x, int y, int width, int height) {
        // A 100x80 bitmap cut from (60, 50) at 64x64 gives a 40x30 result.
        return Bitmap.createBitmap(bitmap, x, y, Math.min(width, bitmap.getWidth() - x),
                Math.min(height, bitmap.getHeight() - y));
    }
}
