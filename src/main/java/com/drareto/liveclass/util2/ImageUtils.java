package com.drareto.liveclass.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads a picture file, such as a cropped avatar or cover, back as a bitmap.
 */
public class ImageUtils {

    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
