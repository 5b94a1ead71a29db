/*
 * Relays a logout to the framework's logout notifier when one is set, logging under the activity
 * adapter's tag; one shared instance.
 */
package com.quicksdk.apiadapter.leleyouxi;

import android.util.Log;

import com.quicksdk.QuickSDK;

/**
 * Tells the framework about the channel's account events.
 */
public class UserAdapter {

	private static String tag = ActivityAdapter.tag;

	public void logoutSuccessed() {
		Log.d(tag, "logout successed");
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	/**
	 * The holder creates the instance on the first getInstance call.
	 */
	private static class AdapterHolder {
		private static UserAdapter adapter = new UserAdapter();
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.adapter;
	}

}
