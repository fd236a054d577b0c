package paywall;

import android.util.Log;

import com.revenuecat.purchases.Purchases;

import tasks.Tasks;
import tasks.ResultTask;

/**
 * Task callbacks of RulerApplication by kind: 28 and 29 end the defaults and fetch chains (nothing to carry on);
 * 0 hands the app instance id to purchases for attribution, when purchases are set up.
 */
public final class TaskCallback implements ResultTask.SuccessContinuation, ResultTask.CompletionListener {
    public final int kind;

    public TaskCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public ResultTask then(Object result) {
        return Tasks.forResult(null);
    }

    @Override
    public void onComplete(ResultTask task) {
        if (kind == 0 && task.isSuccessful()) {
            Log.d("RulerApplication", "app instance id " + task.getResult());
            if (Purchases.isConfigured()) {
                Purchases.sharedInstance.setFirebaseAppInstanceID((String) task.getResult());
            }
        }
    }
}
