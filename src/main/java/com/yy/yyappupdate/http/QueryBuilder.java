/*
 * Builds a URL-encoded query string of key=value pairs joined with '&'. Each with method adds one
 * fixed key and returns the builder for chaining. Empty values are dropped, and a value that fails
 * to encode is logged and skipped. build returns the text so far.
 */
package com.yy.yyappupdate.http;

import com.yy.yyappupdate.log.LogFacade;
import com.yy.yyappupdate.util.UpdateUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class QueryBuilder {

    private StringBuilder builder = new StringBuilder();
    /**
     * Records whether a pair was written, so only the second and later pairs get a leading '&'.
     */
    private boolean hasParams = false;

    private QueryBuilder appendParam(String key, String value) {
        // An empty value adds neither key nor separator, so no dangling '&' appears.
        if (UpdateUtils.isEmpty(value)) {
            return this;
        }

        String encoded;
        try {
            // Only the value is encoded, with spaces as '+': "a b&c" becomes "a+b%26c"; keys are
            // appended as given.
            encoded = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogFacade.error("add param error", e);
            return this;
        }
        appendSeparator();
        builder.append(key).append("=").append(encoded);
        return this;
    }

    /**
     * Example: the first pair sets the flag without writing, so withCn("1") then withT("2") yields
     * cn=1&t=2.
     */
    private void appendSeparator() {
        if (hasParams) {
            builder.append('&');
        }
        hasParams = true;
    }

    public String build() {
        return builder.toString();
    }

    //渠道号
    public QueryBuilder withCn(String cn) {
        return appendParam("cn", cn);
    }

    //是否根据渠道号过滤
    public QueryBuilder withChannelEnabled() {
        return appendParam("enableChannel", "true");
    }

    /**
     * Unlike absent values, false is still sent because "false" is not empty.
     */
    public QueryBuilder withFlavorEnabled(boolean isEnabled) {
        return appendParam("enableFlavor", isEnabled ? "true" : "false");
    }

    public QueryBuilder withFlavor(String flavor) {
        return appendParam("flavor", flavor);
    }

    public QueryBuilder withF(String f) {
        return appendParam("f", f);
    }

    public QueryBuilder withGuid(String guid) {
        return appendParam("guid", guid);
    }

    public QueryBuilder withYid(String yid) {
        return appendParam("yid", yid);
    }

    public QueryBuilder withN(String n) {
        return appendParam("n", n);
    }

    public QueryBuilder withUinfoOv(String osVersion) {
        return appendParam("uinfo_ov", osVersion);
    }

    public QueryBuilder withPid(String pid) {
        return appendParam("pid", pid);
    }

    public QueryBuilder withR(String r) {
        return appendParam("r", r);
    }

    public QueryBuilder withScode(String scode) {
        return appendParam("scode", scode);
    }

    public QueryBuilder withSv(String sv) {
        return appendParam("sv", sv);
    }

    public QueryBuilder withS(String s) {
        return appendParam("s", s);
    }

    public QueryBuilder withTv(String tv) {
        return appendParam("tv", tv);
    }

    public QueryBuilder withT(String t) {
        return appendParam("t", t);
    }

    public QueryBuilder withUid(String uid) {
        return appendParam("uid", uid);
    }

    public QueryBuilder withUinfoMb(String mobileBrand) {
        return appendParam("uinfo_mb", mobileBrand);
    }

    public QueryBuilder withUinfoMc(String mobileCpu) {
        return appendParam("uinfo_mc", mobileCpu);
    }

    public QueryBuilder withUinfoMm(String mobileVendor) {
        return appendParam("uinfo_mm", mobileVendor);
    }

    /**
     * The text is inserted unencoded at the front and leaves hasParams alone, so it can be called
     * before or after adding pairs.
     */
    public QueryBuilder prepend(String param) {
        builder.insert(0, param);
        return this;
    }
}
