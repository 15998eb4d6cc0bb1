/*
 * Shows a grid of the device's launchable, non-system apps and a row of up to four recently beamed
 * apps, and sends a tapped app to the user's currently selected screen through cloud calls on the
 * application object. Each resume registers a push receiver, reloads the recent row from
 * preferences and rebuilds the grid in an AsyncTask. Each pause unregisters the receiver and sets
 * mCancelAsyncTasks so that late network results are dropped. A tap runs startBeamAppProcess,
 * which shows a dialog and probes a download service off the UI thread; the UI-thread result then
 * either records the app as recent and updates the cloud, or shows a failure dialog. Once the
 * Google API client connects, taps are enabled and the user's screen list is pulled from the cloud
 * into preferences, while grid scrolling slides the toolbar and the bar below it out of view and
 * back.
 */
package com.mirino.appsyncer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
@EActivity
public class ActivityMain extends ActivityBase implements GoogleApiClient.ConnectionCallbacks {

	private static final String LOG_TAG = "ActivityMain";

	/**
	 * Apps backing the grid, in adapter order; onGridItemClick indexes it by grid position, and it
	 * is only assigned when the loader task finishes.
	 */
	private List<InstalledApp> gridItems;
	@ViewById RelativeLayout mAnimationRelativeLayout;
	@ViewById Toolbar mToolbar;
	@ViewById TextView mScreenName;
	@ViewById LinearLayout mExtendedActionBar;
	@ViewById ImageView mRecent1;
	@ViewById TextView mName1;
	@ViewById ImageView mRecent2;
	@ViewById TextView mName2;
	@ViewById ImageView mRecent3;
	@ViewById TextView mName3;
	@ViewById ImageView mRecent4;
	@ViewById TextView mName4;
	@ViewById TextView mRecentApps;
	@ViewById ImageView mScreenImage;
	private CustomGridView mGridView;
	ListView mDrawerList;
	DrawerLayout mDrawerLayout;
	ActionBarDrawerToggle mDrawerToggle;
	private AdapterGrid mGridAdapter;
	private ProgressBar mProgressBar;
	/**
	 * Push receiver that only runs while the activity is resumed, between the register in onResume
	 * and the unregister in onPause. A "SCREENS" extra marks that a first screen has been seen and
	 * re-syncs the user, while the two ping extras only log analytics.
	 */
	final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(LOG_TAG, "   Received a GCM Message");

			if (intent.getStringExtra("SCREENS") != null) {
				Log.d(LOG_TAG, "       SCREENS GCM MESSAGE");
				FlurryAgent.logEvent(Analytics.GCM_MESSAGE_SCREEN_MAIN);

				// Only moves the count from 0 to 1; larger counts are left for assignUserScreens
				// to set from the cloud list.
				if (mApp.mPrefs.numberOfScreensSeen().get() == 0) {
					Log.d(LOG_TAG, "       First screen discovered");

					mApp.mPrefs.numberOfScreensSeen().put(1);
				}
				updateUserInCloud();
			}

			if (intent.getStringExtra("APP_STARTED") != null) {
				Log.d(LOG_TAG, "       GCM_MESSAGE_PING_SUCCESS");
				FlurryAgent.logEvent(Analytics.GCM_MESSAGE_PING_SUCCESS);
			}
			if (intent.getStringExtra("APP_FAILED") != null) {
				Log.d(LOG_TAG, "       GCM_MESSAGE_PING_FAIL");
				FlurryAgent.logEvent(Analytics.GCM_MESSAGE_PING_FAIL);
			}

			// On an ordered broadcast this stops delivery to receivers with lower priority than
			// the 2 set in onResume.
			abortBroadcast();
		}
	};

	/**
	 * True from the grid loader's onPreExecute until its onPostExecute.
	 */
	boolean loadingApps = false;
	/**
	 * Package names in the four recent slots, index 0 newest; setRecentApps writes an empty string
	 * for empty slots, and appDownloadable checks it to avoid duplicate entries.
	 */
	String[] recentApps = new String[4];
	/**
	 * Toolbar height in pixels, converted from 56dp; the upper bound for mToolbarOffset.
	 */
	private int mToolbarHeight;

	/**
	 * When scrolling stops with the controls shown, an offset above 10 px hides them fully.
	 */
	private static final float HIDE_THRESHOLD = 10;

	/**
	 * When scrolling stops with the controls hidden, they come back only if more than 70 px of
	 * toolbar would be uncovered, that is mToolbarHeight minus the offset is above 70.
	 */
	private static final float SHOW_THRESHOLD = 70;

	/**
	 * Pixels the toolbar is slid upward, kept within 0..mToolbarHeight by clipToolbarOffset.
	 */
	private int mToolbarOffset = 0;

	private boolean mControlsVisible = true;

	/**
	 * Set in onPause and cleared in onCreate and onResume; the UI-thread download callbacks check
	 * it so results arriving while the activity is paused neither beam nor show dialogs.
	 */
	private boolean mCancelAsyncTasks = false;

	/**
	 * Stays false until onConnected and is reset by onConnectionFailed; gates both grid and
	 * recent-app taps.
	 */
	private boolean mAppsClickable = false;

	/**
	 * Screen names parsed by assignUserScreens on a background thread and handed to the
	 * application in doneGettingUser.
	 */
	List<String> tempScreens = new ArrayList<>();

	/**
	 * The cloud record's current_screen_name, used by doneGettingUser when the saved screen is not
	 * in the user's list.
	 */
	String tempCurrentScreenFromCloud = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(LOG_TAG, "ActivityMain OnCreate");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Must run before initializeGridView because it sets mToolbarHeight, which the scroll
		// listener relies on; the grid contents are loaded later, in onResume.
		initializeToolBarAndDrawer();
		showScreenName();
		mProgressBar = findViewById(R.id.progressBar);
		initializeGridView();

		mCancelAsyncTasks = false;
	}
	
	@Override
	protected void onPause() {
		Log.d(LOG_TAG, "ActivityMain OnPause");
		super.onPause();

		// Any download check still running will find this flag set and drop its result.
		mCancelAsyncTasks = true;
		// Clearing this turns every showDialogFragment method and removeDialogFragmentWithTag into
		// a no-op until the next resume.
		mApp.mMainActivityShowing = false;

		// Pairs with the registration in onResume; unregistering a receiver that is not registered
		// throws IllegalArgumentException, so the two must stay balanced.
		unregisterReceiver(mBroadcastReceiver);

		Adjust.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.logEvent(Analytics.APP_LIST_SHOWN);
	}

	@Override
	protected void onResume() {
		Log.d(LOG_TAG, "ActivityMain OnResume");
		super.onResume();

		mApp.mMainActivityShowing = true;
		mCancelAsyncTasks = false;

		IntentFilter filter = new IntentFilter("com.mirino.appcast.GOT_PUSH");
		// Orders this receiver among others for the same action when the broadcast is ordered.
		filter.setPriority(2);
		registerReceiver(mBroadcastReceiver, filter);

		checkPlayServices();
		// Rereads the recent slots on every resume, so apps uninstalled in the meantime drop out
		// of the row.
		setRecentApps();

		Log.d(LOG_TAG, "welcome showing " + mApp.mPrefs.welcomeShown().get());
		if (!mApp.mPrefs.welcomeShown().get()) {
			// The flag is stored before showing, so the welcome dialog appears on the first resume
			// only.
			mApp.mPrefs.welcomeShown().put(true);
			Log.d(LOG_TAG, "showing");
			showDialogFragmentWelcome();
		}

		// Rebuilds the grid on every resume so installs and uninstalls are picked up.
		new SetUpAppGridAdapterAsyncTask().execute();

		Adjust.onResume();
	}

	@Override
	protected void onDestroy() {
		if (MApp.debuggingOn) {
			Log.d(LOG_TAG, "ActivityMain onDestroy");
		}
		super.onDestroy();

	}

	private void initializeToolBarAndDrawer() {
		setSupportActionBar(mToolbar);

		mToolbarHeight = MApp.convertDpToPixel(56, mContext);

		mDrawerLayout = findViewById(R.id.mDrawerLayout);
		// Ties the toolbar's navigation icon to the drawer; the same string is used for both the
		// open and close descriptions.
		mDrawerToggle = new ActionBarDrawerToggle(
				ActivityMain.this,
				mDrawerLayout,
				mToolbar,
				R.string.app_name,
				R.string.app_name
		);
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		mDrawerList = findViewById(R.id.mDrawerList);
		setDrawerItems();
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Items are matched by their displayed text against string resources rather than
				// by position, so a label change must match the lists built in setDrawerItems.
				if (((TextView) view).getText().equals(getString(R.string.drawer_switch_accounts))) {
					Log.d(LOG_TAG, "   Clicked Change Accounts");
					FlurryAgent.logEvent(Analytics.CLICKED_LOGOUT);

					signoutFromGplus();
				} else if (((TextView) view).getText().equals(getString(R.string.drawer_edit_screens))) {
					Log.d(LOG_TAG, "   Clicked Edit Screens");
					FlurryAgent.logEvent(Analytics.CLICKED_EDIT_SCREENS);

					showDialogFragmentChooseAScreen();
				} else if (((TextView) view).getText().equals(getString(R.string.report_error))) {
					Log.d(LOG_TAG, "   Clicked Report Error");

					Log.e(LOG_TAG, "QA REPORTSending Logs");

				}
				// The drawer closes after any click, including one that matches no item.
				mDrawerLayout.closeDrawers();
			}
		});
	}

	/**
	 * Called again from onConnected and after an account switch, because the current user ID
	 * decides which list is shown.
	 */
	private void setDrawerItems() {
		Log.d(LOG_TAG, "   Setting Drawer items");
		final String[] drawerItems = {
				getString(R.string.drawer_edit_screens),
				getString(R.string.drawer_switch_accounts)
		};
		final String[] drawerItemsQA = {
				getString(R.string.drawer_edit_screens),
				getString(R.string.drawer_switch_accounts),
				getString(R.string.report_error)
		};

		if (mApp.getCurrentUserID() != null) {
			// A user ID containing the checked domain gets the extra report-error item; other IDs
			// and a null ID get the two-item list.
			if (mApp.getCurrentUserID().contains("@mirino.com")) {
				Log.d(LOG_TAG, "   bluestacks");
				mDrawerList.setAdapter(new ArrayAdapter<>(
						this,
						R.layout.drawer_item,
						drawerItemsQA
				)
				);
			} else {
				mDrawerList.setAdapter(new ArrayAdapter<>(
						this,
						R.layout.drawer_item,
						drawerItems
				)
				);
				Log.d(LOG_TAG, "   not bluestacks");
			}
		} else {
			mDrawerList.setAdapter(new ArrayAdapter<>(
					this,
					R.layout.drawer_item,
					drawerItems
			)
			);
			Log.d(LOG_TAG, "   null");
		}
	}

	private void initializeGridView() {

		mGridView = findViewById(R.id.gridView);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, final View view, final int position, final long id) {
				// Taps are ignored until the API client has connected.
				if (mAppsClickable) {
					onGridItemClick((GridView) parent, view, position, id);
				}
			}
		});

		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// On idle the bars snap fully shown or fully hidden. Example with a 150 px
				// toolbar: shown with offset 30, 30 > 10 so they hide; hidden with offset 100, 150
				// - 100 = 50 is not above 70 so they stay hidden; hidden with offset 60, 90 > 70
				// so they reappear.
				if (scrollState == SCROLL_STATE_IDLE) {
					if (mControlsVisible) {
						if (mToolbarOffset > HIDE_THRESHOLD) {
							setInvisible();
						} else {
							setVisible();
						}
					} else {
						if ((mToolbarHeight - mToolbarOffset) > SHOW_THRESHOLD) {
							setVisible();
						} else {
							setInvisible();
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The offset is clamped and applied first, so the translation shown reflects the
				// offset reached on the previous scroll event.
				clipToolbarOffset();
				onMoved(mToolbarOffset);

				int dy = mGridView.computeVerticalScrollOffset() - 168;

				// The offset changes only while it can still move in dy's direction, growing below
				// mToolbarHeight or shrinking above 0; any overshoot is clamped on the next event.
				if ((mToolbarOffset < mToolbarHeight && dy > 0) || (mToolbarOffset > 0 && dy < 0)) {
					mToolbarOffset += dy;
				}
			}
		});
	}

	/**
	 * Example with a 150 px toolbar: an offset of 170 becomes 150 and an offset of -20 becomes 0.
	 */
	private void clipToolbarOffset() {
		if (mToolbarOffset > mToolbarHeight) {
			mToolbarOffset = mToolbarHeight;
		} else if (mToolbarOffset < 0) {
			mToolbarOffset = 0;
		}
	}

	/**
	 * Animates only when the bars are actually slid up; the visible flag is set either way.
	 */
	private void setVisible() {
		if (mToolbarOffset > 0) {
			onShow();

			mToolbarOffset = 0;
		}

		mControlsVisible = true;
	}

	/**
	 * Mirror of setVisible: animates only when not already fully hidden, then pins the offset at
	 * the toolbar height.
	 */
	private void setInvisible() {
		if (mToolbarOffset < mToolbarHeight) {
			onHide();
			mToolbarOffset = mToolbarHeight;
		}

		mControlsVisible = false;
	}

	/**
	 * Both bars move by the same amount so the extended bar stays attached under the toolbar while
	 * the user drags.
	 */
	public void onMoved(int distance) {
		mToolbar.setTranslationY(-distance);
		mExtendedActionBar.setTranslationY(-distance);
	}

	/**
	 * Only animates; the caller resets mToolbarOffset to match.
	 */
	public void onShow() {
		mToolbar.animate()
				.translationY(0)
				.setInterpolator(new DecelerateInterpolator(2))
				.start();

		mExtendedActionBar.animate()
				.translationY(0)
				.setInterpolator(new DecelerateInterpolator(2))
				.start();


	}

	/**
	 * Slides both bars up by the full toolbar height; the caller sets the offset to that height.
	 */
	public void onHide() {
		mToolbar.animate()
				.translationY(-mToolbarHeight)
				.setInterpolator(new AccelerateInterpolator(2))
				.start();

		mExtendedActionBar.animate()
				.translationY(-mToolbarHeight)
				.setInterpolator(new AccelerateInterpolator(2))
				.start();
	}

	@Override
	public void onConnected(final Bundle bundle) {
		Log.d(LOG_TAG, "   ActivityMain onConnected");

		// After the base class handles the connection, the drawer is rebuilt because the user ID
		// may now be known, taps are enabled and a cloud sync starts.
		super.onConnected(bundle);

		setDrawerItems();

		mAppsClickable = true;

		// Runs on a background thread through the AndroidAnnotations subclass, so this returns at
		// once.
		updateUserInCloud();
	}

	@Override
	public void onConnectionFailed(final ConnectionResult result) {

		Log.d(LOG_TAG, "   ActivityMain onConnectionFailed");

		super.onConnectionFailed(result);

		mAppsClickable = false;
	}

	@Override
	public void onActivityResult(final int requestCode, final int responseCode, final Intent intent) {

		super.onActivityResult(requestCode, responseCode, intent);

		Log.d(LOG_TAG, "   ActivityMain onActivityResult: " + requestCode + " : " + responseCode);

		// Results 10, 55 and 66 are matched on responseCode alone, whatever the request; only the
		// account switch also checks requestCode 7 and RESULT_OK.
		if (responseCode == 10) {
			final String screen = intent.getStringExtra("screen");

			Log.d(LOG_TAG, "       Screens" + screen);

			// The screen picked in the chooser becomes the saved current screen and is shown
			// straight away.
			mApp.mPrefs.currentScreen().put(screen);

			showScreenName();
		} else if (requestCode == 7 && responseCode == RESULT_OK) {
			Log.d(LOG_TAG, "       RESPONSE_SWITCH_ACCOUNTS");

			//Process Response Results
			final String accountName = intent.getStringExtra("authAccount");

			// The chosen account replaces the current one, then the drawer is rebuilt, the client
			// reconnects and the user is synced again.
			changeAccount(accountName);

			setDrawerItems();
			mGoogleApiClient.connect();

			updateUserInCloud();
		} else if (responseCode == 55) {
			Log.d(LOG_TAG, "      add a screen closed showing choose screen");

			// Closing one screen dialog with 55 opens the chooser, and 66 opens the add-screen
			// dialog, so the user can move back and forth between them.
			showDialogFragmentChooseAScreen();
		} else if (responseCode == 66) {
			Log.d(LOG_TAG, "      choose a screen closed showing add a screen");

			showDialogFragmentAddScreen();
		}

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Sync the toggle state after onRestoreInstanceState has occurred.
		if (mDrawerToggle != null) {
			mDrawerToggle.syncState();
		}

    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Pass any configuration change to the drawer toggls
        mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer toggle gets the item first so the navigation icon opens the drawer; other
		// items fall through to the base class.
		return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	/**
	 * Background methods such as assignUserScreens call this; AndroidAnnotations posts the text
	 * update to the UI thread.
	 */
	@UiThread
	public void showScreenName() {
		mScreenName.setText(mApp.mPrefs.currentScreen().get());
	}

	/**
	 * Runs on a background thread: it ensures a push registration ID exists, inserts the user,
	 * pulls the screen list and then posts doneGettingUser. A failed step shows a network error,
	 * but the steps after it still run.
	 */
	@Background
	public void updateUserInCloud() {

		Log.d(LOG_TAG, "    Main Activity Updating user in Cloud");

		if (checkPlayServices()) {
			gcm = GoogleCloudMessaging.getInstance(mContext);
			regid = mApp.getRegistrationId(mContext);

			// An empty stored registration ID means this device has not registered yet, so it
			// registers now.
			if (regid.isEmpty()) {
				Log.d(LOG_TAG, "      NO registration ID found");

				final boolean success = mApp.registerDevice(gcm, mContext);
				if (!success) {
					mApp.errorMakingNetworkCall(this.findViewById(R.id.mMain), mFragmentManager);
					Log.i(LOG_TAG, "   ** HANDLED Registering device Failed.");
				}
			}
		} else {
			Log.w(LOG_TAG, "   ** No valid Google Play Services found.");
		}

		// A null result from insertUser counts as a failed call; the screen sync still goes ahead.
		if (mApp.insertUser(mContext) == null) {
			mApp.errorMakingNetworkCall(this.findViewById(R.id.mMain), mFragmentManager);
		}

		assignUserScreens();

		// Always reports success; the list in tempScreens is applied whatever happened above.
		doneGettingUser(true);
	}

	/**
	 * Replaces a saved screen that is no longer in the user's list. Example: list [A, B], saved C,
	 * cloud current B, so current becomes B; if the cloud value were null it would be A. With an
	 * empty list, or no saved screen, nothing changes.
	 */
	@UiThread
	public void doneGettingUser(Boolean success) {
		Log.d(LOG_TAG, "   onPostExecute update user");

		mApp.setUserMenuScreens(tempScreens);
		if (mApp.getUserMenuScreens().size() > 0) {
			if (mApp.mPrefs.currentScreen().exists()) {
				if (!mApp.userMenuScreensContains(mApp.mPrefs.currentScreen().get())) {
					if (tempCurrentScreenFromCloud != null) {
						mApp.mPrefs.currentScreen().put(tempCurrentScreenFromCloud);
					} else {
						mApp.mPrefs.currentScreen().put(mApp.getUserMenuScreens().get(0));
					}
				}

				showScreenName();
			} else {
				Log.i(LOG_TAG, "   ** No current screen was stored in shared preferences");
			}
		}

	}


	/**
	 * Reads current_screen_name and the screens array from the cloud user JSON. An empty list
	 * resets the seen count to 0. For a non-empty list, a count of 0 becomes 1 and the cloud's
	 * current screen is adopted, a count of 1 becomes the list size (three screens gives 3), and
	 * larger counts stay as they are.
	 */
	private void assignUserScreens() {

		try {
			final String user = mApp.getUserFromCloud();
			if (user != null) {
				final JSONObject userJsonObj = new JSONObject(user);

				tempCurrentScreenFromCloud = userJsonObj.get("current_screen_name").toString();

				tempScreens = new ArrayList<>();
				final JSONArray screensJson = userJsonObj.getJSONArray("screens");
				for (int i = 0; i < screensJson.length(); i++) {
					tempScreens.add(screensJson.get(i).toString());
				}
				if (tempScreens.size() == 0) {
					mApp.mPrefs.numberOfScreensSeen().put(0);
				}

				if (tempScreens.size() > 0) {
					if (mApp.mPrefs.numberOfScreensSeen().get() == 0) {
						mApp.mPrefs.numberOfScreensSeen().put(1);
						mApp.mPrefs.currentScreen().put(tempCurrentScreenFromCloud);
					} else if (mApp.mPrefs.numberOfScreensSeen().get() == 1) {
						mApp.mPrefs.numberOfScreensSeen().put(tempScreens.size());
					}
				}

			} else {
				mApp.errorMakingNetworkCall(this.findViewById(R.id.mMain), mFragmentManager);
			}
		} catch (JSONException e) {
			Log.i(LOG_TAG, "Message: " + e.getMessage());
			// A missing "screens" key is detected by org.json's exception message; the saved
			// screen is then cleared and the no-screens dialog is shown instead of a network
			// error.
			if (e.getMessage().equals("No value for screens")) {
				mApp.mPrefs.currentScreen().put("");
				showScreenName();
				Log.d(LOG_TAG, "       SHOWING No screens associated with account: " + e.getMessage());
				showDialogFragmentNoScreens();
			} else {
				Log.i(LOG_TAG, "assignUserScreens JSON error getting user json object: ", e);
				mApp.errorMakingNetworkCall(this.findViewById(R.id.mMain), mFragmentManager);
			}

		} catch (final Exception e) {
			Log.i(LOG_TAG, "assignUserScreens Exception getting user json object: ", e);
			mApp.errorMakingNetworkCall(this.findViewById(R.id.mMain), mFragmentManager);
		}
	}


	/**
	 * Builds an entry with id -1 for apps outside the grid; the NameNotFoundException for an
	 * uninstalled package is what lets setRecentApps drop that slot.
	 */
	private InstalledApp getAppFromPackageName(String packageName) throws NameNotFoundException {
		final ApplicationInfo appInfo = getPackageManager().getApplicationInfo(packageName, 0);
		final String appname = appInfo.loadLabel(getPackageManager()).toString();
		final Drawable icon = appInfo.loadIcon(getPackageManager());
		return new InstalledApp(-1, appname, packageName, icon);
	}

	public void startBeamAppProcess(InstalledApp app, View v) {
		Log.d(LOG_TAG, "   Starting beam app process with app: " + app.getPackageName());

		// An empty saved screen means there is nowhere to beam, so the no-screens dialog is shown
		// instead.
		if (!mApp.mPrefs.currentScreen().get().equals("")) {

			showDialogFragmentBeam(app);

			//We first check to see if the app is downloadable from 1mobile, if it is we'll make a request to the cloud that
			//a app on your phone was selected.
			checkIfAppIsAvailableToDownload(app);
		} else {
			showDialogFragmentNoScreens();
		}
	}

	/**
	 * Adds a copy of the icon at the given position, less the status bar height, and bounces it
	 * 300 px right and 300 px down over 5 s; fill-after keeps it at the end point.
	 */
	public void runBeamToRecent1Animation(Drawable icon, int[] location, int width) {

		ImageView animView = new ImageView(this);
		animView.setBackgroundColor(getResources().getColor(R.color.bluestacks_link_text));
		animView.setImageDrawable(icon);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = location[0];
		params.topMargin = location[1] - getStatusBarHeight();

		mAnimationRelativeLayout.addView(animView, params);

		final TranslateAnimation tAnimation =
				new TranslateAnimation(animView.getTranslationX(), 300, animView.getTranslationY(), 300);
		tAnimation.setDuration(5000);
		tAnimation.setInterpolator(new BounceInterpolator());
		tAnimation.setFillEnabled(true);
		tAnimation.setFillAfter(true);

		animView.startAnimation(tAnimation);
	}

	/**
	 * Looks up the platform's status_bar_height dimension and returns 0 when the resource is not
	 * found.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Background call that sets the user's current screen and then the current app in the cloud;
	 * each failure shows a network error, and the second call is still made if the first fails.
	 */
	@Background
	public void beamAppToBigScreenCloud(String screenName, String packageName, String appName,
	                                    String remoteRegistrationId) {

		if (!mApp.setUsersCurrentScreenInCloud(screenName)) {
			mApp.errorMakingNetworkCall(this.findViewById(R.id.mMain), mFragmentManager);
		}

		if (!mApp.setUsersCurrentAppInCloud(packageName, appName, remoteRegistrationId)) {
			Log.w(LOG_TAG, "Problem setting users current app in cloud");

			mApp.errorMakingNetworkCall(this.findViewById(R.id.mMain), mFragmentManager);
		}
	}

	@Background
	public void checkIfAppIsAvailableToDownload(InstalledApp app) {
		HttpURLConnection connection = null;
		try {
			URL url = new URL("http://d.1mobile.com/?pkg=" + app.getPackageName());
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.connect();

			// Only a content type of exactly "text/html" counts as not downloadable; any other
			// type counts as downloadable.
			if (connection.getContentType().equals("text/html")) {
				appNotDownloadable(app);
			} else {
				appDownloadable(app);
			}
		} catch (Exception e) {
			Log.i(LOG_TAG, "   ** Error checking to see if App is appDownloadable", e);
			mApp.errorMakingNetworkCall(this.findViewById(R.id.mMain), mFragmentManager);
		} finally {
			// Runs on every path so the connection is released even after an exception.
			if (connection != null) connection.disconnect();
		}
	}

	@UiThread
	public void appDownloadable(InstalledApp app) {
		Log.d(LOG_TAG, "       appDownloadable: " + app.getPackageName() + " mCancelAsyncTasks " + mCancelAsyncTasks);

		// Dropped when the activity was paused while the check ran.
		if (!mCancelAsyncTasks) {
			// A package already in the recent row is not added again, so re-beaming a recent app
			// keeps the current order.
			if (!Arrays.asList(recentApps).contains(app.getPackageName())) {
				addAppToRecent(app);
			}



			// Beams to the saved current screen together with this device's own registration ID.
			beamAppToBigScreenCloud(mApp.mPrefs.currentScreen().get(),
					app.getPackageName(),
					app.getAppname(),
					mApp.getRegistrationId(mContext));
		}
	}

	@UiThread
	public void appNotDownloadable(InstalledApp app) {
		Log.d(LOG_TAG, "       appNotDownloadable: " + app.getPackageName() + " mCancelAsyncTasks " + mCancelAsyncTasks);

		if (!mCancelAsyncTasks) {

			// Package and name go into the failure analytics event before the failure dialog is
			// shown.
			Map<String, String> data = new HashMap<>();
			data.put("app_pkg", app.getPackageName());
			data.put("app_name", app.getAppname());
			FlurryAgent.logEvent(Analytics.CLICKED_AN_APP_FAIL, data);

			showDialogFragmentBeamFail(app);
		}

	}

	/**
	 * Replaces any beam dialog that is already showing, then removes the new one after 3 s.
	 */
	void showDialogFragmentBeam(InstalledApp app) {

		if (mApp.mMainActivityShowing) {
			final FragmentTransaction ft = mFragmentManager.beginTransaction();
			ft.addToBackStack(null);

			removeDialogFragmentWithTag("beam_dialog");

			// Create and show the dialog.
			final DialogFragment newFragment = FragmentDialogBeaming.newInstance(app.getIcon(), app.getAppname());
			newFragment.show(ft, "beam_dialog");

			//Remove dialog in 3 seconds
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// commitAllowingStateLoss keeps the delayed removal from throwing if the
					// activity state has been saved by then.
					mFragmentManager.beginTransaction().remove(newFragment).commitAllowingStateLoss();
				}
			}, 3000L);

		}
	}

	private void showDialogFragmentBeamFail(InstalledApp app) {
		Log.d(LOG_TAG, "       showDialogFragmentBeamFail ActivityMain showing? " + mApp.mMainActivityShowing);
		if (mApp.mMainActivityShowing) {
			final FragmentTransaction ft = mFragmentManager.beginTransaction();
			ft.addToBackStack(null);

			// The failure dialog replaces both an earlier failure dialog and the beam dialog that
			// may still be up.
			removeDialogFragmentWithTag("FRAG_DIALOG_BEAM_FAIL");

			removeDialogFragmentWithTag("beam_dialog");

			// Create and show the dialog.
			final DialogFragment newFragment = FragmentDialogErrorBeaming.newInstance(app.getIcon(), app.getAppname());
			newFragment.show(ft, "FRAG_DIALOG_BEAM_FAIL");

		}
	}

	void showDialogFragmentNoScreens() {
		if (mApp.mMainActivityShowing) {
			final FragmentTransaction ft = mFragmentManager.beginTransaction();
			ft.addToBackStack(null);

			removeDialogFragmentWithTag("frag_dialog_no_screens");

			// Create and show the dialog.
			final DialogFragment newFragment = FragmentDialogNoScreens.newInstance(mApp.getCredential().getSelectedAccountName());
			// The dialog receives the selected account name from the application's credential.
			newFragment.show(ft, "frag_dialog_no_screens");
		}
	}

	public void showDialogFragmentWelcome() {
		if (mApp.mMainActivityShowing) {
			final FragmentTransaction ft = mFragmentManager.beginTransaction();
			ft.addToBackStack(null);

			removeDialogFragmentWithTag("frag_dialog_welcome");

			// Create and show the dialog.
			final DialogFragment fragmentDialogWelcome = new FragmentDialogWelcome();
			fragmentDialogWelcome.show(ft, "frag_dialog_welcome");
		}
	}

	public void showDialogFragmentAddScreen() {
		if (mApp.mMainActivityShowing) {
			final FragmentTransaction ft = mFragmentManager.beginTransaction();
			ft.addToBackStack(null);

			removeDialogFragmentWithTag("frag_dialog_add_screens");

			// Create and show the dialog.
			final DialogFragment newFragmentDialogAddScreens = new FragmentDialogAddANewScreen();
			newFragmentDialogAddScreens.show(ft, "frag_dialog_add_screens");
		}
	}

	/**
	 * Returns true only when a dialog with the tag was found and dismissed; nothing is dismissed
	 * while the activity is not showing.
	 */
	public boolean removeDialogFragmentWithTag(String tag) {
		boolean removed = false;

		Log.d(LOG_TAG, "      removeDialogFragmentWithTag " + tag + " ActivityMain showing? " + mApp.mMainActivityShowing);

		if (mApp.mMainActivityShowing) {
			// Find if there's a dialog fragment with the tag, and dismiss it.
			final Fragment prev = mFragmentManager.findFragmentByTag(tag);
			if (prev != null) {
				final DialogFragment df = (DialogFragment) prev;
				df.dismiss();
				removed = true;
			}
		} else {
			Log.i(LOG_TAG, "   **Trying to dismiss dialog fragment after activity closes");
		}

		return removed;
	}

	public void onGridItemClick(GridView g, View v, int position, long id) {
		Log.d(LOG_TAG, "CLICK");

		// Records the tapped package as the last clicked app before the beam flow starts.
		mApp.mLastClickedApp = gridItems.get(position).getPackageName();

		InstalledApp app = gridItems.get(position);
		startBeamAppProcess(app, v);
	}

	/**
	 * Shifts slots 3 to 4, 2 to 3 and 1 to 2, then puts the new app in slot 1, dropping the old
	 * slot 4. Example: [A, B, C, D] plus E gives [E, A, B, C]. The copies run from the bottom up
	 * so each slot is read before it is overwritten.
	 */
	private void addAppToRecent(InstalledApp app) {
		// The recent-apps label is hidden once any app is in the row.
		if (mRecentApps.getVisibility() == View.VISIBLE) {
			mRecentApps.setVisibility(View.GONE);
		}

		//Shift the recent buttons down by one
		mRecent4.setImageDrawable(mRecent3.getDrawable());
		mName4.setText(mName3.getText());

		if (mApp.mPrefs.recentApp3().exists()) {
			mApp.mPrefs.recentApp4().put(mApp.mPrefs.recentApp3().get());
			recentApps[3] = mApp.mPrefs.recentApp3().get();
		}

		mRecent3.setImageDrawable(mRecent2.getDrawable());
		mName3.setText(mName2.getText());

		if (mApp.mPrefs.recentApp2().exists()) {
			mApp.mPrefs.recentApp3().put(mApp.mPrefs.recentApp2().get());
			recentApps[2] = mApp.mPrefs.recentApp2().get();
		}

		mRecent2.setImageDrawable(mRecent1.getDrawable());
		mName2.setText(mName1.getText());

		if (mApp.mPrefs.recentApp1().exists()) {
			mApp.mPrefs.recentApp2().put(mApp.mPrefs.recentApp1().get());
			recentApps[1] = mApp.mPrefs.recentApp1().get();
		}

		mRecent1.setImageDrawable(app.getIcon());
		mName1.setText(app.getAppname());
		mApp.mPrefs.recentApp1().put(app.getPackageName());
		recentApps[0] = app.getPackageName();
	}

	/**
	 * Reads the four stored slots, skips empty or uninstalled ones and packs the rest into
	 * consecutive slots using i. It then rewrites all four views and preferences from the packed
	 * array. Example: stored [A, B uninstalled, C, none] becomes [A, C, empty, empty], and
	 * recentApp2 now holds C.
	 */
	private void setRecentApps() {
		Log.d(LOG_TAG, "   Setting Recent Apps");

		InstalledApp[] installedRecentApps = new InstalledApp[4];

		recentApps = new String[4];
		int i = 0;

		try {
			if (mApp.mPrefs.recentApp1().exists()) {
				String appPkg = mApp.mPrefs.recentApp1().get();
				installedRecentApps[i] = getAppFromPackageName(appPkg);
				recentApps[i] = appPkg;
				i++;
			}
		} catch (NameNotFoundException e) {
			Log.i(LOG_TAG, "  Error getting package name when setting recent apps 1 uninstalled likely: ", e);
		}

		try {
			if (mApp.mPrefs.recentApp2().exists()) {
				String appPkg = mApp.mPrefs.recentApp2().get();
				installedRecentApps[i] = getAppFromPackageName(appPkg);
				recentApps[i] = appPkg;
				i++;
			}
		} catch (NameNotFoundException e) {
			Log.i(LOG_TAG, "  Error getting package name when setting recent apps 2 uninstalled likely", e);
		}

		try {
			if (mApp.mPrefs.recentApp3().exists()) {
				String appPkg = mApp.mPrefs.recentApp3().get();
				installedRecentApps[i] = getAppFromPackageName(appPkg);
				recentApps[i] = appPkg;
				i++;
			}
		} catch (NameNotFoundException e) {
			Log.i(LOG_TAG, "  Error getting package name when setting recent apps 3 uninstalled likely", e);
		}

		try {
			if (mApp.mPrefs.recentApp4().exists()) {
				String appPkg = mApp.mPrefs.recentApp4().get();
				installedRecentApps[i] = getAppFromPackageName(appPkg);
				recentApps[i] = appPkg;
				i++;
			}
		} catch (NameNotFoundException e) {
			Log.i(LOG_TAG, "  Error getting package name when setting recent apps 4 uninstalled likely", e);
		}

		InstalledApp tempApp = installedRecentApps[0];
		if (tempApp != null) {
			// Only a filled first slot hides the label; when the row is empty its visibility is
			// left as it was.
			mRecentApps.setVisibility(View.GONE);
			mRecent1.setImageDrawable(tempApp.getIcon());
			mRecent1.setClickable(true);
			mName1.setText(tempApp.getAppname());
			String appPkg = tempApp.getPackageName();
			recentApps[0] = appPkg;
			mApp.mPrefs.recentApp1().put(appPkg);
		} else {
			// Empty slots show an outline and are made unclickable, so their @Click handlers
			// cannot fire.
			mRecent1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.recent_app_outline));
			mRecent1.setClickable(false);
			mName1.setText("");
			recentApps[0] = "";
			mApp.mPrefs.recentApp1().put(null);
		}

		tempApp = installedRecentApps[1];
		if (tempApp != null) {
			mRecent2.setImageDrawable(tempApp.getIcon());
			mRecent2.setClickable(true);
			mName2.setText(tempApp.getAppname());
			String appPkg = tempApp.getPackageName();
			recentApps[1] = appPkg;
			mApp.mPrefs.recentApp2().put(appPkg);
		} else {
			mRecent2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.recent_app_outline));
			mRecent2.setClickable(false);
			mName2.setText("");
			recentApps[1] = "";
			mApp.mPrefs.recentApp2().put(null);
		}

		tempApp = installedRecentApps[2];
		if (tempApp != null) {
			mRecent3.setImageDrawable(tempApp.getIcon());
			mRecent3.setClickable(true);
			mName3.setText(tempApp.getAppname());
			String appPkg = tempApp.getPackageName();
			recentApps[2] = appPkg;
			mApp.mPrefs.recentApp3().put(appPkg);
		} else {
			mRecent3.setImageDrawable(mContext.getResources().getDrawable(R.drawable.recent_app_outline));
			mRecent3.setClickable(false);
			mName3.setText("");
			recentApps[2] = "";
			mApp.mPrefs.recentApp3().put(null);
		}

		tempApp = installedRecentApps[3];
		if (tempApp != null) {
			mRecent4.setImageDrawable(tempApp.getIcon());
			mRecent4.setClickable(true);
			mName4.setText(tempApp.getAppname());
			String appPkg = tempApp.getPackageName();
			recentApps[3] = appPkg;
			mApp.mPrefs.recentApp4().put(appPkg);
		} else {
			mRecent4.setImageDrawable(mContext.getResources().getDrawable(R.drawable.recent_app_outline));
			mRecent4.setClickable(false);
			mName4.setText("");
			recentApps[3] = "";
			mApp.mPrefs.recentApp4().put(null);
		}
	}

	/**
	 * Bound by AndroidAnnotations to the view whose id matches the method name. The package is
	 * read from preferences rather than from recentApps, and a package that cannot be found is
	 * only logged.
	 */
	@Click
	void mRecent4() {
		Log.d(LOG_TAG, "   Recent App 4 Clicked: "
				+ mApp.mPrefs.recentApp4().get()
				+ " matches "
				+ recentApps[3]
				+ " Allowed? "
				+ mAppsClickable);

		if (mAppsClickable) {
			Map<String, String> data = new HashMap<>();
			data.put("recent_app", "4");
			data.put("package", mApp.mPrefs.recentApp4().get());
			FlurryAgent.logEvent(Analytics.RECENT_APP_CLICKED, data);

			try {

				startBeamAppProcess(getAppFromPackageName(mApp.mPrefs.recentApp4().get()), mRecent4);
				// Set after the beam starts, whereas slots 1 and 2 set it before.
				mApp.mLastClickedApp = mApp.mPrefs.recentApp4().get();
			} catch (NameNotFoundException e) {
				Log.i(LOG_TAG, "   ** SHOULD NOT HAPPEN Error finding app from recent apps 4v", e);
			}

		}
	}

	/**
	 * Same flow as slot 4, using the third slot's stored package.
	 */
	@Click
	void mRecent3() {
		Log.d(LOG_TAG, "   Recent App 3 Clicked: "
				+ mApp.mPrefs.recentApp3().get()
				+ " matches "
				+ recentApps[2]
				+ " Allowed? "
				+ mAppsClickable);

		if (mAppsClickable) {
			Map<String, String> data = new HashMap<>();
			data.put("recent_app", "3");
			data.put("package", mApp.mPrefs.recentApp3().get());
			FlurryAgent.logEvent(Analytics.RECENT_APP_CLICKED, data);

			try {

				startBeamAppProcess(getAppFromPackageName(mApp.mPrefs.recentApp3().get()), mRecent3);
				mApp.mLastClickedApp = mApp.mPrefs.recentApp3().get();
			} catch (NameNotFoundException e) {
				Log.i(LOG_TAG, "   ** SHOULD NOT HAPPEN Error finding app from recent apps 3 ", e);
			}
		}

	}

	/**
	 * Same flow as slot 4, but the last clicked app is recorded before the beam starts.
	 */
	@Click
	void mRecent2() {
		Log.d(LOG_TAG, "   Recent App 2 Clicked: "
				+ mApp.mPrefs.recentApp2().get()
				+ " matches "
				+ recentApps[1]
				+ " Allowed? "
				+ mAppsClickable);

		if (mAppsClickable) {
			Map<String, String> data = new HashMap<>();
			data.put("recent_app", "2");
			data.put("package", mApp.mPrefs.recentApp2().get());
			FlurryAgent.logEvent(Analytics.RECENT_APP_CLICKED, data);

			try {
				mApp.mLastClickedApp = mApp.mPrefs.recentApp2().get();

				startBeamAppProcess(getAppFromPackageName(mApp.mPrefs.recentApp2().get()), mRecent2);
			} catch (NameNotFoundException e) {
				Log.i(LOG_TAG, "   ** SHOULD NOT HAPPEN Error finding app from recent apps 2 ", e);
			}
		}
	}

	/**
	 * Same flow as slot 2, for the newest recent app.
	 */
	@Click
	void mRecent1() {
		Log.d(LOG_TAG, "   Recent App 1 Clicked: "
				+ mApp.mPrefs.recentApp1().get()
				+ " matches "
				+ recentApps[0]
				+ " Allowed? "
				+ mAppsClickable);

		if (mAppsClickable) {
			Map<String, String> data = new HashMap<>();
			data.put("recent_app", "1");
			data.put("package", mApp.mPrefs.recentApp1().get());
			FlurryAgent.logEvent(Analytics.RECENT_APP_CLICKED, data);

			try {
				mApp.mLastClickedApp = mApp.mPrefs.recentApp1().get();

				startBeamAppProcess(getAppFromPackageName(mApp.mPrefs.recentApp1().get()), mRecent1);
			} catch (NameNotFoundException e) {
				Log.i(LOG_TAG, "   ** SHOULD NOT HAPPEN Error finding app from recent apps 1 ", e);
			}
		}

	}

	/**
	 * Hands the chooser the application's cached screen list as a String array under "screens".
	 */
	public void showDialogFragmentChooseAScreen() {
		if (mApp.mMainActivityShowing) {
			final FragmentTransaction ft = mFragmentManager.beginTransaction();
			ft.addToBackStack(null);
			removeDialogFragmentWithTag("frag_dialog_screens");

			final DialogFragment newFragment = new FragmentDialogChooseScreen();
			final Bundle args = new Bundle();
			// Pass the cached list of the user's screens to the dialog
			args.putStringArray("screens", mApp.getUserMenuScreens().toArray(new String[mApp.getUserMenuScreens().size()]));
			newFragment.setArguments(args);
			newFragment.show(ft, "frag_dialog_screens");
		}
	}

	/**
	 * Keeps only non-system packages that have a launcher intent, excluding the two package names
	 * listed. i counts every package in the list, skipped ones included, so ids are positions in
	 * the full list: the third package gets id 2 even if the first two were skipped. The result is
	 * sorted with InstalledApp's own ordering.
	 */
	private ArrayList<InstalledApp> getInstalledApps() {
		final ArrayList<InstalledApp> res = new ArrayList<>();
		final PackageManager pm = getPackageManager();
		final List<PackageInfo> list = pm.getInstalledPackages(0);
		int i = 0;
		for (final PackageInfo pi : list) {
			try {
				final ApplicationInfo ai = pm.getApplicationInfo(pi.packageName, 0);
				// Skip system apps and this app's own packages
				if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0
						|| pi.packageName.equals("com.mirino.appsyncer")
						|| pi.packageName.equals("appca.st.bigscreen")) {
					continue;
				}
				if (pm.getLaunchIntentForPackage(pi.packageName) == null) {
					Log.d(LOG_TAG, "       Package " + pi.packageName + " did not have Launcher");
					continue;
				}
				final String appName = pi.applicationInfo.loadLabel(pm).toString();
				Log.d(LOG_TAG, "   Processing App: " + appName + ", " + pi.packageName + ", enable status: " +
						pm.getApplicationEnabledSetting(pi.packageName) + ", " + ai.enabled);
				mApp.mLastIcon = appName;
				final Drawable icon = pi.applicationInfo.loadIcon(pm);
				final InstalledApp newInfo = new InstalledApp(i, appName, pi.packageName, icon);
				res.add(newInfo);
			} catch (final NameNotFoundException e) {
				Log.i(LOG_TAG, "   ** Exception Package Not found while getting installed apps", e);
			}
			i++;
		}
		Collections.sort(res);
		return res;
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
	 * gridItems and the adapter are replaced together only at the end, so taps during a reload
	 * still use the previous list.
	 */
	private class SetUpAppGridAdapterAsyncTask extends AsyncTask<Void, Void, Void> {

		List<InstalledApp> appsForGrid;

		@Override
		protected void onPreExecute() {
			loadingApps = true;

			//Set loading to true
			if (!mFacebookLoggingIn)
				mProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... unused) {
			// Every entry is copied into a new InstalledApp carrying the value of appsSeen as its
			// id, and the copies feed the grid.
			final ArrayList<InstalledApp> installedApps = getInstalledApps();
			Iterator<InstalledApp> iterator = installedApps.iterator();
			long appsSeen = 0;
			ArrayList<InstalledApp> itmLst = new ArrayList<InstalledApp>();
			while (iterator.hasNext()) {
				InstalledApp currentApp = iterator.next();
				final InstalledApp itm =
						new InstalledApp(appsSeen, currentApp.getAppname(),
								currentApp.getPackageName(), currentApp.getIcon());

				itmLst.add(itm);
			}
			appsForGrid = itmLst;
			return null;
		}

		@Override
		protected void onPostExecute(final Void unused) {
			loadingApps = false;
			// The spinner is hidden before the new adapter is attached.
			mProgressBar.setVisibility(View.INVISIBLE);
			gridItems = appsForGrid;

			if (MApp.debuggingOn) {
				Log.d(LOG_TAG, "               Grid View!! onPostExecute: " + appsForGrid.size());
			}

			mGridAdapter = new AdapterGrid(mContext, appsForGrid);
			mGridView.setAdapter(mGridAdapter);
		}
	}
}
