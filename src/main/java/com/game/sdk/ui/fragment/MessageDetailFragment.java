/*
 * Shows one message's HTML body in a web view and asks the server to mark that message as read.
 * initViews reads the content and msg_id from the arguments and loads the HTML at once. initData
 * then starts ReadMessageTask only for a positive id. The task runs ReadMessageEngin on a
 * background thread and only logs the outcome, so the user sees nothing either way. Back sends the
 * host MainActivity to screen 13.
 */
package com.game.sdk.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.domain.ResultInfo;
import com.game.sdk.engin.ReadMessageEngin;
import com.game.sdk.ui.MainActivity;
import com.game.sdk.utils.Logger;
import com.game.sdk.view.CustomWebView;
import com.umeng.analytics.MobclickAgent;

/**
 * FileName：MessageDetailFragment Description：消息详情页
 * 
 */
public class MessageDetailFragment extends BaseFragment implements View.OnClickListener {

	private MainActivity mainActivity;

	private ImageView backIv;
	private TextView titleTv;

	private CustomWebView webview;

	
	private String messageContent;
	/**
	 * Defaults to 0 when the argument is missing, and 0 means no read request is sent.
	 */
	private int msgId;

	@Override
	public String getLayoutId() {
		return "fysdk_message_detail";
	}

	@Override
	public void initViews() {
		super.initViews();
		mainActivity = (MainActivity) getActivity();

		backIv = findImageViewByString("back_iv");

		titleTv = findTextViewByString("title_tv");
		titleTv.setText(findStringByResId("fy_sdk_my_message_detail"));

		Bundle bundle = getArguments();
		if ( bundle != null ) {
			messageContent = bundle.getString("message_content");
			msgId = bundle.getInt("msg_id", 0);
		}
		
		webview = (CustomWebView) findViewByString("message_detail");
		// The charset is given inside the MIME type string, so the encoding argument is left null.
		webview.loadData(messageContent, "text/html; charset=UTF-8", null);
		backIv.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		
		// An id of 0 or below skips the network call entirely.
		if ( msgId > 0 ) {
			new ReadMessageTask(msgId).execute();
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
		if ( v.getId() == findIdByString("back_iv") ) {
			mainActivity.changeFragment(13);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(mainActivity);
	}
	
	/**
	 * Keeps its own copy of the id, passed in at construction, rather than reading the fragment
	 * field.
	 */
	private class ReadMessageTask extends AsyncTask<String, Integer, ResultInfo<String>> {
		int msgId;
		public ReadMessageTask(int msgId) {
			this.msgId = msgId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ResultInfo<String> doInBackground(String... params) {
			// Runs off the main thread, so the engine's network work does not block the UI.
			return new ReadMessageEngin(mainActivity, msgId).run();
		}

		@Override
		protected void onPostExecute(ResultInfo<String> result) {
			super.onPostExecute(result);
			// Success needs a non-null result whose code is 1; anything else is logged as a
			// failure.
			if ( result != null && result.code == 1 ) {
				Logger.msg("标记已读 success--->");
			} else {
				Logger.msg("标记已读 fail--->");
			}
		}
	}
}
