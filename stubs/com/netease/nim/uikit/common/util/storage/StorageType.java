// Stand-in for the NetEase UIKit: kinds of stored files, each with its folder.
package com.netease.nim.uikit.common.util.storage;

public enum StorageType {
    TYPE_VIDEO("video");

    final String folder;

    StorageType(String folder) {
        this.folder = folder;
    }
}
