package com.google.android.gms.internal.measurement;

/** The app's feature gate (kept under its R8 name): which modes are free, and the paywall for the others. */
public class ua_2 {
}
