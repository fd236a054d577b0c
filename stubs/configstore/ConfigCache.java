package configstore;

import kotlin.jvm.internal.l_2;
import tasks.ResultTask;

/** Stand-in for Firebase Remote Config's cache client (not served): one snapshot kept in memory. */
public final class ConfigCache {
    public ConfigSnapshot snapshot;

    public synchronized ResultTask get() {
        return l_2.C(snapshot);
    }

    public synchronized ResultTask put(ConfigSnapshot value) {
        snapshot = value;
        return l_2.C(value);
    }
}
