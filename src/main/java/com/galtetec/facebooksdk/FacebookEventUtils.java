/*
 * Sends app events to the Facebook SDK through one shared instance, building a new AppEventsLogger
 * from the current game activity on every call. Exceptions from building or using the logger are
 * caught, so a failed log never reaches the caller.
 */
package com.galtetec.facebooksdk;

import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.config.NoAdInit;

public class FacebookEventUtils {
    private static FacebookEventUtils facebookEventUtils;

    /**
     * Creates the instance on first use and returns that same instance on every later call.
     */
    public static FacebookEventUtils getInstance(){
        if(facebookEventUtils == null){
            facebookEventUtils = new FacebookEventUtils();
        }
        return facebookEventUtils;
    }
    public void event(String event, Bundle params) {
        try {
            // Any failure here is logged under the tag below and the event is dropped.
            AppEventsLogger logger = AppEventsLogger.newLogger(GameConfig.getActivity());
            logger.logEvent(event, params);
        }catch (Exception e){
            Log.e("looncheer","fb还没准备好");
        }
    }

    public void playValidation(String productId, String price, String currency) {
        try {
            // A missing resource string or the string "false" skips the event.
            if(NoAdInit.getInstance().getResourcesStr(R.string.lg_facebook_purchase) == null || NoAdInit.getInstance().getResourcesStr(R.string.lg_facebook_purchase).equals("false")){
                return;
            }
            AppEventsLogger logger = AppEventsLogger.newLogger(GameConfig.getActivity());
            Bundle params = new Bundle();
            params.putString("fb_currency", currency); // 儲值使用幣別
            params.putString("fb_content_type", "product"); // 商品或者服務
            params.putString("fb_content", productId);   // 儲值類型代號
            // Double.valueOf throws for a non-numeric price such as "abc", and the empty catch
            // below then drops the purchase event without any log.
            logger.logEvent("fb_mobile_purchase", Double.valueOf(price), params);
        }catch (Exception e){

        }
    }
}
