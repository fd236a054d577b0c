// Stand-in (R8 name) for the measurement SDK wrapper (AppMeasurementSdk) as AnalyticsEventLogger reads it: its
// client (v).
package androidx.core.widget;

public class k_2 {
    public final Object v;

    public k_2(Object client) {
        this.v = client;
    }
}
