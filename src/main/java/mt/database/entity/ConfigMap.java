package mt.database.entity;

/** Row of the ConfigMap table (schema: LocalBillingDb_Impl). */
public class ConfigMap {
    private final String key;
    private final String value;

    public ConfigMap(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "ConfigMap(" + key + ", " + value + ")";
    }
}
