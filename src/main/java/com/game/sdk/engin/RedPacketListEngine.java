package com.game.sdk.engin;

import android.content.Context;

import com.game.sdk.domain.RedPacketMainInfo;
import com.game.sdk.net.HttpUtil;
import com.game.sdk.net.entry.Response;
import com.game.sdk.net.listeners.Callback;

import java.net.HttpURLConnection;

/**
 * Fetches a player's role in a game with its red packets, off the main thread. The callback runs
 * on that background thread.
 */
public class RedPacketListEngine {
    private Context mContext;

    public RedPacketListEngine(Context context) {
        mContext = context;
    }

    public void getPacketDetailList(final String userId, final String gameId, final Callback<RedPacketMainInfo> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only HTTP 200 reaches onSuccess, even when the body is unreadable and the
                // result's code is -1. A failed connection (code -1) reaches onFailure. Callers
                // must post back to the main thread before touching views.
                Response response = HttpUtil.post(mContext, "red_packet/list", "user_id", userId, "game_id", gameId);
                if (response.code == HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(HttpUtil.toResult(response, RedPacketMainInfo.class));
                } else {
                    callback.onFailure(response);
                }
            }
        }).start();
    }
}
