// Stand-in for androidx.window's direct executor (kind-tagged R8 lambda), reached only by WindowLayoutCoroutine:
// runs each command on the calling thread.
package executors;

import java.util.concurrent.Executor;

public final class CallbackExecutor implements Executor {
    public final int kind;

    public CallbackExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
