/*
 * Stand-in for the QuickSDK aggregation framework's entry point (stubs/): only the notifiers that
 * the channel adapter calls. The host that drives the adapters sets them.
 */
package com.quicksdk;

public class QuickSDK {

    /** What the framework hears back from the channel. */
    public interface Notifier {
        void onSuccess();

        void onFailed(String message, String trace);
    }

    private static final QuickSDK instance = new QuickSDK();

    private Notifier initNotifier, exitNotifier, logoutNotifier;

    public static QuickSDK getInstance() {
        return instance;
    }

    public Notifier getInitNotifier() {
        return initNotifier;
    }

    public Notifier getExitNotifier() {
        return exitNotifier;
    }

    public Notifier getLogoutNotifier() {
        return logoutNotifier;
    }

    public void setNotifiers(Notifier init, Notifier exit, Notifier logout) {
        initNotifier = init;
        exitNotifier = exit;
        logoutNotifier = logout;
    }
}
