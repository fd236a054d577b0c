package remoteconfig;

import android.app.ActivityThread;
import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import configstore.ConfigCache;
import configstore.ConfigSnapshot;
import configstore.FetchHandler;
import tasks.Tasks;
import tasks.ResultTask;

/**
 * Stand-in for Firebase Remote Config (not served): fetched, active and default caches in memory, a fetch handler
 * whose backend holds no template, and a real-time handler. One instance per application.
 */
public final class RemoteConfig {
    /** Stand-in for ConfigUpdateListener. */
    public interface ConfigUpdateListener {
        void onUpdate(Set<String> updatedKeys);

        void onError(Exception error);
    }

    /** Stand-in for the real-time HTTP client: started on request; the backend here sends no updates. */
    public static final class RealtimeClient {
        public boolean started;

        public void connect(long delayMillis) {
            started = true;
        }
    }

    /** Stand-in for the real-time handler: its listeners and its client. */
    public static final class RealtimeHandler {
        public final Set<ConfigUpdateListener> listeners = new LinkedHashSet<>();
        public final RealtimeClient httpClient = new RealtimeClient();
    }

    private static RemoteConfig instance;
    public final Context context;
    /** Background thread of the remote config work (a daemon, as it never ends). */
    public static final Executor BACKGROUND = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "remote-config");
        thread.setDaemon(true);
        return thread;
    });
    public final Executor executor = BACKGROUND;
    public final ConfigCache fetchedCache = new ConfigCache();
    public final ConfigCache activatedCache = new ConfigCache();
    public final ConfigCache defaultsCache = new ConfigCache();
    public final FetchHandler fetchHandler;
    public final RealtimeHandler realtimeHandler = new RealtimeHandler();

    private RemoteConfig(Context context) {
        this.context = context;
        this.fetchHandler = new FetchHandler(context, fetchedCache);
    }

    /** The real one takes its context from the Firebase app; here it is the running application. */
    public static synchronized RemoteConfig getInstance() {
        Context app = ActivityThread.currentApplication();
        if (instance == null || instance.context != app) {
            instance = new RemoteConfig(app);
        }
        return instance;
    }

    /** Moves newer fetched values to active; true when something was activated. */
    public synchronized ResultTask activate() {
        ConfigSnapshot fetched = fetchedCache.snapshot;
        ConfigSnapshot active = activatedCache.snapshot;
        if (fetched == null || (active != null && !fetched.fetchTime.after(active.fetchTime))) {
            return Tasks.forResult(false);
        }
        activatedCache.put(fetched);
        fetchedCache.snapshot = null;
        return Tasks.forResult(true);
    }
}
