/*
 * Drives the connect screen through its three pages and checks where its last button leads. Each
 * result depends on what the test set up: no Google account, an account with screens in the test
 * cloud, an account without screens, or a pushed SCREENS broadcast. waitFor polls each condition,
 * because sign-in and the cloud calls finish off the main thread.
 */
package com.mirino.appsyncer;

import static com.mirino.appsyncer.TestSupport.app;
import static com.mirino.appsyncer.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The connect screen's pages and where "I'm done" leads. */
@RunWith(RobolectricTestRunner.class)
public class ConnectScreenTest {
    @Rule
    public final TestSupport.Cloud cloud = new TestSupport.Cloud();

    /**
     * Opens the screen and waits for sign-in to either store a user id or start the account
     * chooser. It then checks that the stage pref is 8 and clicks through pages 0, 1 and 2,
     * checking the button text on each.
     */
    private ActivityConnectScreen_ openOnLastPage() throws Exception {
        ActivityConnectScreen_ screen = Robolectric.buildActivity(ActivityConnectScreen_.class).setup().get();
        waitFor(() -> !app().mPrefs.userID().get().isEmpty() || shadowOf(screen).peekNextStartedActivityForResult() != null);
        assertEquals(8, (int) app().mPrefs.stage().get());
        ViewPager pager = screen.findViewById(R.id.mPager);
        assertEquals(screen.getString(R.string.connect_screen_1_button), screen.mDownloadDoneButton.getText().toString());
        screen.mDownloadDoneButton.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(screen.getString(R.string.connect_screen_2_button), screen.mDownloadDoneButton.getText().toString());
        screen.mDownloadDoneButton.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(screen.getString(R.string.connect_screen_3_button), screen.mDownloadDoneButton.getText().toString());
        return screen;
    }

    /** The next screen of this app that opened, past the account chooser of sign-in. */
    private String nextActivity(ActivityConnectScreen_ screen) throws Exception {
        // Uses a one-element array because the lambda can only assign to an effectively final
        // variable. Activities started in other packages, such as the account chooser, are skipped
        // until one of this app's screens shows up.
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null
                && started[0].getComponent().getPackageName().equals(screen.getPackageName()));
        return started[0].getComponent().getClassName();
    }

    private void assertErrorConnectingShown(ActivityConnectScreen_ screen) throws Exception {
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("frag_dialog_error_connecting") != null);
    }

    @Test
    public void doneWithoutAnAccountShowsTheErrorDialog() throws Exception {
        // With no Google account added, done ends in the error-connecting dialog.
        ActivityConnectScreen_ screen = openOnLastPage();
        screen.mDownloadDoneButton.performClick();
        assertErrorConnectingShown(screen);
    }

    @Test
    public void doneOpensTheMainScreenOnlyWhenTheUserHasScreens() throws Exception {
        // The cloud only knows about screens added directly, so a Den screen is added here for
        // this account.
        TestSupport.addGoogleAccount("bob@example.com");
        TestSupport.addScreen(cloud.standIn, "bob@example.com", "Den");
        ActivityConnectScreen_ screen = openOnLastPage();
        screen.mDownloadDoneButton.performClick();
        assertEquals(ActivityMain_.class.getName(), nextActivity(screen));
    }

    @Test
    public void doneWithNoScreensInTheCloudShowsTheErrorDialog() throws Exception {
        // This account exists but has no screens in the cloud, so done shows the error dialog.
        TestSupport.addGoogleAccount("carol@example.com");
        ActivityConnectScreen_ screen = openOnLastPage();
        screen.mDownloadDoneButton.performClick();
        assertErrorConnectingShown(screen);
    }

    @Test
    public void screensPushOpensTheMainScreen() throws Exception {
        ActivityConnectScreen_ screen = Robolectric.buildActivity(ActivityConnectScreen_.class).setup().get();
        // A GOT_PUSH broadcast carrying SCREENS opens the main screen without any button press and
        // moves the stage pref to 9.
        screen.sendOrderedBroadcast(new Intent("com.mirino.appcast.GOT_PUSH").putExtra("SCREENS", "Bundle[]"), null);
        assertEquals(ActivityMain_.class.getName(), nextActivity(screen));
        assertEquals(9, (int) app().mPrefs.stage().get());
    }
}
