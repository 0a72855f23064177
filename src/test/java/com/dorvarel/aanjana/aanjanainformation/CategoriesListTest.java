/*
 * Checks CategoriesList against the local listings server. Category 1 lists two children, and
 * tapping one opens SubCategoryList with catID and catNames. Category 2 shows the "No Record
 * Found" empty view. A missing network raises an alert. The search button hands the typed text and
 * location to SubCategoryList.
 */
package com.dorvarel.aanjana.aanjanainformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CategoriesListTest extends StandInTest {

    /**
     * Opens the list the way a home grid tap does, with the category id in the extra cat_id.
     */
    static CategoriesList open(String catId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoriesList.class).putExtra("cat_id", catId);
        return Robolectric.buildActivity(CategoriesList.class, intent).setup().get();
    }

    @Test
    public void listsTheChildrenAndOpensTheTappedOne() throws Exception {
        CategoriesList list = open("1");
        ListView listView = list.findViewById(R.id.category_list);
        // Two child rows means the fetch has finished and the adapter has laid them out.
        waitUntil(() -> listView.getChildCount() == 2);
        assertEquals("Transport", ((TextView) listView.getChildAt(0).findViewById(R.id.heading)).getText().toString());
        assertEquals("Shops", ((TextView) listView.getChildAt(1).findViewById(R.id.heading)).getText().toString());

        shadowOf(listView).performItemClick(0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SubCategoryList.class.getName(), next.getComponent().getClassName());
        // The tapped row's own id and name are forwarded, not the parent id "1".
        assertEquals("11", next.getStringExtra("catID"));
        assertEquals("Transport", next.getStringExtra("catNames"));

        // Both back and the action bar's home button are expected to start NewHomeActivity.
        list.onBackPressed();
        assertEquals(NewHomeActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertEquals(NewHomeActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCategoryWithoutChildrenShowsNoRecordFound() throws Exception {
        ListView listView = open("2").findViewById(R.id.category_list);
        // Waiting for the adapter makes the empty-view check apply to the loaded, empty result.
        // Before any answer arrives, ListView shows its empty view anyway.
        waitUntil(() -> listView.getAdapter() != null);
        TextView empty = (TextView) listView.getEmptyView();
        assertEquals("No Record Found", empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void withoutNetworkItAlerts() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the activity's network check fails, so no request starts.
        // The alert appears during setup, so the assertion needs no waiting.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open("1");
        assertEquals("No Internt Connection found.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void theSearchButtonOpensTheSearchScreen() throws Exception {
        CategoriesList list = open("1");
        ((EditText) list.findViewById(R.id.search_box)).setText("movers");
        ((EditText) list.findViewById(R.id.edt_location)).setText("Jaipur");
        // Search does not need the list to load first; the button reads only the two text boxes.
        list.findViewById(R.id.search).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("movers", next.getStringExtra("searchResult"));
        assertEquals("Jaipur", next.getStringExtra("citySelected"));

        // Records the latest dialog before SubCategoryList starts, so that any new loading dialog
        // would replace it.
        Dialog loading = ShadowDialog.getLatestDialog();
        SubCategoryList search = Robolectric.buildActivity(SubCategoryList.class, next).setup().get();
        assertEquals(View.VISIBLE, search.findViewById(R.id.relat).getVisibility());
        // Started with search extras, SubCategoryList shows its relat panel and opens no new
        // dialog, which shows that no request was started.
        assertSame("no request is started", loading, ShadowDialog.getLatestDialog());
    }
}
