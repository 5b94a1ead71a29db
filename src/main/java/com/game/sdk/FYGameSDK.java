package com.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.InItInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.HttpUtil;
import com.game.sdk.ui.MainActivityNew;
import com.game.sdk.utils.DimensionUtil;
import com.game.sdk.utils.MResource;
import com.umeng.analytics.MobclickAgent;

/**
 * The SDK's entry point for the game: init, the float button that opens the user center, switch
 * user, exit, and the game activity's lifecycle.
 */
public class FYGameSDK {

    /**
     * synchronized, so two first calls racing here still share one instance.
     */
    private static FYGameSDK instance;

    // The game activity that the float button and the dialogs show over.
    private Activity mActivity;

    /**
     * Set by initSDK; switchUser does nothing while logoutCallback is null.
     */
    private Runnable logoutCallback, exitCallback;

    /**
     * Non-null while the button is attached, so createFloatButton never adds a second one.
     */
    private View floatButton;

    public static synchronized FYGameSDK defaultSDK() {
        if (instance == null) {
            instance = new FYGameSDK();
        }
        return instance;
    }

    /**
     * Reads the game id from the app's FY_GAMEID meta-data and fetches the init info off the main
     * thread; the listener hears the outcome on the main thread. logoutCallback runs when the
     * player switches account, exitCallback when the player confirms the exit dialog.
     */
    public void initSDK(Activity activity, OnSDKInitListener listener, Runnable logoutCallback, Runnable exitCallback) {
        mActivity = activity;
        this.logoutCallback = logoutCallback;
        this.exitCallback = exitCallback;
        try {
            Bundle metaData = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.get("FY_GAMEID") != null) {
                // Meta-data values come back typed, so a numeric FY_GAMEID such as 1001 becomes
                // "1001". Without the key, gameid keeps its previous value.
                GoagalInfo.gameid = metaData.get("FY_GAMEID").toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            GoagalInfo.gameid = "";
        }
        // This must run after gameid is set, since the task reads gameid when it sends the
        // request.
        new InitTask(listener).execute();
    }

    /**
     * Call after initSDK and on the main thread, because the dialog shows over mActivity. Only the
     * positive button runs exitCallback; cancel just closes the dialog.
     */
    public void exitSDK() {
        new AlertDialog.Builder(mActivity).setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitCallback.run();
                    }
                }).setNegativeButton("取消", null).show();
    }

    /** Tells the game, through the logout callback, that the player left this account. */
    public void switchUser() {
        if (logoutCallback != null) {
            logoutCallback.run();
        }
    }

    /** Shows the float button over the game activity; a tap opens the user center's mine page. */
    public void createFloatButton() {
        // Before any activity is known, or while a button is already shown, this does nothing.
        if (mActivity == null || floatButton != null) {
            return;
        }
        TextView button = new TextView(mActivity);
        button.setText("我的");
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundResource(MResource.getIdByName(mActivity, "drawable", "fysdk_float_button"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 is the mine page in MainActivity.changeFragment.
                mActivity.startActivity(new Intent(mActivity, MainActivityNew.class).putExtra("type", 1));
            }
        });
        // The button is a 48dp square, e.g. 144 px at density 3. It sits on the content frame's
        // left edge, centred vertically, and draws over the game's views because it is added last.
        int size = DimensionUtil.dip2px(mActivity, 48);
        ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(button,
                new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        floatButton = button;
    }

    /**
     * A second call finds floatButton null and does nothing.
     */
    public void removeFloatButton() {
        if (floatButton != null) {
            ((ViewGroup) floatButton.getParent()).removeView(floatButton);
            floatButton = null;
        }
    }

    public void onCreate() {
    }

    public void onStart(Activity activity) {
        // onStart and onResume point mActivity at the given activity, so later dialogs and the
        // float button use the one in front.
        mActivity = activity;
    }

    public void onResume(Activity activity) {
        mActivity = activity;
        MobclickAgent.onResume(activity);
    }

    public void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    public void onStop(Activity activity) {
    }

    public void onRestart() {
    }

    public void onDestroy(Activity activity) {
        // Removes the button so it does not outlive the activity's views.
        removeFloatButton();
    }

    public void onNewIntent(Intent intent, Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    private class InitTask extends AsyncTask<String, Integer, ResultInfo<InItInfo>> {
        private OnSDKInitListener listener;

        InitTask(OnSDKInitListener listener) {
            this.listener = listener;
        }

        @Override
        protected ResultInfo<InItInfo> doInBackground(String... params) {
            return HttpUtil.request(mActivity, InItInfo.class, "init", "game_id", GoagalInfo.gameid);
        }

        @Override
        protected void onPostExecute(ResultInfo<InItInfo> result) {
            // HttpUtil.request never returns null. A code of 1 with no data still counts as
            // failure.
            if (result.code == 1 && result.data != null) {
                GoagalInfo.inItInfo = result.data;
                GoagalInfo.noticeMsg = result.data.notice;
                listener.initSuccess();
            } else {
                listener.initFailure();
            }
        }
    }
}
