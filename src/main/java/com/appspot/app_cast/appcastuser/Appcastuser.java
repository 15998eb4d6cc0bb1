package com.appspot.app_cast.appcastuser;

import com.appspot.app_cast.appcastuser.model.AppcastApiMessagesAppCastUserRequestMessage;
import com.appspot.app_cast.appcastuser.model.AppcastApiMessagesAppCastUserResponseMessage;
import com.appspot.app_cast.appcastuser.model.AppcastApiMessagesRemoteRequestMessage;
import com.appspot.app_cast.appcastuser.model.AppcastApiMessagesRemoteResponseMessage;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpMethods;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;

import java.io.IOException;

/**
 * Client for the appcastuser API (version v1).
 *
 * <p>Create it with {@link Builder}, then reach the requests through {@link #appcastuser()}.
 * Every request is passed through {@link #initialize} before it is handed to the caller.</p>
 */
public class Appcastuser extends AbstractGoogleJsonClient {

  /** The default root URL of the service. */
  public static final String DEFAULT_ROOT_URL = "https://app-cast.appspot.com/_ah/api/";

  /** The default service path, relative to the root URL. */
  public static final String DEFAULT_SERVICE_PATH = "appcastuser/v1/";

  /** The default base URL: the root URL followed by the service path. */
  public static final String DEFAULT_BASE_URL = DEFAULT_ROOT_URL + DEFAULT_SERVICE_PATH;

  /**
   * @param builder builder holding the transport, JSON factory, URLs and application name
   */
  Appcastuser(Builder builder) {
    super(builder);
  }

  /**
   * Returns the collection of appcastuser requests.
   */
  public AppcastuserOperations appcastuser() {
    return new AppcastuserOperations();
  }

  /**
   * The appcastuser requests. Each factory method builds a request, initializes it with this
   * client, and returns it unsent; call {@code execute()} on the result to send it.
   */
  public class AppcastuserOperations {

    /**
     * Creates a request that tells the cloud the bigscreen app started for a user. Set the user
     * id with {@link AppStartSucessPing#setId} before executing.
     */
    public AppStartSucessPing appStartSucessPing() throws IOException {
      AppStartSucessPing result = new AppStartSucessPing();
      initialize(result);
      return result;
    }

    /**
     * Creates a request that tells the cloud the bigscreen app failed to download, install or
     * start for a user. Set the user id with {@link AppStartFailPing#setId} before executing.
     */
    public AppStartFailPing appStartFailPing() throws IOException {
      AppStartFailPing result = new AppStartFailPing();
      initialize(result);
      return result;
    }

    /**
     * Creates a request that inserts a user, or updates the stored user with the same email.
     *
     * @param content the user fields to send
     */
    public InsertUser insertUser(AppcastApiMessagesAppCastUserRequestMessage content)
        throws IOException {
      InsertUser result = new InsertUser(content);
      initialize(result);
      return result;
    }

    /**
     * Creates a request that reads a user.
     *
     * @param id the user id (the account email)
     */
    public GetUser getUser(String id) throws IOException {
      GetUser result = new GetUser(id);
      initialize(result);
      return result;
    }

    /**
     * Creates a request that registers a remote (a phone) for a user.
     *
     * @param content the email and registration id of the remote
     */
    public InsertRemote insertRemote(AppcastApiMessagesRemoteRequestMessage content)
        throws IOException {
      InsertRemote result = new InsertRemote(content);
      initialize(result);
      return result;
    }

    /** POST ping/success/{id}; the reply has no body. */
    public class AppStartSucessPing extends AppcastuserRequest<Void> {

      private static final String REST_PATH = "ping/success/{id}";

      /** The user id, filled into the path. */
      @Key
      private String id;

      protected AppStartSucessPing() {
        super(Appcastuser.this, HttpMethods.POST, REST_PATH, null, Void.class);
      }

      /** The user id, filled into the path. */
      public AppStartSucessPing setId(String id) {
        this.id = id;
        return this;
      }
    }

    /** POST ping/fail/{id}; the reply has no body. */
    public class AppStartFailPing extends AppcastuserRequest<Void> {

      private static final String REST_PATH = "ping/fail/{id}";

      /** The user id, filled into the path. */
      @Key
      private String id;

      protected AppStartFailPing() {
        super(Appcastuser.this, HttpMethods.POST, REST_PATH, null, Void.class);
      }

      /** The user id, filled into the path. */
      public AppStartFailPing setId(String id) {
        this.id = id;
        return this;
      }
    }

    /** POST user; answers the stored user. */
    public class InsertUser extends AppcastuserRequest<AppcastApiMessagesAppCastUserResponseMessage> {

      private static final String REST_PATH = "user";

      protected InsertUser(AppcastApiMessagesAppCastUserRequestMessage content) {
        super(Appcastuser.this, HttpMethods.POST, REST_PATH, content,
            AppcastApiMessagesAppCastUserResponseMessage.class);
      }
    }

    /** GET user/{id}; answers the stored user. */
    public class GetUser extends AppcastuserRequest<AppcastApiMessagesAppCastUserResponseMessage> {

      private static final String REST_PATH = "user/{id}";

      /** The user id, filled into the path. */
      @Key
      private String id;

      protected GetUser(String id) {
        super(Appcastuser.this, HttpMethods.GET, REST_PATH, null,
            AppcastApiMessagesAppCastUserResponseMessage.class);
        this.id = id;
      }
    }

    /** POST remote; answers the stored remote. */
    public class InsertRemote extends AppcastuserRequest<AppcastApiMessagesRemoteResponseMessage> {

      private static final String REST_PATH = "remote";

      protected InsertRemote(AppcastApiMessagesRemoteRequestMessage content) {
        super(Appcastuser.this, HttpMethods.POST, REST_PATH, content,
            AppcastApiMessagesRemoteResponseMessage.class);
      }
    }
  }

  /**
   * Builder for {@link Appcastuser}. It starts from {@link #DEFAULT_ROOT_URL} and
   * {@link #DEFAULT_SERVICE_PATH}.
   */
  public static final class Builder extends AbstractGoogleJsonClient.Builder {

    /**
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(HttpTransport transport, JsonFactory jsonFactory,
        HttpRequestInitializer httpRequestInitializer) {
      super(transport, jsonFactory, DEFAULT_ROOT_URL, DEFAULT_SERVICE_PATH,
          httpRequestInitializer, false);
    }

    /** Builds a new client from the current settings. */
    @Override
    public Appcastuser build() {
      return new Appcastuser(this);
    }

    @Override
    public Builder setRootUrl(String rootUrl) {
      return (Builder) super.setRootUrl(rootUrl);
    }

    @Override
    public Builder setApplicationName(String applicationName) {
      return (Builder) super.setApplicationName(applicationName);
    }
  }
}
