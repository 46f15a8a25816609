/*
 * Checks, each time the timer fires, which package seems to be in the foreground. When that
 * package is the settings app and this app's package is among the enabled input methods, it starts
 * MainActivity in a fresh task and cancels itself, so later timer ticks do nothing. The foreground
 * name starts as the settings package, so if every lookup throws, the check still runs against
 * that default.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.seltetra.theme_keyboard.colnxtwrd.activity.MainActivity;

import java.util.List;
import java.util.TimerTask;

public class SettingsInterceptTask extends TimerTask {

    Context context;
    /**
     * Fetched once in the constructor and reused on every tick.
     */
    ActivityManager activityManager;

    @SuppressLint("Instantiatable")
    public SettingsInterceptTask(Context context, boolean flag) {
        this.context = context;
        this.activityManager = ((ActivityManager)this.context.getSystemService(Context.ACTIVITY_SERVICE));
    }

    // Opens MainActivity once the settings app is in the foreground and this keyboard is enabled.
    @Override
    @SuppressWarnings("deprecation")
    public void run()
    {
        String foregroundName = "com.android.settings";
        try {
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            if(!tasks.isEmpty() ){
                // The result is not used; an exception here falls through to the fallback below.
                tasks.get(0).topActivity.getPackageName().equals(context.getPackageName());
            }
            // Above API 20 the name is taken from the first running-process entry; on older
            // versions it is the top task's package.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                final List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
                foregroundName = processes.get(0).processName;
            } else {
                ComponentName topActivity = activityManager.getRunningTasks(1).get(0).topActivity;
                foregroundName = topActivity.getPackageName();
            }
        }catch (Exception e){
            // Any exception above is retried here using the top running task; if this also throws,
            // foregroundName keeps its last value, which starts as the settings package.
            try {
                List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
                ComponentName topActivity = tasks.get(0).topActivity;
                foregroundName = topActivity.getPackageName();
            } catch (Exception ignored) {
            }
        }
        if (foregroundName.equals("com.android.settings") && isKeyboardEnabled(context)){
                Intent intent = new Intent(this.context , MainActivity.class);
                // NEW_TASK is required when starting from a non-activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.context.startActivity(intent);
                // Cancelling stops later ticks, so MainActivity is not relaunched while the user
                // stays in settings.
                cancel();

        }
    }
    @SuppressWarnings("deprecation")
    private boolean isKeyboardEnabled(Context context) {
        final InputMethodManager inputMM = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        final List<InputMethodInfo> keyboards = inputMM
                .getEnabledInputMethodList();
        // Matches by substring of the list's string form, so any enabled input method whose text
        // contains this package name counts; an empty list renders as "[]" and yields false.
        return keyboards.toString().contains(context.getPackageName());
    }
}
