package com.fyber.fairbid.ads.interstitial;

import com.fyber.fairbid.ads.PlacementListener;

/**
 * Stand-in for FairBid's interstitial listener.
 */
public interface InterstitialListener extends PlacementListener {
}
