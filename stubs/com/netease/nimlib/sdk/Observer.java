// Stand-in for the NetEase IM SDK: observer of service events.
package com.netease.nimlib.sdk;

public interface Observer<T> {

    void onEvent(T t);
}
