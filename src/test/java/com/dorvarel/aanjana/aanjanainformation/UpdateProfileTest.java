/*
 * Checks the full edit path. It opens AboutCompany for packer_id 101, presses edit, changes the
 * company name and caste in UpdateProfile, and presses update. It then expects the server's
 * success message in the "Update Profile" alert. Finally it reopens the listing and finds the new
 * values saved, while untouched fields such as the name stay as they were.
 */
package com.dorvarel.aanjana.aanjanainformation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateProfileTest extends StandInTest {

    @Test
    public void postsTheTypedFieldsAndShowsTheAnswer() throws Exception {
        AboutCompany about = AboutCompanyTest.open("101");
        about.findViewById(R.id.edit).performClick();
        // Builds UpdateProfile from the intent the edit button started, so packer_id arrives just
        // as it does in the app.
        UpdateProfile update = Robolectric.buildActivity(UpdateProfile.class, shadowOf(about).getNextStartedActivity()).setup().get();
        ((EditText) update.findViewById(R.id.company_name)).setText("Choudhary Packers");
        ((EditText) update.findViewById(R.id.caste_name)).setText("Anjana");
        update.findViewById(R.id.update).performClick();
        // The alert appears only in onPostExecute, after the post has returned.
        waitUntil(() -> "Update Profile".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertEquals("Profile Updated Successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A fresh AboutCompany fetches again, so the values shown come from what the server
        // stored, not from the edited form.
        View again = AboutCompanyTest.open("101").getWindow().getDecorView();
        assertEquals("Choudhary Packers", CompanyDetailsTest.text(again, R.id.company_name));
        assertEquals("Anjana", CompanyDetailsTest.text(again, R.id.caste_name));
        assertEquals("Ramesh Choudhary", CompanyDetailsTest.text(again, R.id.name));
    }
}
