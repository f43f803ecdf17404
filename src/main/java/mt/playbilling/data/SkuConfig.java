package mt.playbilling.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The SKUs the app sells: a built-in default, replaced by the remote config when it arrives.
 * The history keeps every SKU ever configured in this process, so an owned SKU that was dropped
 * from the config still counts as purchased.
 */
public final class SkuConfig {
    static final String DEFAULT_CONFIG = "{\"skuInfoConfig\":{\"selectSku\":\"vip_year\",\"skuInfos\":["
            + "{\"sku\":\"vip_month\",\"type\":\"subs\",\"consumables\":false},"
            + "{\"sku\":\"vip_year\",\"type\":\"subs\",\"consumables\":false}]}}";

    private static ServiceSkuInfoConfig.SkuInfoConfig config = parse(DEFAULT_CONFIG);
    private static final List<ServiceSkuInfoConfig.SkuInfoConfig.SkuInfo> history = new ArrayList<>(config.skuInfos);
    private static final MutableLiveData<List<ServiceSkuInfoConfig.SkuInfoConfig.SkuInfo>> skuInfoLiveData = new MutableLiveData<>();

    private SkuConfig() {}

    private static ServiceSkuInfoConfig.SkuInfoConfig parse(String json) {
        ServiceSkuInfoConfig parsed = new Gson().fromJson(json, ServiceSkuInfoConfig.class);
        if (parsed == null || parsed.skuInfoConfig == null || parsed.skuInfoConfig.skuInfos == null) {
            throw new IllegalArgumentException("no skuInfos in billing config");
        }
        return parsed.skuInfoConfig;
    }

    public static synchronized List<ServiceSkuInfoConfig.SkuInfoConfig.SkuInfo> getConfig() {
        return Collections.unmodifiableList(new ArrayList<>(config.skuInfos));
    }

    public static synchronized List<ServiceSkuInfoConfig.SkuInfoConfig.SkuInfo> getSkuHistoryList() {
        return new ArrayList<>(history);
    }

    public static synchronized String getSelectSku() {
        return config.selectSku;
    }

    public static LiveData<List<ServiceSkuInfoConfig.SkuInfoConfig.SkuInfo>> getSkuInfoLiveData() {
        return skuInfoLiveData;
    }

    /** Takes a new config JSON; a malformed one is ignored. */
    public static void updateConfig(String json) {
        List<ServiceSkuInfoConfig.SkuInfoConfig.SkuInfo> list;
        synchronized (SkuConfig.class) {
            try {
                config = parse(json);
            } catch (RuntimeException e) {
                return;
            }
            for (ServiceSkuInfoConfig.SkuInfoConfig.SkuInfo info : config.skuInfos) {
                boolean known = false;
                for (ServiceSkuInfoConfig.SkuInfoConfig.SkuInfo old : history) {
                    known |= old.getSku().equals(info.getSku());
                }
                if (!known) history.add(info);
            }
            list = getConfig();
        }
        skuInfoLiveData.postValue(list);
    }
}
