// Stand-in for the MVVMHabit library (me.goldze.mvvmhabit): holds the application context.
package me.goldze.mvvmhabit.utils;

import android.content.Context;

public class ContextUtils {
    private static Context context;

    /** Called once by the application. */
    public static void init(Context context) {
        ContextUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
