package com.android.billingclient.api;

import org.json.JSONException;

/**
 * Stand-in for Google Play Billing's purchase, made from Google Play's purchase JSON.
 */
public class Purchase extends PurchaseJson {
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        super(jsonPurchaseInfo, signature);
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    public String getPackageName() {
        return json.optString("packageName");
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return new AccountIdentifiers(json.optString("obfuscatedAccountId"));
    }
}
