/*
 * Shows a three-page connect walkthrough with one button whose label follows the page, then checks
 * whether the signed-in account has any screens and moves to the main activity if so. onCreate
 * records stage 8, and the page listener and the button handler keep the label and the page in
 * step. On the last label, the button starts a background fetch whose outcome either opens the
 * main activity or posts an error dialog on the UI thread. While the activity is resumed, a
 * receiver for a push broadcast can also jump to the main activity, recording stage 9. The
 * application's mConnectActivityShowing flag, set in onResume and cleared in onPause, gates every
 * dialog operation, and onPause also cancels the background fetch by its id.
 */
package com.mirino.appsyncer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.adjust.sdk.Adjust;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONArray;
import org.json.JSONException;

@EActivity
public class ActivityConnectScreen extends ActivityBase {
    ViewPager mPager;
    /**
     * Appended to the done-button analytics event name; it rises from 1 up to 6 and stays there.
     */
    private int mDoneButtonClickCount = 1;

    @ViewById
    Button mDownloadDoneButton;


    int NUM_ITEMS = 3;

    final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("ActivityMain", "ActivityConnectScreen RECEIVED broadcast");

            String gcmData = intent.getStringExtra("SCREENS");

            // Only a push carrying a SCREENS extra moves the user on; other pushes are just
            // consumed.
            if (gcmData != null) {
                FlurryAgent.logEvent(Analytics.GCM_MESSAGE_SCREEN_CONNECTED);

                mApp.mPrefs.stage().put(9);
                mApp.goToMainActivity(context);
            }

            // abortBroadcast stops this ordered broadcast from reaching receivers of lower
            // priority, whether or not it carried screens.
            abortBroadcast();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_screen);
        Log.d("ActivityMain", "ActivityConnectScreen OnCreate");
        mApp.mPrefs.stage().put(8);

        FragmentManager fragmentManager = getSupportFragmentManager();

        mPager = findViewById(R.id.mPager);
        Log.d("ActivityMain", "mPager: " + mPager);
        PagerAdapter mPagerAdapter = new PagerAdapter(fragmentManager);
        // Sets the button label after every page change, including swipes, so the click handler
        // can tell the page from the label.
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mDownloadDoneButton.setText(R.string.connect_screen_1_button);
                }

                if (position == 1) {
                    mDownloadDoneButton.setText(R.string.connect_screen_2_button);
                }

                if (position == 2) {
                    mDownloadDoneButton.setText(R.string.connect_screen_3_button);
                }

            }
        });
        mPager.setAdapter(mPagerAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        FlurryAgent.logEvent(Analytics.CONNECT_SCREEN_SHOWN);
    }

    @Override
    protected void onPause() {
        Log.d("ActivityMain", "ActivityConnectScreen OnPause");

        super.onPause();
        // Balances the registration in onResume, so the receiver acts only while the activity is
        // in the foreground.
        unregisterReceiver(mBroadcastReceiver);

        mApp.mConnectActivityShowing = false;
        // Cancels the screens fetch by its background id, interrupting it if it is running, so it
        // does not finish after the activity has left the foreground.
        BackgroundExecutor.cancelAll("get_user_screens_task", true);

        Adjust.onPause();

    }

    @Override
    protected void onResume() {
        Log.d("ActivityMain", "ActivityConnectScreen OnResume");

        super.onResume();

        IntentFilter filter = new IntentFilter("com.mirino.appcast.GOT_PUSH");
        // Priority 2 puts this receiver ahead of receivers registered with a lower priority for
        // the same action.
        filter.setPriority(2);
        registerReceiver(mBroadcastReceiver, filter);

        checkPlayServices();

        mApp.mConnectActivityShowing = true;

        Adjust.onResume();
    }

    @SuppressWarnings("unused")
    @Click
    void mDownloadDoneButton() {
        Log.d("ActivityMain", "   mDownloadDoneButton pressed: " + mPager);

        // The current label, not the pager position, picks the step: the first two labels advance
        // the pager, and the third checks for screens.
        if (mDownloadDoneButton.getText().toString().equals(getString(R.string.connect_screen_1_button))) {
            mPager.setCurrentItem(1);
            mDownloadDoneButton.setText(R.string.connect_screen_2_button);

        } else if (mDownloadDoneButton.getText().toString().equals(getString(R.string.connect_screen_2_button))) {
            mPager.setCurrentItem(2);
            mDownloadDoneButton.setText(R.string.connect_screen_3_button);
        } else if (mDownloadDoneButton.getText().toString().equals(getString(R.string.connect_screen_3_button))) {

            checkForScreens();
        }
    }


    private void checkForScreens() {
        Log.d("ActivityMain", "   DONE BUTTON CLICKED");

        // Flurry event
        FlurryAgent.logEvent(Analytics.IM_DONE_BUTTON + mDoneButtonClickCount);
        if (mDoneButtonClickCount <= 5) mDoneButtonClickCount++;

        // With no selected account there is nothing to query, so the error dialog is shown without
        // a network call.
        if (mApp.getCredential().getSelectedAccountName() != null) {
            // Get the user's screens
            getUserScreens(mApp.getCredential().getSelectedAccountName());
            Log.d("ActivityMain", "       getSelectedAccountName NOT NULL");
        } else {
            Log.i("ActivityMain", "      ** HANDLED DONE BUTTON CLICKED getSelectedAccountName NULL");

            showDialogFragmentErrorConnecting();
        }

    }

    /**
     * Runs off the UI thread under the id that onPause cancels.
     */
    @Background(id = "get_user_screens_task")
    public void getUserScreens(String emailAddress) {
        JSONArray screensJson = mApp.getUserScreens();

        if (screensJson != null) {
            // Each array element is turned into a string. For example, ["tv", "tablet"] gives two
            // entries and opens the main activity, while an empty array shows the error dialog.
            List<String> screens = new ArrayList<>();

            try {
                // The screensJson is a String array of the screens, so need to parse it individually
                for (int i = 0; i < screensJson.length(); i++) {
                    screens.add(screensJson.get(i).toString());
                }
            } catch (JSONException e) {
                // A parse failure shows the error, yet any elements read before it stay in the
                // list and still decide the next step below.
                Log.w("ActivityMain", "   ** HANDLED ConnectScreen user retrieved successfully but can't get individual screens: " + screensJson, e);
                mApp.errorMakingNetworkCall(findViewById(R.id.mMain), mFragmentManager);
            }

            if (screens.size() > 0) {
                mApp.goToMainActivity(this);
            } else {
                // user account has no screens at all
                Log.d("ActivityMain", "   ConnectScreen EditScreens user retrieved successfully but has no screens: " + screens);

                showDialogFragmentErrorConnecting();
            }

        } else {
            Log.d("ActivityMain", "   ** HANDLED ConnectScreen Get User screens returned null");
            showDialogFragmentErrorConnecting();
        }
    }

    /**
     * Marked to run on the UI thread, so the background fetch can call it directly.
     */
    @UiThread
    public void showDialogFragmentErrorConnecting() {
        // Skipped when the activity is not showing, so no fragment transaction runs after onPause.
        if (mApp.mConnectActivityShowing) {

            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.addToBackStack(null);
            // Dismisses any earlier error dialog first, so at most one is shown.
            removeDialogFragmentWithTag("frag_dialog_error_connecting");
            DialogFragment dialogErrorConnecting = FragmentDialogErrorConnecting.newInstance(mApp.getCredential().getSelectedAccountName());
            dialogErrorConnecting.show(ft, "frag_dialog_error_connecting");
        }
    }

    /**
     * Dismisses the dialog fragment with the given tag, if it is shown.
     *
     * @param tag tag of the dialog fragment
     * @return true if a dialog was dismissed
     */
    public boolean removeDialogFragmentWithTag(String tag) {
        if (mApp.mConnectActivityShowing) {
            Fragment prev = mFragmentManager.findFragmentByTag(tag);
            if (prev != null) {
                // The fragment found under the tag is assumed to be a DialogFragment.
                DialogFragment df = (DialogFragment) prev;
                df.dismiss();
                return true;
            }
        }

        return false;
    }

    /**
     * Serves three fixed pages; positions beyond NUM_ITEMS get no fragment, and fragments once
     * created are kept by the fragment manager.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment selectedFragment = null;

            switch (position) {
                case 0:
                    selectedFragment = new FragmentConnectScreen1();
                    break;
                case 1:
                    selectedFragment = new FragmentConnectScreen2();
                    break;
                case 2:
                    selectedFragment = new FragmentConnectScreen3();
                    break;
            }

            return selectedFragment;
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            return "Page " + position;
        }

    }

}
