/*
 * Shows a short toast; call it from a thread with a looper, such as the main thread.
 */
package com.game.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public class Util {
    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
