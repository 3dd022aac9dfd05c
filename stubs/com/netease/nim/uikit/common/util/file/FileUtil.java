// Stand-in for the NetEase UIKit: file name helpers.
package com.netease.nim.uikit.common.util.file;

public class FileUtil {

    /** The part after the last dot of the name, or "" when there is none. */
    public static String getExtensionName(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 || dot < filename.lastIndexOf('/') ? "" : filename.substring(dot + 1);
    }
}
