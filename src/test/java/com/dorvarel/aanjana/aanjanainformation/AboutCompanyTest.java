/*
 * Checks AboutCompany against the local listings server. Opening it with packer_id 101 fills the
 * listing's fields, and its edit button forwards the same packer_id to UpdateProfile. packer_id
 * 999 instead produces an alert titled "Company Details" and leaves the fields empty.
 * UpdateProfileTest reuses open.
 */
package com.dorvarel.aanjana.aanjanainformation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutCompanyTest extends StandInTest {

    /** AboutCompany as the sign-in hands it on: with the extra packer_id, once its listing has come. */
    static AboutCompany open(String packerId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutCompany.class).putExtra("packer_id", packerId);
        // setup drives the activity through create, start and resume, so its request starts here.
        AboutCompany about = Robolectric.buildActivity(AboutCompany.class, intent).setup().get();
        TextView company = about.findViewById(R.id.company_name);
        // A filled company name is the sign that the listing has loaded. If it never fills,
        // waitUntil fails the test once its rounds run out.
        waitUntil(() -> company.getText().length() > 0);
        return about;
    }

    @Test
    public void showsTheListingAndEditsIt() throws Exception {
        AboutCompany about = open("101");
        View screen = about.getWindow().getDecorView();
        assertEquals("Choudhary Movers", CompanyDetailsTest.text(screen, R.id.company_name));
        assertEquals("Ramesh Choudhary", CompanyDetailsTest.text(screen, R.id.name));
        assertEquals("12 MI Road, Jaipur", CompanyDetailsTest.text(screen, R.id.address));
        assertEquals("4 Civil Lines, Jaipur", CompanyDetailsTest.text(screen, R.id.home_address));
        assertEquals("Mohan Choudhary", CompanyDetailsTest.text(screen, R.id.father_name));

        about.findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(about).getNextStartedActivity();
        assertEquals(UpdateProfile.class.getName(), edit.getComponent().getClassName());
        // The id must pass through unchanged so that UpdateProfile posts for the same listing.
        assertEquals("101", edit.getStringExtra("packer_id"));
    }

    @Test
    public void anUnknownListingShowsAnErrorInsteadOfItsDetails() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutCompany.class).putExtra("packer_id", "999");
        AboutCompany about = Robolectric.buildActivity(AboutCompany.class, intent).setup().get();
        // The alert title is the sign that the failed lookup was handled, so polling continues
        // until an alert with that title appears.
        waitUntil(() -> "Company Details".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        // An empty company name shows that no field was filled from the unknown id.
        assertEquals("", CompanyDetailsTest.text(about.getWindow().getDecorView(), R.id.company_name));
    }
}
