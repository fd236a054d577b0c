package configstore;

import tasks.Tasks;
import tasks.ResultTask;

/** Stand-in for Firebase Remote Config's cache client (not served): one snapshot kept in memory. */
public final class ConfigCache {
    public ConfigSnapshot snapshot;

    public synchronized ResultTask get() {
        return Tasks.forResult(snapshot);
    }

    public synchronized ResultTask put(ConfigSnapshot value) {
        snapshot = value;
        return Tasks.forResult(value);
    }
}
