package mt.util.http;

/**
 * Implementers report a threshold time and a type label.
 */
public interface Thresholdable {

    public static final String DEFAULT_THRESHOLD_TYPE = "DEFAULT";

    /**
     * 返回阈值时间。
     * @return 阈值时间
     */
    int getThreshold();

    /**
     * 返回阈值类型描述
     * @return 阈值类型描述
     */
    String getThresholdType();

}
