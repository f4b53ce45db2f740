package com.fyber.fairbid.ads;

import android.app.Activity;
import android.util.Log;

import com.fyber.fairbid.ads.rewarded.RewardedListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in: the ads of one kind. A requested placement gets an ad at once; a show displays it and
 * the viewer closes it, after which the placement has no ad until it is requested again.
 */
class Placements {
    private final String kind;
    private final Set<String> available = new HashSet<>();
    PlacementListener listener;

    Placements(String kind) {
        this.kind = kind;
    }

    void request(String placementId) {
        Log.i("FairBid", kind + " request " + placementId);
        // With no listener set this throws NullPointerException; FairBid does not require one.
        listener.onRequestStart(placementId, kind + "-" + placementId);
        available.add(placementId);
        listener.onAvailable(placementId);
    }

    boolean isAvailable(String placementId) {
        return available.contains(placementId);
    }

    void show(String placementId, Activity activity) {
        Log.i("FairBid", kind + " show " + placementId + " " + activity);
        if (!available.remove(placementId)) {
            listener.onShowFailure(placementId, ImpressionData.current);
            return;
        }
        listener.onShow(placementId, ImpressionData.current);
        if (listener instanceof RewardedListener) {
            ((RewardedListener) listener).onCompletion(placementId, true);
        }
        listener.onHide(placementId);
    }
}
