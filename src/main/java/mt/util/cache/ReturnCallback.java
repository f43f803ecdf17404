package mt.util.cache;

/**
 * 结果处理接口。
 */
public interface ReturnCallback {
    /**
     * 返回缓存结果时调用。
     *
     * @param value - 缓存的value。
     */
    void onReturn(final String value) throws Exception;
}
