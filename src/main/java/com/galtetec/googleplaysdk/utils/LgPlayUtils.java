/*
 * Links Google Play Billing to an IAP server. It converts Purchase and PurchaseHistoryRecord
 * objects into LgPurchase, serializes them with fastjson and posts them through OkhttpUtils.
 * Pending purchases are kept in MMKV as JSON, keyed by sku. skuPost uploads all of them and, once
 * the server replies, schedules chckePlay 30 s later. chckePlay posts the same list to the check
 * endpoint, and delePlay processes the server's non-empty reply, passing each matching order to
 * GoogleIap.handlePurchaseGpa and removing its MMKV entry.
 */
package com.galtetec.googleplaysdk.utils;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.galtetec.googleplaysdk.bean.LgOrderBean;
import com.galtetec.googleplaysdk.bean.LgPurchase;
import com.galtetec.interactivesdk.config.OkhttpUtils;
import com.galtetec.interactivesdk.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LgPlayUtils {
    // The IAP server's address; the system property iap.baseUrl points runs and tests elsewhere.
    private final String baseUrl=System.getProperty("iap.baseUrl", "https://iap.example:8443/");
    private final String uploadUrl=baseUrl+"iap/upload";
    private final String checkUrl=baseUrl+"iap/check";

    private static LgPlayUtils lgPlayUtils;

    public static LgPlayUtils getInstance() {
        if (lgPlayUtils == null) {
            lgPlayUtils = new LgPlayUtils();
        }
        return lgPlayUtils;
    }

    /**
     * The account id is taken from the purchase's account identifiers. uid comes from the current
     * login, and stats starts at 1.
     */
    public LgPurchase purchaseConvert(Purchase purchase, String skus) {
        LgPurchase lgPurchase = new LgPurchase();
        lgPurchase.setPurchaseTime(purchase.getPurchaseTime());
        lgPurchase.setPurchaseToken(purchase.getPurchaseToken());
        lgPurchase.setDeveloperPayload(purchase.getDeveloperPayload());
        lgPurchase.setOrderId(purchase.getOrderId());
        lgPurchase.setPackageName(purchase.getPackageName());
        lgPurchase.setPurchaseTime(purchase.getPurchaseTime());
        lgPurchase.setQuantity(purchase.getQuantity());
        lgPurchase.setSkus(skus);
        lgPurchase.setUid();
        lgPurchase.setStats(1);
        lgPurchase.setObfuscatedAccountId(purchase.getAccountIdentifiers().getObfuscatedAccountId());
        return lgPurchase;
    }

    /**
     * A history record supplies no order id, package name or account id here, so these are set to
     * "". The four-argument overload below can fill them in later on the same object.
     */
    public LgPurchase purchaseHistoryRecordConvert(PurchaseHistoryRecord purchase, String skus) {
        LgPurchase lgPurchase = new LgPurchase();
        lgPurchase.setPurchaseTime(purchase.getPurchaseTime());
        lgPurchase.setPurchaseToken(purchase.getPurchaseToken());
        lgPurchase.setDeveloperPayload(purchase.getDeveloperPayload());
        lgPurchase.setOrderId("");
        lgPurchase.setPackageName("");
        lgPurchase.setUid();
        lgPurchase.setPurchaseTime(purchase.getPurchaseTime());
        lgPurchase.setQuantity(purchase.getQuantity());
        lgPurchase.setSkus(skus);
        lgPurchase.setStats(1);
        lgPurchase.setObfuscatedAccountId("");

        return lgPurchase;
    }

    /**
     * Changes the given object in place and returns that same instance.
     */
    public LgPurchase setStats(LgPurchase purchase,int stats){
        purchase.setStats(stats);
        return purchase;
    }

    /**
     * Despite its name, this converts nothing: it writes the three fields into the existing
     * purchase and returns it.
     */
    public LgPurchase purchaseHistoryRecordConvert(LgPurchase purchase, String obfuscatedAccountId, String orderId, String packageName) {
        purchase.setObfuscatedAccountId(obfuscatedAccountId);
        purchase.setOrderId(orderId);
        purchase.setPackageName(packageName);
        return purchase;
    }


    public String puracheJson(LgPurchase purchase) {
        return JSON.toJSONString(purchase);
    }

    public LgPurchase jsonPurache(String json) {
        return JSON.parseObject(json, LgPurchase.class);
    }

    //上传首条信息
    public void playPost(LgPurchase purchase) {
        List<LgPurchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        String request = JSON.toJSONString(purchases);
        OkhttpUtils.getInstance().post(request, uploadUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.log("上传数据失败" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.log("上传数据成功");

            }

        });
        Utils.log("上传数据" + request);
    }


    //循环上传所有数据
    public void skuPost() {
        String[] skus = MMKVUtils.getInstance().getPlayMMKV().allKeys();
        List<LgPurchase> purchases = new ArrayList<>();
        // With nothing stored, no request is sent and no later check is scheduled.
        if (skus == null) {
            return;
        }
        if (skus.length == 0) {
            return;
        }
        for (int i = 0; i < skus.length; i++) {
            String sku = skus[i];
            String json = MMKVUtils.getInstance().getPLaySku(sku);
            purchases.add(getInstance().jsonPurache(json));
        }
        String request = JSON.toJSONString(purchases);
        OkhttpUtils.getInstance().post(request, uploadUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.log("上传数据失败" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.log("上传数据成功skuPost");
                // The check is scheduled only after the server replies, not on a network failure,
                // and it runs 30 s later on the handler's thread.
                handler.sendEmptyMessageDelayed(MSG_CHECK,30000);

            }

        });
        Utils.log("上传数据" + request);

    }
    /**
     * The handler never reads msg.what, so any message it receives runs chckePlay.
     */
    private final int MSG_CHECK=17;
    /**
     * The no-argument constructor binds the handler to the looper of the thread that constructs
     * LgPlayUtils.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            chckePlay();
        }
    };

    //查询订单
    public void chckePlay() {
        // Builds the same list from MMKV as skuPost, but sends it to checkUrl.
        String[] skus = MMKVUtils.getInstance().getPlayMMKV().allKeys();
        List<LgPurchase> purchases = new ArrayList<>();
        if (skus == null) {
            return;
        }
        if (skus.length == 0) {
            return;
        }
        for (int i = 0; i < skus.length; i++) {
            String sku = skus[i];
            String json = MMKVUtils.getInstance().getPLaySku(sku);
            purchases.add(getInstance().jsonPurache(json));
        }
        String request = JSON.toJSONString(purchases);
        OkhttpUtils.getInstance().post(request, checkUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.log("上传数据失败" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // toString() on the body does not read its content, so string() below can still
                // return it.
                Utils.log(response.isSuccessful()+"上传数据成功chckePlay"+response.body().toString());
                if (response.isSuccessful()){
                    String body= response.body().string();
                    // An empty body is treated as nothing to remove.
                    if (!body.equals("")) {
                        delePlay(body);
                    }
                }
            }

        });
        Utils.log("上传数据" + request);

    }


    //删除订单
    public void delePlay(String json) {
        Utils.log("删除数据" + json);
        LgOrderBean bean = JSON.parseObject(json, LgOrderBean.class);
        for (int i=0;i<bean.getOrders().size();i++) {
            String storedJson = MMKVUtils.getInstance().getPLaySku(bean.getOrders().get(i).getSkus());
            if (storedJson==null|| storedJson.equals("Nul")){
                MMKVUtils.getInstance().removePlaySku(bean.getOrders().get(i).getSkus());
                GoogleIap.getInstance().handlePurchaseGpa(bean.getOrders().get(i).getPurchaseToken(),bean.getOrders().get(i).getOrderId());
                Utils.log("找不到删除直接开始执行删除"+bean.getOrders().get(i).getOrderId());
            }else {
                LgPurchase lgPurchase = jsonPurache(storedJson);
                if (lgPurchase.getOrderId().equals(bean.getOrders().get(i).getOrderId())) {
                    // Saves the stored JSON under the order id before the sku key is removed
                    // below, so the record still exists after removal.
                    MMKVUtils.getInstance().setExpend(lgPurchase.getOrderId(), storedJson);
                    GoogleIap.getInstance().handlePurchaseGpa(lgPurchase.getPurchaseToken(),lgPurchase.getOrderId());
                    MMKVUtils.getInstance().removePlaySku(lgPurchase.getSkus());
                    Utils.log("开始删除"+lgPurchase.getOrderId());
                }else {
                    Utils.log("未开始删除"+bean.getOrders().get(i).getOrderId());
                }
            }
        }
    }


}
