package com.google.android.gms.internal.play_billing;

/** Helpers that R8 merged under this name. */
public class j3_2 {
}
