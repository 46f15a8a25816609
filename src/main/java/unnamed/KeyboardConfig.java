/*
 * Holds global constants for the preferences file and this theme's name, plus static slots for the
 * target keyboard's package and class names, which stay null until assigned.
 */
package unnamed;

public class KeyboardConfig {
    public static final String PREFS_NAME = "theme_prefs";
    public static final String selectedThemeName = "colnxtwrd";

    public static String keyboardPackage;
    public static String keyboardThemeClass;
    public static String keyboardMainClass;

    public static String defaultPackage;
    public static String defaultThemeClass;
    public static String defaultMainClass;
}
