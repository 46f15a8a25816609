/*
 * Drives MainActivity through Robolectric and checks its states and actions from outside. Each
 * test sets up installed packages, enabled input methods, the default input method setting,
 * network state, a local HTTP config server and fake ad objects. It then clicks views and inspects
 * the started activities, broadcasts, dialogs, toasts, stored files and static config. setUp
 * clears the static config, ad slots and theme folder so no test sees another's leftovers. Every
 * launched activity is recorded so its settings watcher timer is cancelled afterwards.
 */
package com.seltetra.theme_keyboard.colnxtwrd.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeBannerAd;
import com.seltetra.theme_keyboard.colnxtwrd.R;
import com.seltetra.theme_keyboard.colnxtwrd.mApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TimerTask;

import unnamed.AdsHelper;
import unnamed.KeyboardConfig;
import unnamed.ThemeDb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is the keyboard package the config falls back to when offline or after a bad server
     * answer.
     */
    private static final String KEYBOARD = "com.example.keyboard";
    /**
     * Another keyboard package, made default whenever the target keyboard must not be the default.
     */
    private static final String LATIN = "com.android.inputmethod.latin";
    private static final String STORE_LINK = "http://play.google.com/store/apps/details?id=";

    private Application app;
    /**
     * Filled by controller, so each activity a test starts has its watcher cancelled in
     * cancelWatchers.
     */
    private final List<MainActivity> launched = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These statics outlive a single test, so they are cleared to keep results independent of
        // test order.
        KeyboardConfig.keyboardPackage = KeyboardConfig.keyboardThemeClass = KeyboardConfig.keyboardMainClass = null;
        KeyboardConfig.defaultPackage = KeyboardConfig.defaultThemeClass = KeyboardConfig.defaultMainClass = null;
        AdsHelper.smallAd = null;
        AdsHelper.bigAd = null;
        // Removing the theme folder means no test starts with a stored database or font file.
        delete(new File(AdsHelper.THEME_FOLDER_PATH));
        setDefaultKeyboard(LATIN);
        // Tests start offline; configServer and goOnline switch the network on.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @After
    public void cancelWatchers() throws Exception {
        for (MainActivity activity : launched) {
            // The watcher is a TimerTask; cancelling it keeps its timer from firing into later
            // tests.
            settingsWatcher(activity).cancel();
        }
    }

    @Test
    public void startsWithThemePhotoApplyAndAnimatedAdButton() {
        MainActivity activity = launch();

        assertNotNull(mApp.getInstance());
        assertNotNull(((ImageView) activity.findViewById(R.id.photo)).getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_apply).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.button_share).getVisibility());
        // The ripple's background animation must already be running right after setup.
        assertTrue(((AnimationDrawable) activity.findViewById(R.id.ripple).getBackground()).isRunning());
    }

    @Test
    public void keyboardConfigComesFromTheServerOnlineAndFromTheStringsOffline() throws Exception {
        launch();
        // Offline, all three names come from the app's fallback: KEYBOARD plus fixed class names.
        assertKeyboard(KEYBOARD, KEYBOARD + ".ThemeActivity", KEYBOARD + ".MainActivity");

        String[] form = new String[1];
        // The one-slot array receives the request body the app sends.
        HttpServer server = configServer("{\"response\":\"com.other.keyboard\",\"themeclass\":\"com.other.Theme\",\"mainclass\":\"com.other.Main\"}", form);
        launch();
        // The server can stop right after launch because configServer runs AsyncTasks inline, so
        // the request finished during setup.
        server.stop(0);

        // The app identifies itself with a single form field holding its package name.
        assertEquals("pkg_name=" + app.getPackageName(), form[0]);
        assertKeyboard("com.other.keyboard", "com.other.Theme", "com.other.Main");
    }

    /**
     * Three launches trace the rules. An answer without mainclass leaves the com.other values from
     * the first launch in place. A non-JSON body restores the fallback values. An offline launch
     * overwrites a hand-set package with KEYBOARD.
     */
    @Test
    public void serverAnswersWithoutAllKeysKeepTheConfigAndErrorsResetIt() throws Exception {
        HttpServer server = configServer("{\"response\":\"com.other.keyboard\",\"themeclass\":\"com.other.Theme\",\"mainclass\":\"com.other.Main\"}", null);
        launch();
        server.stop(0);
        server = configServer("{\"response\":\"com.third.keyboard\",\"themeclass\":\"com.third.Theme\"}", null);
        launch();
        server.stop(0);
        assertKeyboard("com.other.keyboard", "com.other.Theme", "com.other.Main");

        server = configServer("The page cannot be displayed because an internal server error has occurred.", null);
        launch();
        server.stop(0);
        assertKeyboard(KEYBOARD, KEYBOARD + ".ThemeActivity", KEYBOARD + ".MainActivity");

        KeyboardConfig.keyboardPackage = "com.other.keyboard";
        launch();
        assertEquals(KEYBOARD, KeyboardConfig.keyboardPackage);
    }

    @Test
    public void doneStateWhenThisThemeIsStoredAndTheKeyboardIsInstalledEnabledAndDefault() {
        // Done needs every condition at once: the newest stored pack is this app, and the keyboard
        // is installed, enabled and default.
        makeKeyboardReady();
        saveTheme(app.getPackageName());

        MainActivity activity = launch();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.doneLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.appliedIcon).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.button_apply).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_share).getVisibility());
    }

    /**
     * Each step breaks one done condition while restoring the previous one: another pack stored,
     * then the stock keyboard as default, then no enabled keyboards, then the keyboard package
     * removed.
     */
    @Test
    public void anyMissingDoneConditionLeavesApplyShown() {
        makeKeyboardReady();
        saveTheme("com.other.theme");
        assertApplyShown();

        // The newer row makes this app the latest pack again, since the readers take the highest
        // id.
        saveTheme(app.getPackageName());
        setDefaultKeyboard(LATIN);
        assertApplyShown();

        setDefaultKeyboard(KEYBOARD);
        enableKeyboards();
        assertApplyShown();

        enableKeyboards(KEYBOARD);
        shadowOf(app.getPackageManager()).deletePackage(KEYBOARD);
        assertApplyShown();
    }

    @Test
    public void applyWithoutTheKeyboardStoresTheThemeAndOffersTheStore() throws Exception {
        // KEYBOARD is not installed, so apply stores the font and theme and then shows the store
        // dialog.
        launch().findViewById(R.id.button_apply).performClick();

        assertFontAndThemeStored();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storeDialogOpensTheStoreOrCloses() {
        MainActivity activity = launch();
        activity.findViewById(R.id.button_apply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positiveButton).performClick();
        assertFalse(dialog.isShowing());
        // Closing with the positive button starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        activity.findViewById(R.id.button_apply).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buttonOpenStore).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is for the keyboard package, not for this app.
        assertEquals(STORE_LINK + KEYBOARD, store.getDataString());
        assertFalse(dialog.isShowing());
    }

    /**
     * Two receivers for the theme-changed action are registered. The app must send one explicit
     * broadcast to each, carrying the font file name and text color, and then open the keyboard's
     * main activity.
     */
    @Test
    public void applyWithTheKeyboardStoresTheThemeTellsEachReceiverAndOpensTheKeyboard() throws Exception {
        installPackage(KEYBOARD);
        List<ComponentName> receivers = List.of(new ComponentName(KEYBOARD, KEYBOARD + ".ThemeReceiver"),
                new ComponentName(KEYBOARD, KEYBOARD + ".FontReceiver"));
        for (ComponentName receiver : receivers) {
            shadowOf(app.getPackageManager()).addReceiverIfNotPresent(receiver);
            shadowOf(app.getPackageManager()).addIntentFilterForReceiver(receiver, new IntentFilter("OUT_MY_PHOTO_KEYBOARD_THEME_CHANGED"));
        }

        launch().findViewById(R.id.button_apply).performClick();

        assertFontAndThemeStored();
        SharedPreferences prefs = app.getSharedPreferences(KeyboardConfig.PREFS_NAME, Context.MODE_PRIVATE);
        // The preferences record this theme as selected, not static, and with a photo set.
        assertEquals(KeyboardConfig.selectedThemeName, prefs.getString("selectedTheme", null));
        assertFalse(prefs.getBoolean("staticTheme", true));
        assertTrue(prefs.getBoolean("isPhotoSet", false));
        List<ComponentName> told = new ArrayList<>();
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            assertEquals("theme_font.ttf", broadcast.getStringExtra("fontstyle"));
            assertEquals("#FFFFFF", broadcast.getStringExtra("textColorCode"));
            told.add(broadcast.getComponent());
        }
        assertEquals(new HashSet<>(receivers), new HashSet<>(told));
        // The size check catches a receiver being told twice, which set equality alone would miss.
        assertEquals(receivers.size(), told.size());
        // With the offline config, keyboardMainClass is KEYBOARD.MainActivity.
        assertEquals(new ComponentName(KEYBOARD, KEYBOARD + ".MainActivity"), shadowOf(app).getNextStartedActivity().getComponent());
    }

    /**
     * Apply acts on the state recorded at the last focus change. A ready keyboard leads first to
     * ShareActivity, while a keyboard that is not the default leads to no started activity at all.
     */
    @Test
    public void applyRoutesByTheKeyboardStateOfTheLastFocusChange() {
        makeKeyboardReady();
        assertEquals(ShareActivity.class.getName(), applyAfterFocusChange().get(0).getComponent().getClassName());

        setDefaultKeyboard(LATIN);
        assertTrue(applyAfterFocusChange().isEmpty());

        installPackage(LATIN);
        MainActivity activity = launch();
        activity.onWindowFocusChanged(true);
        // The package is switched only after the focus change, and the theme class still comes
        // from the offline config. The started component therefore pairs LATIN with
        // KEYBOARD.ThemeActivity, followed by ShareActivity.
        KeyboardConfig.keyboardPackage = LATIN;
        activity.findViewById(R.id.button_apply).performClick();
        List<Intent> started = startedActivities();
        assertEquals(new ComponentName(LATIN, KeyboardConfig.keyboardThemeClass), started.get(0).getComponent());
        assertEquals(ShareActivity.class.getName(), started.get(1).getComponent().getClassName());
    }

    @Test
    public void shareOpensShareActivityWhichSharesTheStoreLink() {
        // The share button is hidden here, but performClick still runs its listener.
        launch().findViewById(R.id.button_share).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());

        Robolectric.buildActivity(ShareActivity.class, share).setup().get().findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent in EXTRA_INTENT, and its text is the store link for
        // this app.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE_LINK + app.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adButtonShowsTheInterstitialOnlineAndATipOffline() {
        // The clickable ad button is the first child of the ripple view.
        View adButton = ((ViewGroup) launch().findViewById(R.id.ripple)).getChildAt(0);
        adButton.performClick();
        // Offline, the button only shows a toast.
        assertEquals("AD is not loaded try again after few time......", ShadowToast.getTextOfLatestToast());

        goOnline();
        LoadedInterstitial ad = new LoadedInterstitial(app);
        AdsHelper.bigAd = ad;
        adButton.performClick();
        assertTrue(ad.shown);
        assertNotNull(AdsHelper.bigAd);
        // After showing, a different interstitial sits in bigAd, so a new one was loaded for the
        // next tap.
        assertNotSame(ad, AdsHelper.bigAd);
    }

    @Test
    public void loadedSmallAdIsLaidIntoTheContainer() {
        // The anonymous subclass reports itself loaded with fixed texts, so launching fills the
        // native ad views.
        AdsHelper.smallAd = new NativeBannerAd(app, "test") {
            @Override
            public boolean isAdLoaded() {
                return true;
            }

            @Override
            public String getAdvertiserName() {
                return "Advertiser";
            }

            @Override
            public String getAdBodyText() {
                return "Body";
            }

            @Override
            public String getAdCallToAction() {
                return "Install";
            }
        };

        View container = launch().findViewById(R.id.native_ad_container);

        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Advertiser", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Body", ((TextView) container.findViewById(R.id.native_ad_body)).getText().toString());
        assertEquals("Install", ((TextView) container.findViewById(R.id.native_ad_call_to_action)).getText().toString());
    }

    /**
     * TimerTask.cancel returns true only when it stops a pending run. With the keyboard not
     * enabled, the focus change leaves the watcher scheduled. Once enabled, the focus change has
     * already cancelled it, so a second cancel returns false.
     */
    @Test
    public void focusChangeCancelsTheWatcherOnlyOnceTheKeyboardIsEnabled() throws Exception {
        MainActivity activity = launch();
        activity.onWindowFocusChanged(true);
        assertTrue(settingsWatcher(activity).cancel());

        enableKeyboards(KEYBOARD);
        activity = launch();
        activity.onWindowFocusChanged(true);
        assertFalse(settingsWatcher(activity).cancel());

        // An empty default input method setting must not make the focus change fail.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "");
        launch().onWindowFocusChanged(true);
    }

    /**
     * The app's own input method is enabled, settings is in front and MainActivity tops its task.
     * With all three, the watcher must restart MainActivity exactly once.
     */
    @Test
    public void watcherBringsTheAppBackFromSettingsOnce() throws Exception {
        enableKeyboards(app.getPackageName());
        ActivityManager.RunningTaskInfo own = new ActivityManager.RunningTaskInfo();
        own.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(List.of(own));
        setForegroundProcess("com.android.settings");

        launch();
        Intent back = null;
        // The watcher runs on a real timer thread, so the test polls in real time, up to 50 tries
        // of 100 ms.
        for (int i = 0; i < 50 && back == null; i++) {
            Thread.sleep(100);
            back = shadowOf(app).getNextStartedActivity();
        }

        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Waiting another 2.5 s confirms that no second restart follows.
        Thread.sleep(2500);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void leavingExitsOnlyWhenAnotherAppIsInFront() {
        setForegroundProcess(app.getPackageName());
        // A result of -1 means System.exit was never called.
        assertEquals(-1, exitStatusAfterStop());

        setForegroundProcess("com.android.launcher");
        // With a launcher process in front, stopping leads to exit status 0.
        assertEquals(0, exitStatusAfterStop());
    }

    @Test
    public void closingDestroysTheInterstitial() {
        ActivityController<MainActivity> controller = controller();
        LoadedInterstitial ad = new LoadedInterstitial(app);
        AdsHelper.bigAd = ad;

        controller.pause().stop().destroy();

        // Destroying the activity must release the interstitial held in AdsHelper.bigAd.
        assertTrue(ad.destroyed);
    }

    /**
     * Fake interstitial that always reports itself loaded and records calls to show and destroy.
     */
    static class LoadedInterstitial extends InterstitialAd {
        boolean shown, destroyed;

        LoadedInterstitial(Context context) {
            super(context, "test");
        }

        @Override
        public boolean isAdLoaded() {
            return true;
        }

        @Override
        public boolean show() {
            shown = true;
            return true;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }

    private ActivityController<MainActivity> controller() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup takes the activity through create, start, resume and visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        launched.add(controller.get());
        return controller;
    }

    private MainActivity launch() {
        return controller().get();
    }

    private List<Intent> applyAfterFocusChange() {
        MainActivity activity = launch();
        activity.onWindowFocusChanged(true);
        activity.findViewById(R.id.button_apply).performClick();
        return startedActivities();
    }

    private List<Intent> startedActivities() {
        List<Intent> started = new ArrayList<>();
        // Each intent is inserted at the front, reversing the order in which
        // getNextStartedActivity returns them; the loop drains the queue.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(0, next);
        }
        return started;
    }

    /**
     * Stops a fresh activity, then catches any System.exit made by work posted within the next 600
     * ms.
     */
    private int exitStatusAfterStop() {
        int[] status = {-1};
        SecurityManager previous = System.getSecurityManager();
        controller().pause().stop();
        // The manager is installed only after stop, so exits are caught only during the looper
        // idle. checkPermission is empty so other checks pass, including restoring the previous
        // manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int exitStatus) {
                status[0] = exitStatus;
                // Throwing keeps the exit from ending the test JVM; the catch below absorbs it.
                throw new SecurityException("exit " + exitStatus);
            }
        });
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(previous);
        }
        return status[0];
    }

    private HttpServer configServer(String answer, String[] form) throws Exception {
        // Port 0 lets the system pick a free port, which is read back into SERVER_URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Whatever the path, the handler records the body when form is given and returns answer
        // with status 200.
        server.createContext("/", exchange -> {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (form != null) {
                form[0] = request;
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AdsHelper.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Running AsyncTasks inline makes the config request finish during activity setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        goOnline();
        return server;
    }

    private void goOnline() {
        // A connected Wi-Fi network makes the active network info non-null, which is what
        // isNetworkAvailable checks.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void assertKeyboard(String keyboardPackage, String themeClass, String mainClass) {
        assertEquals(keyboardPackage, KeyboardConfig.keyboardPackage);
        assertEquals(themeClass, KeyboardConfig.keyboardThemeClass);
        assertEquals(mainClass, KeyboardConfig.keyboardMainClass);
    }

    private void assertApplyShown() {
        MainActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_apply).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.doneLayout).getVisibility());
    }

    private void assertFontAndThemeStored() throws Exception {
        try (InputStream asset = app.getAssets().open("theme_font.ttf")) {
            // The copied font must be as long as the asset stream reports available.
            assertEquals(asset.available(), new File(AdsHelper.THEME_FOLDER_PATH, "theme_font.ttf").length());
        }
        ThemeDb themeDb = new ThemeDb();
        themeDb.open();
        // The latest row must be this app's pack with white text.
        assertEquals(app.getPackageName(), themeDb.getPackName());
        assertEquals("#FFFFFF", themeDb.getTextColor(app.getPackageName()));
        themeDb.close();
    }

    private void makeKeyboardReady() {
        installPackage(KEYBOARD);
        enableKeyboards(KEYBOARD);
        setDefaultKeyboard(KEYBOARD);
    }

    private void saveTheme(String pack) {
        ThemeDb themeDb = new ThemeDb();
        themeDb.open();
        // createTable is needed here because setUp deleted the folder and its database.
        themeDb.createTable();
        themeDb.saveTheme(pack, "#000000", "#808080", "");
        themeDb.close();
    }

    private void installPackage(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * With no arguments the enabled list is empty, meaning no keyboard is enabled.
     */
    private void enableKeyboards(String... packageNames) {
        List<InputMethodInfo> keyboards = new ArrayList<>();
        for (String packageName : packageNames) {
            keyboards.add(new InputMethodInfo(packageName, packageName + ".Ime", "Ime", null));
        }
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(keyboards);
    }

    private void setDefaultKeyboard(String packageName) {
        // The value has the package/.Ime form, matching the service names enableKeyboards
        // registers.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, packageName + "/.Ime");
    }

    private void setForegroundProcess(String processName) {
        // Replaces the running process list with a single process of that name.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(
                List.of(new ActivityManager.RunningAppProcessInfo(processName, 1, new String[]{processName})));
    }

    private static TimerTask settingsWatcher(MainActivity activity) throws Exception {
        // settingsWatcher is a private field of MainActivity, so it is read by reflection.
        Field field = MainActivity.class.getDeclaredField("settingsWatcher");
        field.setAccessible(true);
        return (TimerTask) field.get(activity);
    }

    /**
     * Deletes depth first, since a folder must be empty before it can be removed; a missing file
     * is simply left alone.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
