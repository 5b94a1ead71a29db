/*
 * Drives the user center activity under Robolectric against the local backend, checking the mine
 * page's fields and links, the real-name dialog's field checks with its success and refusal paths,
 * and the red packet page's loading, tab switching and refused state. Each test logs a player in,
 * builds the activity with a page type in its intent, and then waits or idles the main looper
 * before reading views, because the effects of backend answers only show after that waiting or
 * idling. The dialog helpers find views by resource name through MResource, the same lookup the
 * tests use for the activity's own views.
 */
package com.game.sdk.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sdk.BackendTestBase;
import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.RedPacketInfo;
import com.game.sdk.domain.RedPacketMainInfo;
import com.game.sdk.ui.fragment.RedPacketFragment;
import com.game.sdk.utils.MResource;
import com.game.sdk.view.AuthDialog;
import com.game.sdk.view.NoticeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest extends BackendTestBase {

    /** Opens the user center on a page, as the float button opens it on the mine page. */
    private MainActivityNew open(int type) {
        // setup() takes the activity through create, start and resume, so the "type" extra has
        // already been read when this returns; the tests use 1 for the mine page and 17 for the
        // red packet page.
        return Robolectric.buildActivity(MainActivityNew.class,
                new Intent(game, MainActivityNew.class).putExtra("type", type)).setup().get();
    }

    private MainActivityNew openMinePage() {
        logIn("u1");
        MainActivityNew center = open(1);
        // The nickname 小鱼 appearing in the user id field is the sign that the page has loaded the
        // player; reading other fields before this could see them still empty.
        await(() -> text(center, "tv_mine_user_id").equals("小鱼"));
        return center;
    }

    private static void click(Dialog dialog, String id) {
        dialog.findViewById(MResource.getIdByName(dialog.getContext(), "id", id)).performClick();
        // Idling the main looper runs what the click posted, such as a toast, so the assertion
        // after it sees the result.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Only sets the text; nothing is submitted until click is called on the submit button.
     */
    private static void type(Dialog dialog, String id, String text) {
        ((EditText) dialog.findViewById(MResource.getIdByName(dialog.getContext(), "id", id))).setText(text);
    }

    @Test
    public void minePageShowsThePlayerAndItsLinksWork() {
        initSdk();
        MainActivityNew center = openMinePage();
        // The expected bind phone, red money and auth state are the logged-in player's values as
        // the page formats them, with money given a 元 suffix.
        assertEquals("13800000000", text(center, "tv_mine_bind_phone"));
        assertEquals("12.5元", text(center, "tv_red_money"));
        assertEquals("未认证", text(center, "tv_real_name_state"));

        // Setting a nonzero value first makes the check below prove that tapping the bind phone
        // field writes 0, rather than the field already holding 0.
        GoagalInfo.bindMobileFrom = 3;
        view(center, "tv_mine_bind_phone").performClick();
        assertEquals(0, GoagalInfo.bindMobileFrom);

        // Changing account logs out: the login flag clears, the framework's logout notifier hears
        // onSuccess and the user center closes itself.
        view(center, "tv_change_account").performClick();
        assertFalse(GoagalInfo.isLogin);
        assertTrue(heard.contains("logout onSuccess"));
        assertTrue(center.isFinishing());
    }

    @Test
    public void realNameAuthChecksTheFieldsThenVerifiesThePlayer() {
        MainActivityNew center = openMinePage();
        // The notice text set here is what the notice dialog must show after a successful auth.
        GoagalInfo.noticeMsg = "维护公告";
        view(center, "rl_real_name_layout").performClick();
        AuthDialog auth = (AuthDialog) ShadowDialog.getLatestDialog();

        // The fields are checked in the order name, id number, phone, and each empty one stops the
        // submit with its own toast, so filling them one at a time walks through all three
        // messages.
        click(auth, "submit_auth_btn");
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(auth, "user_name_et", "张三");
        click(auth, "submit_auth_btn");
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        type(auth, "sfz_et", "110101199001011234");
        click(auth, "submit_auth_btn");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // With the phone still missing, the backend's player is unchanged, because the backend's
        // /user/auth is the only place that sets realAuthStatus to 1.
        assertEquals(0, backend.players.get("u1").realAuthStatus);

        type(auth, "user_phone_et", "13800000000");
        click(auth, "submit_auth_btn");
        // With all three fields filled, the backend answers code 1 with 认证成功, which shows as a
        // toast while the dialog closes.
        await(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(auth.isShowing());
        assertEquals(1, backend.players.get("u1").realAuthStatus);
        NoticeDialog notice = (NoticeDialog) ShadowDialog.getLatestDialog();
        assertEquals("维护公告", ((TextView) notice.findViewById(MResource.getIdByName(center, "id", "tv_notice"))).getText().toString());
        // The page still reads unverified while the notice is up; it only changes after the
        // notice's OK button is clicked.
        assertEquals("未认证", text(center, "tv_real_name_state"));
        click(notice, "btn_notice_ok");
        await(() -> text(center, "tv_real_name_state").equals("已实名认证"));
    }

    @Test
    public void realNameAuthRefusedKeepsTheDialogAndSkipClosesIt() {
        MainActivityNew center = openMinePage();
        // Swapping the logged-in id for one the backend holds no player for makes /user/auth
        // answer code 0 with 用户不存在; the test relies on the auth request carrying this id.
        GoagalInfo.userInfo.userId = "nobody";
        view(center, "rl_real_name_layout").performClick();
        AuthDialog auth = (AuthDialog) ShadowDialog.getLatestDialog();
        type(auth, "user_name_et", "张三");
        type(auth, "sfz_et", "110101199001011234");
        type(auth, "user_phone_et", "13800000000");
        click(auth, "submit_auth_btn");
        await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused auth leaves the dialog open, so the player can retry.
        assertTrue(auth.isShowing());

        GoagalInfo.noticeMsg = "维护公告";
        // Skipping closes the dialog and still leads on to the notice dialog, as a success does.
        click(auth, "tv_skip");
        assertFalse(auth.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoticeDialog);
    }

    @Test
    public void redPacketPageShowsTheRoleAndSwitchesTabsWithoutARequest() {
        RedPacketMainInfo role = new RedPacketMainInfo();
        role.name = "小鱼";
        role.role_level = "30";
        role.role_name = "剑客";
        // Two level packets and an empty pay list: each tab's adapter count is its packets plus
        // one, so the level tab gives 3 and the pay tab gives 1.
        role.red_level_list = Arrays.asList(packet("30级红包", "5"), packet("40级红包", "8"));
        role.red_pay_list = new ArrayList<>();
        // The backend keys roles by user id and game id, so this role is found only when the
        // request carries user u1 with game_id 1001.
        backend.putRole("u1", "1001", role);
        initSdk();
        MainActivityNew center = openMinePage();
        view(center, "tv_red_packet_detail").performClick();
        shadowOf(getMainLooper()).idle();
        ListView list = (ListView) view(center, "red_packet_listview");
        await(() -> list.getAdapter().getCount() == 3);
        // The header joins role_level, 级 and role_name, so "30" and "剑客" give "30级 剑客".
        assertEquals("30级 剑客", text(center, "tv_role_level"));
        assertEquals("小鱼", text(center, "tv_role_nickname"));
        // Row 1 is the second level packet, and its money "8" shows as "8元".
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("40级红包", ((TextView) row.findViewById(MResource.getIdByName(center, "id", "tv_red_packet_title"))).getText());
        assertEquals("8元", ((TextView) row.findViewById(MResource.getIdByName(center, "id", "tv_red_packet_money"))).getText());

        // Stopping the backend first proves that the tab switches below reuse the list already
        // loaded, with no new request.
        backend.stop();
        view(center, "ll_recharge_container").performClick();
        assertEquals(1, list.getAdapter().getCount());
        // An empty tab shows the no-data image.
        assertEquals(View.VISIBLE, view(center, "no_data_iv").getVisibility());
        view(center, "ll_grade_container").performClick();
        assertEquals(3, list.getAdapter().getCount());

        view(center, "tv_activity_rule").performClick();
        // Fragment transactions are committed later, so the pending ones are run before looking up
        // the fragment placed in the content view.
        center.getFragmentManager().executePendingTransactions();
        assertTrue(center.getFragmentManager().findFragmentById(android.R.id.content) instanceof RedPacketFragment);
    }

    @Test
    public void redPacketPageRefusedShowsNoRows() throws Exception {
        // The backend has no player named nobody, so the red packet request is refused.
        logIn("nobody");
        MainActivityNew center = open(17);
        // The sleep gives the backend's answer time to come back, and idling then runs what it
        // posted to the main thread.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        ListView list = (ListView) view(center, "red_packet_listview");
        // On a refusal, the list holds a single item, the no-more row, which shows the
        // no_more_text string.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, view(center, "no_more_tv").getVisibility());
        assertEquals(center.getString(MResource.getIdByName(center, "string", "no_more_text")), text(center, "no_more_tv"));

        // A page left before its answer comes must drop the answer.
        center.changeFragment(17);
        center.getFragmentManager().executePendingTransactions();
        // Switching to page 12 right after asking for page 17 leaves the red packet request
        // unanswered while its page is gone; the test passes if the late answer, run by the idle
        // below, throws nothing.
        center.changeFragment(12);
        center.getFragmentManager().executePendingTransactions();
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Builds a packet with only the title and money that the rows show.
     */
    private static RedPacketInfo packet(String title, String money) {
        RedPacketInfo packet = new RedPacketInfo();
        packet.title = title;
        packet.money = money;
        return packet;
    }
}
