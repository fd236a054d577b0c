package app.auth;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {

    public final Status status;


    public StatusException(Status status) {
        // The message is u, then ": ", then v; a null v gives an empty tail and a null status no
        // message.
        super(status == null ? null : status.u + ": " + (status.v == null ? "" : status.v));
        this.status = status;
    }

}
