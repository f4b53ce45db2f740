/*
 * Wraps the Fyber FairBid interstitial and rewarded APIs: it loads placements by ID, checks
 * whether they are available, shows the first available placement from FyberInit's lists, and
 * routes SDK listener events to the game's callbacks. init registers one listener per ad type.
 * Those listeners forward to the callback stored by the most recent show call, so each show
 * replaces where later events go. Each impression is reported to AppsFlyer with its revenue data,
 * and a show with no available placement sends an error event instead.
 */
package com.galtetec.fybersdk.init;

import android.util.Log;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.galtetec.appsflyersdk.init.AppsflyerInit;
import com.galtetec.fybersdk.callBack.AdInterstitialCallBack;
import com.galtetec.fybersdk.callBack.AdRewardedCallBack;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FyberAdUtils {
    private final String TAG = "fyber";
    private static FyberAdUtils fyberAdUtils;

    public static FyberAdUtils getInstance(){
        if(fyberAdUtils == null){
            fyberAdUtils = new FyberAdUtils();
        }
        return fyberAdUtils;
    }

    /**
     * Registers the SDK-wide listeners that link ad events to the callbacks stored by
     * showInterstitial and showRewarded; show events reach the game only after this has run.
     */
    public void init(){
        Interstitial.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onRequestStart(String s, String s1) {

            }

            @Override
            public void onShow(String s, ImpressionData impressionData) {
                // Reports the impression value under the interstitial event name, then tells the
                // game the ad is showing.
                appsflyerAdValue(impressionData,interstitial_eventname);
                adInterstitialCallBack.onShow();
                Log.e(TAG,"onShow");
            }

            @Override
            public void onAvailable(String s) {
                Log.e(TAG,"onAvailable" + s);
            }

            @Override
            public void onUnavailable(String s) {
                Log.e(TAG,"onUnavailable" + s);
            }

            @Override
            public void onClick(String s) {
                Log.e(TAG,"onClick");
            }

            @Override
            public void onHide(String s) {
                // For interstitials, hiding the ad is what signals close to the game.
                adInterstitialCallBack.onClose();
                Log.e(TAG,"onHide" + s);
            }

            @Override
            public void onShowFailure(String s, ImpressionData impressionData) {
                // The listener's first argument is passed on as the error text.
                adInterstitialCallBack.onShowAdError(s);
                Log.e(TAG,"onShowFailure" + s);
            }
        });

        Rewarded.setRewardedListener(new RewardedListener() {
            @Override
            public void onRequestStart(String s, String s1) {

            }

            @Override
            public void onShow(String s, ImpressionData impressionData) {
                appsflyerAdValue(impressionData,rewarded_eventname);
                adRewardedCallBack.onShow();
                Log.e(TAG,"onRequestStart" + s);
            }

            @Override
            public void onAvailable(String s) {
                Log.e(TAG,"onAvailable" + s);
            }

            @Override
            public void onUnavailable(String s) {
                Log.e(TAG,"onUnavailable" + s);
            }

            @Override
            public void onClick(String s) {
                Log.e(TAG,"onClick" + s);
            }

            @Override
            public void onHide(String s) {
                // A rewarded hide does not close anything; the game's onClose comes from
                // onCompletion instead.
                Log.e(TAG,"onHide" + s);
            }

            @Override
            public void onShowFailure(String s, ImpressionData impressionData) {
                adRewardedCallBack.onShowError(s);
                Log.e(TAG,"onShowFailure" + s);
            }

            @Override
            public void onCompletion(String s, boolean b) {
                Log.e(TAG,"onCompletion" + s + ":::" + b);
                // Grants the reward only when the SDK reports b as true; onClose is called in both
                // cases, so a skipped ad still closes without a reward.
                if( b ){
                    adRewardedCallBack.onReward();
                    Log.e(TAG,"onReward" + s + ":::" + b);
                }
                adRewardedCallBack.onClose();
            }
        });
    }

    //缓存插页
    public void loadInterstitial(String adID){
        Log.e(TAG,"缓存插页:" + adID);
        // Only starts a load; readiness is checked later with queryInterstitial.
        Interstitial.request(adID);
    }

    //插页准备好了吗
    public boolean queryInterstitial(String adID) {
        return Interstitial.isAvailable(adID);
    }

    //播放插页
    private AdInterstitialCallBack adInterstitialCallBack;
    /**
     * Stores the callback first so that listener events from this show reach it, then shows the
     * first available ID in list order. For example, with IDs [A, B] where only B is ready, B is
     * shown. With no ready ID, or an empty list, nothing is shown and adError sends the
     * interstitial show-error event.
     */
    public void showInterstitial(final AdInterstitialCallBack adInterstitialCallBack) {
        this.adInterstitialCallBack = adInterstitialCallBack;
        boolean available = false;
        List<String> adIDArray = FyberInit.getInstance().getIsInterstitialAdList();
        for (int i = 0; i < adIDArray.size(); i++) {
            if(queryInterstitial(adIDArray.get(i))){
                available = true;
                Interstitial.show(adIDArray.get(i), GameConfig.getActivity());
                break;
            }
        }
        adError(available, interstitial_show_error);
    }

    //缓存激励
    public void loadRewarded(String adID){
        Log.e(TAG,"缓存激励:" + adID);
        Rewarded.request(adID);
    }

    //激励准备好了吗
    public boolean queryRewarded(String adID) {
        return Rewarded.isAvailable(adID);
    }

    //播放激励
    private AdRewardedCallBack adRewardedCallBack;
    /**
     * Same flow as showInterstitial for rewarded placements; it reports the rewarded show-error
     * event when no placement is ready.
     */
    public void showRewarded(final AdRewardedCallBack adRewardedCallBack) {
        this.adRewardedCallBack = adRewardedCallBack;
        boolean available = false;
        List<String> adIDArray = FyberInit.getInstance().getRewardedAdList();
        for (int i = 0; i < adIDArray.size(); i++) {
            if(queryRewarded(adIDArray.get(i))){
                available = true;
                Rewarded.show(adIDArray.get(i),GameConfig.getActivity());
                break;
            }
        }
        adError(available, rewarded_show_error);
    }

    //激励广告价值回传
    private static final String rewarded_eventname = "fyber_rwd_pingback";
    private static final String rewarded_show_error = "fyber_rwd_show_error";
    //插页广告价值回传
    private static final String interstitial_eventname = "fyber_intl_pingback";
    private static final String interstitial_show_error = "fyber_intl_show_error";
    /**
     * Builds a map of the impression's fields and sends it to AppsFlyer under the given event
     * name. valueMicros scales the net payout by one million, so a payout of 0.0025 becomes 2500.
     */
    private static void appsflyerAdValue(ImpressionData impressionData, String event){
        Map appsflyerMap = new HashMap();
        appsflyerMap.put("advertiserDomain", impressionData.getAdvertiserDomain());
        appsflyerMap.put("campaignId", impressionData.getCampaignId());
        appsflyerMap.put("currencyCode", impressionData.getCountryCode());
        appsflyerMap.put("creativeId", impressionData.getCreativeId());
        appsflyerMap.put("currency", impressionData.getCurrency());
        appsflyerMap.put("demandSource", impressionData.getDemandSource());
        appsflyerMap.put("impressionDepth", impressionData.getImpressionDepth());
        appsflyerMap.put("impressionId", impressionData.getImpressionId());
        appsflyerMap.put("valueMicros", impressionData.getNetPayout()*1000000);
        appsflyerMap.put("networkInstanceId", impressionData.getNetworkInstanceId());
        appsflyerMap.put("placementType", impressionData.getPlacementType());
        appsflyerMap.put("precisionType", impressionData.getPriceAccuracy());
        // Passes the rendering SDK name through networkAdapterName, which throws if that name is
        // null.
        appsflyerMap.put("Network", networkAdapterName(impressionData.getRenderingSdk()));
        appsflyerMap.put("renderingSDKVersion", impressionData.getRenderingSdkVersion());
        appsflyerMap.put("variantId", impressionData.getVariantId());
        appsflyerMap.put("ad_type","Fyber");
        AppsflyerInit.getInstance().event(GameConfig.getActivity(),appsflyerMap,event);
        // The log repeats the payout scaling and the network name lookup rather than reading them
        // back from the map.
        Utils.log("广告价值回传" + impressionData.getCountryCode() + "::::" + impressionData.getPriceAccuracy() + "::::" + impressionData.getNetPayout()*1000000 + "::::: 事件名字：" + event + ":::::" + " 中介组为" + networkAdapterName(impressionData.getRenderingSdk()));
    }

    /**
     * Lowercases the name and returns a fixed label for the first keyword it contains, checked in
     * the order below; for example, "UnityAds" gives "Unity". A name that matches no keyword comes
     * back lowercased, so "Chartboost" gives "chartboost".
     */
    private static String networkAdapterName(String str){
        str = str.toLowerCase();
        if(str.contains("unity")) {
            return "Unity";
        }
        if(str.contains("facebook")){
            return "Facebook";
        }
        if(str.contains("applovin")){
            return "Applovin";
        }
        if(str.contains("ironsource")){
            return "IronSource";
        }
        if(str.contains("pangle")){
            return "Pangle";
        }
        if(str.contains("vungle")){
            return "Vungle";
        }
        if(str.contains("admob")){
            return "Admob";
        }
        if(str.contains("tapjoy")){
            return "Tapjoy";
        }
        if(str.contains("adcolony")){
            return "AdColony";
        }
        if(str.contains("mintegral")){
            return "Mintegral";
        }
        if(str.contains("inmobi")){
            return "Inmobi";
        }
        return str;
    }

    //广告异常上传
    public void adError(boolean available,String eventname){
        if(!available){
            Map appsflyerMap = new HashMap();
            AppsflyerInit.getInstance().event(GameConfig.getActivity(),appsflyerMap,eventname);
        }
    }

}
