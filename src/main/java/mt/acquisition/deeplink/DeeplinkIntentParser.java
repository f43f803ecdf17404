/*
 * Classifies incoming URIs and acts on them. A URI is an in-app deep link when its scheme is in
 * DeeplinkPath.SCHEME and its host is known. It is a share app link when it has the share scheme
 * and host, or when it is an http(s) URL whose host contains a share domain. handleIntent takes
 * the intent's own deep link or, failing that, the deferred link held by DeferDeeplinkManager.
 * handleUri then reports it, posts any tag event and hands it to the router service. Clipboard
 * share links are expanded by resumeShortShareLink, which swaps abbreviated query keys for full
 * ones and rebuilds the URL with buildUrl. Two report methods send the same properties under
 * different event codes.
 */
package mt.acquisition.deeplink;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.defs.obj.Property;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mt.acquisition.deeplink.event.HandleDeeplinkTagEvent;
import mt.service.router.IRouterService;
import mt.util.StringUtil;
import mt.util.UrlStringUtils;
import mt.util.http.HttpParamHelper;

import tv.athena.core.axis.Axis;
import tv.athena.core.sly.Sly;
import tv.athena.klog.api.KLog;
import tv.athena.util.AppContext;

public class DeeplinkIntentParser {

    private static final String TAG = "DeeplinkIntentParser";

    private static DeeplinkIntentParser instance;

    public static DeeplinkIntentParser getInstance() {
        if (instance == null) {
            instance = new DeeplinkIntentParser();
        }
        return instance;
    }

    public boolean isApplink(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return false;
        }
        // Delegates to isApplink(String) on the full URI text.
        Uri uri = intent.getData();
        if (uri != null) {
            return isApplink(uri.toString());
        }
        return false;
    }

    public boolean isDeeplinkScheme(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return false;
        }
        return isDeeplinkScheme(intent.getData());
    }


    public boolean isDeeplinkScheme(Uri uri) {
        boolean isDeeplink = false;
        if (uri != null) {
            if (DeeplinkPath.SCHEME.contains(uri.getScheme())) {
                if (DeeplinkPath.hasHost(uri)) {
                    isDeeplink = true;
                }
            }
            KLog.i(TAG, "isDeeplinkScheme = " + isDeeplink + " uri = " + uri);
        }
        return isDeeplink;
    }

    /**
     * 解析uri
     */
    public void handleUri(Activity activity, Uri uri, int from) {
        if (uri == null) {
            return;
        }
        KLog.log(TAG, "uri = " + uri.toString());

        if (isDeeplinkScheme(uri)) {
            KLog.i(TAG, "handleUri:" + uri.toString());
            // Checked after the scheme test, so a destroyed or finishing activity gets no report,
            // no tag event and no navigation.
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                KLog.i(TAG, "activity invalidate");
                return;
            }
            // reportDeeplinkOpen sends nothing when from is 0, which is the value handleIntent
            // passes for a link that came in directly on the intent.
            reportDeeplinkOpen(uri.toString(), from);
            Map<String, String> map = UrlStringUtils.urlrequest(uri.toString());
            if (map != null && map.size() > 0) {
                // A non-empty tag value, e.g. from ...&tag=summer, posts HandleDeeplinkTagEvent
                // before navigation; the URI is routed whether or not a tag is present.
                String tag = map.get("tag");
                if (!StringUtil.isEmpty(tag)) {
                    KLog.i(TAG, "find deeplink tag : " + tag);
                    Sly.Companion.postMessage(new HandleDeeplinkTagEvent(tag, 0));
                }
            }
            // The router gets the full URI string; with no router service the link is reported but
            // not opened.
            IRouterService service = Axis.Companion.getService(IRouterService.class);
            if (service != null) {
                service.navigation(activity, uri.toString());
            }
        }
    }

    public void handleIntent(Activity activity, Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri != null) {
            KLog.i(TAG, "deep link url = " + uri.toString());
        }
        // from stays 0 for a deep link carried by the intent itself. Only the deferred fallback
        // gives a non-zero source, and that source decides whether reportDeeplinkOpen sends
        // anything.
        int from = 0;
        if (uri == null || !getInstance().isDeeplinkScheme(uri)) {
            // The deferred URI and source replace the intent's data whenever that data is missing
            // or not a deep-link scheme, e.g. an http app link. If no deferred URI is stored,
            // nothing is handled.
            uri = DeferDeeplinkManager.getInstance().getDeferDeeplinkUri();
            KLog.i(TAG, "handle defer deep link");
            from = DeferDeeplinkManager.getInstance().getDeferDeeplinkFrom();
        }
        if (uri != null && (getInstance().isDeeplinkScheme(uri) || getInstance().isDeeplinkScheme(uri))) {
            handleUri(activity, uri, from);
        }
    }

    /**
     * 判断是否是applink
     *
     * @param url
     * @return true 是applink
     */
    public boolean isApplink(String url) {
        // A null or empty string is never an app link.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            boolean isShareScheme = DeeplinkPath.DEEPLINK_SHARE_SCHEME.equals(uri.getScheme())
                    && DeeplinkPath.DEEPLINK_SHARE_HOST.equals(uri.getHost());
            boolean isShareHost = false;
            // Only text starting with http, which includes https, gets the host test. The test
            // uses contains, so a host such as b.app-link.example counts as well.
            if (url.startsWith("http")) {
                if (uri.getHost() != null && (uri.getHost().contains(DeeplinkPath.SHARE_HOST) || uri.getHost().contains(DeeplinkPath.NOIZZ_HOST))) {
                    isShareHost = true;
                    KLog.i(TAG, "isApplink = " + url);
                }
            }
            return isShareScheme || isShareHost;
        }
        return false;
    }

    public String checkClipboardData() {
        String deeplink = "";
        try {
            // Returns the expanded share link from the first clipboard item. It returns an empty
            // string when the clipboard is empty, the text is not an app link, the text matches
            // the short-link pattern, or reading fails.
            ClipboardManager clipboardManager = (ClipboardManager) AppContext.context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null && clipboardManager.getPrimaryClip() != null) {
                ClipData clipData = clipboardManager.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    ClipData.Item item = clipData.getItemAt(0);
                    if (item != null && item.getText() != null && DeeplinkIntentParser.getInstance().isApplink(item.getText().toString())) {
                        Pattern p = Pattern.compile(DeeplinkPath.SHORT_LINK_MATCH);
                        Matcher m = p.matcher(item.getText().toString());
                        if (m.find()) {
                            KLog.i(TAG, "Clipboard shortlink: " + item.getText().toString());
                            return "";
                        } else {
                            // Other app links are expanded. If no abbreviated keys are present,
                            // resumeShortShareLink returns the text unchanged, and that text is
                            // what deeplink holds.
                            deeplink = DeeplinkIntentParser.getInstance().resumeShortShareLink(item.getText().toString());
                            KLog.i(TAG, "Clipboard deeplink: " + deeplink);
                            String preShare = HttpParamHelper.getCacheShareLink();
                            // Stored only when getCacheShareLink returns an empty value, so an
                            // existing cached link is not overwritten.
                            if (TextUtils.isEmpty(preShare)) {
                                HttpParamHelper.setShareLink(deeplink );
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged, and the method returns whatever deeplink held at that point,
            // normally the empty string.
            KLog.error(TAG, "getClipboardData error");
        }
        return deeplink;
    }

    /**
     * 复原分享短链接为长链接
     */
    public String resumeShortShareLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            List<String> removeKeys = new ArrayList<>();
            Map<String, String> resumeKeyValueMap = new HashMap();
            Map<String, String> map = UrlStringUtils.urlrequest(url);

            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey();
                String value = entry.getValue();
                // Only these eight short keys are rewritten. Any other key, including one already
                // under its full name, stays in the map as it is.
                switch (key) {
                    // The action value is expanded too, through getActionValue, so a=ma becomes
                    // action=materialChallenge.
                    case "a": {
                        removeKeys.add(key);
                        resumeKeyValueMap.put("action", getActionValue(value));
                        break;
                    }
                    case "c": {
                        removeKeys.add(key);
                        resumeKeyValueMap.put("country", value);
                        break;
                    }
                    case "h": {
                        removeKeys.add(key);
                        resumeKeyValueMap.put("hashTag", value);
                        break;
                    }
                    case "vd": {
                        removeKeys.add(key);
                        resumeKeyValueMap.put("momentId", value);
                        break;
                    }
                    case "md": {
                        removeKeys.add(key);
                        resumeKeyValueMap.put("musicTagId", value);
                        break;
                    }
                    case "rd": {
                        removeKeys.add(key);
                        resumeKeyValueMap.put("resId", value);
                        break;
                    }
                    case "pd": {
                        removeKeys.add(key);
                        resumeKeyValueMap.put("playid", value);
                        break;
                    }
                    case "bd": {
                        removeKeys.add(key);
                        resumeKeyValueMap.put("biugoid", value);
                        break;
                    }
                }
            }
            // With no short keys present, the input comes back untouched: it is not trimmed or
            // re-encoded.
            if (removeKeys.size() == 0 && resumeKeyValueMap.size() == 0) {
                return url;
            }
            for (int i = 0; i < removeKeys.size(); i++) {
                map.remove(removeKeys.get(i));
            }
            // Full names are added after the short keys are removed, so when a link carries both a
            // and action, the expanded a value overwrites action.
            map.putAll(resumeKeyValueMap);
            url = url.trim();
            String host = null;
            String[] result = url.split("[?]");
            // Text made only of '?' splits to an empty array, and one-character text is not
            // rebuilt; in both cases the trimmed text is returned.
            if (url.length() > 1 && result.length > 0 && result[0] != null) {
                host = result[0];
            }
            if (host != null) {
                url = buildUrl(host, map);
            }
            Log.i(TAG, "resume link: " + url);
        } catch (Exception e) {
            KLog.errorWithThrowable(TAG, "resumeShortShareLink error", e);
        }
        // Exceptions are only logged, so the caller gets url as far as it got: the original text,
        // the trimmed text or the rebuilt URL.
        return url;
    }

    /**
     * Unknown codes pass through unchanged, so a=xyz yields action=xyz.
     */
    private String getActionValue(String key) {
        switch (key) {
            case "vp":
                return "recomVideoPreview";
            case "ma":
                return "materialChallenge";
            case "mu":
                return "musicChallenge";
            case "tm":
                return "toMainActivity";
            default:
                return key;
        }
    }


    private String buildUrl(String host, Map<String, String> map) {
        // An empty base gives an empty string, and an empty map gives the base alone.
        if (TextUtils.isEmpty(host)) return "";
        if (map == null || map.isEmpty()) return host;

        StringBuilder builder = new StringBuilder();
        // A base that already has a query is continued with '&'. Bases from resumeShortShareLink
        // never hold '?', so they get '?'.
        if (!host.contains("?")) {
            builder.append(host).append("?");
        } else {
            builder.append(host).append("&");
        }

        boolean first = true;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (first) {
                first = false;
            } else {
                builder.append("&");
            }
            try {
                builder.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (Exception e) {
                KLog.error(TAG, e.getMessage());
            }
        }
        return builder.toString();
    }

    /**
     * 上报Deeplink打开
     * eventid: 12201-0002
     */
    private void reportDeeplinkOpen(String url, int from) {
        // Reports only a non-empty url with a non-zero from, that is, a deferred link; a direct
        // link with from 0 stops here.
        KLog.i(TAG, "reportDeeplinkOpen");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (from == 0) {
            KLog.i(TAG, "reportDeeplinkOpen from = 0 return");
            return;
        }
        Property property = new Property();
        property.putString("key1", url);

        // fromId stays 99 and id stays empty when the query has no action or an action not listed
        // below.
        String fromId = "99";
        String id = "";
        try {
            Map<String, String> map = UrlStringUtils.urlrequest(url);
            if (map != null && map.size() > 0) {
                String action = map.get("action");
                // Example: action=record&materialId=55 gives key2 4 and key3 55. toContentTab and
                // toMaterialTab set only key2, so key3 stays empty for them.
                if ("recomVideoPreview".equals(action)) {
                    if (map.containsKey("momentId")) {
                        id = map.get("momentId");
                    }
                    fromId = "1";
                } else if ("interweb".equals(action)) {
                    if (map.containsKey("targetUrl")) {
                        id = map.get("targetUrl");
                    }
                    fromId = "3";
                } else if ("record".equals(action)) {
                    if (map.containsKey("materialId")) {
                        id = map.get("materialId");
                    }
                    fromId = "4";
                } else if ("domake".equals(action)) {
                    if (map.containsKey("bid")) {
                        id = map.get("bid");
                    }
                    fromId = "2";
                } else if ("toContentTab".equals(action)) {
                    fromId = "5";
                } else if ("toMaterialTab".equals(action)) {
                    fromId = "9";
                } else if ("materialChallenge".equals(action)) {
                    if (map.containsKey("hashTag")) {
                        id = map.get("hashTag");
                    }
                    fromId = "8";
                } else if ("musicChallenge".equals(action)) {
                    if (map.containsKey("musicTagId")) {
                        id = map.get("musicTagId");
                    }
                    fromId = "7";
                } else if ("clist".equals(action)) {
                    if (map.containsKey("cid")) {
                        id = map.get("cid");
                    }
                    fromId = "6";
                }
            }
        } catch (Exception e) {
            KLog.error(TAG, "reportDeeplinkOpen: " + e.getMessage());
        }
        property.putString("key2", fromId);
        property.putString("key3", id);
        property.putString("key4", from + "");
        // key5 holds GoogleDeeplinkManager.googleAdId only when from equals DEEPLINK_FROM_GOOGLE.
        if (from == DeferDeeplinkManager.DEEPLINK_FROM_GOOGLE) {
            property.putString("key5", GoogleDeeplinkManager.googleAdId);
        }
        KLog.i(TAG, "reportDeeplinkOpen 12201 0002");
        HiidoSDK.instance().reportTimesEvent(0, "12201", "0002", property);
    }

    /**
     * 上报Deeplink uri
     * eventid: 12201-0001
     */
    public void reportDeeplinkUri(String url, int from) {
        // Builds the same properties as reportDeeplinkOpen from the same action table, which must
        // be kept in step with it. There is no from check, so from 0 is reported too, under event
        // code 0001 instead of 0002.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Log.i(TAG, "reportDeeplinkUri: " + url + "   from: " + from);
        Property property = new Property();
        property.putString("key1", url);
        String fromId = "99";
        String id = "";
        try {
            Map<String, String> map = UrlStringUtils.urlrequest(url);
            if (map != null && map.size() > 0) {
                String action = map.get("action");
                if ("recomVideoPreview".equals(action)) {
                    if (map.containsKey("momentId")) {
                        id = map.get("momentId");
                    }
                    fromId = "1";
                } else if ("interweb".equals(action)) {
                    if (map.containsKey("targetUrl")) {
                        id = map.get("targetUrl");
                    }
                    fromId = "3";
                } else if ("record".equals(action)) {
                    if (map.containsKey("materialId")) {
                        id = map.get("materialId");
                    }
                    fromId = "4";
                } else if ("domake".equals(action)) {
                    if (map.containsKey("bid")) {
                        id = map.get("bid");
                    }
                    fromId = "2";
                } else if ("toContentTab".equals(action)) {
                    fromId = "5";
                } else if ("toMaterialTab".equals(action)) {
                    fromId = "9";
                } else if ("materialChallenge".equals(action)) {
                    if (map.containsKey("hashTag")) {
                        id = map.get("hashTag");
                    }
                    fromId = "8";
                } else if ("musicChallenge".equals(action)) {
                    if (map.containsKey("musicTagId")) {
                        id = map.get("musicTagId");
                    }
                    fromId = "7";
                } else if ("clist".equals(action)) {
                    if (map.containsKey("cid")) {
                        id = map.get("cid");
                    }
                    fromId = "6";
                }
            }
        } catch (Exception e) {
            KLog.error(TAG, "reportDeeplinkUri: " + e.getMessage());
        }
        property.putString("key2", fromId);
        property.putString("key3", id);
        property.putString("key4", from + "");
        if (from == DeferDeeplinkManager.DEEPLINK_FROM_GOOGLE) {
            property.putString("key5", GoogleDeeplinkManager.googleAdId);
        }
        HiidoSDK.instance().reportTimesEvent(0, "12201", "0001", property);
        Log.i(TAG, "report 12201-0001");
    }
}
