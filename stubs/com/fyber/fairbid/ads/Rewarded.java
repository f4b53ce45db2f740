package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.ads.rewarded.RewardedListener;

/**
 * Stand-in for FairBid's rewarded ads (see Placements).
 */
public class Rewarded {
    private static final Placements placements = new Placements("Rewarded");

    public static void setRewardedListener(RewardedListener listener) {
        placements.listener = listener;
    }

    public static void request(String placementId) {
        placements.request(placementId);
    }

    public static boolean isAvailable(String placementId) {
        return placements.isAvailable(placementId);
    }

    /**
     * This stub shows, rewards and hides at once, while FairBid waits for the viewer.
     */
    public static void show(String placementId, Activity activity) {
        placements.show(placementId, activity);
    }
}
