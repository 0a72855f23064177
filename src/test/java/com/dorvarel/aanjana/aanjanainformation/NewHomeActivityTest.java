/*
 * Checks the home screen against the local listings server. The grid shows two categories, the
 * second cell's image loads, and tapping that cell opens CategoriesList with cat_id "2".
 */
package com.dorvarel.aanjana.aanjanainformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewHomeActivityTest extends StandInTest {

    @Test
    public void showsTopCategoriesAndOpensTheTappedOne() throws Exception {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.grid);
        // The grid has children only after onPostExecute has set the adapter with the parsed
        // categories.
        waitUntil(() -> grid.getChildCount() == 2);
        assertEquals("Business", ((TextView) grid.getChildAt(0).findViewById(R.id.menuname)).getText().toString());
        assertEquals("Services", ((TextView) grid.getChildAt(1).findViewById(R.id.menuname)).getText().toString());
        ImageView image = grid.getChildAt(1).findViewById(R.id.menuimage);
        // The image arrives asynchronously after the text, so it is waited for separately.
        waitUntil(() -> image.getDrawable() != null);

        shadowOf(grid).performItemClick(1);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoriesList.class.getName(), next.getComponent().getClassName());
        // Grid position 1 maps to the second parsed category, whose id is "2".
        assertEquals("2", next.getStringExtra("cat_id"));
    }
}
