/*
 * Declares a client contract for connecting, disconnecting, reporting connection state and scopes,
 * setting an account name, and requesting authorization through a RemoteAccessor.
 */
package app.auth;

import java.util.Set;

import app.service.RemoteAccessor;

public interface AuthClient {
    void setAccountName(String accountName);

    void disconnect();

    int getConnectionState();

    Set getScopes();

    boolean isConnected();

    void requestAuthorization(RemoteAccessor accessor, Set scopes);
}
