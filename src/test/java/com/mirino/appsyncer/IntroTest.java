/*
 * Checks the three-page intro. Next and skip move through the pages, the last page swaps its
 * buttons for done, and done opens the connect screen. The logo fade plays only on the first
 * focus, because its pref persists between activity instances within a test.
 */
package com.mirino.appsyncer;

import static com.mirino.appsyncer.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The intro's pages, buttons and logo fade-in. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Test
    public void nextSkipAndDoneWalkTheIntroToTheConnectScreen() {
        ActivityAppIntro_ intro = Robolectric.buildActivity(ActivityAppIntro_.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.pager);
        // On the first page done is GONE, so only next and skip can be used.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, intro.mDoneButton.getVisibility());

        intro.mNextButton.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, intro.mSkipButton.getVisibility());

        // Skip scrolls to the last page with an animation. idleFor runs the main looper for 3
        // simulated seconds so the scroll can finish before the page is checked.
        intro.mSkipButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, intro.mDoneButton.getVisibility());
        assertEquals(View.GONE, intro.mNextButton.getVisibility());
        // On the last page skip is INVISIBLE, next is GONE and done is showing.
        assertEquals(View.INVISIBLE, intro.mSkipButton.getVisibility());

        intro.mDoneButton.performClick();
        assertEquals(ActivityConnectScreen_.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skipFromTheFirstPageReachesTheLast() {
        ActivityAppIntro_ intro = Robolectric.buildActivity(ActivityAppIntro_.class).setup().get();
        intro.mSkipButton.performClick();
        // From page 0 the scroll passes two pages, so this test idles for 5 simulated seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, ((ViewPager) intro.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void logoFadesInOnlyOnce() {
        ActivityAppIntro_ first = Robolectric.buildActivity(ActivityAppIntro_.class).setup().get();
        // Gaining window focus starts the fade and sets the fadeInLogoShown pref.
        first.onWindowFocusChanged(true);
        assertNotNull(first.findViewById(R.id.pager).getAnimation());
        assertTrue(app().mPrefs.fadeInLogoShown().get());

        ActivityAppIntro_ second = Robolectric.buildActivity(ActivityAppIntro_.class).setup().get();
        second.onWindowFocusChanged(true);
        // The pref was already set, so the second intro's pager has no animation.
        assertNull(second.findViewById(R.id.pager).getAnimation());
    }
}
