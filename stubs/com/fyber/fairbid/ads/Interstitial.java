package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;

/**
 * Stand-in for FairBid's interstitial ads (see Placements).
 */
public class Interstitial {
    private static final Placements placements = new Placements("Interstitial");

    public static void setInterstitialListener(InterstitialListener listener) {
        placements.listener = listener;
    }

    /**
     * This stub fills the placement at once, while FairBid fetches ads over the network.
     */
    public static void request(String placementId) {
        placements.request(placementId);
    }

    public static boolean isAvailable(String placementId) {
        return placements.isAvailable(placementId);
    }

    public static void show(String placementId, Activity activity) {
        placements.show(placementId, activity);
    }
}
