/*
 * Fetches push notification templates from a backend and caches each template body in private
 * SharedPreferences, keyed by template id. A lazily created singleton picks the test or release
 * endpoint once, at construction, from the test-environment address in AppPushInfo.
 * asyncInitModleJson runs a background fetch on PushThreadPool that stores only ids missing from
 * the cache. getSyncModleJson fetches on the calling thread for one id, overwrites that entry and
 * returns it, or throws SyncModelException. getFromData reads the cache with no network. Both
 * fetch paths post the app id and take an entry's inline content, or download it from the entry's
 * url.
 */
package com.yy.pushsvc.template;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.yy.pushsvc.simplify.AppPushInfo;
import com.yy.pushsvc.util.NetUtil;
import com.yy.pushsvc.util.PushHttpUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.PushThreadPool;
import com.yy.pushsvc.util.StringUtil;

import java.io.IOException;

import tv.athena.util.BackendUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushNotModleUtil {
    private static final String TAG = "PushNotModleUtil";
    private Context context;
    /**
     * Release and test endpoints; setRequestUrl copies one of them into mUrl, and isTest is later
     * derived by comparing mUrl with releaseModleUrl.
     */
    private String releaseModleUrl = BackendUrl.of("https://push-api.example") + "/push/api/getAppTemplatesInfo";
    private String testModleUrl = "https://push-admin-test.example/api/app/getAppTemplatesInfo";

    private String mUrl;

    /**
     * Written only by ModleRunnable, and each run overwrites it. A run that passes the HTTP check
     * still leaves the status-code text that is set before that check.
     */
    private String uploadFailReason;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile PushNotModleUtil instance;

    /**
     * The endpoint is fixed here; a test address set after the first getInstance call does not
     * change it.
     */
    private PushNotModleUtil(Context context) {
        setRequestUrl();
        this.context = context;
    }

    /**
     * Only the first caller's context is kept; contexts passed on later calls are ignored.
     */
    static PushNotModleUtil getInstance(Context context){
        if (instance == null){
            synchronized (PushNotModleUtil.class){
                if (instance == null){
                    instance = new PushNotModleUtil(context);
                }
            }
        }
        return instance;
    }


    /**
     * Fire and forget: the outcome is visible only through the cache and uploadFailReason.
     */
    void asyncInitModleJson(){
        PushThreadPool.getPool().execute(new ModleRunnable());
    }

    private void setRequestUrl(){
        String testip = AppPushInfo.getPushTestEnvIp();
        // The test endpoint is used only when a test address is set and looks like an IP or a
        // domain; a null address selects release.
        boolean isTest = testip != null && (StringUtil.isIp(testip) || StringUtil.isDomain(testip));
        mUrl = isTest?testModleUrl:releaseModleUrl;
    }

    /**
     * @param templateId 模板id
     */
    public String getSyncModleJson(String templateId) throws SyncModelException {
        SharedPreferences sp = getSP();
        String result = null;
        // Network and server failures become SyncModelException with a readable reason; JSON parse
        // errors are rethrown the same way at the end.
        try {
            if (!NetUtil.isNetworkAvailable(context)) {
                throw new SyncModelException("network is disable");
            }
            JSONObject jsonData = new JSONObject();
            // Derived from the chosen URL rather than re-reading the environment, so the header
            // choice in PushHttpUtil matches the endpoint.
            boolean isTest = !mUrl.equals(releaseModleUrl);

            jsonData.put("appId", TemplateManager.getInstance().getEfoxAppid());

            PushLog.inst().log("PushNotModleUtil"+ "getSyncModleJson, jsonData = " + jsonData.toString() + ",mUrl = " + mUrl+",isTest = "+isTest+",EfoxAppid =" + TemplateManager.getInstance().getEfoxAppid());

            PushHttpUtil.PushHttpResp postResult = PushHttpUtil.postModle(mUrl, jsonData.toString(),isTest);

            int httpStatusCode = postResult.statusCode;

            if(httpStatusCode != 200){
                String reason = "httpStatusCode:" + httpStatusCode + ", reason:" + postResult.reason;
                PushLog.inst().log("PushNotModleUtil."+ "getSyncModleJson postfrom data error "  + httpStatusCode);
                throw new SyncModelException(reason);
            }

            result = postResult.result;
            PushLog.inst().log("PushNotModleUtil."+ "getSyncModleJson" + ", mResult.content = " + result);

            if(result == null || result.isEmpty()){
                String reason = "reposeContent is null or empty statusCode:" + httpStatusCode;
                throw new SyncModelException(reason);
            }
            JSONObject respJson = new JSONObject(result);
            // getInt and getString throw JSONException when "code" or "msg" is absent, which ends
            // as SyncModelException.
            int statusCode = respJson.getInt("code");
            String msg = respJson.getString("msg");
            if(statusCode != 0){
                String reason = " statusCode:" + statusCode + "and msg:" + msg;
                throw new SyncModelException(reason);
            }

            // A missing "data" or "templates" field makes getJSONObject or getJSONArray throw
            // JSONException rather than return null.
            JSONObject jsonObject = respJson.getJSONObject("data");
            if (null != jsonObject) {
                JSONArray array = jsonObject.getJSONArray("templates");
                if (null != array && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String id = object.getString("templateId");
                        // Only entries whose templateId equals the argument are used; an empty
                        // templateId matches nothing and ends in the not-found exception.
                        if (!TextUtils.isEmpty(templateId) && !TextUtils.isEmpty(id) && templateId.equals(id)) {
                            String content = null;
                            if (object.has("content")){
                                content = object.getString("content");
                            }
                            // Inline content wins; it replaces any cached value for this id and is
                            // returned immediately.
                            if (!TextUtils.isEmpty(content)){
                                sp.edit().putString(id, content).apply();
                                return content;
                            }else {
                                // getString throws if "url" is absent. If the download is empty,
                                // the loop goes on to any later entry with the same id, else falls
                                // through to the not-found exception.
                                String url = object.getString("url");
                                PushHttpUtil.PushHttpResp resp = PushHttpUtil.getTemplateJson(url,isTest);

                                PushLog.inst().log("PushNotModleUtil"+ "getSyncModleJson" + ", modelUrl = " + url + ",isTest = " + isTest);
                                if (resp != null && !TextUtils.isEmpty(resp.result)) {
                                    PushLog.inst().log("PushNotModleUtil"+ "getSyncModleJson" + ", modelUrl = " + url + ",isTest = " + isTest + "/resultData=" +resp.result);
                                    sp.edit().putString(id, resp.result).apply();
                                    return resp.result;
                                }
                            }
                        }
                    }
                }
            }
            // Reached when no entry matched, or the matching ones gave no usable content.
            String reason = templateId + "无法找到对应模板";
            throw new SyncModelException(reason);

        } catch (JSONException e) {
            e.printStackTrace();
            throw new SyncModelException(e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 从缓存中取模板
     */
    public String getFromData(String templateId){
        // Cache only: null when this id was never stored by either fetch path.
        return getSP().getString(templateId,null);
    }

    /**
     * Both fetch paths and getFromData share this one file, named by TAG.
     */
    private SharedPreferences getSP() {
        return context.getSharedPreferences(TAG,Context.MODE_PRIVATE);
    }

    /**
     * Inner, non-static class, so it reads context and mUrl and writes uploadFailReason on the
     * singleton.
     */
    private class ModleRunnable implements Runnable{

        private String reposeContent;

        @Override
        public void run() {
            try {
                // Offline: record the reason and send no request.
                if (!NetUtil.isNetworkAvailable(context)) {
                    uploadFailReason = "network is disable";
                    return;
                }
                JSONObject jsonData = new JSONObject();

                jsonData.put("appId", TemplateManager.getInstance().getEfoxAppid());

                boolean isTest = !mUrl.equals(releaseModleUrl);
                PushLog.inst().log("PushNotModleUtil"+ "ModleRunnable, jsonData = " + jsonData.toString() + ",mUrl = " + mUrl+",isTest = "+isTest
                +",EfoxAppid ="+TemplateManager.getInstance().getEfoxAppid() );

                PushHttpUtil.PushHttpResp postResult = PushHttpUtil.postModle(mUrl, jsonData.toString(),isTest);
                int httpStatusCode = postResult.statusCode;

                uploadFailReason = "httpStatusCode:" + httpStatusCode + ", reason:" + postResult.reason;

                if(httpStatusCode != 200){
                    PushLog.inst().log("PushNotModleUtil."+ "ModleRunnable getAppTemplatesInfo  error "  + httpStatusCode);
                    return;
                }

                reposeContent = postResult.result;
                PushLog.inst().log("PushNotModleUtil."+ "ModleRunnable" + ", mResult.content = " + reposeContent);

                if(reposeContent == null || reposeContent.isEmpty()){
                    uploadFailReason = "reposeContent is null or empty statusCode:" + httpStatusCode;
                    return;
                }

                JSONObject respJson = new JSONObject(reposeContent);
                int statusCode = respJson.getInt("code");
                String msg = respJson.getString("msg");
                if(statusCode != 0){
                    uploadFailReason = " statusCode:" + statusCode + "and msg:" + msg;
                    return;
                }

                JSONObject jsonObject = respJson.getJSONObject("data");
                if (null != jsonObject) {
                    JSONArray array = jsonObject.getJSONArray("templates");
                    if (null != array && array.length() > 0) {
                       SharedPreferences sp = getSP();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            String id = object.getString("templateId");
                            // Ids already cached with a non-empty value are skipped, so the
                            // background fetch never replaces a template; only getSyncModleJson
                            // overwrites.
                            String templateJson = sp.getString(id,null);
                            if (TextUtils.isEmpty(templateJson)){
                                PushLog.inst().log("PushNotModleUtil"+ "ModleRunnable" + ", templateJson = " + templateJson);
                                // An entry without "content" is downloaded from its url when one
                                // is given.
                                String content = object.optString("content");
                                // optString gives an empty string when "content" is absent; with
                                // no url as well, nothing is stored.
                                if (TextUtils.isEmpty(content) && object.has("url")) {
                                    PushHttpUtil.PushHttpResp resp = PushHttpUtil.getTemplateJson(object.getString("url"), isTest);
                                    if (resp != null) {
                                        content = resp.result;
                                    }
                                }

                                // An empty or failed download leaves the id uncached, so the next
                                // run tries it again.
                                if (!TextUtils.isEmpty(content)) {
                                    sp.edit().putString(id, content).apply();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                uploadFailReason = e.toString();
                e.printStackTrace();
                PushLog.inst().log("PushNotModleUtil." + "ModleRunnable, post failed " +e.toString());
            }
        }
    }

    /**
     * Carries the failure reason text out of getSyncModleJson.
     */
    public static class SyncModelException extends Exception {

        public SyncModelException(String errorMsg) {
            super(errorMsg);
        }

    }

}
