package com.game.sdk.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.game.sdk.ui.fragment.GamePackageResultFragment;
import com.game.sdk.ui.fragment.MessageDetailFragment;
import com.game.sdk.ui.fragment.MyFragment;
import com.game.sdk.ui.fragment.RedPacketFragment;

/**
 * The user center. It opens on the page numbered by the intent's "type" extra and hands the
 * intent's extras to each page as its arguments.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "type" gives 0, which has no page, so the activity shows nothing.
        changeFragment(getIntent().getIntExtra("type", 0));
    }

    /**
     * Shows the page registered under the number. A number with no page here leaves the screen
     * as it is.
     */
    public void changeFragment(int type) {
        Fragment fragment;
        switch (type) {
            case 1:
                fragment = new MyFragment();
                break;
            case 12:
                fragment = new GamePackageResultFragment();
                break;
            case 14:
                fragment = new MessageDetailFragment();
                break;
            case 17:
                fragment = new RedPacketFragment();
                break;
            default:
                return;
        }
        // getExtras is null when the intent has no extras, in which case the page gets no
        // arguments. Each page reads its own keys from the extras.
        fragment.setArguments(getIntent().getExtras());
        // Each call replaces the page in android.R.id.content rather than stacking a new one.
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
