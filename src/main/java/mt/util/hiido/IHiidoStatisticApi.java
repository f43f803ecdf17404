package mt.util.hiido;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * 统计模块通用服务
 *
 */
@Keep
public interface IHiidoStatisticApi {

    /**
     * The bound implementation returns HiidoManager.getHiidoId() on each call.
     */
    String getHdid();

    /**
     * 发送包含单个属性值的事件统计。
     *
     * @param uid  用户uid
     * @param event 流程的id。
     * @param key   事件的标识
     */
    void sendEventStatistic(long uid, String event, String key);

    /**
     * 发送内容的统计。
     *
     * @param key         内容的标识
     * @param content 内容的实体
     */
    void sendStatisticContent(@NonNull String key, @NonNull Object content);


    /**
     * 发送包含单个属性值的事件统计
     *
     * @param uid        用户uid
     * @param eventId 流程的id。
     */
    void sendEventStatistic(long uid, String eventId);
}
