/*
 * Holds the analytics key and the event names logged through FlurryAgent.logEvent. Keeping them as
 * constants means each event is recorded under exactly one string wherever it is logged.
 */
package com.mirino.appsyncer;

/**
 * This is just here because of all the Analytics constants
 */
public class Analytics {

    /**
     * Key string for the analytics library, kept beside the event names.
     */
    public static final String FLURRY_API_KEY = "FLURRY_API_KEY_PLACEHOLDER";

    /**
     * Events from account sign-in, the intro pages and the app list.
     */
    public static final String G_ACCOUNT_RESOLVER_SHOWN = "Google account resolver shown";
    public static final String G_ACCOUNT_SIGNED_IN = "User signed in successfully with Google";
    public static final String ACCOUNT_NUMBER = "Accounts found ";
    public static final String APP_INTRO_SKIPPED = "App intro skipped";
    public static final String APP_INTRO_SHOWN = "App intro shown";
    public static final String APP_LIST_SHOWN = "Application list activity shown";
    public static final String IM_DONE_BUTTON = "I'm done button clicked #";

    /**
     * Events from the connect screen and from push messages handled by the connect and main
     * screens.
     */
    public static final String CONNECT_SCREEN_SHOWN = "Connect screen page 1 shown";
    public static final String GCM_MESSAGE_SCREEN_CONNECTED = "Received a screens GCM message in ActivityConnectScreen";
    public static final String GCM_MESSAGE_SCREEN_MAIN = "Received a screens GCM message in ActivityMain";
    public static final String GCM_MESSAGE_PING_SUCCESS = "Received a app_success GCM message in ActivityMain";
    public static final String GCM_MESSAGE_PING_FAIL = "Received a app_fail GCM message in ActivityMain";

    /**
     * TRYING_OPEN_BIGSCREEN is logged before the launch attempt, and SUCCESS_OPEN_BIGSCREEN or
     * FAIL_OPEN_BIGSCREEN is logged when Apk starts the app or gives up. The rest record choices
     * made on the main screen and its dialogs, such as CHANGED_SCREENS, which is logged only when
     * a different screen is picked.
     */
    public static final String FAIL_OPEN_BIGSCREEN = "BigScreen failed to open";
    public static final String SUCCESS_OPEN_BIGSCREEN = "BigScreen successfully opened";
    public static final String TRYING_OPEN_BIGSCREEN = "BigScreen trying to open";
    public static final String CHANGED_SCREENS = "Changed screens";
    public static final String CLICKED_ADD_SCREEN = "Clicked add a screen";
    public static final String CLICKED_LOGOUT = "Clicked logout";
    public static final String RECENT_APP_CLICKED = "Recent app clicked";
    public static final String CLICKED_AN_APP_FAIL = "Clicked an app fail";
    public static final String CLICKED_AN_APP_SUCCESS = "Clicked an app successfully";
    public static final String CLICKED_EDIT_SCREENS = "Clicked edit screens";
}
