/*
 * Tests ThemeDb against a database file in AdsHelper.THEME_FOLDER_PATH. Each test deletes that
 * file, opens the database fresh and closes it afterwards. The tests check table creation and the
 * round trip of saving, reading and clearing themes.
 */
package unnamed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ThemeDbTest {
    private final ThemeDb themeDb = new ThemeDb();

    @Before
    public void openFresh() {
        // Deleting first means no table exists yet. The result is ignored because the file may be
        // absent.
        new File(AdsHelper.THEME_FOLDER_PATH, ThemeDb.DB_NAME).delete();
        themeDb.open();
    }

    @After
    public void close() {
        themeDb.close();
    }

    @Test
    public void fontStyleColumnExistsOnlyOnceTheTableIsCreatedInTheThemeFolder() {
        assertFalse(themeDb.columnExists("font_style"));

        themeDb.createTable();

        assertTrue(themeDb.columnExists("font_style"));
        // A column the table lacks still gives false, so the check goes by column name.
        assertFalse(themeDb.columnExists("font_size"));
        assertTrue(new File(AdsHelper.THEME_FOLDER_PATH, ThemeDb.DB_NAME).isFile());
    }

    @Test
    public void savedThemesReadBackByPackTheLastOneNamedAndClearEmpties() {
        themeDb.createTable();
        themeDb.insertDefaults();
        themeDb.saveTheme("com.first.theme", "#111111", "#222222", "/fonts/first.ttf");
        themeDb.saveTheme("com.second.theme", "#333333", "#444444", "/fonts/second.ttf");

        assertEquals("#111111", themeDb.getTextColor("com.first.theme"));
        assertEquals("#222222", themeDb.getHintColor("com.first.theme"));
        // After two saves, the pack name returned is the second one saved.
        assertEquals("com.second.theme", themeDb.getPackName());

        themeDb.clearThemes();

        assertNull(themeDb.getPackName());
    }
}
