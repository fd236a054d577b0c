package tasks;

import java.util.concurrent.Executor;

/** Stand-in for Play services' task listener record (not served): a completion listener and its executor. */
public final class ListenerEntry {
    public final Executor executor;
    public final ResultTask.CompletionListener listener;

    public ListenerEntry(Executor executor, ResultTask.CompletionListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void dispatch(ResultTask task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
