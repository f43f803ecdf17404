package com.yy.pushsvc.util;

import java.util.regex.Pattern;

/** Checks for a test-environment address: an IPv4 address or a domain, each with an optional port. */
public class StringUtil {
    private static final Pattern IP = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)(:\\d{1,5})?$");
    private static final Pattern DOMAIN = Pattern.compile(
            "^([a-zA-Z0-9]([a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,}(:\\d{1,5})?$");

    public static boolean isIp(String s) {
        return s != null && IP.matcher(s).matches();
    }

    public static boolean isDomain(String s) {
        return s != null && DOMAIN.matcher(s).matches();
    }
}
