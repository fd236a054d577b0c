/*
 * Runs remote config work chosen by kind: kind 0 writes the settings' minimum fetch interval into
 * the metadata preferences, and any other kind does nothing. It always returns null, so callers
 * learn only that the work completed.
 */
package remoteconfig;

import java.util.concurrent.Callable;

import settings.ConfigSettings;

/** Remote config work run on its executor; kind 0 stores the settings. */
public final class ConfigTask implements Callable<Object> {
    public final RemoteConfig remoteConfig;
    public final int kind;
    public final ConfigSettings settings;

    public ConfigTask(RemoteConfig remoteConfig, int kind, ConfigSettings settings) {
        this.remoteConfig = remoteConfig;
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public Object call() {
        if (kind == 0) {
            remoteConfig.fetchHandler.metadataClient.prefs.edit()
                    .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalSeconds).commit();
        }
        return null;
    }
}
