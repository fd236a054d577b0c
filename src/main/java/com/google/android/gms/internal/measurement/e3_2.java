package com.google.android.gms.internal.measurement;

/** Drawing and XML helpers that R8 merged under this name. */
public class e3_2 {
}
