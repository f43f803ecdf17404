package mt.util.hiido;

import java.util.HashMap;
import java.util.Map;

/** Fields added to every statistics report; read again at each report. */
public final class HiidoAdditionParams {

    private static final HiidoAdditionParams INSTANCE = new HiidoAdditionParams();

    private final Map<String, String> params = new HashMap<>();

    public static HiidoAdditionParams getInstance() {
        return INSTANCE;
    }

    public synchronized Map<String, String> getAdditionParams() {
        return new HashMap<>(params);
    }
}
