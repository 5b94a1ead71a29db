/*
 * Each test gets a fresh backend on a fixed port, a reset GoagalInfo and a Robolectric game
 * activity before it runs, and the backend is stopped after. Notifier calls land in heard as text
 * such as "init onSuccess", which await polls while idling the main looper. logIn and initSdk let
 * a test start from a logged-in player or a ready SDK.
 */
package com.game.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.InItInfo;
import com.game.sdk.domain.UserInfo;
import com.game.sdk.utils.MResource;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.leleyouxi.SdkAdapter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.SdkBackend;

/**
 * Starts the backend stand-in where the SDK's fysdk_server_url points, with one player, records
 * what the framework's notifiers hear, and logs nobody in.
 */
public abstract class BackendTestBase {

    protected SdkBackend backend;
    /**
     * Copy-on-write, so additions from any thread are seen without locking.
     */
    protected final List<String> heard = new CopyOnWriteArrayList<>();
    protected Activity game;

    @Before
    public void startBackend() throws Exception {
        backend = new SdkBackend(18080);
        backend.initInfo = new InItInfo();
        UserInfo player = new UserInfo();
        player.userId = "u1";
        player.username = "player1";
        player.nickName = "小鱼";
        player.mobile = "13800000000";
        player.redMoney = "12.5";
        backend.players.put("u1", player);
        // GoagalInfo is static and outlives each test, so the player and init fields are cleared
        // here, else one test's state would leak into the next.
        GoagalInfo.userInfo = null;
        GoagalInfo.inItInfo = null;
        GoagalInfo.noticeMsg = null;
        GoagalInfo.gameid = "";
        // Each notifier records under its own name, so a test can tell init, exit and logout
        // apart.
        QuickSDK.getInstance().setNotifiers(new Heard("init"), new Heard("exit"), new Heard("logout"));
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Logs the player in as the SDK's log-in would. */
    protected void logIn(String userId) {
        GoagalInfo.userInfo = new UserInfo();
        GoagalInfo.userInfo.userId = userId;
        // Only the user id is set; other player fields stay null unless a request fills them.
        GoagalInfo.isLogin = true;
    }

    /** Inits the SDK through the channel adapter and waits for the framework to hear it. */
    protected void initSdk() {
        SdkAdapter.getInstance().init(game);
        await(() -> heard.contains("init onSuccess"));
    }

    /** Runs the main looper until the condition holds, failing after about five seconds. */
    protected static void await(BooleanSupplier condition) {
        // Each round idles the main looper before checking, so callbacks posted there can run and
        // change the condition.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks once more after the loop so a timeout fails the test instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }

    protected static View view(Activity activity, String id) {
        return activity.findViewById(MResource.getIdByName(activity, "id", id));
    }

    protected static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    private class Heard implements QuickSDK.Notifier {
        private final String name;

        Heard(String name) {
            this.name = name;
        }

        @Override
        public void onSuccess() {
            heard.add(name + " onSuccess");
        }

        @Override
        public void onFailed(String message, String trace) {
            heard.add(name + " onFailed(" + message + ", " + trace + ")");
        }
    }
}
