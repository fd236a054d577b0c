/*
 * Completing a task flushes its queued listeners; chain and follow pass a continuation's outcome
 * on to a new task.
 */
package tasks;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' Task (not served): a result or an exception set once, and listeners queued until it is
 * complete, each run on its own executor.
 */
public class ResultTask {
    public interface Continuation {
        ResultTask then(ResultTask task) throws Exception;
    }

    public interface SuccessContinuation {
        ResultTask then(Object result) throws Exception;
    }

    public interface CompletionListener {
        void onComplete(ResultTask task);
    }

    public final Queue<ListenerEntry> listenerQueue = new ConcurrentLinkedQueue<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * Gives the stored value even when incomplete or failed, where Play services' Task throws.
     */
    public synchronized Object getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /**
     * A repeat call overwrites the outcome; Play services throws once a task is complete.
     */
    public void setResult(Object value) {
        synchronized (this) {
            complete = true;
            result = value;
        }
        flushIfComplete();
    }

    public void setException(Exception e) {
        synchronized (this) {
            complete = true;
            exception = e;
        }
        flushIfComplete();
    }

    /** Runs every queued listener once the task is complete. */
    public void flushIfComplete() {
        if (!isComplete()) {
            return;
        }
        ListenerEntry entry;
        while ((entry = listenerQueue.poll()) != null) {
            entry.dispatch(this);
        }
    }

    /** continueWithTask: the continuation's task decides the outcome. */
    public ResultTask chain(Executor executor, Continuation continuation) {
        ResultTask next = new ResultTask();
        listenerQueue.add(new ListenerEntry(executor, task -> {
            try {
                next.follow(continuation.then(task));
            } catch (Exception e) {
                next.setException(e);
            }
        }));
        flushIfComplete();
        return next;
    }

    /** onSuccessTask: a failure passes on; a success runs the continuation. */
    public ResultTask thenOnSuccess(Executor executor, SuccessContinuation continuation) {
        return chain(executor, task -> {
            if (!task.isSuccessful()) {
                throw task.getException();
            }
            return continuation.then(task.getResult());
        });
    }

    private void follow(ResultTask source) {
        source.listenerQueue.add(new ListenerEntry(Runnable::run, task -> {
            if (task.isSuccessful()) {
                setResult(task.getResult());
            } else {
                setException(task.getException());
            }
        }));
        source.flushIfComplete();
    }
}
