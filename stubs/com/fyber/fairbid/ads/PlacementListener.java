package com.fyber.fairbid.ads;

/**
 * Stand-in: the events that FairBid's interstitial and rewarded listeners share.
 */
public interface PlacementListener {
    void onRequestStart(String placementId, String requestId);

    void onShow(String placementId, ImpressionData impressionData);

    void onAvailable(String placementId);

    void onUnavailable(String placementId);

    void onClick(String placementId);

    void onHide(String placementId);

    void onShowFailure(String placementId, ImpressionData impressionData);
}
