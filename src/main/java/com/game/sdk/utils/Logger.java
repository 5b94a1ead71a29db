/*
 * Writes debug lines to the platform log under one fixed tag.
 */
package com.game.sdk.utils;

import android.util.Log;

public class Logger {
    public static void msg(String text) {
        Log.d("FYGameSDK", text);
    }
}
