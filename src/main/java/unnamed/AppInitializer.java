package unnamed;

import android.content.Context;
import android.support.multidex.MultiDex;

public class AppInitializer {
    public static void init(Context context) {
        MultiDex.install(context);
    }
}
