// Stand-in for the NetEase IM SDK: the result of a service call, delivered on the main looper.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * The call has already run when this is returned; setCallback posts its outcome to the main
 * looper. Code 200 is success, any other code goes to onFailed.
 */
public class InvocationFuture<T> {

    private final T result;
    private final int code;

    public InvocationFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code == 200) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }
}
