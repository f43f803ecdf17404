/*
 * Queries the update server and turns its JSON reply into state on the shared update context. run
 * signs a request from the server settings, builds the query URL and issues a GET whose reply goes
 * to ResponseCallback. That callback reads the body, parseResponse fills context.info with link,
 * note, app id, update info, CDN list and popup flag, and notifyResult posts the outcome through
 * the runner. The callback sees 200 for an available update, 204 for none or a failed request, and
 * 101 for an unparseable reply; failures other than a 204 status also send a report.
 */
package com.yy.yyappupdate.task;

import android.os.Build;

import com.yy.yyappupdate.UpdateConfig;
import com.yy.yyappupdate.callback.ResultCallback;
import com.yy.yyappupdate.callback.info.FileInfo;
import com.yy.yyappupdate.http.HttpService;
import com.yy.yyappupdate.http.HttpUtils;
import com.yy.yyappupdate.http.QueryBuilder;
import com.yy.yyappupdate.log.LogFacade;
import com.yy.yyappupdate.UpdateRequest.UpdateContext;
import com.yy.yyappupdate.util.UpdateUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

class CheckUpdateTask extends BaseTask {
    private ResultCallback callback;
    private int type;

    public CheckUpdateTask(int type, UpdateContext context, TaskRunner.CallbackRunner handler,
        ResultCallback callback) {
        super(context, handler);
        this.callback = callback;
        this.type = type;
    }

    /**
     * Accepts the split CDN list only if it has at least one entry and UpdateUtils.isEmpty rejects
     * none of them, so one bad entry fails the whole list.
     */
    private boolean isCdnListValid(String[] cdnlist) {
        if (cdnlist.length <= 0) {
            return false;
        }
        for (int i = 0; i < cdnlist.length; i++) {
            if (UpdateUtils.isEmpty(cdnlist[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only when description, update info and a valid CDN list are all found. Any
     * exception inside, including the IllegalStateExceptions thrown here, is caught, logged and
     * posted as 101, so callers get false instead of an exception.
     */
    private boolean parseResponse(String response) throws Exception {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject description = jsonObject.optJSONObject("description");
            if (description == null) {
                return false;
            }
            String link = description.optString("link");
            String note = description.optString("note");
            // Values in description arrive URL-encoded; if decoding throws, the raw value is kept.
            if (link != null) {
                try {
                    link = URLDecoder.decode(link, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    LogFacade.error("[Http Update Query] parse error! Exception: %s", e.toString());
                }
            }
            if (note != null) {
                try {
                    note = URLDecoder.decode(note, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    LogFacade.error("[Http Update Query] parse error! Exception: %s", e.toString());
                }
            }
            // Link and note are stored even if the update turns out to be unavailable below; note
            // also feeds the callback's FileInfo.
            context.info.link = link;
            context.info.note = note;
            UpdateConfig.ServerInfo serverInfo = context.info.serverInfo;
            boolean allowUpdate = serverInfo.allowUpdateInfo;
            String r = jsonObject.optString("r");
            context.info.appId = r;
            String channelInfo = jsonObject.optString("channelInfo");
            String updateInfo;
            // channelInfo wins when present; the generic updateInfo is consulted only when
            // channelInfo is empty and the server settings allow it, and then it is mandatory.
            if (UpdateUtils.isEmpty(channelInfo)) {
                LogFacade.warn("[Http Update Query] channel info is null, check update info");
                if (!allowUpdate) {
                    notifyResult(204, false);// 表示无升级
                    return false;
                }
                updateInfo = jsonObject.optString("updateInfo");
                if (UpdateUtils.isEmpty(updateInfo)) {
                    throw new IllegalStateException("parse json failed! updateInfo is null!");
                }
            } else {
                updateInfo = channelInfo;
            }
            context.info.updateInfo = updateInfo;
            String cdn = jsonObject.optString("cdnl");
            // The CDN field is pipe-separated: "a|b" gives two entries, and because String.split
            // drops trailing empty strings "a|b|" also gives two, while "a||b" keeps an empty
            // middle entry.
            String[] cdnlist = cdn.split("\\|");
            if (!isCdnListValid(cdnlist)) {
                throw new IllegalStateException("parse json failed! cdnList is empty!");
            }
            context.info.cdnList = Arrays.asList(cdnlist);
            // A missing isPopup yields -1, so only an explicit 0 turns popup off; 1 and -1 both
            // give true.
            int isPopup = jsonObject.optInt("isPopup",-1);
            LogFacade.info("[Http Update Query] isPopup: %d", isPopup);
            context.info.popup = (isPopup != 0);
            return true;
        } catch (Exception e) {
            LogFacade.error("[Http Update Query]Json parse error! json string:%s", response);
            notifyResult(101, false);
            return false;
        }
    }

    /**
     * Runs on the handler via post, so the status change and the callback happen together there;
     * FileInfo reads note and popup when the Runnable runs, not when it is posted.
     */
    private void notifyResult(final int resCode, final boolean success) {
        post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    // record that an update is available
                    context.status = 1;
                }
                if (callback != null) {
                    callback.onResult(resCode, new FileInfo(context.info.note, context.info.popup));
                }
            }
        });
    }

    @Override
    public void run() {
        String mm = "";
        String mb = "";
        // The timestamp is 14 digits down to the second; the same value is sent as t and fed into
        // the signature, so both must come from this one call.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String time = format.format(new Date());
        UpdateConfig.ServerInfo serverInfo = context.info.serverInfo;
        String version = serverInfo.version;

        String nonce = serverInfo.pid;
        // The signature covers pid, version, time and signKey in that order; ReportRequest.send
        // rebuilds it from the same four values.
        String signature = UpdateUtils.buildSignature(nonce, version, time, serverInfo.signKey);
        String cno = serverInfo.cn;
        String uinfoMc = serverInfo.uinfoMc;
        try {
            mm = Build.MODEL;
            mb = Build.MANUFACTURER;
        } catch (Exception ignored) {
        }
        QueryBuilder builder = new QueryBuilder();
        long uid = context.info.userId;
        // uid and yid go out only for a nonzero userId; sessionId is sent whenever uid is, even if
        // it is zero.
        if (uid != 0) {
            builder.withUid(Long.toString(uid));
            builder.withYid(Long.toString(context.info.sessionId));
        }
        String host = UpdateUtils.getCheckUrl();
        builder.prepend(host);
        builder.withPid(nonce);
        builder.withSv(version);
        builder.withT(time);
        builder.withF(Integer.toString(type));
        builder.withN(signature);
        builder.withCn(cno);
        builder.withUinfoMc(uinfoMc);
        builder.withFlavorEnabled(serverInfo.flavorEnabled);
        builder.withFlavor(serverInfo.flavor);
        builder.withUinfoMb(mb);
        builder.withUinfoMm(mm);
        builder.withChannelEnabled();
        builder.withUinfoOv(Build.VERSION.RELEASE);

        String checkUrl = builder.build();
        LogFacade.info(
            "[Http Update Query] host=%s,sv=%s,t=%s,uinfo_mc=%s", host, version, time, uinfoMc);
        LogFacade.info("[check update url] %s", checkUrl);
        HttpUtils.get(checkUrl, new ResponseCallback());
    }

    class ResponseCallback implements HttpService.ResponseListener2 {
        /**
         * Sends a failure report built from the same context.info, with sdk version 0 and net type
         * 100 as fixed values.
         */
        private void reportFailure() {
            ReportRequest.Builder builder = new ReportRequest.Builder();
            builder.setContext(context.context);
            builder.setSdkVersion(0);
            builder.setNetType(100);
            builder.fromUpdateInfo(context.info);
            builder.build().send();
        }

        @Override
        public void onResponse(int resCode, HttpResponse response) {
            if (resCode == HttpURLConnection.HTTP_OK) {
                InputStream is = null;
                try {
                    is = response.openStream();
                    // Uses the platform default charset; readLine strips line breaks, so lines are
                    // joined back without separators, which is harmless for JSON.
                    BufferedReader reader =
                        new BufferedReader(new InputStreamReader(is));
                    StringBuilder json = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        json.append(line);
                    }
                    // A false return means no 200 is posted; parseResponse posts its own 101 or
                    // 204 where it has one.
                    if (!parseResponse(json.toString())) {
                        return;
                    }
                    notifyResult(200, true);
                } catch (Exception e) {
                    // Read failures reach the callback as 204, the same code as no update.
                    LogFacade.error("[Http Update Query] HttpConnet Failed, Exception:%s", e.toString());
                    notifyResult(204, false);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            LogFacade.error(
                                "[Http Update Query] Close stream failed, Exception:%s",
                                e.toString());
                        }
                    }
                }
            } else {
                notifyResult(204, false);
                // 204 means the server has no update and is not reported; every other non-200
                // status is posted as 204 and also reported.
                if (resCode != HttpURLConnection.HTTP_NO_CONTENT) {
                    // 错误报告
                    LogFacade.error("[Http Update Query] resCode Error! resCode:%d", resCode);
                    reportFailure();
                } else {
                    LogFacade.info("[Http Update Query] no available updates");
                }
            }
        }

        @Override
        public void onError(String message) {
            LogFacade.error("[Http Update Query] HttpConnet Failed, message:%s", message);
            notifyResult(204, false);
            reportFailure();
        }
    }
}
