package paywall;

import android.content.Context;

import app.rating.RatingTracker;
import util.FeatureUsageTracker;

/** One paywall result as an event: 4 error, 5 restored, 6 cancelled, 7 purchased. */
public final class ResultEvent {
    private static final String[] NAMES = {"paywall_error", "paywall_restored", "paywall_cancelled", "paywall_purchased"};
    public final int kind;

    public ResultEvent(int kind) {
        this.kind = kind;
    }

    /** Logs the result; a purchase also marks the feature bought in the usage statistics. */
    public void dispatch(Context context) {
        RatingTracker.getInstance().logEvent(NAMES[kind - 4]);
        if (kind == 7) {
            FeatureUsageTracker.getInstance().featureBought = true;
        }
    }
}
