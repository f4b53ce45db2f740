package com.android.billingclient.api;

import org.json.JSONException;

/**
 * Stand-in for Google Play Billing's purchase history record, made from Google Play's JSON.
 */
public class PurchaseHistoryRecord extends PurchaseJson {
    public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) throws JSONException {
        super(jsonPurchaseInfo, signature);
    }
}
