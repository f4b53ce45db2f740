/*
 * Consumes a Google Play purchase by its token. One billing client is built from GameConfig's
 * Activity and then reused. Each call opens a connection and sends the consume only when setup
 * answers OK. Every outcome (failed setup, disconnect or consume result) is written to the log
 * with the orderId, and nothing is returned to the caller.
 */
package com.galtetec.googleplaysdk.utils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.Utils;

public class GoogleIap {
    private static GoogleIap googleIap;
    private BillingClient billingClient;

    public static GoogleIap getInstance() {
        if (googleIap == null) {
            googleIap = new GoogleIap();
        }
        return googleIap;
    }

    //消耗订单
    public void handlePurchaseGpa(String purchaseToken, String orderId) {
        // The client is built lazily on the first consume, so GameConfig must already hold the
        // Activity. build() requires a purchases listener, which is why an empty one is set.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(GameConfig.getActivity())
                    .setListener((billingResult, purchases) -> { })
                    .enablePendingPurchases()
                    .build();
        }
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        // startConnection runs on every consume, including when an earlier call has already
        // connected this client.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Utils.log("消耗连接失败" + orderId + ":::" + billingResult.getDebugMessage());
                    return;
                }
                // The consume starts only inside the setup callback, so it never runs after a
                // failed setup. Its result is only logged, for example code 0 for OK or 8 for an
                // item that is not owned.
                billingClient.consumeAsync(consumeParams, (result, token) ->
                        Utils.log("消耗结果" + orderId + ":::" + result.getResponseCode() + ":::" + result.getDebugMessage()));
            }

            @Override
            public void onBillingServiceDisconnected() {
                Utils.log("消耗连接断开" + orderId);
            }
        });
    }
}
