/*
 * Sends a user to the test cloud through the app's real client and reads it back with
 * getUserFromCloud. It then checks the JSON field names that the app parses. The TestSupport.Cloud
 * rule provides the cloud that getAppcastApi reaches.
 */
package com.mirino.appsyncer;

import static com.mirino.appsyncer.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.appspot.app_cast.appcastuser.Appcastuser;
import com.appspot.app_cast.appcastuser.model.AppcastApiMessagesAppCastUserRequestMessage;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The cloud client's requests and replies, as JSON under their @Key names. */
@RunWith(RobolectricTestRunner.class)
public class CloudClientTest {
    private static final String USER = "fay@example.com";

    @Rule
    public final TestSupport.Cloud cloud = new TestSupport.Cloud();

    @Test
    public void userGoesInAndComesBackAsTheAppParsesIt() throws Exception {
        // The client is built the same way the app builds it, so it goes to whatever root URL the
        // rule has set.
        Appcastuser api = app().getAppcastApi(USER);
        api.appcastuser().insertUser(new AppcastApiMessagesAppCastUserRequestMessage()
                .setEmail(USER)
                .setCurrentScreen("Den")
                .setRegistrationId(Collections.singletonList("reg-1"))).execute();
        // Screens are added on the cloud side, because insertUser has no field for them.
        TestSupport.addScreen(cloud.standIn, USER, "Den");
        // After this ping the user's last_ping reads "success", which the test checks below.
        api.appcastuser().appStartSucessPing().setId(USER).execute();

        // getUserFromCloud reads the user id from MApp, not from a parameter, so it must be set
        // first.
        app().setCurrentUserID(USER);
        JSONObject user = new JSONObject(app().getUserFromCloud());
        assertEquals("Den", user.getString("current_screen_name"));
        assertEquals("Den", user.getJSONArray("screens").getString(0));
        assertEquals("reg-1", user.getJSONArray("registration_id").getString(0));
        assertEquals("success", user.getString("last_ping"));
        // No remote was registered, so the reply carries no "remotes" field.
        assertFalse(user.has("remotes"));
    }
}
