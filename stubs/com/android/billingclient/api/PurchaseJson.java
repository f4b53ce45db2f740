package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in: what Purchase and PurchaseHistoryRecord read from the purchase JSON that Google Play
 * hands over with its signature.
 */
class PurchaseJson {
    final JSONObject json;

    PurchaseJson(String jsonPurchaseInfo, String signature) throws JSONException {
        // Drops the signature. Play Billing keeps it.
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public String getDeveloperPayload() {
        return json.optString("developerPayload");
    }

    public int getQuantity() {
        return json.optInt("quantity", 1);
    }
}
