/*
 * Success step of the remote config chain: it ignores the fetch result and returns the activation
 * task, so the chain goes on once the fetched values are activated.
 */
package remoteconfig;

import tasks.ResultTask;

/** After a successful fetch: activate the fetched values. */
public final class ActivateContinuation implements ResultTask.SuccessContinuation {
    public final RemoteConfig remoteConfig;

    public ActivateContinuation(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public ResultTask then(Object result) {
        return remoteConfig.activate();
    }
}
