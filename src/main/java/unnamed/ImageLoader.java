/*
 * Forms a small call chain: with stores the context, load stores a drawable resource id, and into
 * sets that drawable, resolved against the context's theme, on the image view. load must be called
 * before into.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoader {
    private final Context context;
    private int drawableId;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(int drawableId) {
        this.drawableId = drawableId;
        return this;
    }

    public void into(ImageView imageView) {
        imageView.setImageDrawable(context.getResources().getDrawable(drawableId, context.getTheme()));
    }
}
