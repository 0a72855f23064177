/*
 * Checks SubCategoryList against the local listings server. Category 11 lists three companies and
 * uses its name as the title. A citySelected extra, or a city picked from the location dialog,
 * narrows the list. Category 12 shows the empty element. Tapping a row sends the company and its
 * addresses to CompanyDetails. A recycled row without an image loses the old picture.
 * CompanyDetailsTest reuses open and loaded.
 */
package com.dorvarel.aanjana.aanjanainformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SubCategoryListTest extends StandInTest {

    /** SubCategoryList as a CategoriesList tap opens it, with the given extra "citySelected". */
    static SubCategoryList open(String catId, String catName, String citySelected) {
        // A null citySelected still puts the extra, with a null value, as when no city has been
        // chosen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubCategoryList.class)
                .putExtra("catID", catId).putExtra("catNames", catName).putExtra("citySelected", citySelected);
        return Robolectric.buildActivity(SubCategoryList.class, intent).setup().get();
    }

    /**
     * Reads the given TextView from every row currently laid out, in row order. Rows that are not
     * laid out are not included.
     */
    static List<String> shown(ListView listView, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < listView.getChildCount(); i++) {
            texts.add(((TextView) listView.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static ListView loaded(SubCategoryList list) throws Exception {
        ListView listView = list.findViewById(R.id.sub_category_list);
        // Loading is done when the adapter is set and the latest dialog (the loading one) is no
        // longer showing. Waiting only for the adapter would pass too early on a reload, because
        // the adapter from the first load is still set.
        waitUntil(() -> listView.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
        return listView;
    }

    @Test
    public void listsTheCategoryCompanies() throws Exception {
        SubCategoryList list = open("11", "Transport", null);
        ListView listView = loaded(list);
        assertEquals(List.of("Choudhary Movers", "Patel Transport", "Pink City Logistics"), shown(listView, R.id.heading));
        assertEquals(List.of("Ramesh Choudhary", "Suresh Patel", "Mahesh Chaudhari"), shown(listView, R.id.name));
        assertEquals("Transport", list.getSupportActionBar().getTitle());
        // Without search extras, the header and the second panel stay hidden.
        assertEquals(View.GONE, list.findViewById(R.id.headr).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.two).getVisibility());

        list.onBackPressed();
        assertEquals(NewHomeActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertEquals(NewHomeActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCitySelectedKeepsOnlyThatCitysCompanies() throws Exception {
        // The Udaipur extra keeps one of the three companies, so the filter already applies to the
        // first load.
        ListView listView = loaded(open("11", "Transport", "Udaipur"));
        assertEquals(List.of("Patel Transport"), shown(listView, R.id.heading));
    }

    @Test
    public void aCategoryWithoutCompaniesShowsTheEmptyElement() throws Exception {
        SubCategoryList list = open("12", "Shops", null);
        loaded(list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyElement).getVisibility());
    }

    /** Taps the location box and picks the city from the stand-in's list. */
    static void pickCity(SubCategoryList list, String city) throws Exception {
        // Clears the recorded dialogs so that getLatestAlertDialog cannot return a city dialog
        // left from an earlier pick.
        ShadowDialog.reset();
        list.findViewById(R.id.edt_location).performClick();
        // The title, including its trailing space, is matched exactly to tell the city list apart
        // from other alerts. The list comes from the server, so it is waited for.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Select A City ".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog cities = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(List.of("Jaipur", "Udaipur"), List.of(shadowOf(cities).getItems()));
        // Clicks the city by its index among the shown items. A city not in the list gives index
        // -1.
        shadowOf(cities).clickOnItem(List.of(shadowOf(cities).getItems()).indexOf(city));
        assertEquals(city, ((EditText) list.findViewById(R.id.edt_location)).getText().toString());
    }

    @Test
    public void aPickedCityReloadsTheListWithItsCompanies() throws Exception {
        SubCategoryList list = open("11", "Transport", null);
        ListView listView = loaded(list);
        pickCity(list, "Jaipur");
        // Picking a city starts a reload, which loaded waits for as described above.
        loaded(list);
        assertEquals(List.of("Choudhary Movers", "Pink City Logistics"), shown(listView, R.id.heading));
        pickCity(list, "Udaipur");
        loaded(list);
        assertEquals(List.of("Patel Transport"), shown(listView, R.id.heading));

        // After Udaipur is picked, position 0 is the only remaining company, so the extras must be
        // that company's.
        shadowOf(listView).performItemClick(0);
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(CompanyDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("Patel Transport", details.getStringExtra("sendCompany"));
        assertEquals("7 Hathi Pol, Udaipur", details.getStringExtra("sendCompanyAddress"));
        assertEquals("9 Fateh Sagar, Udaipur", details.getStringExtra("sendHomeAddress"));
    }

    @Test
    public void aRecycledRowWithoutImageDropsThePreviousPicture() throws Exception {
        ListView listView = loaded(open("11", "Transport", null));
        // Calling getView directly with a null convertView builds a fresh row that is separate
        // from the rows the list laid out.
        View row = listView.getAdapter().getView(0, null, listView);
        ImageView image = row.findViewById(R.id.img);
        waitUntil(() -> image.getDrawable() != null);
        // Row 0's view is reused for position 2, which has no image. The picture must be cleared
        // rather than keep row 0's.
        listView.getAdapter().getView(2, row, listView);
        assertNull(image.getDrawable());
    }
}
