/*
 * Checks the home menu's "About Us" item. Selecting it starts AboutUs, whose WebView has
 * JavaScript enabled and loads AppConstants.ABOUT_US. Pressing back there starts NewHomeActivity.
 */
package com.dorvarel.aanjana.aanjanainformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest extends StandInTest {

    @Test
    public void theHomeMenuOpensTheAboutPage() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        // RoboMenu gives onCreateOptionsMenu a menu to fill when the method is called directly.
        RoboMenu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        MenuItem item = menu.getItem(0);
        assertEquals("About Us", item.getTitle());
        home.onOptionsItemSelected(item);

        // Builds AboutUs from the intent that the home screen started, just as the system would.
        AboutUs about = Robolectric.buildActivity(AboutUs.class, shadowOf(home).getNextStartedActivity()).setup().get();
        WebView web = about.findViewById(R.id.web);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(AppConstants.ABOUT_US, shadowOf(web).getLastLoadedUrl());
        about.onBackPressed();
        // Back is expected to start the home activity, not merely finish this one.
        assertEquals(NewHomeActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
