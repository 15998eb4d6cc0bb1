/*
 * Opens ActivityMain_ under Robolectric against the cloud that the rule runs, and checks sign-in
 * and account switching, the user and screen sync, the app grid, beaming, the recent slots, the
 * drawer and which dialogs show. Background work is awaited with waitFor, which keeps idling the
 * main looper. Clicks are followed by an idle so that their posted work runs before the next
 * assertion.
 */
package com.mirino.appsyncer;

import static com.mirino.appsyncer.TestSupport.addGoogleAccount;
import static com.mirino.appsyncer.TestSupport.addScreen;
import static com.mirino.appsyncer.TestSupport.app;
import static com.mirino.appsyncer.TestSupport.installApp;
import static com.mirino.appsyncer.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.GridView;
import android.widget.ListView;

import com.appspot.app_cast.appcastuser.model.AppcastApiMessagesAppCastUserResponseMessage;
import com.google.android.gms.common.api.SignInResolutionActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The main screen, its sign-in, cloud sync, grid, beaming, drawer and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String USER = "dan@example.com";

    @Rule
    public final TestSupport.Cloud cloud = new TestSupport.Cloud();

    @Before
    public void setUp() {
        // Stage 9 is the stage at which the launcher opens the main screen.
        app().mPrefs.stage().put(9);
    }

    private ActivityMain_ open() {
        return Robolectric.buildActivity(ActivityMain_.class).setup().get();
    }

    /** Signs in a user who has the screens Den and Office, and waits for the cloud sync. */
    private ActivityMain_ openSignedIn(String email) throws Exception {
        // The screens are added before the activity opens so that the first sync finds both; two
        // menu screens mean the sync has finished.
        addGoogleAccount(email);
        addScreen(cloud.standIn, email, "Den");
        addScreen(cloud.standIn, email, "Office");
        ActivityMain_ main = open();
        waitFor(() -> app().getUserMenuScreens().size() == 2);
        return main;
    }

    private AppcastApiMessagesAppCastUserResponseMessage cloudUser(String email) throws Exception {
        return app().getAppcastApi(email).appcastuser().getUser(email).execute();
    }

    private void waitForDialog(ActivityMain_ main, String tag) throws Exception {
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
    }

    private DialogFragment dialog(ActivityMain_ main, String tag) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The row view comes from the adapter so that the click carries a real view.
     */
    private void clickItem(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickInDialog(ActivityMain_ main, String tag, int id) {
        dialog(main, tag).getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInStoresTheAccountAndSwitchAccountsSignsOut() throws Exception {
        ActivityMain_ main = openSignedIn(USER);
        // After the sync the account is the stored user, the current user and the only entry in
        // the account list, and signedInWith holds 5, the value the Google button stores.
        assertEquals(USER, app().mPrefs.userID().get());
        assertEquals(USER, app().getCurrentUserID());
        assertTrue(main.signedIn());
        assertEquals(USER, app().mPrefs.accountList().get());
        assertEquals(5, (int) app().mPrefs.signedInWith().get());

        addGoogleAccount("lee@example.com");
        // Drawer item 1 disconnects the Google client and starts a resolution for a result.
        clickItem(main.mDrawerList, 1);
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        assertFalse(main.mGoogleApiClient.isConnected());

        // The resolution's chooser picks the second account; its result goes back to the activity.
        Intent resolution = shadowOf(main).getNextStartedActivityForResult().intent;
        // The resolution activity starts the account chooser itself; feeding it the second account
        // and passing its result code back to the main activity completes the switch.
        Activity resolver = Robolectric.buildActivity(SignInResolutionActivity.class, resolution).setup().get();
        shadowOf(resolver).receiveResult(shadowOf(resolver).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "lee@example.com"));
        // Clearing the log makes the wait below match only the update made for the new account.
        Log.logcat.clear();
        shadowOf(main).receiveResult(resolution, shadowOf(resolver).getResultCode(), null);
        waitFor(() -> "lee@example.com".equals(app().getCurrentUserID()));
        waitFor(() -> Log.getLogCat().contains("onPostExecute update user"));
        assertEquals("lee@example.com", app().mPrefs.userID().get());
        // The new email is appended after a comma, and the earlier account stays in the list.
        assertEquals(USER + ",lee@example.com", app().mPrefs.accountList().get());
    }

    @Test
    public void signInWithoutAnAccountStartsItsResolutionOnce() throws Exception {
        ActivityMain_ main = open();
        // With no account on the device, opening starts one resolution; connecting again must not
        // start a second, and the user stays signed out.
        waitFor(() -> shadowOf(main).getNextStartedActivityForResult() != null);
        main.mGoogleApiClient.connect();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertFalse(main.signedIn());
    }

    @Test
    public void gridShowsLaunchableUserAppsSortedByName() throws Exception {
        // Only com.zeta and com.alpha should show: the system app, the app without a launcher
        // activity and bigscreen are left out of the grid.
        installApp("com.zeta", "Zeta", true, 0);
        installApp("com.alpha", "alpha", true, 0);
        installApp("com.system", "System", true, ApplicationInfo.FLAG_SYSTEM);
        installApp("com.service", "Service", false, 0);
        installApp("appca.st.bigscreen", "Bigscreen", true, 0);
        GridView grid = open().findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter() != null);
        AdapterGrid adapter = (AdapterGrid) grid.getAdapter();
        assertEquals(2, adapter.getCount());
        // InstalledApp.compareTo ignores case, so lowercase alpha sorts before Zeta.
        assertEquals("alpha", adapter.getItems().get(0).getAppname());
        assertEquals("Zeta", adapter.getItems().get(1).getAppname());
    }

    @Test
    public void cloudSyncRegistersThePhoneAndShowsTheCurrentScreen() throws Exception {
        ActivityMain_ main = openSignedIn(USER);
        // The registration id is stored in prefs, returned by getRegistrationId and listed among
        // the user's remotes in the cloud; the first screen then becomes current.
        String registrationId = app().mPrefs.registrationID().get();
        assertFalse(registrationId.isEmpty());
        assertEquals(registrationId, app().getRegistrationId(main));
        assertTrue(cloudUser(USER).getRemotes().contains(registrationId));
        assertEquals(Arrays.asList("Den", "Office"), app().getUserMenuScreens());
        waitFor(() -> main.mScreenName.getText().toString().equals("Den"));
    }

    @Test
    public void userWithoutScreensGetsTheNoScreensDialog() throws Exception {
        addGoogleAccount("erin@example.com");
        // A user with no screens gets the no-screens dialog and an empty current screen.
        waitForDialog(open(), "frag_dialog_no_screens");
        assertEquals("", app().mPrefs.currentScreen().get());
    }

    @Test
    public void screensPushSyncsTheUserAgain() throws Exception {
        addGoogleAccount(USER);
        ActivityMain_ main = open();
        waitForDialog(main, "frag_dialog_no_screens");
        addScreen(cloud.standIn, USER, "Den");
        // An ordered GOT_PUSH with a SCREENS extra, the broadcast IntentServiceGcm sends for
        // update_screen_list, makes the activity fetch the user again and pick up the screen added
        // after it opened.
        main.sendOrderedBroadcast(new Intent("com.mirino.appcast.GOT_PUSH").putExtra("SCREENS", "Bundle[]"), null);
        waitFor(() -> app().getUserMenuScreens().equals(Arrays.asList("Den")));
        assertEquals(1, (int) app().mPrefs.numberOfScreensSeen().get());
    }

    @Test
    public void failedCloudCallShowsTheOfflineDialog() throws Exception {
        // Nothing is expected to answer on local port 1, so the user update fails; the count
        // checks that the offline dialog is shown only once.
        System.setProperty(MApp.ROOT_URL_PROPERTY, "http://127.0.0.1:1/_ah/api/");
        addGoogleAccount(USER);
        Log.logcat.clear();
        ActivityMain_ main = open();
        waitFor(() -> Log.getLogCat().contains("onPostExecute update user"));
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream()
                .filter(shown -> "frag_dialog_offline".equals(shown.getTag())).count());
    }

    @Test
    public void beamingAnAvailableAppSetsItInTheCloudAndRecentSlotOne() throws Exception {
        installApp("com.game.one", "Game One", true, 0);
        installApp("com.game.two", "Game Two", true, 0);
        // Only com.game.one is marked downloadable in the cloud, so beaming it succeeds and
        // beaming com.game.two fails.
        cloud.standIn.addDownloadable("com.game.one");
        ActivityMain_ main = openSignedIn(USER);
        GridView grid = main.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter() != null && main.mScreenName.getText().toString().equals("Den"));

        // Position 0 is Game One because items sort by name; beaming it sets the cloud's current
        // app and screen and fills recent slot 1.
        grid.performItemClick(null, 0, 0);
        waitForDialog(main, "beam_dialog");
        waitFor(() -> "com.game.one".equals(cloudUser(USER).getCurrentApp()));
        assertEquals("Game One", main.mName1.getText().toString());
        assertEquals("com.game.one", app().mPrefs.recentApp1().get());
        assertEquals("Den", cloudUser(USER).getCurrentScreenName());

        grid.performItemClick(null, 1, 1);
        waitForDialog(main, "FRAG_DIALOG_BEAM_FAIL");

        // With the current screen emptied, a click shows the no-screens dialog instead of beaming.
        app().mPrefs.currentScreen().put("");
        grid.performItemClick(null, 0, 0);
        waitForDialog(main, "frag_dialog_no_screens");
    }

    @Test
    public void recentSlotsDropUninstalledAppsAndPackForward() {
        installApp("com.a", "A", true, 0);
        installApp("com.c", "C", true, 0);
        // Slot 2 names a package that isn't installed; on open it is dropped and later slots move
        // up, so com.c lands in slot 2 and slot 3 is emptied both on screen and in prefs.
        app().mPrefs.recentApp1().put("com.a");
        app().mPrefs.recentApp2().put("com.gone");
        app().mPrefs.recentApp3().put("com.c");
        ActivityMain_ main = open();
        assertEquals("A", main.mName1.getText().toString());
        assertEquals("C", main.mName2.getText().toString());
        assertEquals("", main.mName3.getText().toString());
        assertEquals("com.c", app().mPrefs.recentApp2().get());
        assertEquals("", app().mPrefs.recentApp3().get());
    }

    @Test
    public void drawerEditsScreensAndSwapsToAddingOne() throws Exception {
        ActivityMain_ main = openSignedIn(USER);
        assertEquals(2, main.mDrawerList.getAdapter().getCount());
        clickItem(main.mDrawerList, 0);
        waitForDialog(main, "frag_dialog_screens");
        // Row 1 makes Office current: it is stored at once and shown once the main looper catches
        // up.
        clickItem(((FragmentDialogChooseScreen) dialog(main, "frag_dialog_screens")).mListView, 1);
        assertEquals("Office", app().mPrefs.currentScreen().get());
        waitFor(() -> main.mScreenName.getText().toString().equals("Office"));

        clickItem(main.mDrawerList, 0);
        // The add-screen button replaces the chooser with the add-screen dialog, and its done
        // button brings the chooser back.
        clickInDialog(main, "frag_dialog_screens", R.id.addScreen);
        waitForDialog(main, "frag_dialog_add_screens");
        assertNull(dialog(main, "frag_dialog_screens"));
        clickInDialog(main, "frag_dialog_add_screens", R.id.done);
        waitForDialog(main, "frag_dialog_screens");
    }

    @Test
    public void mirinoUsersGetAThirdDrawerItem() throws Exception {
        // This account gets three drawer items, where other accounts get two.
        ActivityMain_ main = openSignedIn("qa@mirino.com");
        assertEquals(3, main.mDrawerList.getAdapter().getCount());
    }

    @Test
    public void welcomeShowsOnTheFirstResumeOnly() {
        // Only the first activity shows the welcome dialog; a second one opened in the same test
        // doesn't.
        ActivityMain_ first = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialog(first, "frag_dialog_welcome"));
        ActivityMain_ second = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(second, "frag_dialog_welcome"));
    }

    @Test
    public void loginDialogStoresWhichButtonWasUsed() {
        ActivityMain_ main = open();
        // Each button stores its own value in signedInWith, 5 for Google and 6 for the other
        // button, and dismisses the dialog.
        FragmentDialogLogin.newInstance().show(main.getSupportFragmentManager(), "login");
        shadowOf(Looper.getMainLooper()).idle();
        clickInDialog(main, "login", R.id.goog_sign_in_button);
        assertEquals(5, (int) app().mPrefs.signedInWith().get());
        assertNull(dialog(main, "login"));

        FragmentDialogLogin.newInstance().show(main.getSupportFragmentManager(), "login");
        shadowOf(Looper.getMainLooper()).idle();
        clickInDialog(main, "login", R.id.face_sign_in_button);
        assertEquals(6, (int) app().mPrefs.signedInWith().get());
    }
}
