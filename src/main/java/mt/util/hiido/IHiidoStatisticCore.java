package mt.util.hiido;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.yy.hiidostatis.defs.obj.Property;

import java.util.Map;

/**
 * 统计模块核心服务
 *
 */
@Keep
public interface IHiidoStatisticCore {
    /**
     * Also declared in IHiidoStatisticApi with the same signature, so one implementation method
     * serves both.
     */
    String getHdid();

    /**
     * The implementation returns an empty string when there is no app context or the SDK throws.
     */
    String getMac();

    /**
     * 上报matrix埋点计数
     *
     * @param sCode            接口编码
     * @param uri              接口url路径
     * @param countName        计数项名字
     * @param count            计数值
     */
    void reportMatrixCount(int sCode, String uri, String countName, long count);

    /**
     * 上报接口请求结果
     *
     * @param sCode           接口编码
     * @param uri             接口url路径
     * @param timeConsumption 消耗时间
     * @param retCode         具体的失败返回码
     */
    void reportMatrixReturnCode(int sCode, String uri, long timeConsumption, String retCode);

    /**
     * 发送包含单个属性值的事件统计
     *
     * @param uid       用户uid
     * @param eventId 流程的id。
     * @param value   流程相对应的属性值，用于标识一些流程状态或者流程来源等。
     */
    void sendEventStatistic(long uid, String eventId, String value);

    /**
     * 发送包含单个属性值的事件统计
     *
     * @param uid        用户uid
     * @param eventId 流程的id。
     * @param key        事件的标识
     * @param mapValue   事件的具体属性值，标识事件的其他信息
     */
    void sendEventStatistic(long uid, String eventId, String key, Map<String, ?> mapValue);


    /**
     * 发送包含单个属性值的事件统计
     *
     * @param uid        用户uid
     * @param eventId 流程的id。
     * @param key        事件的标识
     * @param property   事件的具体属性值，标识事件的其他信息
     */
    void sendEventStatistic(long uid, String eventId, String key, Property property);


    /**
     * 发送包含单个属性值的事件统计
     *
     * @param uid        用户uid
     * @param eventId 流程的id。
     */
    void sendEventStatistic(long uid, String eventId);

    /**
     * 发送内容的统计。
     *
     * @param key         内容的标识
     * @param content 内容的实体
     */
    void sendStatisticContent(@NonNull String key, @NonNull Object content);

}
