package com.android.billingclient.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Google Play Billing's client, which no registry serves. It connects at once and
 * owns no purchase, so a consume answers ITEM_NOT_OWNED; only a test's own call may add a purchase
 * token to {@link #ownedTokens}. Each consume goes to the log under "BillingClient".
 */
public class BillingClient {
    public static final Set<String> ownedTokens = ConcurrentHashMap.newKeySet();

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient();
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        // Answers OK at once on the caller's thread. Play Billing connects asynchronously.
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void consumeAsync(ConsumeParams consumeParams, ConsumeResponseListener listener) {
        String token = consumeParams.getPurchaseToken();
        boolean owned = ownedTokens.remove(token);
        Log.i("BillingClient", "consume " + token + " owned=" + owned);
        // Calls back synchronously, unlike Play Billing.
        listener.onConsumeResponse(owned ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned"), token);
    }
}
