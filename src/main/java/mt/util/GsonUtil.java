package mt.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtil {

    public static final Gson DEFAULT = new Gson();

    /** The JSON as an object of the class, or null when it is not valid JSON for it. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return DEFAULT.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
