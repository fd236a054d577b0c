package com.google.android.gms.internal.measurement;

/** Stand-ins for remnants: helpers that R8 merged under this name. */
public class e3_2 {

    // Stand-in members for remnants (the Compose lambdas in app/ui and app/compose/runtime; nothing in the app
    // calls them): the Compose and coroutine internals, neutral.

    /** Stand-in for the lowered SubcomposeLayout(state, modifier, measurePolicy, composer, changed, default). */
    public static void k(Object... args) {
    }

    /** Stand-in for Offset(x, y) packing (ui-geometry). */
    public static long i(float x, float y) {
        return 0L;
    }

    /** Stand-in for kotlinx.coroutines' callUndeliveredElementCatchingException: reports nothing. */
    public static Throwable y(kotlin.jvm.functions.Function1<?, ?> onUndelivered, Object element, Throwable cause) {
        return null;
    }
}
