package com.game.sdk.domain;

/**
 * The backend's answer: code 1 means success, and data holds what was asked for.
 */
public class ResultInfo<T> {
    /**
     * Any code other than 1 is a failure; -1 marks a network or parse failure.
     */
    public int code;
    public String message;
    public T data;
}
