/*
 * Starts the Audience Network SDK, then creates the shared small native banner in
 * AdsHelper.smallAd and begins loading it.
 */
package unnamed;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeBannerAd;

public class AdsInitializer {
    public static void init(Context context) {
        AudienceNetworkAds.initialize(context);
        AdsHelper.smallAd = new NativeBannerAd(context, AdsHelper.SMALL_AD_PLACEMENT_ID);
        AdsHelper.smallAd.loadAd();
    }
}
