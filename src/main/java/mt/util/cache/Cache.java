package mt.util.cache;

/**
 * 缓存接口。
 */
public interface Cache {
    /**
     * 根据key名获取记录。
     *
     * @param key           - 记录key
     * @param resultHandler - 结果处理handler。
     * @param errorHandler  - 异常处理。出错时handler。
     */
    void get(final String key, final ReturnCallback resultHandler, final ErrorCallback errorHandler);

    /**
     * 添加或更新记录。
     *
     * @param key    - 记录key
     * @param value  - 记录值
     * @param expire - 记录有效期。如果使用默认值，可以使用{@link #put(String, String)}。
     */
    void put(final String key, final String value, final long expire);

    /**
     * 添加或更新记录，使用默认有效期。
     *
     * @param key   - 记录key
     * @param value - 记录值
     */
    void put(final String key, final String value);

    /**
     * 删除记录。
     *
     * @param key - 记录key
     */
    void remove(final String key);

    /**
     * 清空缓存
     */
    void clear();

    /**
     * 根据key名获取记录。
     *
     * @param key           - 缓存key
     * @param resultHandler - 处理返回结果的回调接口
     */
    void get(String key, ReturnCallback resultHandler);
}
