package com.google.android.gms.internal.measurement;

/** Stand-in for remnants: Compose's error report that app/ui/DispatchingLambda2 calls before throwing; neutral. */
public class j3_2 {

    public static void B(String message) {
    }
}
