package updates;

import android.util.Log;

import tasks.ResultTask;

/** Completion of the remote config fetch and activation: logs whether new values became active. */
public final class UpdateCallback implements ResultTask.CompletionListener {
    public final int kind;

    public UpdateCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onComplete(ResultTask task) {
        if (task.isSuccessful()) {
            Log.d("RemoteConfig", "Config params updated: " + task.getResult());
        } else {
            Log.d("RemoteConfig", "Fetch failed: " + task.getException());
        }
    }
}
