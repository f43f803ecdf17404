/*
 * Rewrites a URL's scheme between https and http based on a shared host table, where the value 1
 * means "convert". A host's own entry decides first; if the host has no entry, an entry under the
 * key "force" with value 1 applies to every host; with neither, the URL is returned unchanged.
 * getHost pulls the host out through java.net.URI and falls back to the whole URL when there is no
 * parsed host. Callers fill the table through getHostMap, which creates it on first use; until it
 * holds entries, needsConvert answers false.
 */
package mt.util.http.httpsparser;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 域名转换规则：优先以该域名自身的配置为准，没有该域名配置的时候，取force配置，两者都没有的时候就不转。
 */
public class HttpsParser {

    private static final String FORCE = "force";
    private static final String HTTP = "http:";
    private static final String HTTPS = "https:";
    private static ConcurrentMap<String, Integer> hostMap;

    /**
     * 将原请求的url根据全局的域名映射表转成http请求
     *
     * @param originUrl 请求的url
     * @return 转换后的url
     */
    public static String convertToHttp(String originUrl) {
        if (originUrl == null || originUrl.isEmpty() || !originUrl.startsWith(HTTPS)) {
            return originUrl;
        }
        String host = getHost(originUrl);
        if (host == null || host.isEmpty() || host.startsWith(HTTP)) {
            return originUrl;
        }
        if (needsConvert(host)) {
            return originUrl.replaceFirst(HTTPS, HTTP);
        }
        return originUrl;
    }

    /**
     * 将原请求的url根据全局的域名映射表转成https请求
     *
     * @param originUrl 请求的url
     * @return 转换后的url
     */
    public static String convertToHttps(String originUrl) {
        if (originUrl == null || originUrl.isEmpty() || !originUrl.startsWith(HTTP)) {
            return originUrl;
        }
        String host = getHost(originUrl);
        if (host == null || host.isEmpty() || host.startsWith(HTTPS)) {
            return originUrl;
        }
        if (needsConvert(host)) {
            return originUrl.replaceFirst(HTTP, HTTPS);
        }
        return originUrl;
    }

    /**
     * Returns null for null or non-http input, and the whole URL when URI parsing throws or yields
     * no host.
     */
    public static String getHost(String url) {
        if (url != null && url.startsWith("http")) {
            try {
                URI uri = new URI(url);
                if (uri.getHost() != null) {
                    return uri.getHost();
                }
            } catch (Throwable ignored) {
                // ignore
            }
            return url;
        }
        return null;
    }

    public static Map<String, Integer> getHostMap() {
        if (hostMap == null) {
            hostMap = new ConcurrentHashMap<>();
        }
        return hostMap;
    }

    public static boolean needsConvert(String host) {
        if (hostMap != null && hostMap.size() > 0) {
            // An explicit entry overrides force: with {a.com=0, force=1}, "a.com" is not converted
            // while any other host is.
            if (hostMap.containsKey(host)) {
                return hostMap.get(host) == 1;
            } else if (hostMap.containsKey(FORCE) && hostMap.get(FORCE) == 1) {
                return true;
            }
        }
        return false;
    }
}
