package com.fyber.fairbid;

/**
 * Stand-in for FairBid's interstitial adapter type.
 */
public interface InterstitialAdapter {
}
