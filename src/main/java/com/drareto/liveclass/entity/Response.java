package com.drareto.liveclass.entity;

/**
 * The API envelope: code 200 is success, otherwise message says why.
 */
public class Response<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
