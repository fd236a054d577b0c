package workers;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Stand-in for Firebase Analytics' executor (not available here): one worker thread, idle for 30 units at most. */
public final class AnalyticsExecutor extends ThreadPoolExecutor {
    public AnalyticsExecutor(TimeUnit unit, BlockingQueue<Runnable> queue) {
        super(0, 1, 30, unit, queue);
    }
}
