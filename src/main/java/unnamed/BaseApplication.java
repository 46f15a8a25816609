package unnamed;

import android.app.Application;

public class BaseApplication extends Application {
}
