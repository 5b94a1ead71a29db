/*
 * Plays the QuickSDK framework's part for the leleyouxi channel: it sets the channel name in
 * AppConfig, calls the activity adapter's lifecycle methods on the test's game activity, and calls
 * the SDK adapter's init, logout and exit paths. The tests then check what the channel did through
 * the game's content view, the started intents, the dialogs and the notifier calls collected in
 * heard.
 */
package com.quicksdk.apiadapter.leleyouxi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import com.game.sdk.BackendTestBase;
import com.game.sdk.FYGameSDK;
import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.ui.MainActivityNew;
import com.quicksdk.utility.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterTest extends BackendTestBase {

    @Test
    public void lifecycleReachesSdkAndFloatButtonShowsWhileResumed() {
        // The channel name set here becomes the adapter's tag, channel.leleyouxi, once
        // onApplicationInit has run.
        AppConfig.getInstance().setConfigValue("quicksdk_channel_name", "leleyouxi");
        ActivityAdapter adapter = ActivityAdapter.getInstance();
        adapter.onApplicationInit(RuntimeEnvironment.getApplication());
        assertEquals("channel.leleyouxi", ActivityAdapter.tag);
        // getResId resolves a resource by name and type; a nonzero id whose entry name reads back
        // as the same name shows that it found the layout.
        int layout = ActivityAdapter.getResId("fysdk_auth_fragment", "layout");
        assertNotEquals(0, layout);
        assertEquals("fysdk_auth_fragment", game.getResources().getResourceEntryName(layout));

        adapter.onCreate(game);
        adapter.onStart(game);
        adapter.onResume(game);
        ViewGroup content = game.findViewById(android.R.id.content);
        // Resuming adds exactly one view to the content, the float button; clicking it starts the
        // user center with type 1, the mine page.
        assertEquals(1, content.getChildCount());
        content.getChildAt(0).performClick();
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("type", 0));

        adapter.onPause(game);
        // Pausing removes the float button, and after the later resume and destroy the content is
        // empty again, so onDestroy removes it too.
        assertEquals(0, content.getChildCount());
        adapter.onStop(game);
        adapter.onRestart(game);
        adapter.onNewIntent(new Intent());
        adapter.onActivityResult(game, 1, 0, null);
        adapter.onResume(game);
        adapter.onDestroy(game);
        assertEquals(0, content.getChildCount());
        // Creating again after destroy still resolves the same layout id.
        adapter.onCreate(game);
        assertEquals(layout, ActivityAdapter.getResId("fysdk_auth_fragment", "layout"));
    }

    @Test
    public void initLogoutAndExitReachTheFramework() {
        // Init copies the notice from the backend's init info into GoagalInfo.noticeMsg.
        backend.initInfo.notice = "停服维护公告";
        initSdk();
        assertEquals("停服维护公告", GoagalInfo.noticeMsg);
        assertEquals("1001", GoagalInfo.gameid);

        ActivityAdapter.getInstance().onResume(game);
        // Switching user reports logout to the framework and takes the float button down.
        FYGameSDK.defaultSDK().switchUser();
        assertTrue(heard.contains("logout onSuccess"));
        assertEquals(0, ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount());

        // The channel shows its own exit dialog, so exit opens an alert; its negative button
        // cancels, so no exit success is reported and the game keeps running.
        assertTrue(SdkAdapter.getInstance().isShowExitDialog());
        SdkAdapter.getInstance().exit(game);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(heard.contains("exit onSuccess"));
        assertFalse(game.isFinishing());

        // The positive button confirms, and the exit notifier hears onSuccess once the main looper
        // runs the click.
        SdkAdapter.getInstance().exit(game);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(heard.contains("exit onSuccess"));
    }

    @Test
    public void initFailsWhenTheBackendIsUnreachable() {
        // With the server stopped, init reports onFailed with the message 初始化失败！ and an empty
        // second argument, as heard records it, and no init info is stored.
        backend.stop();
        SdkAdapter.getInstance().init(game);
        await(() -> heard.contains("init onFailed(初始化失败！, )"));
        assertEquals(null, GoagalInfo.inItInfo);
    }
}
