package com.game.sdk.domain;

public class InItInfo {
    // 0 lays the SDK's dialogs out for a landscape game, 1 for a portrait one.
    public int vertical;
    /**
     * Init copies this into GoagalInfo.noticeMsg.
     */
    public String notice;
}
