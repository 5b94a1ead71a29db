/*
 * Holds the four auth fields given at construction and posts them in one blocking request when run
 * is called, so run belongs off the main thread.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.game.sdk.domain.AuthInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.HttpUtil;

/**
 * Sends the player's real name, ID number and phone to the backend for real-name auth.
 */
public class UserAuthEngin {
    private Context mContext;
    private String userId, realName, idNumber, mobile;

    public UserAuthEngin(Context context, String userId, String realName, String idNumber, String mobile) {
        mContext = context;
        this.userId = userId;
        this.realName = realName;
        this.idNumber = idNumber;
        this.mobile = mobile;
    }

    public ResultInfo<AuthInfo> run() {
        // A null field goes out as an empty value, since post encodes null that way; the result is
        // never null, with code -1 when the request fails.
        return HttpUtil.request(mContext, AuthInfo.class, "user/auth", "user_id", userId,
                "real_name", realName, "id_number", idNumber, "mobile", mobile);
    }
}
