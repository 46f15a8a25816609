// Stand-in for the ad network SDK (com.facebook.ads): no ad service here, so a load never fills.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    // The stand-in runs no ad process of its own.
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
