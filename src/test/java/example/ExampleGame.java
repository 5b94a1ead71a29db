/*
 * Runs one session end to end. It sets the channel, inits and logs in, then resumes the game so
 * the float button appears. It opens the user center from the intent the button started and prints
 * its fields. It then exits through the confirm dialog and prints what the notifiers recorded.
 */
package example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.game.sdk.BackendTestBase;
import com.game.sdk.ui.MainActivityNew;
import com.quicksdk.apiadapter.leleyouxi.ActivityAdapter;
import com.quicksdk.apiadapter.leleyouxi.SdkAdapter;
import com.quicksdk.utility.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: does the QuickSDK framework's part for a plain game activity, with the backend
 * stand-in holding one player (started by BackendTestBase). Run: mvn -q test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame extends BackendTestBase {

    @Test
    public void run() {
        AppConfig.getInstance().setConfigValue("quicksdk_channel_name", "leleyouxi");
        ActivityAdapter activityAdapter = ActivityAdapter.getInstance();
        // onApplicationInit comes before init, login and the lifecycle calls, in the order an app
        // starts.
        activityAdapter.onApplicationInit(game.getApplication());
        initSdk();
        logIn("u1");
        activityAdapter.onCreate(game);
        activityAdapter.onStart(game);
        activityAdapter.onResume(game);

        ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The click above only records the intent that starts the user center; pausing the game
        // takes the float button down, and the center is then built from that recorded intent.
        activityAdapter.onPause(game);
        MainActivityNew center = Robolectric.buildActivity(MainActivityNew.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        // The printout waits until the red money field is filled.
        await(() -> !text(center, "tv_red_money").isEmpty());
        System.out.println("user center shows: " + text(center, "tv_mine_user_id") + " | "
                + text(center, "tv_mine_bind_phone") + " | " + text(center, "tv_red_money") + " | "
                + text(center, "tv_real_name_state"));
        center.finish();
        // Finishing the center and resuming the game brings the float button back before exit.
        activityAdapter.onResume(game);

        SdkAdapter.getInstance().exit(game);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the confirmed exit, so heard holds its notifier call when printed.
        shadowOf(getMainLooper()).idle();
        System.out.println("framework's notifiers heard: " + heard);
    }
}
