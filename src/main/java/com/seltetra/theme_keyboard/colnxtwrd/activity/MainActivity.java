/*
 * Main screen of a keyboard theme app: it shows the theme preview and a native banner ad, works
 * out which external keyboard package should get the theme, and when apply is tapped it writes the
 * theme's text color, hint color and font path into ThemeDb. It then broadcasts a theme change to
 * each matching receiver and sends the user on to enable, pick or open that keyboard. The keyboard
 * package and its two activity class names live in static KeyboardConfig fields, which onCreate
 * fills from ThemeConfigTask's server reply or from string resources, and which every later check
 * reads. The fields keyboardEnabled and isKeyboardSelected are refreshed in onWindowFocusChanged
 * and choose the step applyTheme takes.
 */
package com.seltetra.theme_keyboard.colnxtwrd.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.balysv.materialripple.MaterialRippleLayout;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.seltetra.theme_keyboard.colnxtwrd.R;
import com.seltetra.theme_keyboard.colnxtwrd.mApp;
import com.seltetra.theme_keyboard.colnxtwrd.view.ShimmerLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import unnamed.AdManager;
import unnamed.AdNetworkCallbacks;
import unnamed.AdNetworkConfig;
import unnamed.AdsHelper;
import unnamed.ImageLoader;
import unnamed.KeyboardConfig;
import unnamed.SettingsInterceptTask;
import unnamed.ThemeDb;

public class MainActivity extends AppCompatActivity {
    private ImageView applyButton, shareButton, doneIcon, backgroundImage;
    /**
     * Static, so they outlive this activity; setupThemeState assigns them, and applyTheme writes
     * through them.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor themeEditor;
    ImageView headerImage;
    private boolean isKeyboardInstalled;
    private RelativeLayout doneLayout;
    private AlertDialog installDialog;
    String defaultInputMethod;
    ComponentName defaultInputComponent;
    private boolean keyboardEnabled, isKeyboardSelected;
    private File themeFolder, fontFile;
    ThemeDb themeDb;
    /**
     * A second editor on the same preferences file; applyTheme commits it alongside themeEditor.
     */
    public static SharedPreferences.Editor staticThemeEditor;
    private NativeAdLayout adContainer;
    private SettingsInterceptTask settingsWatcher;
    /**
     * Read from string resources in setupThemeState and passed both to ThemeDb.saveTheme and to
     * the theme-change broadcast.
     */
    private static String textColorCode;
    private static String hintColorCode;
    /**
     * Set by the delayed check in onStop to the package it finds in front; compared against this
     * app's own package.
     */
    String foregroundPackage = "";
    MaterialRippleLayout rippleLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        ShimmerLayout shimmerLayout = findViewById(R.id.shimmer_layout);
        shimmerLayout.startShimmerAnimation();

        // The ad network is set up before bindViews and showSmallAd, which may display an ad that
        // is already loaded.
        AdManager.initialize(this, new AdNetworkConfig(), new AdNetworkCallbacks());
        AdSettings.addTestDevice(AdsHelper.TEST_DEVICE_ID);

        // The watcher first runs after one second and then once a second on a daemon timer;
        // onWindowFocusChanged cancels it once the keyboard shows up as enabled.
        settingsWatcher = new SettingsInterceptTask(getApplicationContext(), true);
        new Timer(true).schedule(settingsWatcher, 1000, 1000);


        // Must come before showSmallAd and setupThemeState, because both use the views that this
        // fills in.
        bindViews();


        showSmallAd();

        // Runs before setupThemeState, so on a first offline launch the defaults it copies may
        // still be null; the null checks in setupThemeState then fill the fields in.
        fetchThemeConfig();
        setupThemeState();
        applyButton.setOnClickListener(new ApplyClickListener());
        shareButton.setOnClickListener(new ShareClickListener());
        rippleLayout.setOnClickListener(new AdClickListener());
    }

    private void fetchThemeConfig() {
        if (isNetworkAvailable()) {
            // The result arrives in onPostExecute after onCreate returns, so server values replace
            // the ones setupThemeState used for isKeyboardInstalled.
            new ThemeConfigTask().execute(new String[]{AdsHelper.SERVER_URL});
        } else {
            // With no active network the resource defaults are used at once and no request is
            // made.
            KeyboardConfig.keyboardPackage = KeyboardConfig.defaultPackage;
            KeyboardConfig.keyboardThemeClass = KeyboardConfig.defaultThemeClass;
            KeyboardConfig.keyboardMainClass = KeyboardConfig.defaultMainClass;
        }
    }

    private void setupThemeState() {
        //Intent filter for changing the current theme.
        IntentFilter filter = new IntentFilter();
        // The same action that applyTheme broadcasts.
        filter.addAction("OUT_MY_PHOTO_KEYBOARD_THEME_CHANGED");

        prefs = getSharedPreferences(KeyboardConfig.PREFS_NAME, Context.MODE_PRIVATE);
        // Both editors come from one SharedPreferences object, so their commits land in the same
        // file.
        themeEditor = prefs.edit();
        staticThemeEditor = prefs.edit();
        themeDb = new ThemeDb();
        try {
            themeDb.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Resource defaults that ThemeConfigTask, handleApplyClick and the fallbacks in applyTheme
        // rely on when the server values are missing or fail.
        KeyboardConfig.defaultPackage = getResources().getString(R.string.packadge_name);
        KeyboardConfig.defaultThemeClass = getResources().getString(R.string.keyboard_theme_class);
        KeyboardConfig.defaultMainClass = getResources().getString(R.string.main_class);

        // Fills defaultInputComponent, which the apply flow reads later; an empty package stands
        // for no keyboard selected.
        refreshInputMethod();
        backgroundImage.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        backgroundImage.setImageResource(R.drawable.background);
        // Each field is filled only if still null, so values set earlier, for example by the
        // server reply in a previous run, are kept.
        if (KeyboardConfig.keyboardPackage == null) {
            KeyboardConfig.keyboardPackage = KeyboardConfig.defaultPackage;
        }
        if (KeyboardConfig.keyboardThemeClass == null) {
            KeyboardConfig.keyboardThemeClass = KeyboardConfig.defaultThemeClass;
        }
        if (KeyboardConfig.keyboardMainClass == null) {
            KeyboardConfig.keyboardMainClass = KeyboardConfig.defaultMainClass;
        }
        isKeyboardInstalled = isAppInstalled(KeyboardConfig.keyboardPackage, mApp.getInstance());


        try {
            // If the setting has no package/class form, defaultComponent is null and the
            // getPackageName call below throws into the catch, leaving the apply button shown.
            final ComponentName defaultComponent = ComponentName.unflattenFromString(Settings.Secure.getString(mApp.getInstance().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));

            Log.w("msg", "Theme_Db.getPackName()=========== " + themeDb.getPackName());
            // The done state is shown only when the database's stored package is this app and the
            // keyboard is installed, enabled and the current default input method.
            if (mApp.getInstance().getPackageName().equals(themeDb.getPackName())) {
                if ((isKeyboardInstalled)) {
                    // String.matches treats keyboardPackage as a regular expression over the whole
                    // package name, so each dot in it matches any character.
                    if (isKeyboardEnabled() && defaultComponent.getPackageName().matches(KeyboardConfig.keyboardPackage)) {
                        doneLayout.setVisibility(View.VISIBLE);
                        doneIcon.setVisibility(View.VISIBLE);
                        applyButton.setVisibility(View.GONE);
                        shareButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The database is opened for this check only; applyTheme and prepareThemeInstall open
            // and close it again for each step of their own.
            themeDb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        textColorCode = getResources().getString(R.string.fontColor);

        hintColorCode = getResources().getString(R.string.hintColor);
    }

    private void openShareScreen() {
        Intent intent = new Intent(MainActivity.this, ShareActivity.class);
        // CLEAR_TASK with NEW_TASK starts the share screen in a fresh task, so this activity does
        // not stay on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void showSmallAd() {
        // The ad is shown only if it has already loaded; otherwise the container keeps its layout
        // state and nothing is requested here.
        if (AdsHelper.SMALL_AD_ENABLED && AdsHelper.smallAd != null && AdsHelper.smallAd.isAdLoaded()) {
            Log.w("msg", " SmallLoadAds fb-----------------");
            adContainer.setVisibility(View.VISIBLE);
            // Clears any earlier ad view before a new one is added, so the container holds just
            // one.
            adContainer.removeAllViews();
            populateNativeAd(AdsHelper.smallAd, adContainer);
        }
    }

    private void bindViews() {
        backgroundImage = findViewById(R.id.photo);
        doneIcon = findViewById(R.id.appliedIcon);
        doneLayout = findViewById(R.id.doneLayout);
        headerImage = findViewById(R.id.header_view);
        rippleLayout = findViewById(R.id.ripple);
        adContainer = findViewById(R.id.native_ad_container);
        try {
            // If the background is not an AnimationDrawable, the cast throws and the animation is
            // skipped without any message.
            rippleLayout.setBackgroundResource(R.drawable.ad_background_anim);
            AnimationDrawable animationDrawable = (AnimationDrawable) rippleLayout.getBackground();
            animationDrawable.start();
        } catch (Exception e) {

        }

        applyButton = findViewById(R.id.button_apply);
        shareButton = findViewById(R.id.button_share);
        ImageLoader.with(this).load(R.drawable.button_apply).into(applyButton);
        ImageLoader.with(this).load(R.drawable.done_icon).into(doneIcon);
        ImageLoader.with(this).load(R.drawable.button_share).into(shareButton);
    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // True whenever some network is active; this does not check that the server can be
        // reached.
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    @Override
    public void onStop() {

        // exit the process if another app is in the foreground shortly after stopping
        final ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Half a second after stopping, the runnable reads which package is in front: the first
        // running process on versions after KITKAT_WATCH, or the top task's activity on older
        // ones. If that name differs from this app's package, the whole process exits, which also
        // ends the settings watcher timer and any task still running.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    foregroundPackage = activityManager.getRunningAppProcesses().get(0).processName;

                    Log.w("msg", "mPackageName" + foregroundPackage);
                } else {
                    foregroundPackage = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
                    Log.w("msg", "mPackageName_else" + foregroundPackage);
                }
                if (!foregroundPackage.equals(getPackageName())) {
                    System.exit(0);
                }
            }
        }, 500);


        super.onStop();
    }

    private boolean isAppInstalled(String packageName, Context context) {



        PackageManager pm = context.getPackageManager();
        boolean installed;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is the only case mapped to false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    private boolean isKeyboardEnabled() {
        InputMethodManager imm = (InputMethodManager) mApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> inputMethods = imm.getEnabledInputMethodList();
        // Compares against the string form of the whole enabled list, so any enabled input method
        // whose description contains keyboardPackage as a substring counts; for example a package
        // "a.kb" is also found inside "a.kbx".
        return inputMethods.toString().contains(KeyboardConfig.keyboardPackage);
    }

    private void showStoreDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.store_alert_dialog, null);
        builder.setView(dialogView);
        ImageView buttonOpenStore = dialogView.findViewById(R.id.buttonOpenStore);
        // The view with id positiveButton works as the cancel button here and only dismisses the
        // dialog.
        RelativeLayout buttonCancel = dialogView.findViewById(R.id.positiveButton);

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                installDialog.dismiss();
            }
        });

        buttonOpenStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Builds the store page link from keyboardPackage, which handleApplyClick resets
                // to defaultPackage just before it opens this dialog.
                intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + KeyboardConfig.keyboardPackage));
                startActivity(intent);
                installDialog.dismiss();
            }
        });
        // Both click listeners call dismiss on the installDialog field, so it has to be assigned
        // before the dialog can be clicked.
        installDialog = builder.create();
        installDialog.show();
        // Only the inflated layout's own background shows.
        installDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * Saves the theme, broadcasts the change and then takes the user one step further: open the
     * keyboard app if it is not enabled, open the share screen if it is enabled and selected, show
     * the input method picker if another keyboard is the default, or else open the keyboard's
     * theme screen and then the share screen.
     */
    public void applyTheme() {
        String fontPath;

        themeFolder = new File(AdsHelper.THEME_FOLDER_PATH);
        themeFolder.mkdirs();
        // The font path is recorded even if the font copy failed, since the database and broadcast
        // only carry the path.
        fontFile = new File(themeFolder + "/" + mApp.getInstance().getString(R.string.fontStyle));
        fontPath = fontFile.getAbsolutePath();


        boolean isColumnExists = false;

        try {
            themeDb.open();
            // An existing font_style column means the table has the current layout, so old rows
            // are cleared and one row is saved; without it the table is created, seeded with
            // defaults and then saved to.
            isColumnExists = themeDb.columnExists("font_style");
            themeDb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isColumnExists) {
            Log.w("msg", " ColumnExists ");
            try {
                themeDb.open();
                // clearThemes before saveTheme, so the table ends up holding this app's theme as
                // its latest row.
                themeDb.clearThemes();
                themeDb.saveTheme(mApp.getInstance().getPackageName(), textColorCode, hintColorCode, fontPath);
                themeDb.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Each step opens and closes the database on its own; an exception at any step
                // skips the remaining steps and is only printed.
                themeDb.open();
                themeDb.createTable();
                themeDb.close();

                themeDb.open();
                themeDb.insertDefaults();
                themeDb.close();

                themeDb.open();
                themeDb.saveTheme(mApp.getInstance().getPackageName(), textColorCode, hintColorCode, fontPath);
                themeDb.close();


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final Intent intent = new Intent();
        intent.setAction("OUT_MY_PHOTO_KEYBOARD_THEME_CHANGED");
        intent.putExtra("isOnline", true);
        intent.putExtra("position", 0);
        intent.putExtra("textColorCode", textColorCode);
        intent.putExtra("hintColorCode", hintColorCode);
        intent.putExtra("fontstyle", mApp.getInstance().getString(R.string.fontStyle));
        // folderName is this app's own package name, matching the package key the theme row was
        // saved under.
        intent.putExtra("folderName", mApp.getInstance().getPackageName());
        Log.w("msg", "foldername" + mApp.getInstance().getPackageName());
        intent.putExtra("folderPosition", 0);
        themeEditor.putString("selectedTheme", KeyboardConfig.selectedThemeName);
        Log.w("msg", "selectedTheme11" + KeyboardConfig.selectedThemeName);
        staticThemeEditor.putBoolean("staticTheme", false);
        // The selected theme name and the staticTheme flag are committed before the photo flags
        // are added and committed again through themeEditor.
        themeEditor.commit();
        staticThemeEditor.commit();
        intent.putExtra("photochange", true);
        themeEditor.putBoolean("isPhotoSet", true);
        themeEditor.putBoolean("isLandScapePhotoSet", true);
        themeEditor.putBoolean("onlineThemeSelected", true);
        themeEditor.commit();
        // Each receiver that resolves for the action gets its own explicit copy with its component
        // set; newer Android versions no longer deliver implicit broadcasts to receivers declared
        // in a manifest.
        for (ResolveInfo info : mApp.getInstance().getPackageManager().queryBroadcastReceivers(intent, 0)) {
            Intent i = new Intent(intent);
            i.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name));

            mApp.getInstance().sendBroadcast(i);
        }
        // keyboardEnabled and isKeyboardSelected are whatever onWindowFocusChanged and the delayed
        // runnable in handleApplyClick last stored; this method does not re-read them.
        if (!keyboardEnabled) {
            Log.w("msg", "Enable Keyboard------------------------------------");
            try {
                Intent keyboardMainClass = new Intent();
                keyboardMainClass.setComponent(new ComponentName(KeyboardConfig.keyboardPackage, KeyboardConfig.keyboardMainClass));
                keyboardMainClass.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // If the class from the server cannot be started, the catch falls back to the
                // resource default class; a failure of that second start is not caught here.
                startActivity(keyboardMainClass);
            } catch (Exception e) {
                Intent defaultMainClass = new Intent();
                defaultMainClass.setComponent(new ComponentName(KeyboardConfig.keyboardPackage, KeyboardConfig.defaultMainClass));
                defaultMainClass.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(defaultMainClass);
            }
            Toast.makeText(mApp.getInstance(), "Theme is applied.", Toast.LENGTH_SHORT).show();

        } else if (keyboardEnabled && isKeyboardSelected) {
            openShareScreen();
        } else if (!(defaultInputComponent.getPackageName().matches(KeyboardConfig.keyboardPackage))) {
            Log.w("msg", "Switch Keyboard------------------------------------" + defaultInputComponent.getPackageName().matches(KeyboardConfig.keyboardPackage));
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showInputMethodPicker();
            } else {
                Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
            }
        } else {
            Log.w("msg", "all Install------------------------------------");
            try {
                Intent keyboardThemeClass = new Intent();
                keyboardThemeClass.setComponent(new ComponentName(KeyboardConfig.keyboardPackage, KeyboardConfig.keyboardThemeClass));
                keyboardThemeClass.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(keyboardThemeClass);
            } catch (Exception e) {
                Intent defaultThemeClass = new Intent();
                defaultThemeClass.setComponent(new ComponentName(KeyboardConfig.keyboardPackage, KeyboardConfig.defaultThemeClass));
                defaultThemeClass.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(defaultThemeClass);
            }
            Toast.makeText(mApp.getInstance(), "Theme is applied.", Toast.LENGTH_SHORT).show();
           openShareScreen();

        }

    }


    class ApplyClickListener implements View.OnClickListener {
        private ApplyClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Checked again on each click, because the user may have installed the keyboard from
            // the store dialog since the screen opened.
            isKeyboardInstalled = isAppInstalled(KeyboardConfig.keyboardPackage, mApp.getInstance());
            themeFolder = new File(AdsHelper.THEME_FOLDER_PATH);
            themeFolder.mkdirs();
            fontFile = new File(themeFolder + "/" + mApp.getInstance().getString(R.string.fontStyle));
            // The font is copied from assets only when it is missing, so an existing file at that
            // path is never replaced.
            if (!fontFile.exists()) {
                copyFontAsset();
            }
            handleApplyClick();
        }
    }

    class ShareClickListener implements View.OnClickListener {
        private ShareClickListener() {
        }

        @Override
        public void onClick(View view) {
           openShareScreen();
        }
    }

    class AdClickListener implements View.OnClickListener {
        private AdClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Uses the AdsHelper network check; when it passes, showInterstitial is called, and
            // its loaded callback asks for the next interstitial.
            if (AdsHelper.isNetworkAvailable(MainActivity.this)) {
                AdsHelper.showInterstitial(MainActivity.this, new AdsHelper.AdLoadedListener() {
                    @Override
                    public void onAdLoaded() {
                        try {
                            AdsHelper.loadInterstitial(MainActivity.this);
                            Log.w("msg", " C011220 onAdLoaded-----------------------");
                        } catch (Exception e) {

                        }

                    }
                });
            } else {
                Log.w("msg", " C011220 else-----------------------");
                Toast.makeText(MainActivity.this, "AD is not loaded try again after few time......", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void handleApplyClick() {


        // Without the keyboard the theme is still written to the database, so it is ready once the
        // keyboard is installed from the store link.
        if (!isKeyboardInstalled) {
            prepareThemeInstall();
            KeyboardConfig.keyboardPackage = KeyboardConfig.defaultPackage;
            showStoreDialog();
        } else {
            // The runnable does not call refreshInputMethod, so four seconds later it compares the
            // last stored defaultInputComponent against keyboardPackage; applyTheme below runs at
            // once with the older value.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isKeyboardSelected = defaultInputComponent.getPackageName().matches(KeyboardConfig.keyboardPackage);
                    Log.w("msg", "value get------" + defaultInputComponent.getPackageName().matches(KeyboardConfig.keyboardPackage));
                }
            }, 4000);
            applyTheme();
        }
    }

    /**
     * The same database write as applyTheme, without the broadcast, preference changes or
     * navigation; it reads back the saved colors only to log them.
     */
    private void prepareThemeInstall() {

        // Uses themeFolder as ApplyClickListener set it just before handleApplyClick.
        fontFile = new File(themeFolder + "/" + mApp.getInstance().getString(R.string.fontStyle));
        String fontPath = fontFile.getAbsolutePath();
        Log.w("msg", "path=====))" + fontPath);

        boolean isColumnExists = false;

        try {
            themeDb.open();
            isColumnExists = themeDb.columnExists("font_style");
            themeDb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isColumnExists) {
            Log.w("msg", "install isColumnExists");
            try {
                themeDb.open();
                themeDb.clearThemes();
                themeDb.saveTheme(mApp.getInstance().getPackageName(), textColorCode, hintColorCode, fontPath);
                Log.w("msg", "gettexty1 ==" + themeDb.getTextColor(mApp.getInstance().getPackageName()));
                Log.w("msg", "gethint1==" + themeDb.getHintColor(mApp.getInstance().getPackageName()));
                Log.w("msg", "getpath1==" + fontPath);
                themeDb.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.w("msg", "install else isColumnExists");
            try {
                themeDb.open();
                themeDb.createTable();
                themeDb.close();

                themeDb.open();
                themeDb.insertDefaults();
                themeDb.close();


                themeDb.open();
                themeDb.saveTheme(mApp.getInstance().getPackageName(), textColorCode, hintColorCode, fontPath);
                Log.w("msg", "gettexty ==" + themeDb.getTextColor(mApp.getInstance().getPackageName()));
                Log.w("msg", "gethint ==" + themeDb.getHintColor(mApp.getInstance().getPackageName()));
                Log.w("msg", "getpath ==" + fontPath);
                themeDb.close();
            } catch (Exception e) {
                Log.w("msg", "Exception====>" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from setupThemeState and from every onWindowFocusChanged, so defaultInputComponent
     * follows the system's current default keyboard.
     */
    private void refreshInputMethod() {
        defaultInputMethod = Settings.Secure.getString(mApp.getInstance().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // unflattenFromString returns null when the setting has no package/class form; an empty
        // package then stands for no keyboard selected.
        defaultInputComponent = ComponentName.unflattenFromString(defaultInputMethod);
        if (defaultInputComponent == null) {
            defaultInputComponent = new ComponentName("", "");
        }
    }


    /**
     * Raw AsyncTask: doInBackground posts this app's package name to the given URL off the main
     * thread, and onPostExecute applies the reply to KeyboardConfig on the main thread.
     */
    class ThemeConfigTask extends AsyncTask {
        private ThemeConfigTask() {
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return requestThemeConfig((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            parseThemeConfig((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        protected String requestThemeConfig(String... uri) {
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(uri[0]);
                HttpParams httpParams = httpClient.getParams();
                // Both the connect and read timeouts are 5000 ms, so a server that does not answer
                // gives null after a few seconds rather than hanging.
                HttpConnectionParams.setSoTimeout(httpParams, 5000);
                HttpConnectionParams.setConnectionTimeout(httpParams, 5000);

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                try {

                    nameValuePairs.add(new BasicNameValuePair("pkg_name", getPackageName()));
                } catch (Exception e) {

                }
                // The body is a URL-encoded form with the single field pkg_name.
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    // The body is trimmed before parsing; null is returned when there is no entity
                    // or when an IOException occurs.
                    return EntityUtils.toString(entity).trim();
                } else
                    return null;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void parseThemeConfig(String result) {
            super.onPostExecute(result);

            Log.w("msg", "onPostExecute");
            // A null reply or that exact server error text makes the resource defaults apply; any
            // other text is tried as JSON.
            if ((result != null) && !(result.matches("The page cannot be displayed because an internal server error has occurred."))) {
                try {
                    // If the text is not JSON or lacks the keys "response", "themeclass" or
                    // "mainclass", the exception is caught below and KeyboardConfig keeps its
                    // current values; for example "{}" fails at the first getString and nothing is
                    // assigned.
                    JSONObject json = new JSONObject(result);
                    String keyboardPackage, themeClass, mainClass;
                    Log.w("msg", " result lenght " + result.length());

                    if ((result.length() > 0) && (result != null)) {
                        keyboardPackage = json.getString("response");
                        themeClass = json.getString("themeclass");
                        mainClass = json.getString("mainclass");

                        Log.w("msg", "pkg_name11" + keyboardPackage);
                        Log.w("msg", "themeclass " + themeClass);
                        Log.w("msg", "mainclass " + mainClass);

                        try {
                            KeyboardConfig.keyboardPackage = keyboardPackage;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            KeyboardConfig.keyboardThemeClass = themeClass;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            KeyboardConfig.keyboardMainClass = mainClass;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        KeyboardConfig.keyboardPackage = KeyboardConfig.defaultPackage;
                        KeyboardConfig.keyboardThemeClass = KeyboardConfig.defaultThemeClass;
                        KeyboardConfig.keyboardMainClass = KeyboardConfig.defaultMainClass;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                KeyboardConfig.keyboardPackage = KeyboardConfig.defaultPackage;
                KeyboardConfig.keyboardThemeClass = KeyboardConfig.defaultThemeClass;
                KeyboardConfig.keyboardMainClass = KeyboardConfig.defaultMainClass;
            }

        }

    }


    /**
     * Copies the font asset named by R.string.fontStyle into themeFolder; on failure the streams
     * are closed, the partial copy is removed and the error is logged.
     */
    private void copyFontAsset() {

        // mkdir creates only the last folder level; ApplyClickListener has already run mkdirs for
        // the full path.
        if (!themeFolder.exists()) {
            themeFolder.mkdir();
        }

        AssetManager assetManager = getAssets();

        InputStream in = null;
        OutputStream out = null;


        try {
            in = assetManager.open(mApp.getInstance().getString(R.string.fontStyle));
            // FileOutputStream replaces any existing file at the font path.
            out = new FileOutputStream(themeFolder + "/" + mApp.getInstance().getString(R.string.fontStyle));
            copyStream(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
            // fontFile points at the same path as the output stream, so a partial copy is removed
            // and the next apply tap tries the copy again.
            fontFile.delete();
        }
    }

    private void copyStream(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks until read returns -1; a 2500-byte font is written as 1024,
        // 1024 and 452 bytes. The caller closes both streams.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onDestroy() {
        // bigAd is a static field of AdsHelper, so destroying it here affects every user of that
        // shared ad.
        if (AdsHelper.bigAd != null) {
            AdsHelper.bigAd.destroy();
        }
        super.onDestroy();
    }

    private void populateNativeAd(NativeBannerAd nativeAd, NativeAdLayout nativeAdLayout) {

        // Unregister last ad
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false and then added by hand, so the layout params come from
        // nativeAdLayout but the view is added only once.
        RelativeLayout adView = (RelativeLayout) inflater.inflate(R.layout.native_ad_fb_layout_mode1, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon view is passed on its own; the registered views, the title and call-to-action
        // button, are the ones that react to clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Once the keyboard is enabled, settingsWatcher is no longer needed and is cancelled.
        keyboardEnabled = isKeyboardEnabled();
        if (keyboardEnabled) {
            try {
                if (settingsWatcher != null) {
                    settingsWatcher.cancel();
                }
            } catch (Exception e) {

            }
        }

        // Refreshed before isKeyboardSelected is recomputed, so both reflect the same current
        // default input method.
        refreshInputMethod();
        Log.w("msg", "onWindowFocusChanged isKeyboardEnabled --------------" + defaultInputComponent.getPackageName().matches(KeyboardConfig.keyboardPackage));
        isKeyboardSelected = defaultInputComponent.getPackageName().matches(KeyboardConfig.keyboardPackage);
    }

}
