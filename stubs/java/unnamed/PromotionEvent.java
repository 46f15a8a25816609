// Stand-in for the push-promotion service's client: a promotion notification that was opened.
package unnamed;

import android.net.Uri;

public class PromotionEvent {
    public final Action action;
    public final int notificationId;

    public PromotionEvent(Uri link, int notificationId) {
        this.action = new Action(link);
        this.notificationId = notificationId;
    }

    public static class Action {
        public final Uri link;

        Action(Uri link) {
            this.link = link;
        }
    }
}
