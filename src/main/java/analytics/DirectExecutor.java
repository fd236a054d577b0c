package analytics;

import java.util.concurrent.Executor;

/**
 * Executor that runs each command directly on the thread that submits it.
 */
public final class DirectExecutor implements Executor {

    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override
    public void execute(Runnable command) {
        // Runs synchronously, so exceptions from the command reach the caller of execute.
        command.run();
    }
}
