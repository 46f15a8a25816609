/*
 * Checks that the grid measures like a normal bounded grid until setExpanded(true). After that it
 * reports the full height of all rows despite an AT_MOST bound and writes that height into its
 * layout params.
 */
package com.seltetra.theme_keyboard.colnxtwrd.Adpter;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExpandableHeightGridViewTest {

    @Test
    public void expandedGridTakesTheHeightOfAllItsRows() {
        ExpandableHeightGridView grid = grid();
        int rowHeight = measure(grid, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(rowHeight > 0);
        assertTrue(measure(grid, View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.AT_MOST)) <= 50);

        grid.setExpanded(true);

        // Twenty items in two columns make ten rows, so the expanded height is ten times the
        // single-row height measured under UNSPECIFIED.
        assertEquals(10 * rowHeight, measure(grid, View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.AT_MOST)));
        assertEquals(grid.getMeasuredHeight(), grid.getLayoutParams().height);
    }

    private static int measure(ExpandableHeightGridView grid, int heightSpec) {
        // A fixed 200-pixel width keeps the column width, and so the row height, the same across
        // calls.
        grid.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), heightSpec);
        return grid.getMeasuredHeight();
    }

    private static ExpandableHeightGridView grid() {
        ExpandableHeightGridView grid = new ExpandableHeightGridView(RuntimeEnvironment.getApplication());
        grid.setNumColumns(2);
        String[] items = new String[20];
        java.util.Arrays.fill(items, "item");
        grid.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, items));
        // Adding the grid to a parent gives it layout params, which the last assertion reads.
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(grid);
        return grid;
    }
}
