/*
 * One red packet as the backend sends it: its title and money.
 */
package com.game.sdk.domain;

public class RedPacketInfo {
    public String title;
    public String money;
}
