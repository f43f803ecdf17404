/*
 * Polls a server for pending offline push messages and passes them to TokenStore for dispatch,
 * driven by work enqueued through JobIntentService. A work intent carries an enable flag and an
 * optional test host. The first enabled work item initializes the Cronet client on the shared
 * thread pool, then starts a LoopRunner on a dedicated HandlerThread. Each loop pass builds
 * URL-encoded parameters, requests messages, dispatches them, and hands the server-suggested delay
 * to loopRunner.onUpdate. lastDelaySec is static, so it is shared across instances and echoed back
 * to the server in the next request.
 */
package com.yy.pushsvc.service.outline;

import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;

import android.provider.Settings;
import com.yy.pushsvc.simplify.AppPushInfo;
import com.yy.pushsvc.simplify.TokenStore;
import com.yy.pushsvc.util.ActivityLifecycleHelper;
import com.yy.pushsvc.util.CronetUtils;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.PushThreadPool;
import com.yy.pushsvc.util.StringUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * intentservice 保证任务最终执行
 */
public class FetchOutlineMsgJobService extends JobIntentService {
    private static final String TAG = "FetchOutlineMsgJobService:";

    /**
     * JobIntentService requires one fixed job id per service class, and this overload always
     * supplies the same id.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, FetchOutlineMsgJobService.class, 10086, work);
    }

    /**
     * isTestEvn is true only when the last intent with "isEnable" also carried a pushTestIp that
     * StringUtil accepts as an IP or a domain.
     */
    boolean isTestEvn = false;
    boolean isEnable = false;
    /**
     * Set only after Cronet init finishes on the pool thread, so it guards against initializing
     * and starting the loop again on later work items.
     */
    boolean isStart = false;
    final HandlerThread handlerThread = new HandlerThread("fetch_outline_msg_thread");

    public FetchOutlineMsgJobService() {
        super();
        // The thread is started here, before the LoopRunner is built, so the runner is given an
        // already running thread.
        handlerThread.start();
        loopRunner = new LoopRunner(handlerThread, new Runnable() {
            @Override
            public void run() {
                PushLog.inst().log(TAG + " LoopRunner run");
                runnerBody();
            }
        });
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Intents without "isEnable" leave both flags unchanged, so a bare work item does not
        // disable polling.
        if (intent != null && intent.hasExtra("isEnable")) {
            isEnable = intent.getBooleanExtra("isEnable", false);
            String pushTestIp = intent.getStringExtra("pushTestIp");

            // A null pushTestIp always means the non-test environment.
            isTestEvn = pushTestIp != null && (StringUtil.isIp(pushTestIp) || StringUtil.isDomain(pushTestIp));
        }
        PushLog.inst().log(TAG + " isEnableFetchOutlineMsg=" + isEnable + ",isTestEvn=" + isTestEvn);
        //2.init cronetUtils if need
        if (isEnable && !isStart) {
            // Cronet init runs off the work thread; the loop starts only after init returns and
            // isStart is set.
            PushThreadPool.getPool().execute(new Runnable() {
                @Override
                public void run() {

                    CronetUtils.getsInstance(isTestEvn).init(getBaseContext());
                    isStart = true;
                    //3.start dispatch looper
                    loopRunner.onStart();
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // onStop is called only when enabled, which is the only case in which onStart could
            // have run; quitSafely still lets already queued messages run before the looper exits.
            if (isEnable) {
                loopRunner.onStop();
            }
            handlerThread.quitSafely();
        }catch(Throwable t){
            PushLog.inst().log(TAG + " //unbindService//Throwable= " + Log.getStackTraceString(t));
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    final LoopRunner loopRunner;
    /**
     * Starts at 15 seconds and is overwritten by every parsed response, falling back to 15 when
     * "delaySec" is absent.
     */
    static long lastDelaySec = 15;
    /**
     * The lock serializes parameter building and request submission per instance; the callback
     * runs whenever CronetUtils invokes it.
     */
    private synchronized void runnerBody() {
        try {
            final String reqParams = requestParams(lastDelaySec);
            PushLog.inst().log(TAG + " runnerBody reqParams: " + reqParams);
            CronetUtils.getsInstance(isTestEvn).getOutlineMsg(true, reqParams, new CronetUtils.Callback() {
                @Override
                public void onSuccess(int responseCode, String body) {
                    try {
                        PushLog.inst().log(TAG + " runnerBody parseJson: " + body);
                        JSONObject jsonObject = new JSONObject(body);
                        JSONObject data = jsonObject.optJSONObject("data");
                        // Example: {"data":{"delaySec":30,"msgs":"[...]"}} gives lastDelaySec 30.
                        // A missing "data" object throws here, which is caught below.
                        lastDelaySec = data.optLong("delaySec", 15);
                        // msgs is a JSON array sent as a string; the empty default makes new
                        // JSONArray("") throw, so nothing is dispatched but the delay is still
                        // applied.
                        String msgs = data.optString("msgs", "");
                        //分发
                        TokenStore.getInstance().dispacthUnreadMsg(getBaseContext(), "FCM", "quic", new JSONArray(msgs));
                    } catch (Throwable ex) {
                        PushLog.inst().log(TAG + ",runnerBody parseJson failed!!" + body);
                    } finally {
                        // finally passes the delay to the runner even when parsing or dispatch
                        // fails.
                        loopRunner.onUpdate(lastDelaySec);
                    }
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    // Only the success path calls onUpdate; a failed request is logged.
                    PushLog.inst().log(TAG + ",runnerBody request failed!! code=" + errorCode + ",msg=" + errorMsg);
                }
            });

        } catch (Throwable ex) {
            PushLog.inst().log(TAG + " runnerBody exception:" + Log.getStackTraceString(ex));
        }
    }

    /**
     * Keys are not encoded, and HashMap iteration order decides the parameter order. If anything
     * throws, the text appended so far is returned, possibly "".
     */
    private String requestParams(final long lastDelaySec) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            final int isFrontGround = ActivityLifecycleHelper.isForground() ? 1 : 0;
            Map<String, String> param = new HashMap<String, String>() {
                {
                    put("deviceId", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                    // String concatenation turns a null account into the text "null".
                    put("uid", "" + TokenStore.getInstance().getBindAccount());
                    put("appid", "" + AppPushInfo.getYYKey(getBaseContext()));
                    // Despite the key name, this is the current epoch time in milliseconds.
                    put("lastPullSec", System.currentTimeMillis() + "");
                    put("lastDelaySec", lastDelaySec + "");
                    put("isFrontGround", isFrontGround + "");
                    put("ver", "3.4.23-template");
                    put("extJson", "");
                }
            };
            int index = 0;
            for (String key : param.keySet()) {
                if (index > 0) {
                    stringBuilder.append("&");
                }
                // Settings.Secure.getString can return null, and encoding a null value throws, so
                // the query is cut short. Example: lastDelaySec 15 yields "lastDelaySec=15", and
                // the empty extJson yields "extJson=".
                String urlValue = URLEncoder.encode(param.get(key), "utf-8");
                stringBuilder.append(String.format("%s=%s", key, urlValue));
                index++;
            }
        } catch (Throwable ex) {
            PushLog.inst().log(TAG + " requestParams failed!" + Log.getStackTraceString(ex));
        }
        return stringBuilder.toString();
    }
}
