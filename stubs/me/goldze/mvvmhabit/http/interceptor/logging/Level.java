// Stand-in for the MVVMHabit library (me.goldze.mvvmhabit): how much LoggingInterceptor logs.
package me.goldze.mvvmhabit.http.interceptor.logging;

public enum Level {
    /** The request line and the response status. */
    BASIC
}
