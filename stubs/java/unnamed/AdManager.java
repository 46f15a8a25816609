// Stand-in for the second ad network SDK's entry point: it keeps what it is given and serves no ads.
package unnamed;

import android.app.Activity;

public class AdManager {
    private static Activity activity;
    private static AdNetworkConfig config;
    private static AdNetworkCallbacks callbacks;

    public static void initialize(Activity activity, AdNetworkConfig config, AdNetworkCallbacks callbacks) {
        AdManager.activity = activity;
        AdManager.config = config;
        AdManager.callbacks = callbacks;
    }
}
