package com.galtetec.googleplaysdk.utils;

import com.galtetec.interactivesdk.config.GameConfig;
import com.tencent.mmkv.MMKV;

/**
 * The store "play" keeps one LgPurchase JSON per SKU until it is consumed; "expend" keeps the
 * consumed records under their orderId.
 */
public class MMKVUtils {
    private static MMKVUtils mmkvUtils;

    /**
     * MMKV must be initialised before any mmkvWithID call, so this needs GameConfig's Activity
     * already set.
     */
    public static MMKVUtils getInstance() {
        if (mmkvUtils == null) {
            MMKV.initialize(GameConfig.getActivity());
            mmkvUtils = new MMKVUtils();
        }
        return mmkvUtils;
    }

    public MMKV getPlayMMKV() {
        return MMKV.mmkvWithID("play");
    }

    public String getPLaySku(String sku) {
        return getPlayMMKV().decodeString(sku);
    }

    /**
     * One record per SKU: a second purchase of the same SKU overwrites the first.
     */
    public void setPlaySku(String sku, String json) {
        getPlayMMKV().encode(sku, json);
    }

    public void removePlaySku(String sku) {
        getPlayMMKV().removeValueForKey(sku);
    }

    public void setExpend(String orderId, String json) {
        MMKV.mmkvWithID("expend").encode(orderId, json);
    }
}
