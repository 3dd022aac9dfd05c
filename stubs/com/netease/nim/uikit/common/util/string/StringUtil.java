// Stand-in for the NetEase UIKit: string helpers.
package com.netease.nim.uikit.common.util.string;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
