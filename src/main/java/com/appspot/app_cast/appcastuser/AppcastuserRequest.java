package com.appspot.app_cast.appcastuser;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

/**
 * Base class for all Appcastuser requests.
 */
public abstract class AppcastuserRequest<T> extends AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client Google client
   * @param method HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL. If it starts with a "/"
   *        the base path from the base URL will be stripped out. The URI template can also be a
   *        full URL. URI template expansion is done using
   *        {@link com.google.api.client.http.UriTemplate#expand(String, String, Object, boolean)}
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public AppcastuserRequest(Appcastuser client, String method, String uriTemplate, Object content,
      Class<T> responseClass) {
    // The client must be an Appcastuser, because getAbstractGoogleClient casts the stored client
    // back to that type without a check.
    super(client, method, uriTemplate, content, responseClass);
  }

  /** Data format for the response. */
  @Key
  private String alt;

  /** Selector specifying which fields to include in a partial response. */
  @Key
  private String fields;

  /**
   * API key. Your API key identifies your project and provides you with API access, quota, and
   * reports. Required unless you provide an OAuth 2.0 token.
   */
  @Key
  private String key;

  /** OAuth 2.0 token for the current user. */
  @Key("oauth_token")
  private String oauthToken;

  /** Returns response with indentations and line breaks. */
  @Key
  private Boolean prettyPrint;

  /**
   * Available to use for quota purposes for server-side applications. Can be any arbitrary string
   * assigned to a user, but should not exceed 40 characters. Overrides userIp if both are provided.
   */
  @Key
  private String quotaUser;

  /** IP address of the site where the request originates. Use this if you want to enforce per-user limits. */
  @Key
  private String userIp;

  /** Data format for the response.
   */
  public String getAlt() {
    return alt;
  }

  /** Data format for the response.
   */
  public AppcastuserRequest<T> setAlt(String alt) {
    this.alt = alt;
    return this;
  }

  /** Selector specifying which fields to include in a partial response.
   */
  public String getFields() {
    return fields;
  }

  /** Selector specifying which fields to include in a partial response.
   */
  public AppcastuserRequest<T> setFields(String fields) {
    this.fields = fields;
    return this;
  }

  /** API key. Your API key identifies your project and provides you with API access, quota, and reports. Required unless you provide an OAuth 2.0 token.
   */
  public String getKey() {
    return key;
  }

  /** API key. Your API key identifies your project and provides you with API access, quota, and reports. Required unless you provide an OAuth 2.0 token.
   */
  public AppcastuserRequest<T> setKey(String key) {
    this.key = key;
    return this;
  }

  /** OAuth 2.0 token for the current user.
   */
  public String getOauthToken() {
    return oauthToken;
  }

  /** OAuth 2.0 token for the current user.
   */
  public AppcastuserRequest<T> setOauthToken(String oauthToken) {
    // Stored under the key oauth_token, which is the name sent with the request, not oauthToken.
    this.oauthToken = oauthToken;
    return this;
  }

  /** Returns response with indentations and line breaks.
   */
  public Boolean getPrettyPrint() {
    return prettyPrint;
  }

  /** Returns response with indentations and line breaks.
   */
  public AppcastuserRequest<T> setPrettyPrint(Boolean prettyPrint) {
    this.prettyPrint = prettyPrint;
    return this;
  }

  /** Available to use for quota purposes for server-side applications. Can be any arbitrary string assigned to a user, but should not exceed 40 characters. Overrides userIp if both are provided.
   */
  public String getQuotaUser() {
    return quotaUser;
  }

  /** Available to use for quota purposes for server-side applications. Can be any arbitrary string assigned to a user, but should not exceed 40 characters. Overrides userIp if both are provided.
   */
  public AppcastuserRequest<T> setQuotaUser(String quotaUser) {
    // The 40-character limit is not checked here; the string is kept as given, and null leaves the
    // parameter unset.
    this.quotaUser = quotaUser;
    return this;
  }

  /** IP address of the site where the request originates. Use this if you want to enforce per-user limits.
   */
  public String getUserIp() {
    return userIp;
  }

  /** IP address of the site where the request originates. Use this if you want to enforce per-user limits.
   */
  public AppcastuserRequest<T> setUserIp(String userIp) {
    this.userIp = userIp;
    return this;
  }

  @Override
  public final Appcastuser getAbstractGoogleClient() {
    // Every instance is built with an Appcastuser, so this cast holds; the method is final, so
    // subclasses cannot return another client type.
    return (Appcastuser) super.getAbstractGoogleClient();
  }

  @Override
  public AppcastuserRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    // Narrows the return type so chained calls keep the Appcastuser request type; the cast holds
    // because the library method returns this request itself.
    return (AppcastuserRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  @Override
  public AppcastuserRequest<T> setRequestHeaders(HttpHeaders headers) {
    // Same narrowing as setDisableGZipContent, so setRequestHeaders can sit inside a chain of
    // Appcastuser setters.
    return (AppcastuserRequest<T>) super.setRequestHeaders(headers);
  }

  @Override
  public AppcastuserRequest<T> set(String parameterName, Object value) {
    // Matching uses the @Key name: "oauth_token" writes oauthToken, but "oauthToken" does not. Any
    // other name is kept as an extra parameter.
    return (AppcastuserRequest<T>) super.set(parameterName, value);
  }
}
