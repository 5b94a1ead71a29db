package com.game.sdk.domain;

/**
 * Gson fills these by field name, so renaming a field stops it being read.
 */
public class UserInfo {
    public String userId;
    public String username;
    public String nickName;
    public String face;
    public String mobile;
    public String redMoney;
    // 1 means the player passed real-name auth.
    public int realAuthStatus;
}
