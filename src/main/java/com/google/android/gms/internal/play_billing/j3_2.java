package com.google.android.gms.internal.play_billing;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/** Helpers that R8 merged under this name. */
public class j3_2 {

    /**
     * The access-code launcher's request queue. The system property "vtplib.licence.server" (e.g. the
     * loopback stand-in of stubs/licence, "http://127.0.0.1:port") takes the place of every request's
     * address; without it the requests go where the caller says.
     */
    public static RequestQueue O(Context context) {
        final String server = System.getProperty("vtplib.licence.server");
        HurlStack stack = server == null ? new HurlStack() : new HurlStack(url -> server);
        // The queue Volley.newRequestQueue makes; that class also links the legacy AndroidHttpClient,
        // which a plain JVM (Robolectric) does not have.
        RequestQueue queue = new RequestQueue(
                new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(stack));
        queue.start();
        return queue;
    }

    /** Stand-in for remnants: TypefaceCompatUtil.mmap(context, null, uri) as a MappedByteBuffer; neutral, null. */
    public static java.nio.MappedByteBuffer N(Context context, android.net.Uri uri) {
        return null;
    }

    // Stand-in members for remnants (app/ui/DispatchingLambda2 and DispatchingLambda3; nothing in the app calls
    // them): Compose ui's requireOwner and the lowered DisposableEffect(key / keys, effect, composer), neutral.

    public static Object P(Object node) {
        return null;
    }

    public static void b(Object key, kotlin.jvm.functions.Function1<?, ?> effect, Object composer) {
    }

    public static void c(Object[] keys, kotlin.jvm.functions.Function1<?, ?> effect, Object composer) {
    }
}
