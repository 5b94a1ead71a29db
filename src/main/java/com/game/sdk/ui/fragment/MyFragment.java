/*
 * Shows the signed-in user's profile page, with avatar, name, phone, red packet balance and
 * real-name status, and links to other screens. Each onResume starts UserInfoTask, which calls
 * userInfoEngin in the background. When that returns true it posts message 2 to handler, which
 * fills the views from the shared static GoagalInfo.userInfo. Tapping the real-name row opens
 * AuthDialog with this fragment as its listener. startAuth then runs UserAuthTask, and on success
 * the dialog is dismissed, an optional notice is shown, and the profile is reloaded. Switching
 * account clears the login flags, calls the SDK's switchUser and finishes the activity.
 */
package com.game.sdk.ui.fragment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.sdk.FYGameSDK;
import com.game.sdk.domain.AuthInfo;
import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.engin.UserAuthEngin;
import com.game.sdk.engin.UserInfoEngin;
import com.game.sdk.ui.MainActivityNew;
import com.game.sdk.utils.StringUtils;
import com.game.sdk.utils.Util;
import com.game.sdk.view.AuthDialog;
import com.game.sdk.view.CustomRoundImageView;
import com.game.sdk.view.NoticeDialog;
import com.squareup.picasso.Picasso;

public class MyFragment extends BaseFragment implements View.OnClickListener, AuthDialog.AuthListener {

    /**
     * The host must be a MainActivityNew; initViews casts getActivity() to it.
     */
    private MainActivityNew mainActivity;

    private FYGameSDK fyGameSDK;

    private CustomRoundImageView ivMineAvtor;

    private TextView tvUserId, tvBindPhone, tvModifyPwd, tvChangeAccount, tvRealNameState;

    private RelativeLayout rlRealNameLayout, rlBindWxOfficial;

    private TextView tvRedMoney, tvRedPacketDetail, tvExchange;

    private AuthDialog authDialog;

    private NoticeDialog noticeDialog;

    /**
     * Built once, with the user id as it stood in initViews; an empty string is used when no user
     * is stored.
     */
    private UserInfoEngin userInfoEngin;

    @Override
    public String getLayoutId() {
        return "fragment_main_mine";
    }

    @Override
    public void initVars() {
        super.initVars();
    }

    @Override
    public void initViews() {
        super.initViews();

        mainActivity = (MainActivityNew) getActivity();
        fyGameSDK = FYGameSDK.defaultSDK();

        ivMineAvtor = (CustomRoundImageView) findViewByString("mine_avtor_icon");
        tvUserId = findTextViewByString("tv_mine_user_id");
        tvBindPhone = findTextViewByString("tv_mine_bind_phone");
        tvModifyPwd = findTextViewByString("tv_modify_pwd");
        tvChangeAccount = findTextViewByString("tv_change_account");
        rlRealNameLayout = (RelativeLayout) findViewByString("rl_real_name_layout");
        tvRealNameState = findTextViewByString("tv_real_name_state");
        tvRedMoney = findTextViewByString("tv_red_money");
        tvRedPacketDetail = findTextViewByString("tv_red_packet_detail");
        tvExchange = findTextViewByString("tv_exchange");
        rlBindWxOfficial = (RelativeLayout) findViewByString("rl_bind_wx_official");
        userInfoEngin = new UserInfoEngin(mainActivity, GoagalInfo.userInfo != null ? GoagalInfo.userInfo.userId : "");
        initListener();
    }

    private void initListener() {
        tvBindPhone.setOnClickListener(this);
        tvModifyPwd.setOnClickListener(this);
        tvChangeAccount.setOnClickListener(this);
        rlRealNameLayout.setOnClickListener(this);
        tvRedPacketDetail.setOnClickListener(this);
        rlBindWxOfficial.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the profile every time the page returns to the foreground, for example after
        // the bind-phone or password screens.
        new UserInfoTask().execute();
    }

    @Override
    public void onClick(View v) {

        // The branches are exclusive; each ID is looked up by resource name on every click.
        if (v.getId() == findIdByString("tv_mine_bind_phone")) {
            GoagalInfo.bindMobileFrom = 0;
            mainActivity.changeFragment(8);
        } else if (v.getId() == findIdByString("tv_modify_pwd")) {
            mainActivity.changeFragment(7);
        } else if (v.getId() == findIdByString("tv_change_account")) {
            // The global login state is reset before switchUser, and the activity is finished so
            // this page closes.
            GoagalInfo.loginType = 2;
            GoagalInfo.isLogin = false;
            fyGameSDK.switchUser();
            mainActivity.finish();
        } else if (v.getId() == findIdByString("rl_real_name_layout")) {
            authDialog = new AuthDialog(mainActivity);
            authDialog.setAuthListener(this);
            authDialog.show();
        } else if (v.getId() == findIdByString("tv_red_packet_detail")) {
            mainActivity.changeFragment(17);
        } else if (v.getId() == findIdByString("rl_bind_wx_official")) {
            mainActivity.changeFragment(18);
        }
    }

    @Override
    public void startAuth(String realName, String cardNumber, String mobile) {
        // Falls back to an empty user id when no user info is stored, as initViews does.
        UserAuthTask task = new UserAuthTask(GoagalInfo.userInfo != null ? GoagalInfo.userInfo.userId : "",
                realName, cardNumber, mobile);
        task.execute();
    }

    /**
     * Cancel path: hides the dialog if it is showing and may show the notice, but its dismiss
     * listener does nothing, so unlike the success path no profile reload follows.
     */
    @Override
    public void closeAuth() {
        if (authDialog != null && authDialog.isShowing()) {
            authDialog.dismiss();
        }

        if (!StringUtils.isEmpty(GoagalInfo.noticeMsg)) {
            noticeDialog = new NoticeDialog(mainActivity, GoagalInfo.noticeMsg);
            noticeDialog.show();
            noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
    }

    /**
     * Constructed without a looper, so it binds to the looper of the thread that creates the
     * fragment. Message 1 does nothing; message 2 redraws the profile.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    break;

                case 2:
                    // The avatar loads only when the user and face URL are both present. The lines
                    // below use GoagalInfo.userInfo without a null check, so they require it to be
                    // set.
                    if(GoagalInfo.userInfo!=null&&!StringUtils.isEmpty(GoagalInfo.userInfo.face)){
                        Picasso.with(mainActivity).load(GoagalInfo.userInfo.face).into(ivMineAvtor);
                    }
                    // The nickname is shown when set; otherwise the username is shown.
                    tvUserId.setText(StringUtils.isEmpty(GoagalInfo.userInfo.nickName)?GoagalInfo.userInfo.username:GoagalInfo.userInfo.nickName);
                    // The phone text changes only when a mobile is present; otherwise the layout's
                    // bind prompt stays.
                    if(!TextUtils.isEmpty(GoagalInfo.userInfo.mobile)){
                        tvBindPhone.setText(GoagalInfo.userInfo.mobile);
                    }
                    // Appends the yuan sign to redMoney's string form, so a balance of 5 shows as
                    // "5元".
                    tvRedMoney.setText(GoagalInfo.userInfo.redMoney + "元");
                    // Only status 1 counts as verified; every other value shows the not-verified
                    // text.
                    tvRealNameState.setText(GoagalInfo.userInfo.realAuthStatus == 1 ? "已实名认证" : "未认证");
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Sends the real-name data entered in AuthDialog to UserAuthEngin off the main thread.
     */
    private class UserAuthTask extends AsyncTask<String, Integer, ResultInfo<AuthInfo>> {

        private String userId, userName, sfzNumber, userPhone;

        public UserAuthTask(String userId, String userName, String sfzNumber, String userPhone) {
            this.userId = userId;
            this.userName = userName;
            this.sfzNumber = sfzNumber;
            this.userPhone = userPhone;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ResultInfo<AuthInfo> doInBackground(String... params) {
            return new UserAuthEngin(mainActivity, userId, userName, sfzNumber, userPhone).run();
        }

        @Override
        protected void onPostExecute(ResultInfo<AuthInfo> result) {
            super.onPostExecute(result);
            // Code 1 is success; any other code shows the server's message and leaves the dialog
            // open so the user can retry.
            if (result.code == 1) {
                Util.toast(mainActivity, "认证成功");
                if (authDialog != null && authDialog.isShowing()) {
                    authDialog.dismiss();
                }
                if (!StringUtils.isEmpty(GoagalInfo.noticeMsg)) {
                    noticeDialog = new NoticeDialog(mainActivity, GoagalInfo.noticeMsg);
                    noticeDialog.show();
                    // When a notice is shown, the profile reload waits until the user dismisses
                    // it.
                    noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            new UserInfoTask().execute();
                        }
                    });
                } else {
                    // With no notice to show, the profile reloads at once to pick up the new
                    // verification status.
                    new UserInfoTask().execute();
                }
            } else {
                Util.toast(mainActivity, result.message);
            }
        }
    }

    private class UserInfoTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... params) {
            // The engine's boolean result only gates the redraw; the data itself is read from
            // GoagalInfo.userInfo in handler.
            return userInfoEngin.getUserInfo();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // On false nothing is redrawn, so the page keeps its previous values.
            if (result) {
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            }

        }
    }

}
