package configstore;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import tasks.Tasks;
import tasks.ResultTask;

/**
 * Stand-in for Firebase Remote Config's fetch handler (not served). A fetch outside the minimum interval asks the
 * backend, which holds no template here, so no values are fetched.
 */
public final class FetchHandler {
    public static final long defaultMinimumFetchInterval = 12 * 60 * 60;

    /** Stand-in for the remote config backend: records each request; it has no template to answer with. */
    public static final class Backend {
        public final List<Map<String, String>> requests = new ArrayList<>();

        public synchronized ConfigSnapshot fetch(Map<String, String> headers) {
            requests.add(new HashMap<>(headers));
            return null;
        }
    }

    /** Stand-in for the fetch metadata (settings and last fetch time) kept in prefs. */
    public static final class MetadataClient {
        public final SharedPreferences prefs;

        MetadataClient(Context context) {
            prefs = context.getSharedPreferences("frc_firebase_settings", Context.MODE_PRIVATE);
        }
    }

    public final MetadataClient metadataClient;
    public final Map<String, String> customHeaders = new HashMap<>();
    public final ConfigCache fetchedCache;
    public final Executor executor = remoteconfig.RemoteConfig.BACKGROUND;
    public final Backend backend = new Backend();

    public FetchHandler(Context context, ConfigCache fetchedCache) {
        this.metadataClient = new MetadataClient(context);
        this.fetchedCache = fetchedCache;
    }

    /** Fetched values younger than the interval are kept; otherwise the backend is asked. */
    public ResultTask fetch(ResultTask cachedTask, long minimumFetchIntervalSeconds, Map<String, String> headers) {
        long last = metadataClient.prefs.getLong("last_fetch_time_in_millis", -1L);
        long now = System.currentTimeMillis();
        if (cachedTask.isSuccessful() && cachedTask.getResult() != null && last >= 0
                && now - last < minimumFetchIntervalSeconds * 1000) {
            return Tasks.forResult(cachedTask.getResult());
        }
        ConfigSnapshot fetched = backend.fetch(headers);
        metadataClient.prefs.edit().putLong("last_fetch_time_in_millis", now).commit();
        return fetched == null ? Tasks.forResult(null) : fetchedCache.put(fetched);
    }
}
