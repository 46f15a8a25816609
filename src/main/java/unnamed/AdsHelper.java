/*
 * Keeps the shared ad objects, placement ids and config locations in static fields, and loads or
 * shows the full-screen ad on request. showInterstitial either shows a loaded ad and calls back,
 * or starts a new load.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeBannerAd;

public class AdsHelper {
    public static final String TEST_DEVICE_ID = "theme-keyboard-test-device";
    public static final String SMALL_AD_PLACEMENT_ID = "theme_small_native_banner";
    public static final String BIG_AD_PLACEMENT_ID = "theme_interstitial";
    public static final boolean SMALL_AD_ENABLED = true;

    // The keyboard-config server; by default the stand-in server on this machine.
    public static String SERVER_URL = System.getProperty("keyboard.config.url", "http://localhost:8765/keyboard_config");
    // The keyboard app reads the font file and the theme database from this folder.
    public static final String THEME_FOLDER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/KeyboardThemes";

    public static NativeBannerAd smallAd;
    public static InterstitialAd bigAd;

    public interface AdLoadedListener {
        void onAdLoaded();
    }

    /**
     * True whenever any active network info is reported, without checking that the network is
     * actually connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    public static void loadInterstitial(Context context) {
        // Each call replaces bigAd with a new ad object for the same placement.
        bigAd = new InterstitialAd(context, BIG_AD_PLACEMENT_ID);
        bigAd.loadAd();
    }

    public static void showInterstitial(Context context, AdLoadedListener listener) {
        if (bigAd != null && bigAd.isAdLoaded()) {
            bigAd.show();
            listener.onAdLoaded();
        } else {
            // When no ad is loaded, the listener is not called; the caller only gets a fresh load
            // started in the background.
            loadInterstitial(context);
        }
    }
}
