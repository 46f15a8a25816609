// Stand-in for the ad network SDK (com.facebook.ads): no ad service here, so a load never fills.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        // Always false here, unlike the real SDK after a successful load.
        return false;
    }

    public boolean show() {
        return isAdLoaded();
    }

    public void destroy() {
    }
}
