package com.snmi.lib.ad;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the ad service's interstitial ads: with no ad network, each closes at once. */
public class NewInteractionExpressUtils {
    public interface FullScreenVideoListener {
        void onAdFailOrClose();
    }

    public static void showExpressAdByDay(Activity activity, int interval, FullScreenVideoListener listener) {
        Log.i("NewInteractionExpress", "ad requested, interval " + interval);
        listener.onAdFailOrClose();
    }
}
