/*
 * run makes one blocking request, so it belongs off the main thread; with nobody logged in it
 * sends an empty user_id.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.HttpUtil;

/**
 * Marks one of the logged-in player's messages as read on the backend.
 */
public class ReadMessageEngin {
    private Context mContext;
    private int msgId;

    public ReadMessageEngin(Context context, int msgId) {
        mContext = context;
        this.msgId = msgId;
    }

    public ResultInfo<String> run() {
        // Never null: a failed or unreadable answer comes back with code -1.
        return HttpUtil.request(mContext, String.class, "message/read",
                "user_id", GoagalInfo.userInfo != null ? GoagalInfo.userInfo.userId : "", "msg_id", String.valueOf(msgId));
    }
}
