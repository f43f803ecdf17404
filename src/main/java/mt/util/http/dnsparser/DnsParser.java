/*
 * Decides whether a host string should go through host-to-IP conversion, using a blacklist, a
 * whitelist and a switch held in static state shared across threads. Each host set is guarded by
 * locking on the set itself, and the fill methods replace a set's contents only when given a
 * non-empty list. hostConvertToIP returns its argument as given.
 */
package mt.util.http.dnsparser;

import java.util.ArrayList;
import java.util.HashSet;

public class DnsParser {
    private static final HashSet<String> sWhiteHostSet = new HashSet<>();
    private static final HashSet<String> sBlackHostSet = new HashSet<>();
    private static final HashSet<String> sNeedConvertHostSet = new HashSet<>();
    private static String TAG = "DnsParser";
    private static volatile boolean sDnsSwitch = true;

    private static volatile boolean sInit = false;
    private static volatile boolean sRunningInit = false;

    private static void fillBlackHostList(ArrayList<String> black) {
        if (black != null && black.size() > 0) {
            synchronized (sBlackHostSet) {
                sBlackHostSet.clear();
                sBlackHostSet.addAll(black);
            }
        }
    }

    private static void fillWhiteHostList(ArrayList<String> white) {
        if (white != null && white.size() > 0) {
            synchronized (sWhiteHostSet) {
                sWhiteHostSet.clear();
                sWhiteHostSet.addAll(white);
            }
        }
    }

    private static boolean isNotIP(String url) {
        if (url.length() < 7 || url.length() > 15 || "".equals(url)) {
            return true;
        }

        boolean isIP = true;
        for (int i = 0; i < url.length(); ++i) {
            if (url.charAt(i) != '.' && !Character.isDigit(url.charAt(i))) {
                isIP = false;
                break;
            }
        }
        return !isIP;
    }

    /**
     * Blacklisted hosts never convert. With the switch on, any non-IP string converts; with it
     * off, only strings that contain a whitelisted host as a substring convert, so a whitelisted
     * "cdn" matches any string containing "cdn".
     */
    public static boolean needsConvertOnly(String url) {
        if (url == null || url.isEmpty()) return false;
        synchronized (sBlackHostSet) {
            if (sBlackHostSet.contains(url)) {
                return false;
            }
        }
        if (!sDnsSwitch) {
            synchronized (sWhiteHostSet) {
                for (String host : sWhiteHostSet) {
                    if (url.indexOf(host) != -1) {
                        return true;
                    }
                }
            }
        } else if (isNotIP(url)) {
            return true;
        }

        return false;
    }

    public static String hostConvertToIP(String url) {
        return url;
    }
}
