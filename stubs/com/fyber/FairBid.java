package com.fyber;

import android.app.Activity;
import android.util.Log;

import com.fyber.fairbid.ads.mediation.MediatedNetwork;
import com.fyber.fairbid.ads.mediation.MediationStartedListener;

/**
 * Stand-in for the FairBid SDK, which no registry serves: it writes what it receives to the log
 * under "FairBid", and tells a mediation listener of the one network it mediates, IronSource.
 */
public class FairBid {
    private final String appId;
    private boolean logs;
    private MediationStartedListener mediationStartedListener;

    private FairBid(String appId) {
        this.appId = appId;
    }

    public static void start(String appId, Activity activity) {
        configureForAppId(appId).start(activity);
    }

    public static FairBid configureForAppId(String appId) {
        return new FairBid(appId);
    }

    public FairBid enableLogs() {
        logs = true;
        return this;
    }

    public FairBid withMediationStartedListener(MediationStartedListener listener) {
        mediationStartedListener = listener;
        return this;
    }

    public void start(Activity activity) {
        Log.i("FairBid", "start " + appId + " logs=" + logs + " " + activity);
        if (mediationStartedListener != null) {
            mediationStartedListener.onNetworkStarted(MediatedNetwork.IRONSOURCE);
        }
    }

    /**
     * Only logs; FairBid itself opens its test suite screen.
     */
    public static void showTestSuite(Activity activity) {
        Log.i("FairBid", "showTestSuite " + activity);
    }
}
