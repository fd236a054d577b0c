package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' Tasks (not served): call and forResult, as RulerApplication calls them.
 */
public final class Tasks {
    /** Runs the callable on the executor; its result or exception completes the task. */
    public static ResultTask call(Executor executor, Callable<?> callable) {
        ResultTask task = new ResultTask();
        executor.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }

    /** A task already complete with the value. */
    public static ResultTask forResult(Object value) {
        ResultTask task = new ResultTask();
        task.setResult(value);
        return task;
    }
}
