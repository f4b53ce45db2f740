package com.galtetec.interactivesdk.config;

import android.app.Activity;

/**
 * Holds the game's Activity, which every part of the SDK hands to the SDKs it wraps.
 */
public class GameConfig {
    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    /**
     * Set this first. Callers use it unchecked, so null makes them throw.
     */
    public static void setActivity(Activity activity) {
        GameConfig.activity = activity;
    }
}
