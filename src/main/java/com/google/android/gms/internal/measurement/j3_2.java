package com.google.android.gms.internal.measurement;

/** Shows the star rater (kept under its R8 name). */
public class j3_2 {
}
