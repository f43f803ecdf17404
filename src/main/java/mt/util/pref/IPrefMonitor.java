/*
 * Callback for reporting a string value that is too long, given with its key and a tag.
 */
package mt.util.pref;

public interface IPrefMonitor {
    /**
     * 存储超长数据
     */
    void onPutOverLengthString(String key, String value, String tag);
}
