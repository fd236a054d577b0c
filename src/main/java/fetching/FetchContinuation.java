/*
 * Runs once the cached fetch result is available. It passes that task to the fetch handler along
 * with the minimum fetch interval and the extra headers captured at construction. It returns the
 * handler's fetch task, so the chain goes on with that fetch.
 */
package fetching;

import java.util.Map;

import configstore.FetchHandler;
import tasks.ResultTask;

/** After the fetched cache is read: fetch with the given minimum interval and headers. */
public final class FetchContinuation implements ResultTask.Continuation {
    public final FetchHandler fetchHandler;
    public final long minimumFetchInterval;
    public final Map<String, String> headers;

    public FetchContinuation(FetchHandler fetchHandler, long minimumFetchInterval, Map<String, String> headers) {
        this.fetchHandler = fetchHandler;
        this.minimumFetchInterval = minimumFetchInterval;
        this.headers = headers;
    }

    @Override
    public ResultTask then(ResultTask cachedTask) {
        return fetchHandler.fetch(cachedTask, minimumFetchInterval, headers);
    }
}
