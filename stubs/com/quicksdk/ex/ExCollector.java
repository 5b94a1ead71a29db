/*
 * Stand-in for the QuickSDK framework's error collector (stubs/): logs what the adapter reports.
 */
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {
    public static void reportError(Throwable ex, ExNode node) {
        Log.e("QuickSDK", "error at " + node, ex);
    }
}
