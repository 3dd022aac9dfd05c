// Stand-in for the MVVMHabit library (me.goldze.mvvmhabit): logging.
package me.goldze.mvvmhabit.utils;

import android.util.Log;

/**
 * Logs always, unlike KLog, which needs init(true).
 */
public class KLog {
    private static final String TAG = "KLog";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
