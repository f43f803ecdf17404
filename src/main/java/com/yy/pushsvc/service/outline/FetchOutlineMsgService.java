/*
 * Polls a server for offline push messages and delivers them over AIDL to a client-registered
 * IPushUnreadCallback. onStartCommand switches polling on or off. Enabling initializes Cronet on
 * the thread pool, then starts the LoopRunner on its HandlerThread. Disabling stops the runner and
 * clears isStart. Clients bind to get the IPushSvcInterface stub and register the callback through
 * setDispacthUnreadMsg; the same callback also reports foreground state for each request. Each
 * parsed response's delaySec goes to loopRunner.onUpdate, and lastDelaySec is static, so it is
 * shared across instances.
 */
package com.yy.pushsvc.service.outline;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import android.provider.Settings;
import com.yy.pushsvc.aidl.IPushSvcInterface;
import com.yy.pushsvc.aidl.IPushUnreadCallback;
import com.yy.pushsvc.aidl.PushUnreadMsg;
import com.yy.pushsvc.simplify.AppPushInfo;
import com.yy.pushsvc.simplify.TokenStore;
import com.yy.pushsvc.util.CronetUtils;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.PushThreadPool;
import com.yy.pushsvc.util.StringUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FetchOutlineMsgService extends Service {

    public FetchOutlineMsgService() {
        super();
        // The thread must be running before the LoopRunner is built on it.
        handlerThread.start();
        loopRunner = new LoopRunner(handlerThread, new Runnable() {
            @Override
            public void run() {
                PushLog.inst().log("FetchOutlineMsgService LoopRunner run");
                runnerBody();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind receives the same stub instance.
        return iPushSvcInterface;
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The runner is stopped whether or not polling was enabled. quit drops messages still
        // queued on the thread.
        loopRunner.onStop();
        handlerThread.quit();
    }

    boolean isTestEvn = false;
    boolean isEnable = false;
    boolean isStart = false;
    /**
     * Null until a client registers. While it is null, fetched messages are dropped and foreground
     * is reported as 0.
     */
    IPushUnreadCallback fetchCallback;

    final HandlerThread handlerThread = new HandlerThread("fetch_outline_msg_thread");

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without "isEnable" leave the flags unchanged; a null pushTestIp means the
        // non-test environment.
        if (intent != null && intent.hasExtra("isEnable")) {
            isEnable = intent.getBooleanExtra("isEnable", false);
            String pushTestIp = intent.getStringExtra("pushTestIp");

            isTestEvn = pushTestIp != null && (StringUtil.isIp(pushTestIp) || StringUtil.isDomain(pushTestIp));
        }
        PushLog.inst().log("FetchOutlineMsgService.isEnableFetchOutlineMsg=" + isEnable + ",isTestEvn=" + isTestEvn);
        //2.init cronetUtils if need
        if (isEnable && !isStart) {
            // isStart becomes true only after Cronet init returns, and the loop starts after that.
            PushThreadPool.getPool().execute(new Runnable() {
                @Override
                public void run() {
                    Log.i("FetchOutlineMsgService=", "start time= " + System.currentTimeMillis());
                    CronetUtils.getsInstance(isTestEvn).init(getBaseContext());
                    Log.i("FetchOutlineMsgService=", "end time= " + System.currentTimeMillis());
                    isStart = true;
                    //3.start dispatch looper
                    loopRunner.onStart();
                }
            });
        } else if (!isEnable && isStart) {
            // Example: intents with isEnable true, then false, then true give start, stop, then a
            // fresh Cronet init and a restart, because isStart is cleared here.
            loopRunner.onStop();
            isStart = false;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    final LoopRunner loopRunner;
    /**
     * The initial value is 15, but a parsed response without "delaySec" sets it to 0.
     */
    static long lastDelaySec = 15;

    private synchronized void runnerBody() {
        try {
            final String reqParams = requestParams(lastDelaySec);
            PushLog.inst().log("FetchOutlineMsgService runnerBody reqParams: " + reqParams);
            CronetUtils.getsInstance(isTestEvn).getOutlineMsg(true, reqParams, new CronetUtils.Callback() {
                @Override
                public void onSuccess(int responseCode, String body) {
                    try {
                        PushLog.inst().log("FetchOutlineMsgService runnerBody parseJson: " + body);
                        JSONObject jsonObject = new JSONObject(body);
                        JSONObject data = jsonObject.optJSONObject("data");
                        // Example: {"data":{}} sets lastDelaySec to 0, and 0 is passed to
                        // onUpdate. A missing "data" object throws and is caught below.
                        lastDelaySec = data.optLong("delaySec", 0);
                        String msgs = data.optString("msgs", "");
                        //分发
                        if(fetchCallback!=null){
                            // msgs is forwarded as the raw string, tagged "FCM", without being
                            // parsed as JSON. The call crosses processes, and its RemoteException
                            // is caught below.
                            fetchCallback.callback(new PushUnreadMsg("FCM",msgs));
                        }
                    } catch (Throwable ex) {
                        PushLog.inst().log("FetchOutlineMsgService,runnerBody parseJson failed!!" + body);
                    } finally {
                        // finally applies the delay even when parsing or delivery fails.
                        loopRunner.onUpdate(lastDelaySec);
                    }
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    // Only the success path calls onUpdate; a failed request is logged.
                    PushLog.inst().log("FetchOutlineMsgService,runnerBody request failed!! code=" + errorCode + ",msg=" + errorMsg);
                }
            });

        } catch (Throwable ex) {
            PushLog.inst().log("FetchOutlineMsgService runnerBody " + Log.getStackTraceString(ex));
        }
    }

    private String requestParams(final long lastDelaySec) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // This remote call runs before anything is appended, so if it throws, the whole query
            // becomes "".
            final boolean isFrontGround = (fetchCallback != null) ? fetchCallback.isActivityFrontGround() : false;
            Map<String, String> param = new HashMap<String, String>() {
                {
                    put("deviceId", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                    // A null account is concatenated as the text "null".
                    put("uid", TokenStore.getInstance().getBindAccount() + "");
                    put("appid", AppPushInfo.getYYKey(getBaseContext()) + "");
                    // Despite the key name, this is the current epoch time in milliseconds.
                    put("lastPullSec", System.currentTimeMillis() + "");
                    put("lastDelaySec",  lastDelaySec + "");
                    put("isFrontGround", (isFrontGround ? 1 : 0) + "");
                    put("ver", "3.4.23-template");
                    put("extJson", "");
                }
            };
            // Keys go in HashMap iteration order; only values are URL-encoded, so the empty
            // extJson yields "extJson=".
            int index = 0;
            for (String key : param.keySet()) {
                if (index > 0) {
                    stringBuilder.append("&");
                }
                // A null value, such as a null ANDROID_ID, makes encoding throw, and the text
                // built so far is returned.
                String urlValue = URLEncoder.encode(param.get(key), "utf-8");
                stringBuilder.append(String.format("%s=%s", key, urlValue));
                index++;
            }
        } catch (Throwable ex) {
            PushLog.inst().log("requestParams failed!" + Log.getStackTraceString(ex));
        }
        return stringBuilder.toString();
    }

    /**
     * Runs on a binder thread and replaces any earlier callback; passing null unregisters the
     * client.
     */
    IPushSvcInterface.Stub iPushSvcInterface = new IPushSvcInterface.Stub() {
        @Override
        public void setDispacthUnreadMsg(IPushUnreadCallback callback) throws RemoteException {
            fetchCallback = callback;
        }
    };
}
