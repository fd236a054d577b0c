package settings;

/** Stand-in for Firebase Remote Config's settings and their builder (not served). */
public final class ConfigSettings {
    public long minimumFetchIntervalSeconds;

    public ConfigSettings() {
    }

    public ConfigSettings(ConfigSettings builder) {
        this.minimumFetchIntervalSeconds = builder.minimumFetchIntervalSeconds;
    }
}
