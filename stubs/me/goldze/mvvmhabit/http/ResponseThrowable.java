// Stand-in for the MVVMHabit library (me.goldze.mvvmhabit): a failed request with a readable message.
package me.goldze.mvvmhabit.http;

public class ResponseThrowable extends Exception {
    public String message;

    public ResponseThrowable(Throwable cause, String message) {
        super(message, cause);
        this.message = message;
    }
}
