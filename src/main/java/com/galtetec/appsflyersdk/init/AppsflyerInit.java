/*
 * Lazily created singleton that forwards named events and their value maps to the AppsFlyer SDK.
 */
package com.galtetec.appsflyersdk.init;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.Map;

public class AppsflyerInit {
    private static AppsflyerInit appsflyerInit;

    public static AppsflyerInit getInstance() {
        if (appsflyerInit == null) {
            appsflyerInit = new AppsflyerInit();
        }
        return appsflyerInit;
    }

    /**
     * The parameters come in a different order from logEvent, which takes the event name before
     * the values map.
     */
    public void event(Context context, Map<String, Object> values, String eventName) {
        AppsFlyerLib.getInstance().logEvent(context, eventName, values);
    }
}
