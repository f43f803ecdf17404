package mt.util;

import com.google.gson.Gson;

public class GsonUtil {

    public static final Gson DEFAULT = new Gson();
}
