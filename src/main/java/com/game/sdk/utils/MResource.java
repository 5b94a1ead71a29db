package com.game.sdk.utils;

import android.content.Context;

/**
 * Looks the SDK's resources up by name, so that they resolve in whichever app they are merged into.
 */
public class MResource {
    public static int getIdByName(Context context, String type, String name) {
        // getIdentifier returns 0 when no resource has that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
