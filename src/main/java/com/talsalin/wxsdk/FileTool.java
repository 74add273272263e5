/*
 * Turns a drawable into thumbnail bytes in two steps: getBitmapFromDrawable yields a bitmap from
 * any drawable, and BitmapToByte encodes it as JPEG, stepping the quality down until the bytes fit
 * the size limit.
 */
package com.talsalin.wxsdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/**
 * Turns the app icon into the bytes of a share's thumbnail.
 */
public class FileTool {
    /** WeChat refuses a thumbData larger than 64 KB. */
    private static final int THUMB_MAX_BYTES = 64 * 1024;

    /**
     * A null drawable gives null.
     */
    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, and createBitmap rejects a zero or
        // negative size, so the floor of 1 gives such drawables a 1 by 1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * JPEG bytes of the bitmap, the quality lowered until they fit in 64 KB. A null bitmap gives
     * null.
     */
    public static byte[] BitmapToByte(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        // Quality goes 100, 90, and so on down to 10; the loop stops at the first pass that fits
        // in 64 KB, or after the pass at 10 whatever its size, so that last result can still be
        // larger.
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > THUMB_MAX_BYTES && quality > 0);
        return out.toByteArray();
    }
}
