package com.appspot.app_cast.appcastuser.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for AppcastApiMessagesRemoteRequestMessage.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Appcastuser.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class AppcastApiMessagesRemoteRequestMessage extends GenericJson {

  /**
   * User email (not null). The value may be {@code null}.
   */
  @Key
  private String email;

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
    return email;
  }

  /**
   * User email (not null).
   * @param email email or {@code null} for none
   */
  public AppcastApiMessagesRemoteRequestMessage setEmail(String email) {
    // Accepts null; the 'not null' note is not enforced by this class.
    this.email = email;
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
  public AppcastApiMessagesRemoteRequestMessage setRegistrationId(String registrationId) {
    // A single string here, unlike the list-valued registration_id of the user request message.
    this.registrationId = registrationId;
    return this;
  }

  @Override
  public AppcastApiMessagesRemoteRequestMessage set(String fieldName, Object value) {
    // Narrows the return type so set calls can be chained; a @Key name such as registration_id
    // writes that field.
    return (AppcastApiMessagesRemoteRequestMessage) super.set(fieldName, value);
  }

  @Override
  public AppcastApiMessagesRemoteRequestMessage clone() {
    return (AppcastApiMessagesRemoteRequestMessage) super.clone();
  }

}
