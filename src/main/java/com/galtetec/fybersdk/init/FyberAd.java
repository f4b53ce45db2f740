/*
 * Answers whether any configured interstitial or rewarded placement is ready, and starts playback,
 * delegating the per-ID checks and the display to FyberAdUtils. The ID lists come from FyberInit,
 * and each query logs its result before returning it.
 */
package com.galtetec.fybersdk.init;

import android.util.Log;

import com.galtetec.fybersdk.callBack.AdInterstitialCallBack;
import com.galtetec.fybersdk.callBack.AdRewardedCallBack;
import com.galtetec.interactivesdk.utils.Utils;

import java.util.List;

public class FyberAd {
    private static FyberAd fyberAd;

    public static FyberAd getInstance(){
        if(fyberAd == null){
            fyberAd = new FyberAd();
        }
        return fyberAd;
    }
    //插页准备好了吗
    public boolean queryInterstitial() {
        boolean available = false;
        List<String> adIDArray = FyberInit.getInstance().getIsInterstitialAdList();
        for (int i = 0; i < adIDArray.size(); i++) {
            if(FyberAdUtils.getInstance().queryInterstitial(adIDArray.get(i))){
                available = true;
                break;
            }
        }
        if(available){
            Utils.log("插页准备好了");
            return true;
        }else{
            Utils.log("插页未准备好");
            return false;
        }
    }

    //激励准备好了吗
    public boolean queryRewarded() {
        boolean available = false;
        List<String> adIDArray = FyberInit.getInstance().getRewardedAdList();
        for (int i = 0; i < adIDArray.size(); i++) {
            if(FyberAdUtils.getInstance().queryRewarded(adIDArray.get(i))){
                available = true;
                break;
            }
        }
        if(available){
            Utils.log("激励准备好");
            return true;
        }else{
            Utils.log("激励未准备好");
            return false;
        }
    }

    //播放激励
    public void showRewarded(final AdRewardedCallBack adRewardedCallBack) {
        Log.e("fyber","showRewarded");
        FyberAdUtils.getInstance().showRewarded(adRewardedCallBack);
    }

    //播放插页
    public void showInterstitial(final AdInterstitialCallBack adInterstitialCallBack) {
        Log.e("fyber","showInterstitial");
        FyberAdUtils.getInstance().showInterstitial(adInterstitialCallBack);
    }
}
