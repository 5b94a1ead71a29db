package com.game.sdk.net.entry;

/**
 * A raw HTTP answer. code is the HTTP status, or -1 when the server could not be reached.
 */
public class Response {
    public int code;
    /**
     * When code is -1, body holds the exception's text, not server output.
     */
    public String body;
}
