package com.fyber.fairbid.ads.rewarded;

import com.fyber.fairbid.ads.PlacementListener;

/**
 * Stand-in for FairBid's rewarded listener.
 */
public interface RewardedListener extends PlacementListener {
    void onCompletion(String placementId, boolean userRewarded);
}
