package mt.util.hiido;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import com.yy.hiidostatis.api.HiidoSDK;

/** The device's Hiido id. */
public final class HiidoManager {

    private HiidoManager() {
    }

    public static String getHiidoId() {
        return HiidoSDK.instance().getHdid(BasicConfig.getInstance().getAppContext());
    }
}
