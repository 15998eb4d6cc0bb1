package com.appspot.app_cast.appcastuser.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for AppcastApiMessagesAppCastUserRequestMessage.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Appcastuser.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class AppcastApiMessagesAppCastUserRequestMessage extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key("current_app")
  private String currentApp;

  /**
   * The value may be {@code null}.
   */
  @Key("current_app_name")
  private String currentAppName;

  /**
   * The value may be {@code null}.
   */
  @Key("current_screen")
  private String currentScreen;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String email;

  /**
   * The value may be {@code null}.
   */
  @Key("installed_apps")
  private List<String> installedApps;

  /**
   * The value may be {@code null}.
   */
  @Key("last_remote")
  private String lastRemote;

  /**
   * The value may be {@code null}.
   */
  @Key("registration_id")
  private List<String> registrationId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<String> remote;

  /**
   * @return value or {@code null} for none
   */
  public String getCurrentApp() {
    return currentApp;
  }

  /**
   * @param currentApp currentApp or {@code null} for none
   */
  public AppcastApiMessagesAppCastUserRequestMessage setCurrentApp(String currentApp) {
    this.currentApp = currentApp;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCurrentAppName() {
    return currentAppName;
  }

  /**
   * @param currentAppName currentAppName or {@code null} for none
   */
  public AppcastApiMessagesAppCastUserRequestMessage setCurrentAppName(String currentAppName) {
    this.currentAppName = currentAppName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCurrentScreen() {
    // The key is current_screen, while the response message uses current_screen_name. Code copying
    // between the two messages must map it by hand.
    return currentScreen;
  }

  /**
   * @param currentScreen currentScreen or {@code null} for none
   */
  public AppcastApiMessagesAppCastUserRequestMessage setCurrentScreen(String currentScreen) {
    this.currentScreen = currentScreen;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getEmail() {
    return email;
  }

  /**
   * @param email email or {@code null} for none
   */
  public AppcastApiMessagesAppCastUserRequestMessage setEmail(String email) {
    // No format check on the address; a null value leaves the key out of the JSON.
    this.email = email;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<String> getInstalledApps() {
    return installedApps;
  }

  /**
   * @param installedApps installedApps or {@code null} for none
   */
  public AppcastApiMessagesAppCastUserRequestMessage setInstalledApps(List<String> installedApps) {
    // Stores the caller's list itself, not a copy, so later changes to that list before sending
    // are included.
    this.installedApps = installedApps;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getLastRemote() {
    return lastRemote;
  }

  /**
   * @param lastRemote lastRemote or {@code null} for none
   */
  public AppcastApiMessagesAppCastUserRequestMessage setLastRemote(String lastRemote) {
    this.lastRemote = lastRemote;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<String> getRegistrationId() {
    return registrationId;
  }

  /**
   * @param registrationId registrationId or {@code null} for none
   */
  public AppcastApiMessagesAppCastUserRequestMessage setRegistrationId(List<String> registrationId) {
    // This is a list here, while the remote and screen request messages carry a single
    // registration_id string.
    this.registrationId = registrationId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<String> getRemote() {
    return remote;
  }

  /**
   * @param remote remote or {@code null} for none
   */
  public AppcastApiMessagesAppCastUserRequestMessage setRemote(List<String> remote) {
    // The key is remote, singular, here but remotes in the response message.
    this.remote = remote;
    return this;
  }

  @Override
  public AppcastApiMessagesAppCastUserRequestMessage set(String fieldName, Object value) {
    // Narrows the return type for chaining. A name equal to a @Key name sets that field; other
    // names become extra JSON keys.
    return (AppcastApiMessagesAppCastUserRequestMessage) super.set(fieldName, value);
  }

  @Override
  public AppcastApiMessagesAppCastUserRequestMessage clone() {
    // Narrows the return type of the library clone, so callers need no cast.
    return (AppcastApiMessagesAppCastUserRequestMessage) super.clone();
  }

}
