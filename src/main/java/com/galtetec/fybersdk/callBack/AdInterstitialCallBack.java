package com.galtetec.fybersdk.callBack;

/**
 * Implemented by the game and handed to FyberAd.showInterstitial.
 */
public interface AdInterstitialCallBack {
    /**
     * FyberTest expects a shown ad to call onShow, then onClose.
     */
    void onShow();

    void onClose();

    void onShowAdError(String error);
}
