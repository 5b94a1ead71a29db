/*
 * Opens the user center's gift-result and message-detail pages through MainActivity with the
 * extras each page reads, then checks what they show: the gift's text, copying its code to the
 * clipboard with a toast, a failed copy for a blank code, and a message's HTML loaded into the web
 * view and marked read on the backend.
 */
package com.game.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Intent;

import com.game.sdk.BackendTestBase;
import com.game.sdk.ui.fragment.GamePackageResultFragment;
import com.game.sdk.ui.fragment.MessageDetailFragment;
import com.game.sdk.view.CustomWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailPagesTest extends BackendTestBase {

    private MainActivity open(Intent intent) {
        // setClass points the test's intent at MainActivity, so the extras built by each test
        // become the page's arguments.
        return Robolectric.buildActivity(MainActivity.class, intent.setClass(game, MainActivity.class)).setup().get();
    }

    private static Fragment page(MainActivity activity) {
        return activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private MainActivity openGift(String code) {
        // Type 12 selects the gift-result page in changeFragment; the other extras are the fields
        // that page shows.
        return open(new Intent().putExtra("type", 12).putExtra("gp_code", code).putExtra("gp_content", "钻石x100")
                .putExtra("change_note", "进游戏后在邮件领取").putExtra("gp_use_date", "2026-12-31"));
    }

    @Test
    public void giftResultShowsTheGiftAndCopiesItsCode() {
        MainActivity activity = openGift("FY8K2Q");
        assertEquals("礼包详情", text(activity, "title_tv"));
        assertEquals("钻石x100", text(activity, "tv_gp_content"));
        assertEquals("进游戏后在邮件领取", text(activity, "tv_gp_use_desc"));
        assertEquals("2026-12-31", text(activity, "tv_gp_use_date"));
        assertEquals("兑换码：FY8K2Q", text(activity, "tv_gp_code"));

        view(activity, "layout_code_copy").performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("FY8K2Q", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // After back and a flush of pending transactions, the gift page must still be the one
        // shown.
        view(activity, "back_iv").performClick();
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(page(activity) instanceof GamePackageResultFragment);
    }

    @Test
    public void giftResultWithABlankCodeCopiesNothing() {
        // Two spaces count as blank, so the copy must fail and leave the clipboard with no clip.
        MainActivity activity = openGift("  ");
        view(activity, "layout_code_copy").performClick();
        assertEquals("复制失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.getSystemService(ClipboardManager.class).hasPrimaryClip());
    }

    @Test
    public void messageDetailShowsTheHtmlAndMarksItRead() {
        // Marking read goes out for the logged-in player, so log in and give that player message
        // 42 first.
        logIn("u1");
        backend.putMessage("u1", 42);
        MainActivity activity = open(new Intent().putExtra("type", 14).putExtra("msg_id", 42)
                .putExtra("message_content", "<p>新版本已上线</p>"));
        assertTrue(page(activity) instanceof MessageDetailFragment);
        assertEquals("消息详情", text(activity, "title_tv"));
        CustomWebView web = (CustomWebView) view(activity, "message_detail");
        // The shadow keeps the last loadData call, whose data must be the message_content extra
        // unchanged.
        assertEquals("<p>新版本已上线</p>", shadowOf(web).getLastLoadData().data);
        // The read request may finish after setup, so poll the backend until it records message
        // 42.
        await(() -> backend.isRead(42));
    }
}
