/*
 * Application subclass that keeps a static reference to itself for code that needs a Context
 * without one at hand, sets up MultiDex and vector drawables from resources, starts a promotion
 * listener and initialises ads. getInstance returns null until onCreate has run, and ads are not
 * initialised in the ad SDK's own process.
 */
package com.seltetra.theme_keyboard.colnxtwrd;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;

import com.facebook.ads.AudienceNetworkAds;

import unnamed.AdsInitializer;
import unnamed.PromotionEvent;
import unnamed.PromotionManager;

public class mApp extends Application {

    private static mApp instance;



    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }

    public static void cancelNotification(Context context, int notifyId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notifyId);
    }


    public static synchronized mApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so the calls below and every later getInstance caller get this object.
        instance = this;

        MultiDex.install(this);
        //for vector images
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // A VM policy built with no checks enabled replaces any existing one, so StrictMode
        // applies no VM checks.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();

        StrictMode.setVmPolicy(builder.build());

        PromotionManager.from(this).setListener(new StoreLinkListener()).start();
        // The ad SDK can run in a separate process that also creates this Application; returning
        // here skips AdsInitializer in that process.
        if (AudienceNetworkAds.isInAdsProcess(this))
            return;
        AdsInitializer.init(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    class StoreLinkListener implements PromotionManager.PromotionListener {
        private StoreLinkListener() {
        }

        @Override
        public void onPromotionClicked(PromotionEvent promotion) {
            // The package name comes from stripping the store URL prefix; a link in any other form
            // passes through whole, so isPackageInstalled returns false and the notification
            // stays.
            String packageName = promotion.action.link.toString().replace("https://play.google.com/store/apps/details?id=", "");
            // cancel the notification only if the linked app is installed
            if (isPackageInstalled(mApp.this, packageName)) {
                cancelNotification(mApp.this, promotion.notificationId);
            }
        }

    }


}
