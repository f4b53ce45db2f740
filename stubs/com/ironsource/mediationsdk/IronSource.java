package com.ironsource.mediationsdk;

import android.util.Log;

/**
 * Stand-in for the IronSource SDK, which no registry serves: the consent goes to the log under "IronSource".
 */
public class IronSource {
    public static void setConsent(boolean consent) {
        Log.i("IronSource", "setConsent " + consent);
    }
}
