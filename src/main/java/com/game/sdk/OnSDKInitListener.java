package com.game.sdk;

/**
 * Hears whether FYGameSDK.initSDK got the init info from the backend.
 */
public interface OnSDKInitListener {
    /**
     * Both methods run on the main thread, from the init task's onPostExecute.
     */
    void initSuccess();

    void initFailure();
}
