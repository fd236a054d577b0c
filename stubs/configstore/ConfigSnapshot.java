package configstore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/** Stand-in for Firebase Remote Config's config container (not served): values with their fetch time. */
public final class ConfigSnapshot {
    public static final Date defaultFetchTime = new Date(0L);
    public final JSONObject configs;
    public final Date fetchTime;
    public final JSONArray abtExperiments;
    public final JSONObject personalizationMetadata;
    public final long templateVersion;

    /**
     * Public here; Remote Config builds its container through a builder.
     */
    public ConfigSnapshot(JSONObject configs, Date fetchTime, JSONArray abtExperiments,
                          JSONObject personalizationMetadata, long templateVersion) throws JSONException {
        this.configs = new JSONObject(configs.toString());
        this.fetchTime = fetchTime;
        this.abtExperiments = abtExperiments;
        this.personalizationMetadata = personalizationMetadata;
        this.templateVersion = templateVersion;
    }
}
