/*
 * A modal dialog that collects a real name, an ID number and a phone number, sized to the screen
 * according to the orientation flag. onCreate inflates and wires the views through initView.
 * onClick checks that each field is filled, in order, before passing the raw text to an
 * AuthListener. The dialog does no submitting itself: submit, close and skip all go to the
 * listener, which decides what happens next. The listener must be set before the user can tap
 * anything.
 */
package com.game.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.utils.DimensionUtil;
import com.game.sdk.utils.MResource;
import com.game.sdk.utils.StringUtils;
import com.game.sdk.utils.Util;

public class AuthDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    private RelativeLayout bgLayout,titleLayout;
    private EditText userNameEt, sfzEt, userPhoneEt;
    private Button submitBtn;
    private ImageView mCloseIv;
    private String notice;

    /**
     * Must be set, publicly or through setAuthListener, before any click, because onClick calls it
     * without a null check.
     */
    public AuthListener authListener;

    CustomDialog submitDialog;

    public void setAuthListener(AuthListener authListener) {
        this.authListener = authListener;
    }

    public AuthDialog(Context context) {
        // The dialog theme is resolved by resource name at runtime rather than through a generated
        // R id.
        super(context, MResource.getIdByName(context, "style", "CustomSdkDialog"));
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(
                MResource.getIdByName(mContext, "layout", "fysdk_auth_fragment"), null);

        submitDialog = new CustomDialog(mContext, "正在提交");

        bgLayout = (RelativeLayout) view.findViewById(MResource.getIdByName(mContext, "id", "bg_layout"));
        titleLayout = (RelativeLayout)view.findViewById(MResource.getIdByName(mContext, "id", "common_title_layout"));
        userNameEt = (EditText) view.findViewById(MResource.getIdByName(mContext, "id", "user_name_et"));
        sfzEt = (EditText) view.findViewById(MResource.getIdByName(mContext, "id", "sfz_et"));
        userPhoneEt = (EditText) view.findViewById(MResource.getIdByName(mContext, "id", "user_phone_et"));
        submitBtn = (Button) view.findViewById(MResource.getIdByName(mContext, "id", "submit_auth_btn"));
        mCloseIv = (ImageView) view.findViewById(MResource.getIdByName(mContext, "id", "iv_close"));
        TextView tvSkip = (TextView) view.findViewById(MResource.getIdByName(mContext, "id", "tv_skip"));

        submitBtn.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
        // The content is set before the window attributes are read, so the sizing below applies to
        // the inflated view.
        setContentView(view);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A vertical value of 0 gives 65% width and 70% height. For example, a screen 1920 wide
        // gets 1248. A value of 1 gives 80% by 60%. Any other value, or no init info, keeps the
        // theme's size.
        if (GoagalInfo.inItInfo != null && GoagalInfo.inItInfo.vertical == 0) {
            lp.width = (int) (DimensionUtil.getWidth(mContext) * 0.65);
            lp.height = (int) (DimensionUtil.getHeight(mContext) * 0.7);
        }
        if (GoagalInfo.inItInfo != null && GoagalInfo.inItInfo.vertical == 1) {
            lp.width = (int) (DimensionUtil.getWidth(mContext) * 0.8);
            lp.height = (int) (DimensionUtil.getHeight(mContext) * 0.6);
        }
        lp.gravity = Gravity.CENTER;
    }

    @Override
    public void onClick(View v) {

        // Empty fields are checked in order (name, ID, phone). The first empty one shows a toast
        // and returns, so startAuth only ever receives three non-empty strings.
        if (v.getId() == MResource.getIdByName(mContext, "id", "submit_auth_btn")) {
            if (StringUtils.isEmpty(userNameEt.getText())){
                Util.toast(mContext,"请输入真实姓名");
                return;
            }
            if (StringUtils.isEmpty(sfzEt.getText())){
                Util.toast(mContext,"请输入身份证号码");
                return;
            }
            if (StringUtils.isEmpty(userPhoneEt.getText())){
                Util.toast(mContext,"请输入手机号");
                return;
            }
            authListener.startAuth(userNameEt.getText().toString(),sfzEt.getText().toString(),userPhoneEt.getText().toString());
        }
        // The close icon and the skip label both end in closeAuth. The dialog does not dismiss
        // itself here.
        if (v.getId() == MResource.getIdByName(mContext,"id","iv_close")){
            authListener.closeAuth();
        }
        if (v.getId() == MResource.getIdByName(mContext,"id","tv_skip")){
            authListener.closeAuth();
        }
    }

    /**
     * Callback for the dialog's outcome. startAuth gets the untrimmed field text, and closeAuth
     * covers both closing and skipping.
     */
    public interface AuthListener {
        void startAuth(String userName,String sfzCode,String userPhone);
        void closeAuth();
    }
}
