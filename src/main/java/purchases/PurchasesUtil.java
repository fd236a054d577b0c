package purchases;

import tasks.ResultTask;

/** Task listener that hands a completed task on to the wrapped completion listener. */
public final class PurchasesUtil implements ResultTask.CompletionListener {
    public final ResultTask.CompletionListener listener;

    public PurchasesUtil(ResultTask.CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(ResultTask task) {
        listener.onComplete(task);
    }
}
