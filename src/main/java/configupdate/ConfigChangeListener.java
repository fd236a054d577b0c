/*
 * Makes real-time remote config updates live by activating the new values on every update,
 * whichever keys changed; update errors are only logged as warnings and nothing is retried.
 */
package configupdate;

import android.util.Log;

import java.util.Set;

import remoteconfig.RemoteConfig;

/** Real-time config listener: activates the values of each update. */
public final class ConfigChangeListener implements RemoteConfig.ConfigUpdateListener {
    public final RemoteConfig remoteConfig;

    public ConfigChangeListener(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onUpdate(Set<String> updatedKeys) {
        remoteConfig.activate();
    }

    @Override
    public void onError(Exception error) {
        Log.w("RemoteConfig", "Config update error", error);
    }
}
