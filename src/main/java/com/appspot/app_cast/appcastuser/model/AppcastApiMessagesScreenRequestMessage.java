package com.appspot.app_cast.appcastuser.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for AppcastApiMessagesScreenRequestMessage.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Appcastuser.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class AppcastApiMessagesScreenRequestMessage extends GenericJson {

  /**
   * Screen device id (not null). The value may be {@code null}.
   */
  @Key("device_id")
  private String deviceId;

  /**
   * Screen name (not null, example Screen one). The value may be {@code null}.
   */
  @Key
  private String name;

  /**
   * Screen device gcm registration id. The value may be {@code null}.
   */
  @Key("registration_id")
  private String registrationId;

  /**
   * Screen device id (not null).
   * @return value or {@code null} for none
   */
  public String getDeviceId() {
    return deviceId;
  }

  /**
   * Screen device id (not null).
   * @param deviceId deviceId or {@code null} for none
   */
  public AppcastApiMessagesScreenRequestMessage setDeviceId(String deviceId) {
    // The key is device_id; null is accepted, and the key is then left out of the JSON.
    this.deviceId = deviceId;
    return this;
  }

  /**
   * Screen name (not null, example Screen one).
   * @return value or {@code null} for none
   */
  public String getName() {
    return name;
  }

  /**
   * Screen name (not null, example Screen one).
   * @param name name or {@code null} for none
   */
  public AppcastApiMessagesScreenRequestMessage setName(String name) {
    // No check that the name is non-null or non-empty; the value is sent as given.
    this.name = name;
    return this;
  }

  /**
   * Screen device gcm registration id.
   * @return value or {@code null} for none
   */
  public String getRegistrationId() {
    return registrationId;
  }

  /**
   * Screen device gcm registration id.
   * @param registrationId registrationId or {@code null} for none
   */
  public AppcastApiMessagesScreenRequestMessage setRegistrationId(String registrationId) {
    // May stay null, in which case only device_id and name are serialized.
    this.registrationId = registrationId;
    return this;
  }

  @Override
  public AppcastApiMessagesScreenRequestMessage set(String fieldName, Object value) {
    // Narrows the return type for chaining. set("device_id", v) reaches deviceId because matching
    // uses the @Key name.
    return (AppcastApiMessagesScreenRequestMessage) super.set(fieldName, value);
  }

  @Override
  public AppcastApiMessagesScreenRequestMessage clone() {
    // Narrows the return type of the library clone, so callers need no cast.
    return (AppcastApiMessagesScreenRequestMessage) super.clone();
  }

}
