package util;

import java.util.HashMap;

/**
 * Usage statistics of this process: feature counts, app time and the rating state, loaded from and
 * saved to the "stat_collector" prefs by RulerActivity. They feed the rating score.
 */
public final class FeatureUsageTracker {
    private static FeatureUsageTracker instance;

    /** One count per Mode key, seeded by RulerActivity.onCreate. */
    public HashMap<String, Integer> modeCounts = new HashMap<>();
    public int modeCount;
    public boolean countsChanged;
    /** Seconds in the app over all counted sessions. */
    public long totalAppTime;
    /** Start of the running session in ms; sessionEnd is 0 while it runs. */
    public long sessionStart;
    public long sessionEnd;
    public int usageTarget;
    public int windowDays;
    public long installDate;
    public boolean featureBought;
    public int appRate;
    public boolean ratePrompted;
    public int rateCancelCount;
    public int rateCancelLimit = 3;
    public int versionCode;

    public static synchronized FeatureUsageTracker getInstance() {
        if (instance == null) {
            instance = new FeatureUsageTracker();
        }
        return instance;
    }

    /** Counts one use of a known feature key; unknown keys are ignored. */
    public void recordFeature(String key) {
        Integer count = modeCounts.get(key);
        if (count != null) {
            modeCounts.put(key, count + 1);
            countsChanged = true;
        }
    }

    /** Ends the running session and adds its length to totalAppTime. */
    public void flush() {
        if (sessionStart > 0 && sessionEnd == 0) {
            sessionEnd = System.currentTimeMillis();
            totalAppTime += (sessionEnd - sessionStart) / 1000;
        }
    }
}
