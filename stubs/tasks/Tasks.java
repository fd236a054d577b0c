package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' Tasks (not served) under the R8 names RulerApplication calls (it imports this class as
 * l_2): p = call, C = forResult. Kept out of kotlin.*, which Robolectric loads outside its sandbox.
 */
public final class Tasks {
    /** Runs the callable on the executor; its result or exception completes the task. */
    public static ResultTask p(Executor executor, Callable<?> callable) {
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
    public static ResultTask C(Object value) {
        ResultTask task = new ResultTask();
        task.setResult(value);
        return task;
    }
}
