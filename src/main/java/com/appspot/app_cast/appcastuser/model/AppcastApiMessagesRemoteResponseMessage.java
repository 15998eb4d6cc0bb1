package com.appspot.app_cast.appcastuser.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for AppcastApiMessagesRemoteResponseMessage.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Appcastuser.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class AppcastApiMessagesRemoteResponseMessage extends GenericJson {

  /**
   * User email (not null). The value may be {@code null}.
   */
  @Key
  private String email;

  /**
   * Remote device id. The value may be {@code null}.
   */
  @Key
  private String id;

  /**
   * Remote device gcm registration id. The value may be {@code null}.
   */
  @Key("registration_id")
  private String registrationId;

  /**
   * User email (not null).
   * @return value or {@code null} for none
   */
  public String getEmail() {
    // Can return null if the response omitted email; the 'not null' note is not enforced by this
    // class.
    return email;
  }

  /**
   * User email (not null).
   * @param email email or {@code null} for none
   */
  public AppcastApiMessagesRemoteResponseMessage setEmail(String email) {
    this.email = email;
    return this;
  }

  /**
   * Remote device id.
   * @return value or {@code null} for none
   */
  public String getId() {
    return id;
  }

  /**
   * Remote device id.
   * @param id id or {@code null} for none
   */
  public AppcastApiMessagesRemoteResponseMessage setId(String id) {
    // id exists only on the response; the request message for remotes has no id field.
    this.id = id;
    return this;
  }

  /**
   * Remote device gcm registration id.
   * @return value or {@code null} for none
   */
  public String getRegistrationId() {
    return registrationId;
  }

  /**
   * Remote device gcm registration id.
   * @param registrationId registrationId or {@code null} for none
   */
  public AppcastApiMessagesRemoteResponseMessage setRegistrationId(String registrationId) {
    // Same registration_id key as the request message, so the value maps across by name.
    this.registrationId = registrationId;
    return this;
  }

  @Override
  public AppcastApiMessagesRemoteResponseMessage set(String fieldName, Object value) {
    // Narrows the return type for chaining. A @Key name writes that field; other names become
    // extra keys.
    return (AppcastApiMessagesRemoteResponseMessage) super.set(fieldName, value);
  }

  @Override
  public AppcastApiMessagesRemoteResponseMessage clone() {
    return (AppcastApiMessagesRemoteResponseMessage) super.clone();
  }

}
