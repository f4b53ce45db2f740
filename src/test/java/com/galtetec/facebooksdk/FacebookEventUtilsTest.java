/*
 * Robolectric tests for FacebookEventUtils. Each test puts an Activity (or null) into GameConfig
 * and calls event or playValidation. It then checks what was logged under the Facebook tag, or the
 * error line under the looncheer tag.
 */
package com.galtetec.facebooksdk;

import static com.galtetec.TestLogs.logged;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;

import com.galtetec.interactivesdk.config.GameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FacebookEventUtilsTest {

    /** A game whose lg_facebook_purchase is "false". */
    public static class PurchaseOffActivity extends Activity {
        /**
         * This flag is read on every getResources call, so setting it after setup still changes
         * later string lookups.
         */
        boolean purchaseOff;

        @Override
        public Resources getResources() {
            Resources resources = super.getResources();
            if (!purchaseOff) {
                return resources;
            }
            // The wrapper reuses the real assets, metrics and configuration, so every other id
            // resolves as usual. Only the purchase switch answers false.
            return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                @Override
                public String getString(int id) {
                    return id == R.string.lg_facebook_purchase ? "false" : super.getString(id);
                }
            };
        }
    }

    private static void setActivity() {
        GameConfig.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void eventReachesTheLogger() {
        setActivity();
        Bundle params = new Bundle();
        params.putString("level", "3");
        FacebookEventUtils.getInstance().event("level_up", params);
        assertTrue(logged("Facebook", "level_up Bundle[{level=3}]"));
    }

    @Test
    public void eventThatThrowsOnlyWritesTheErrorLog() {
        // With no Activity, the event is expected to end in the error line alone, with nothing
        // logged under the Facebook tag.
        GameConfig.setActivity(null);
        FacebookEventUtils.getInstance().event("level_up", new Bundle());
        assertTrue(logged("looncheer", "fb还没准备好"));
        assertTrue(ShadowLog.getLogsForTag("Facebook").isEmpty());
    }

    @Test
    public void purchaseIsLoggedWithValueAndParams() {
        setActivity();
        FacebookEventUtils.getInstance().playValidation("gem_100", "0.99", "USD");
        // The value and the Bundle are logged on one line. The checks below look for each Bundle
        // entry separately rather than relying on the order of the entries.
        assertTrue(logged("Facebook", "fb_mobile_purchase 0.99 Bundle["));
        assertTrue(logged("Facebook", "fb_currency=USD"));
        assertTrue(logged("Facebook", "fb_content_type=product"));
        assertTrue(logged("Facebook", "fb_content=gem_100"));
    }

    @Test
    public void purchaseWithBadPriceIsNotLogged() {
        setActivity();
        // A price that does not parse as a number, here abc, produces no Facebook log at all.
        FacebookEventUtils.getInstance().playValidation("gem_100", "abc", "USD");
        assertTrue(ShadowLog.getLogsForTag("Facebook").isEmpty());
    }

    @Test
    public void purchaseSwitchedOffByResourceIsNotLogged() {
        PurchaseOffActivity activity = Robolectric.buildActivity(PurchaseOffActivity.class).setup().get();
        // From here on, getResources answers false for lg_facebook_purchase, so playValidation
        // must skip the purchase log.
        activity.purchaseOff = true;
        GameConfig.setActivity(activity);
        FacebookEventUtils.getInstance().playValidation("gem_100", "0.99", "USD");
        assertFalse(logged("Facebook", "fb_mobile_purchase"));
    }
}
