package com.game.sdk.domain;

/**
 * The SDK's shared state: the logged-in player, the init info and the game.
 */
public class GoagalInfo {
    public static UserInfo userInfo;
    public static InItInfo inItInfo;
    /**
     * Starts as an empty string, not null, so it can always go into a request form.
     */
    public static String gameid = "";
    public static String noticeMsg;
    public static boolean isLogin;
    public static int loginType;
    // Tells the bind-phone page which page opened it.
    public static int bindMobileFrom;
}
