/*
 * Starts the channel SDK and relays its outcomes to the callbacks registered with QuickSDK. init
 * hands initSDK a listener that reports init success or failure, a first runnable that reports
 * logout through UserAdapter and removes the float button, and a second runnable that reports exit
 * success. exit only asks the channel SDK to exit, so a successful exit is reported later through
 * that second runnable. Any exception thrown straight from initSDK or exitSDK goes to ExCollector
 * and then to the matching failure method. Each notification is skipped when QuickSDK has no
 * notifier for it.
 */
package com.quicksdk.apiadapter.leleyouxi;

import android.app.Activity;
import android.util.Log;

import com.game.sdk.FYGameSDK;
import com.game.sdk.OnSDKInitListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {

	/**
	 * This is a copy of the tag taken when this class is loaded. If that happens before
	 * ActivityAdapter.onApplicationInit, the copy stays empty.
	 */
	private static String tag = ActivityAdapter.tag;
	/**
	 * Always true, so isShowExitDialog reports that the channel supplies its own
	 * exit dialog.
	 */
	private boolean channelHasExitDialog = true;

	@Override
	public void init(Activity activity) {
		Log.d(tag,"init");
		try {
			// The anonymous callbacks call back into this adapter through SdkAdapter.this, so they
			// reach the same instance's success and failure methods.
			FYGameSDK.defaultSDK().initSDK(activity, new OnSDKInitListener() {//初始化
				@Override
				public void initSuccess() {
					// 初始化成功
					SdkAdapter.this.initSuccessed();

				}

				@Override
				public void initFailure() {
					// 初始化失败
					SdkAdapter.this.initFailed("初始化失败！");
				}
			}, new Runnable() {//注销回调
				@Override
				public void run() {
					UserAdapter.getInstance().logoutSuccessed();
					FYGameSDK.defaultSDK().removeFloatButton();
				}
			}, new Runnable() {//退出回调
				@Override
				public void run() {
					SdkAdapter.this.exitSuccessed();
				}
			});
		} catch (Exception ex) {
			// Covers only exceptions thrown synchronously by initSDK. Asynchronous failures arrive
			// through initFailure instead.
			ExCollector.reportError(ex,ExNode.INIT);
			initFailed(ex);
		}
	}

	@Override
	public void exit(Activity activity) {
		Log.d(tag,"exit");
		try {
			// Nothing here reports success. That comes only from the exit runnable that init
			// passed to initSDK.
			FYGameSDK.defaultSDK().exitSDK();
		}catch(Exception ex) {
			ExCollector.reportError(ex,ExNode.EXIT);
			exitFailed(ex);
		}
	}

	@Override
	public boolean isShowExitDialog() {
		return this.channelHasExitDialog;
	}

	@Override
	public String getSdkSubVersion() {
		return "2";
	}

	@Override
	public String getChannelSdkVersion() {
		return "1.1";
	}

	@Override
	public void checkUpdate(Activity activity) {
	}

    public void initSuccessed() {
        Log.d(tag,"init successed");
        if(QuickSDK.getInstance().getInitNotifier()!=null) {
			QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }
    //init failed
    public void initFailed(Throwable ex) {
        Log.e(tag,"init failed");
        printThrowableInfo(ex);
        if(QuickSDK.getInstance().getInitNotifier()!=null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(ex.getMessage(),"");
        }
    }

	public void initFailed(String content) {
		Log.e(tag,"init failed:"+content);
		if(QuickSDK.getInstance().getInitNotifier()!=null) {
			// The second argument is always an empty string, and a null content becomes an empty
			// string as well.
			QuickSDK.getInstance().getInitNotifier().onFailed(content==null?"":content, "");
		}
	}


    public void exitSuccessed() {
        Log.d(tag,"exit successed");
        if(QuickSDK.getInstance().getExitNotifier()!=null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    public void exitFailed(Throwable ex) {
        Log.e(tag,"exit failed");
        printThrowableInfo(ex);
        if(QuickSDK.getInstance().getExitNotifier()!=null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(ex.getMessage(),"");
        }
    }

	public void exitFailed(String content) {
		Log.e(tag,"exit failed :"+content);
		if(QuickSDK.getInstance().getExitNotifier()!=null) {
			QuickSDK.getInstance().getExitNotifier().onFailed(content==null?"":content, "");
		}
	}

    /**
     * Logs the throwable's stack trace under the channel tag.
     */
    public static void printThrowableInfo(Throwable ex) {
        Log.e(tag,"====printThrowableInfo begin====");
        // Writes the stack trace into a string so it reaches Log.e under the channel tag rather
        // than standard error.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        ex.printStackTrace(printWriter);
        Log.e(tag,stringWriter.toString());
        Log.e(tag,"====printThrowableInfo end====");
    }


	private static class AdapterHolder {
		private static SdkAdapter adapter = new SdkAdapter();
	}

	public static SdkAdapter getInstance() {
		return AdapterHolder.adapter;
	}

}
