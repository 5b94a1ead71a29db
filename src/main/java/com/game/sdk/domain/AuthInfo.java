package com.game.sdk.domain;

/**
 * The body of a real-name auth answer; the pages read only its code and message.
 */
public class AuthInfo {
}
