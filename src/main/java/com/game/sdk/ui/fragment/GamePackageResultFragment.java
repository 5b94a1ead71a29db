/*
 * Shows the details of one redeemed gift package, taken from the fragment arguments, and lets the
 * user copy its redemption code. initViews binds the views and wires both click targets. initData
 * then fills them from the bundle and keeps the code in gpCode for the copy click, so it needs
 * initViews to have run first. Back sends the host MainActivity to screen 11, and Umeng analytics
 * is told of each resume and pause.
 */
package com.game.sdk.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.ui.MainActivity;
import com.game.sdk.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * FileName：GamePackageResultFragment Description：礼包兑换结果详情页
 * 
 */
public class GamePackageResultFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Set in initViews and used afterwards for navigation, the clipboard service, toasts and
	 * analytics.
	 */
	private MainActivity mainActivity;

	private ImageView backIv;
	private TextView contentTv,
			titleTv,
			useDescTv,
			gpCodeTv;

	/**
	 * Stays null until initData finds an arguments bundle; the copy click reads it later.
	 */
	private String gpCode;

	//礼包复制layout
	private FrameLayout mCopyLayout;

	private TextView useDateTv;

	@Override
	public String getLayoutId() {
		return "fysdk_game_package_result";
	}

	@Override
	public void initViews() {
		super.initViews();
		// The host activity must be a MainActivity, or this cast throws ClassCastException.
		mainActivity = (MainActivity) getActivity();

		backIv = findImageViewByString("back_iv");

		titleTv = findTextViewByString("title_tv");
		titleTv.setText(findStringByResId("gp_detail"));

		contentTv = findTextViewByString("tv_gp_content");
		useDescTv = findTextViewByString("tv_gp_use_desc");
		useDateTv = findTextViewByString("tv_gp_use_date");

		gpCodeTv = findTextViewByString("tv_gp_code");

		mCopyLayout = (FrameLayout) findViewByString("layout_code_copy");


		backIv.setOnClickListener(this);
		mCopyLayout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();

		Bundle bundle = getArguments();
		// Without arguments the text views keep their layout text and gpCode stays null.
		if ( bundle != null ) {
			gpCode = bundle.getString("gp_code");
			contentTv.setText(bundle.getString("gp_content"));
			useDescTv.setText(bundle.getString("change_note"));
			useDateTv.setText(bundle.getString("gp_use_date"));
			gpCodeTv.setText("兑换码："+gpCode);
		}
	}
	
	public void initTheme() {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(mainActivity);
	}

	@Override
	public void onClick(View v) {
		// Both IDs are looked up by resource name on each click; they are different views, so at
		// most one branch runs.
		if ( v.getId() == findIdByString("back_iv") ) {
			mainActivity.changeFragment(11);
		}

		if ( v.getId() == findIdByString("layout_code_copy") ) {
			// A code that StringUtils.isBlank rejects is never put on the clipboard; a failure
			// toast is shown instead.
			if ( !StringUtils.isBlank(gpCode) ) {
				ClipboardManager cm = (ClipboardManager) mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData mClipData = ClipData.newPlainText("Label", gpCode);
				// 将ClipData内容放到系统剪贴板里。
				cm.setPrimaryClip(mClipData);
				Toast.makeText(mainActivity,"复制成功",Toast.LENGTH_LONG).show();
			}else {
				Toast.makeText(mainActivity,"复制失败",Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the onResume call so Umeng can measure how long the page was shown.
		MobclickAgent.onPause(mainActivity);
	}
}
