/*
 * Forwards the host activity's lifecycle callbacks to the FYGameSDK singleton and logs each one
 * under a tag built from the configured channel name. It also keeps a static context so getResId
 * can look up resource ids by name. onApplicationInit and onCreate set that context, and onDestroy
 * clears it. The channel's float button is created on every resume and removed on every pause, so
 * it shows only while the activity is in the foreground.
 */
package com.quicksdk.apiadapter.leleyouxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import com.game.sdk.FYGameSDK;
import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

public class ActivityAdapter implements IActivityAdapter {
	/**
	 * Stays empty until onApplicationInit builds it. SdkAdapter copies this value once, when
	 * SdkAdapter is loaded.
	 */
	public static String tag="";
	private static Context mContext;

	/**
	 * Requires onApplicationInit to have run, and after an onDestroy the next onCreate; mContext
	 * is null outside that window, so the call would throw.
	 */
	public static int getResId(String resName, String type) {
		// Resolves a name such as a layout or string name against the host package, so the caller
		// must pass the resource type too.
		Resources res = mContext.getResources();
		return res.getIdentifier(resName, type, mContext.getPackageName());
	}

	@Override
	public void onApplicationInit(Context application) {
		mContext = application;
		// A configured channel name of "demo" gives the tag "channel.demo".
		tag= "channel." + AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
		Log.i(tag, "onApplicationInit");
	}

	@Override
	public void onCreate(Activity activity) {
		Log.i(tag, "onCreate");
		// Replaces the context stored at application init with the activity's application context,
		// which restores it after an earlier onDestroy.
		mContext = activity.getApplicationContext();
		FYGameSDK.defaultSDK().onCreate();
	}

	@Override
	public void onStart(Activity activity) {
		Log.i(tag, "onStart");
		FYGameSDK.defaultSDK().onStart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		Log.i(tag, "onResume");
		FYGameSDK.defaultSDK().onResume(activity);
		// This runs on every resume, paired with removeFloatButton in onPause.
		FYGameSDK.defaultSDK().createFloatButton();
	}

	@Override
	public void onPause(Activity activity) {
		Log.i(tag, "onPause");
		FYGameSDK.defaultSDK().onPause(activity);
		FYGameSDK.defaultSDK().removeFloatButton();
	}

	@Override
	public void onStop(Activity activity) {
		Log.i(tag, "onStop");
		FYGameSDK.defaultSDK().onStop(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		Log.i(tag, "onRestart");
		FYGameSDK.defaultSDK().onRestart();
	}

	@Override
	public void onDestroy(Activity activity) {
		Log.i(tag, "onDestroy");
		// Clearing the static context makes any later getResId call fail until the next onCreate
		// sets it again.
		mContext=null;
		FYGameSDK.defaultSDK().onDestroy(activity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.i(tag, "onNewIntent");
		FYGameSDK.defaultSDK().onNewIntent(intent, null);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(tag, "onActivityResult");
		FYGameSDK.defaultSDK().onActivityResult(activity, requestCode, resultCode, data);
	}


	/**
	 * The JVM initializes this holder class on the first getInstance call, so the shared instance
	 * is created only then.
	 */
	private static class AdapterHolder {
		private static ActivityAdapter adapter = new ActivityAdapter();
	}

	public static ActivityAdapter getInstance() {
		return AdapterHolder.adapter;
	}

}
