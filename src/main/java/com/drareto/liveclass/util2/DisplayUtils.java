/*
 * dp2px rounds to nearest using density, which callers must set first.
 */
package com.drareto.liveclass.util2;

public class DisplayUtils {

    public static float density;//像素密度因子
    public static int displayWidth;


    public static int  dp2px(float dpValue) {
        return (int)(dpValue * density + 0.5f);
    }

}
