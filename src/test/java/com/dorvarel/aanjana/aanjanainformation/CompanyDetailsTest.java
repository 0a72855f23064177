/*
 * Checks CompanyDetails as opened from the Transport companies list. Row 1 shows all eight fields
 * and a video that is preparing; one touch plays it and the next pauses it. Row 0 has no video, so
 * the player and its card are hidden. Back finishes the screen and starts NewHomeActivity with
 * FLAG_ACTIVITY_CLEAR_TOP. Other tests reuse the text helper.
 */
package com.dorvarel.aanjana.aanjanainformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.rtoshiro.view.video.FullscreenVideoLayout;
import com.github.rtoshiro.view.video.FullscreenVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CompanyDetailsTest extends StandInTest {

    /** CompanyDetails as a tap on the given row of the Transport companies opens it. */
    static CompanyDetails openRow(int position) throws Exception {
        // Goes through SubCategoryList so that the details intent carries exactly the extras a
        // real tap sets.
        SubCategoryList list = SubCategoryListTest.open("11", "Transport", null);
        shadowOf(SubCategoryListTest.loaded(list)).performItemClick(position);
        return Robolectric.buildActivity(CompanyDetails.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /**
     * Casts the found view to TextView. An id that names some other kind of view throws
     * ClassCastException, and an id not on screen throws NullPointerException.
     */
    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Sends a single ACTION_DOWN at (1, 1). In the test below, each call toggles playback, so
        // two calls play and then pause.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void showsTheTappedCompanyAndPlaysItsVideo() throws Exception {
        // Registers the listing's video source with the media player shadow as 60000 ms long with
        // no preparation delay, so that it can be prepared and played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://listings.example/videos/102.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        CompanyDetails details = openRow(1);
        View screen = details.getWindow().getDecorView();
        assertEquals("Patel Transport", text(screen, R.id.company_name));
        assertEquals("Suresh Patel", text(screen, R.id.name));
        assertEquals("9800000002", text(screen, R.id.phone));
        assertEquals("7 Hathi Pol, Udaipur", text(screen, R.id.address));
        assertEquals("9 Fateh Sagar, Udaipur", text(screen, R.id.home_address));
        assertEquals("Trucks for hire", text(screen, R.id.desc));
        assertEquals("Kishan Patel", text(screen, R.id.father_name));
        assertEquals("Aanjana", text(screen, R.id.caste_name));

        FullscreenVideoLayout video = details.findViewById(R.id.videoview);
        assertEquals(View.VISIBLE, video.getVisibility());
        // Right after setup the player is still preparing; the touch below starts playback.
        assertEquals(FullscreenVideoView.State.PREPARING, video.getCurrentState());
        touch(video);
        assertTrue(video.isPlaying());
        touch(video);
        assertFalse(video.isPlaying());
    }

    @Test
    public void aCompanyWithoutVideoHidesItsCard() throws Exception {
        CompanyDetails details = openRow(0);
        assertEquals(View.GONE, details.findViewById(R.id.videoview).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.card_view3).getVisibility());
        assertEquals("12 MI Road, Jaipur", text(details.getWindow().getDecorView(), R.id.address));

        details.onBackPressed();
        assertTrue(details.isFinishing());
        Intent home = shadowOf(details).getNextStartedActivity();
        assertEquals(NewHomeActivity.class.getName(), home.getComponent().getClassName());
        // Masking with the flag checks that it is set, whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
