// Stand-in for the NetEase UIKit: time conversions.
package com.netease.nim.uikit.common.util.sys;

public class TimeUtil {

    /** Whole seconds in the milliseconds. */
    public static long getSecondsByMilliseconds(long milliseconds) {
        return milliseconds / 1000;
    }
}
