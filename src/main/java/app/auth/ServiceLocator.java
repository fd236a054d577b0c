/*
 * Builds one shared DEFAULT when the class loads. An i3_2 holder has its empty slots filled with
 * an ExecutorProvider(8) and the main Looper. The constructor then stores only the
 * ExecutorProvider and does not keep the Looper argument.
 */
package app.auth;

import android.os.Looper;

import com.google.android.gms.internal.measurement.i3_2;

import app.common.ExecutorProvider;

public final class ServiceLocator {

    public static final ServiceLocator DEFAULT;
    public final ExecutorProvider settings;

    static {
        i3_2 builder = new i3_2(22);
        if (((ExecutorProvider) builder.v) == null) {
            builder.v = new ExecutorProvider(8);
        }
        if (((Looper) builder.w) == null) {
            builder.w = Looper.getMainLooper();
        }
        DEFAULT = new ServiceLocator((ExecutorProvider) builder.v, (Looper) builder.w);
    }

    public ServiceLocator(ExecutorProvider executorProvider, Looper looper) {
        this.settings = executorProvider;
    }
}
