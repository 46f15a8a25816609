/*
 * Checks, under Robolectric, that an opened promotion cancels the app's notifications only once
 * the package named in the promotion's store link is installed. The test posts one notification
 * and broadcasts the opened-promotion action twice. It counts the active notifications after each
 * broadcast and installs the package in between.
 */
package com.seltetra.theme_keyboard.colnxtwrd;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PromotionManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class mAppTest {

    @Test
    public void openedPromotionCancelsNotificationsOnlyWhenTheLinkedAppIsInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
        // Id 7 matches the notification id that openPromotion puts in the broadcast, so the test
        // watches the notification the promotion refers to.
        notificationManager.notify(7, new Notification());

        openPromotion(app);
        assertEquals(1, shadowOf(notificationManager).size());

        PackageInfo promoted = new PackageInfo();
        promoted.packageName = "com.example.promoted";
        promoted.applicationInfo = new ApplicationInfo();
        promoted.applicationInfo.packageName = promoted.packageName;
        // The package name equals the id parameter of the link, so the second broadcast names an
        // installed app.
        shadowOf(app.getPackageManager()).installPackage(promoted);
        openPromotion(app);
        assertEquals(0, shadowOf(notificationManager).size());
    }

    private static void openPromotion(Application app) {
        app.sendBroadcast(new Intent(PromotionManager.ACTION_PROMOTION_OPENED)
                .putExtra(PromotionManager.EXTRA_LINK, "https://play.google.com/store/apps/details?id=com.example.promoted")
                .putExtra(PromotionManager.EXTRA_NOTIFICATION_ID, 7));
        // Robolectric queues the broadcast on the main looper, and idling it runs the receivers
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
