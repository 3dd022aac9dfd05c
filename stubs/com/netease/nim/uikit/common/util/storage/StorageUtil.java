// Stand-in for the NetEase UIKit: where the kit writes files.
package com.netease.nim.uikit.common.util.storage;

import android.os.Environment;

import java.io.File;

public class StorageUtil {

    /** The path for a file of that type under the kit's folder on external storage (folder made). */
    public static String getWritePath(String fileName, StorageType type) {
        File dir = new File(Environment.getExternalStorageDirectory(), "nim/" + type.folder);
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }
}
