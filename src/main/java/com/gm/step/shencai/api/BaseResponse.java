package com.gm.step.shencai.api;

/** The server's answer: code 200 on success, a message otherwise, and the data asked for. */
public class BaseResponse<T> {
    public int code;
    public String message;
    public T data;
}
