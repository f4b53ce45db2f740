package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Facebook's app events logger, which needs the game's Facebook app and Facebook's
 * servers: each event, its value and its params go to the log under "Facebook".
 */
public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        if (context == null) {
            throw new IllegalStateException("no context");
        }
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("Facebook", eventName + " " + parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.i("Facebook", eventName + " " + valueToSum + " " + parameters);
    }
}
