/*
 * Inflates fysdk_notice_dialog in the CustomSdkDialog style, fills tv_notice with the given text
 * and wires btn_notice_ok to this dialog's click handler.
 */
package com.game.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.utils.MResource;

/**
 * Shows the notice from the init info; its button closes it.
 */
public class NoticeDialog extends Dialog implements View.OnClickListener {
    public NoticeDialog(Context context, String notice) {
        super(context, MResource.getIdByName(context, "style", "CustomSdkDialog"));
        // The content must be set first, since the lookups below search it.
        setContentView(MResource.getIdByName(context, "layout", "fysdk_notice_dialog"));
        ((TextView) findViewById(MResource.getIdByName(context, "id", "tv_notice"))).setText(notice);
        findViewById(MResource.getIdByName(context, "id", "btn_notice_ok")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the ok button is registered, so any click here closes the dialog.
        dismiss();
    }
}
