package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

/** Stand-ins for remnants: helpers that R8 merged under this name. */
public class e3_2 {

    // Stand-in members for remnants (the Compose lambdas in app/ui and app/compose/runtime; nothing in the app
    // calls them): listOf / mutableListOf for real, the Compose and coroutine internals neutral.

    /** listOf(vararg elements). */
    public static java.util.List<Object> N0(Object[] elements) {
        return java.util.Arrays.asList(elements);
    }

    /** listOf(element). */
    public static java.util.List<Object> M0(Object element) {
        return java.util.Collections.singletonList(element);
    }

    /** mutableListOf(a, b). */
    public static java.util.List<Object> U0(Object a, Object b) {
        return new ArrayList<>(java.util.Arrays.asList(a, b));
    }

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

    /** value limited to min..max (app.sheet.SheetDragCallback). */
    public static int F(int value, int min, int max) {
        return androidx.core.math.MathUtils.clamp(value, min, max);
    }
}
