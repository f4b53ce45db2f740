/*
 * Data holder for one Google Play purchase, as stored locally and sent to the IAP server.
 * LgPlayUtils fills it from a Play Purchase or a purchase history record and converts it to and
 * from JSON with fastjson. Fields are read and written through getter and setter pairs. The
 * no-argument setUid() fills uid from the logged-in user.
 */
package com.galtetec.googleplaysdk.bean;

import com.galtetec.loginsdk.loginutils.LoginUtils;

public class LgPurchase {
    private int quantity;
    private long purchaseTime;
    private String obfuscatedAccountId;
    private String developerPayload;
    private String orderId;
    private String packageName;
    private String purchaseToken;
    /**
     * A single string despite its name. LgPlayUtils.delePlay uses it as the MMKV key under which
     * this purchase's JSON is stored.
     */
    private String skus;
    /**
     * Status code. Both converters in LgPlayUtils set it to 1; other values arrive only through
     * setStats.
     */
    private int stats;


    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    public void setObfuscatedAccountId(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getSkus() {
        return skus;
    }

    public void setSkus(String skus) {
        this.skus = skus;
    }

    public int getStats() {
        return stats;
    }

    public void setStats(int stats) {
        this.stats = stats;
    }

    /**
     * JSON.parseObject in LgPlayUtils.jsonPurache builds instances through this constructor and
     * the setters.
     */
    public LgPurchase() {
    }

    public LgPurchase(int quantity, long purchaseTime, String obfuscatedAccountId, String developerPayload, String orderId, String packageName, String purchaseToken, String skus, int stats) {
        this.quantity = quantity;
        this.purchaseTime = purchaseTime;
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.developerPayload = developerPayload;
        this.orderId = orderId;
        this.packageName = packageName;
        this.purchaseToken = purchaseToken;
        this.skus = skus;
        this.stats = stats;
    }

    private String uid;
    private String orderJson;

    /**
     * Fills uid from LoginUtils only while uid is null or empty, so a uid that is already set is
     * kept. With no logged-in user it stores "", so uid is never null after this call.
     */
    public void setUid() {

        if (getUid() == null || "".equals(getUid())) {
            String user = LoginUtils.getInstance().getUser();
            if (user == null) {
                setUid("");

            } else {
                setUid(user);
            }

        }
    }


    public String getOrderJson() {
        return orderJson;

    }

    public void setOrderJson(String orderJson) {
        this.orderJson = orderJson;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
