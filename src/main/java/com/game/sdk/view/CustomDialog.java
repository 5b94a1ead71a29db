/*
 * Builds a dialog in the CustomSdkDialog style, found by name, holding a single padded text view.
 */
package com.game.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.game.sdk.utils.DimensionUtil;
import com.game.sdk.utils.MResource;

/**
 * A progress dialog that shows one line of text, such as "正在提交".
 */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context, String text) {
        super(context, MResource.getIdByName(context, "style", "CustomSdkDialog"));
        TextView textView = new TextView(context);
        // 20dp of padding on each side, converted to pixels for this screen.
        int padding = DimensionUtil.dip2px(context, 20);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        setContentView(textView);
        // Back and outside taps can't close it, so the owner must dismiss it when its work ends.
        setCancelable(false);
    }
}
