package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Stand-in for Play services' TaskExecutors (not served): main posts to the main thread. */
public final class MainExecutors {
    public static final Executor main = command -> new Handler(Looper.getMainLooper()).post(command);
}
