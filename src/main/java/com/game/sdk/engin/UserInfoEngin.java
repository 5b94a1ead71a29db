package com.game.sdk.engin;

import android.content.Context;

import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.domain.UserInfo;
import com.game.sdk.net.HttpUtil;

/**
 * Fetches the player's info from the backend into GoagalInfo.userInfo.
 */
public class UserInfoEngin {
    private Context mContext;
    private String userId;

    public UserInfoEngin(Context context, String userId) {
        mContext = context;
        this.userId = userId;
    }

    /** True when the backend answered with the player, who is then in GoagalInfo.userInfo. */
    public boolean getUserInfo() {
        // Blocks on the network, so it must run off the main thread. On failure,
        // GoagalInfo.userInfo keeps its previous value.
        ResultInfo<UserInfo> result = HttpUtil.request(mContext, UserInfo.class, "user/info", "user_id", userId);
        if (result.code == 1 && result.data != null) {
            GoagalInfo.userInfo = result.data;
            return true;
        }
        return false;
    }
}
