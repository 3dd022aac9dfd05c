// Stand-in for the MVVMHabit library (me.goldze.mvvmhabit): short toasts.
package me.goldze.mvvmhabit.utils;

import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtils {
    public static void showShort(String message) {
        Toast.makeText(ContextUtils.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(@StringRes int resId) {
        Toast.makeText(ContextUtils.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
