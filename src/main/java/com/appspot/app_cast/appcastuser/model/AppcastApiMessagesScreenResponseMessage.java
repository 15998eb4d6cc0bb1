package com.appspot.app_cast.appcastuser.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for AppcastApiMessagesScreenResponseMessage.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Appcastuser.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class AppcastApiMessagesScreenResponseMessage extends GenericJson {

  /**
   * Screen device id (not null). The value may be {@code null}.
   */
  @Key("device_id")
  private String deviceId;

  /**
   * Screen id. The value may be {@code null}.
   */
  @Key
  private String id;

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
    // deviceId and id are separate keys; nothing in this class relates one to the other.
    return deviceId;
  }

  /**
   * Screen device id (not null).
   * @param deviceId deviceId or {@code null} for none
   */
  public AppcastApiMessagesScreenResponseMessage setDeviceId(String deviceId) {
    this.deviceId = deviceId;
    return this;
  }

  /**
   * Screen id.
   * @return value or {@code null} for none
   */
  public String getId() {
    // Present only on the response; the screen request message has no id.
    return id;
  }

  /**
   * Screen id.
   * @param id id or {@code null} for none
   */
  public AppcastApiMessagesScreenResponseMessage setId(String id) {
    this.id = id;
    return this;
  }

  /**
   * Screen name (not null, example Screen one).
   * @return value or {@code null} for none
   */
  public String getName() {
    // Can return null if the response lacks name; the 'not null' note is not enforced, and the
    // setter runs no check.
    return name;
  }

  /**
   * Screen name (not null, example Screen one).
   * @param name name or {@code null} for none
   */
  public AppcastApiMessagesScreenResponseMessage setName(String name) {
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
  public AppcastApiMessagesScreenResponseMessage setRegistrationId(String registrationId) {
    // Same registration_id key as the screen request, so the value maps across by name.
    this.registrationId = registrationId;
    return this;
  }

  @Override
  public AppcastApiMessagesScreenResponseMessage set(String fieldName, Object value) {
    // Narrows the return type for chaining. A @Key name such as device_id writes that field; other
    // names become extra keys.
    return (AppcastApiMessagesScreenResponseMessage) super.set(fieldName, value);
  }

  @Override
  public AppcastApiMessagesScreenResponseMessage clone() {
    return (AppcastApiMessagesScreenResponseMessage) super.clone();
  }

}
