package com.appspot.app_cast.appcastuser.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for AppcastApiMessagesAppCastUserResponseMessage.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Appcastuser.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class AppcastApiMessagesAppCastUserResponseMessage extends GenericJson {

  /**
   * The current_app field is the current app that is running on the screen / remote for this user. The value may be {@code null}.
   */
  @Key("current_app")
  private String currentApp;

  /**
   * The current_app_name field is the current app name that is running on the screen / remote for this user. The value may be {@code null}.
   */
  @Key("current_app_name")
  private String currentAppName;

  /**
   * The current_screen_name field is one of the displayed screens to the screen target for this user. The value may be {@code null}.
   */
  @Key("current_screen_name")
  private String currentScreenName;

  /**
   * User email. The value may be {@code null}.
   */
  @Key
  private String email;

  /**
   * User ID. The value may be {@code null}.
   */
  @Key
  private String id;

  /**
   * The installed_apps field is an array of apps that are registered to the users as available to be used. The value may be {@code null}.
   */
  @Key("installed_apps")
  private List<String> installedApps;

  /**
   * Registered remotes to the user . The value may be {@code null}.
   */
  @Key
  private List<String> remotes;

  /**
   * Registered screens to the user. The value may be {@code null}.
   */
  @Key
  private List<String> screens;

  /**
   * Registered screens deviceIds to the user. The value may be {@code null}.
   */
  @Key("screens_deviceids")
  private List<String> screensDeviceids;

  /**
   * Registered screens GCM registration Id to the user. The value may be {@code null}.
   */
  @Key("screens_regid")
  private List<String> screensRegid;

  /**
   * The current_app field is the current app that is running on the screen / remote for this user.
   * @return value or {@code null} for none
   */
  public String getCurrentApp() {
    return currentApp;
  }

  /**
   * The current_app field is the current app that is running on the screen / remote for this user.
   * @param currentApp currentApp or {@code null} for none
   */
  public AppcastApiMessagesAppCastUserResponseMessage setCurrentApp(String currentApp) {
    this.currentApp = currentApp;
    return this;
  }

  /**
   * The current_app_name field is the current app name that is running on the screen / remote for this user.
   * @return value or {@code null} for none
   */
  public String getCurrentAppName() {
    return currentAppName;
  }

  /**
   * The current_app_name field is the current app name that is running on the screen / remote for this user.
   * @param currentAppName currentAppName or {@code null} for none
   */
  public AppcastApiMessagesAppCastUserResponseMessage setCurrentAppName(String currentAppName) {
    this.currentAppName = currentAppName;
    return this;
  }

  /**
   * The current_screen_name field is one of the displayed screens to the screen target for this user.
   * @return value or {@code null} for none
   */
  public String getCurrentScreenName() {
    return currentScreenName;
  }

  /**
   * The current_screen_name field is one of the displayed screens to the screen target for this user.
   * @param currentScreenName currentScreenName or {@code null} for none
   */
  public AppcastApiMessagesAppCastUserResponseMessage setCurrentScreenName(String currentScreenName) {
    // The key is current_screen_name, not the current_screen key that the request message uses.
    this.currentScreenName = currentScreenName;
    return this;
  }

  /**
   * User email.
   * @return value or {@code null} for none
   */
  public String getEmail() {
    // Null when the response JSON has no email key; callers must check before use.
    return email;
  }

  /**
   * User email.
   * @param email email or {@code null} for none
   */
  public AppcastApiMessagesAppCastUserResponseMessage setEmail(String email) {
    this.email = email;
    return this;
  }

  /**
   * User ID.
   * @return value or {@code null} for none
   */
  public String getId() {
    // Only the response carries id; the request message has no field for it.
    return id;
  }

  /**
   * User ID.
   * @param id id or {@code null} for none
   */
  public AppcastApiMessagesAppCastUserResponseMessage setId(String id) {
    this.id = id;
    return this;
  }

  /**
   * The installed_apps field is an array of apps that are registered to the users as available to be used.
   * @return value or {@code null} for none
   */
  public List<String> getInstalledApps() {
    // May be null rather than empty when the key is absent from the JSON; check before iterating.
    return installedApps;
  }

  /**
   * The installed_apps field is an array of apps that are registered to the users as available to be used.
   * @param installedApps installedApps or {@code null} for none
   */
  public AppcastApiMessagesAppCastUserResponseMessage setInstalledApps(List<String> installedApps) {
    // Holds the list as given, and the getter returns that same list, so edits through it change
    // this message.
    this.installedApps = installedApps;
    return this;
  }

  /**
   * Registered remotes to the user .
   * @return value or {@code null} for none
   */
  public List<String> getRemotes() {
    return remotes;
  }

  /**
   * Registered remotes to the user .
   * @param remotes remotes or {@code null} for none
   */
  public AppcastApiMessagesAppCastUserResponseMessage setRemotes(List<String> remotes) {
    // The key is remotes, plural, unlike the request field remote.
    this.remotes = remotes;
    return this;
  }

  /**
   * Registered screens to the user.
   * @return value or {@code null} for none
   */
  public List<String> getScreens() {
    return screens;
  }

  /**
   * Registered screens to the user.
   * @param screens screens or {@code null} for none
   */
  public AppcastApiMessagesAppCastUserResponseMessage setScreens(List<String> screens) {
    // screens, screensDeviceids and screensRegid are separate lists; nothing in this class keeps
    // their lengths or order in step.
    this.screens = screens;
    return this;
  }

  /**
   * Registered screens deviceIds to the user.
   * @return value or {@code null} for none
   */
  public List<String> getScreensDeviceids() {
    return screensDeviceids;
  }

  /**
   * Registered screens deviceIds to the user.
   * @param screensDeviceids screensDeviceids or {@code null} for none
   */
  public AppcastApiMessagesAppCastUserResponseMessage setScreensDeviceids(List<String> screensDeviceids) {
    // The key is screens_deviceids, all lower case, and the JSON name must match it exactly.
    this.screensDeviceids = screensDeviceids;
    return this;
  }

  /**
   * Registered screens GCM registration Id to the user.
   * @return value or {@code null} for none
   */
  public List<String> getScreensRegid() {
    return screensRegid;
  }

  /**
   * Registered screens GCM registration Id to the user.
   * @param screensRegid screensRegid or {@code null} for none
   */
  public AppcastApiMessagesAppCastUserResponseMessage setScreensRegid(List<String> screensRegid) {
    // The key is screens_regid; the request message sends registration ids under registration_id
    // instead.
    this.screensRegid = screensRegid;
    return this;
  }

  @Override
  public AppcastApiMessagesAppCastUserResponseMessage set(String fieldName, Object value) {
    // Narrows the return type for chaining. A name equal to a @Key name, such as current_app, sets
    // that field; any other name is kept as an extra key.
    return (AppcastApiMessagesAppCastUserResponseMessage) super.set(fieldName, value);
  }

  @Override
  public AppcastApiMessagesAppCastUserResponseMessage clone() {
    // Narrows the return type of the library clone, so callers need no cast.
    return (AppcastApiMessagesAppCastUserResponseMessage) super.clone();
  }

}
