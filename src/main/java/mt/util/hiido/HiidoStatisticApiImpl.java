/*
 * Implements both statistics interfaces by handing each call to the HiidoSDK singleton. Every SDK
 * call sits in a try block that catches any Throwable and logs it through KLog, so a failing
 * report does not reach the caller. The hdid comes from HiidoManager, and the MAC comes from the
 * SDK using the app context. The map overload of sendEventStatistic turns a loosely typed map into
 * a Property. It then goes through the Property overload into _sendStatistic, which writes one
 * formatted log line before reporting.
 */
package mt.util.hiido;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yy.hiidostatis.defs.listener.ActAdditionListener;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.defs.obj.Act;
import com.yy.hiidostatis.defs.obj.Property;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import tv.athena.klog.api.KLog;

public class HiidoStatisticApiImpl implements IHiidoStatisticApi, IHiidoStatisticCore {

    private final static String TAG = "HiidoStatistic";

    @Override
    public String getHdid() {
        return HiidoManager.getHiidoId();
    }

    @Override
    public String getMac() {
        // Stays empty when no app context exists yet or when the SDK throws, so callers get ""
        // rather than null in those cases.
        String hiidoMac = "";
        try {
            if (BasicConfig.getInstance().getAppContext() != null) {
                hiidoMac = HiidoSDK.instance().getMac(BasicConfig.getInstance().getAppContext());
            }
        } catch (Throwable e) {
            KLog.error("HiidoSDK getMac ", String.valueOf(e), e);
        }
        return hiidoMac;
    }

    public void initSdk() {
        KLog.info("Haiido", "HiidoStatistic init");
        // The listener ties extra parameters to the MBSDK_DO act and supplies no map of its own.
        ActAdditionListener additionParam = new ActAdditionListener() {
            @Override
            public Map<String, String> getAdditionMap() {
                return null;
            }

            @Override
            public Act getAct() {
                return Act.MBSDK_DO;
            }
        };

        HiidoSDK.instance().addActAdditionListener(additionParam);
    }

    @Override
    public void reportMatrixCount(int sCode, String uri, String countName, long count) {
        KLog.info(TAG, "reportMatrixCount() called with: sCode = [" + sCode + "], uri = [" + uri + "], countName = [" + countName + "], count = [" + count + "]");
        try {
            HiidoSDK.instance().reportCount(sCode, uri, countName, count);
        } catch (Throwable t) {
            KLog.error(TAG, String.valueOf(t), t);
        }
    }

    @Override
    public void reportMatrixReturnCode(int sCode, String uri, long timeConsumption, String retCode) {
        KLog.info(TAG, "reportMatrixReturnCode() called with: sCode = [" + sCode + "], uri = [" + uri + "], timeConsumption = [" + timeConsumption + "], retCode = [" + retCode + "]");
        try {
            HiidoSDK.instance().reportReturnCode(sCode, uri, timeConsumption, retCode);
        } catch (Throwable t) {
            KLog.error(TAG, String.valueOf(t), t);
        }
    }

    @Override
    public void sendEventStatistic(long uid, String eventId, String label) {
        KLog.info(TAG, "eventId = %s, label = %s ", eventId, label);
        try {
            HiidoSDK.instance().reportTimesEvent(uid, eventId, label);
        } catch (Throwable t) {
            KLog.error(TAG, String.valueOf(t), t);
        }
    }

    @Override
    public void sendStatisticContent(@NonNull String key, @NonNull Object content) {
        try {
            // A content object of any other type raises IllegalArgumentException, which the catch
            // below logs at once, so the caller never sees it.
            if (content instanceof StatisContent) {
                HiidoSDK.instance().reportStatisticContent(key, (StatisContent) content);
            } else {
                throw new IllegalArgumentException("type of content is not com.yy.hiidostatis.api.StatisContent");
            }
        } catch (Throwable t) {
            KLog.error(TAG, String.valueOf(t), t);
        }
    }

    @Override
    public void sendEventStatistic(long uid, String eventId, String label, Map<String, ?> mapValue) {
        Property property = new Property();
        // mapValue must be non-null, because this iteration runs outside any try block.
        Set<? extends Map.Entry<String, ?>> mapEntrySet = mapValue.entrySet();
        for (Map.Entry<String, ?> mapEntry : mapEntrySet) {
            String key = mapEntry.getKey();
            Object value = mapEntry.getValue();
            // Entries with a null or empty key, or a null value, are skipped rather than reported.
            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }
            if (value instanceof String) {
                property.putString(key, (String) value);
            } else if (value instanceof Double) {
                property.putDouble(key, (Double) value);
            } else if (value instanceof Number) {
                property.putDouble(key, ((Number) value).doubleValue());
            }
        }

        // If every entry was dropped, nothing at all is reported, not even the bare eventId and
        // label.
        if (property.size() > 0) {
            sendEventStatistic(uid, eventId, label, property);
        }
    }

    @Override
    public void sendEventStatistic(long uid, String eventId, String label, Property property) {
        _sendStatistic(uid, eventId, label, property);
    }

    @Override
    public void sendEventStatistic(long uid, String eventId) {
        KLog.info(TAG, "eventId = " + eventId);
        try {
            HiidoSDK.instance().reportTimesEvent(uid, eventId, null);
        } catch (Throwable t) {
            KLog.error(TAG, String.valueOf(t), t);
        }
    }

    private static String _getStatisticLog(long uid, String eventId, String label, Property property) {
        if (property != null) {
            // Locale.US keeps the %d uid in ASCII digits whatever the device locale is; getHiidoId
            // is read again for each log line.
            return String.format(Locale.US, "uid:%d hdid:%s event id: %s >> label id: %s >> property: %s", uid, HiidoManager.getHiidoId(), eventId, label, property.getConnectedPropertys());
        } else {
            return String.format(Locale.US, "uid:%d hdid:%s event id: %s >> label id: %s", uid, HiidoManager.getHiidoId(), eventId, label);
        }
    }

    private static void _sendStatistic(long uid, String eventId, String label, Property property) {
        try {
            KLog.info(TAG, _getStatisticLog(uid, eventId, label, property));
            HiidoSDK.instance().reportTimesEvent(uid, eventId, label, property);
        } catch (Throwable t) {
            KLog.error(TAG, String.valueOf(t), t);
        }
    }

}
