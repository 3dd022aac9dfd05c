// Stand-in for CameraLibrary's listener (kept under its obfuscated name): a video recorded, a photo taken, or quit.
package com.cjt2325.cameralibrary.i;

import android.graphics.Bitmap;

public interface d_2 {
    void a(String url, Bitmap firstFrame);

    void a(Bitmap bitmap);

    void a();
}
