package com.galtetec.fybersdk.callBack;

/**
 * Implemented by the game and handed to FyberAd.showRewarded.
 */
public interface AdRewardedCallBack {
    void onShow();

    void onShowError(String error);

    /**
     * FyberTest expects this between onShow and onClose.
     */
    void onReward();

    void onClose();
}
