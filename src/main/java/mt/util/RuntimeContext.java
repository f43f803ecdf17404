package mt.util;

import android.content.Context;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;

public class RuntimeContext {

    public static Context getApplicationContext() {
        return BasicConfig.getInstance().getAppContext();
    }
}
