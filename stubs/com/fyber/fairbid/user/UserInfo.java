package com.fyber.fairbid.user;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for FairBid's user info: the consent it receives goes to the log under "FairBid".
 */
public class UserInfo {
    public static void setGdprConsent(boolean consent, Context context) {
        Log.i("FairBid", "setGdprConsent " + consent);
    }
}
