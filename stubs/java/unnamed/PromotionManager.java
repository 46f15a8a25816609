// Stand-in for the push-promotion service's client: start() listens for the service's broadcast
// that a promotion notification was opened and hands the listener a PromotionEvent.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

public class PromotionManager {
    public static final String ACTION_PROMOTION_OPENED = "unnamed.promotion.action.OPENED";
    public static final String EXTRA_LINK = "link";
    public static final String EXTRA_NOTIFICATION_ID = "notification_id";

    public interface PromotionListener {
        void onPromotionClicked(PromotionEvent promotion);
    }

    private final Context context;
    private PromotionListener listener;

    private PromotionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PromotionManager from(Context context) {
        return new PromotionManager(context);
    }

    public PromotionManager setListener(PromotionListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String link = intent.getStringExtra(EXTRA_LINK);
                if (listener != null && link != null) {
                    listener.onPromotionClicked(new PromotionEvent(Uri.parse(link), intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0)));
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_PROMOTION_OPENED);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
