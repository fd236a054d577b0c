// Stand-in for Firebase Remote Config's ConfigContainer as TaskRunnable reads it: the configs and the
// personalization metadata.
package remoteconfig;

import org.json.JSONObject;

public class ConfigContainer {
    public final JSONObject configs;
    public final JSONObject personalizationMetadata;

    public ConfigContainer(JSONObject configs, JSONObject personalizationMetadata) {
        this.configs = configs;
        this.personalizationMetadata = personalizationMetadata;
    }
}
