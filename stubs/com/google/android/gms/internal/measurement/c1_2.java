package com.google.android.gms.internal.measurement;

/** Stand-in for the measurement service client behind Firebase Analytics (not available here): runs each job it is given. */
public class c1_2 {
    public void b(Runnable job) {
        job.run();
    }

    // Stand-in for remnants (app.measure.EventLogger): the client's slot b, its id counter e, and queries
    // that answer nothing.
    public Object b;
    public long e;

    public int c(String scope) {
        return 0;
    }

    public java.util.List<android.os.Bundle> e(String scope, String prefix) {
        return java.util.Collections.emptyList();
    }

    public java.util.Map<String, Object> f(String scope, String name, boolean includeAll) {
        return java.util.Collections.emptyMap();
    }
}
