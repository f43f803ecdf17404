/*
 * Acts as the app-facing singleton of a multi-channel push SDK. init stores the configuration,
 * registers the token callback and the message dispatcher, then hands all slow setup to one task
 * on PushThreadPool. That task prepares logging and storage and reports the starting state. It
 * also registers with the push server, schedules keep-alive work, turns JPush components on or
 * off, requests a Firebase token and may register Xiaomi or Huawei push. The public setters only
 * store options in AppPushInfo, which that task reads. Account binding and notification removal
 * use the context that init saved.
 */
package com.yy.pushsvc;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.DaemonService;
import cn.jpush.android.service.DownloadProvider;
import cn.jpush.android.service.PushService;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.pushsvc.executor.IPushTaskExecutor;
import com.yy.pushsvc.receiver.NetworkChangeReceiver;
import com.yy.pushsvc.receiver.OverseasWakedResultReceiver;
import com.yy.pushsvc.receiver.YYPushCallBackManager;
import com.yy.pushsvc.receiver.YYPushKitErrorCodes;
import com.yy.pushsvc.receiver.YYPushMsgDispacher;
import com.yy.pushsvc.receiver.YYPushToken;
import com.yy.pushsvc.report.PushGetUnreadMsgHttp;
import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.report.TokenRegisterState;
import com.yy.pushsvc.report.YYDelTagHttp;
import com.yy.pushsvc.report.YYPushDeviceInfoHttp;
import com.yy.pushsvc.report.YYPushReportStatisticsHttp;
import com.yy.pushsvc.report.YYSetTagHttp;
import com.yy.pushsvc.report.YYTokenBindHttp;
import com.yy.pushsvc.report.YYTokenLoginHttp;
import com.yy.pushsvc.report.YYTokenUnBindHttp;
import com.yy.pushsvc.service.ForegroundLiveService;
import com.yy.pushsvc.service.KeepLiveJobService;
import com.yy.pushsvc.service.outline.FetchOutlineMsgJobService;
import com.yy.pushsvc.service.outline.FetchOutlineMsgLocalService;
import com.yy.pushsvc.service.outline.FetchOutlineMsgService;
import com.yy.pushsvc.simplify.AppPushInfo;
import com.yy.pushsvc.simplify.TokenStore;
import com.yy.pushsvc.template.TemplateManager;
import com.yy.pushsvc.util.ActivityLifecycleHelper;
import com.yy.pushsvc.util.AppInfo;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.ExecutorProvider;
import com.yy.pushsvc.util.PushFileHelper;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.PushThreadPool;
import com.yy.pushsvc.util.SystemUtil;
import com.yy.pushsvc.yunlog.KLogW;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YYPush {
    /**
     * Set by the first init that gets past both early checks; later init calls only log and
     * return. The return taken for the GT service process leaves it false, so that process repeats
     * the check on every call.
     */
    private static volatile boolean mInit = false;
    /**
     * Created lazily by getInstace; every caller shares this one object and its instance fields.
     */
    private static YYPush mIntance = null;
    /**
     * Null until init runs. bindAccount returns ERROR while it is null, and removeNotification and
     * the Huawei client builder read it.
     */
    private Context mContext = null;
    private static String TAG = "YYPush";
    /**
     * Copied from init. While either value is empty, canUseXiaoMi returns false and MiPushClient
     * is never registered.
     */
    private String mXiaomiId = "";
    private String mXiaomiKey = "";
    /**
     * Built only when the Huawei branch of the init task runs. getTokenSync dereferences it and is
     * reached only from this client's own connection callback.
     */
    private HuaweiApiClient client;
    /**
     * With its default of true, schedulerJob schedules keep-alive jobs on API 21 and above.
     */
    private volatile boolean mIsUseJobSchedulerFlag = true;//是否使用JobScheduler来拉活

    /**
     * schedulerJob fills it with 10, 14, 18 and 22. Because it is a set, repeated adds still leave
     * four entries. The set's iteration order decides which job id each hour gets.
     */
    private static Set<Integer> schedulerHour = new HashSet<>();//jobScheduler的拉活时间
    /**
     * Lower bound, in minutes past the hour, of the random window used by calculateSchedulerDelay.
     * The window runs from this value to this value plus 30.
     */
    private static int schedulerMinute = 20;
    /**
     * Starts at 0 in every process, so the first schedulerJob run uses ids 0 to 3. JobScheduler
     * replaces a pending job that has the same id, so jobs from an earlier process are overwritten
     * rather than piled up.
     */
    private volatile int mJobId = 0;//调用jobScheduler时设置jobId，递增
    private boolean isForground = false;//app是否处于前台
    /**
     * Guards onAppCreate so the activity lifecycle callbacks are registered at most once for this
     * instance.
     */
    private volatile boolean isAppCreate = false;//app是否调用onCreate

    /**
     * Later calls return the stored object and submit nothing to the pool.
     */
    public static YYPush getInstace() {
        if (mIntance == null) {
            mIntance = new YYPush();
            //单例YYPush构造时，触发PushLog构造，预先开启log输出线程
            PushThreadPool.getPool().execute(PushLog.inst());
        }
        return mIntance;
    }

    /**
     * @param context
     * @param callback
     * @param xiaomiId  小米push，如果填空，则不使用小米
     * @param xiaomiKey 小米push，如果填空，则不使用小米
     * @param msgCallback
     */
    public void init(Context context, IYYPushTokenCallback callback,
                     String xiaomiId, String xiaomiKey, String appVersion, IMsgArriveCallback msgCallback) {
        // Forwards with an empty string as templateParam; everything else is passed through
        // unchanged.
        init(context, callback, xiaomiId, xiaomiKey, appVersion, "", msgCallback);
    }

    /**
     * 初始化push服务，需在Application中的onCreate中调用
     * @param context
     * @param callback
     * @param xiaomiId
     * @param xiaomiKey
     * @param appVersion   App的版本名称
     * @param templateParam  模板通知栏的样式，具体参考TemplateParam类文档
     * @param msgCallback
     */
    public void init(Context context, IYYPushTokenCallback callback,
                     String xiaomiId, String xiaomiKey, String appVersion, String templateParam, IMsgArriveCallback msgCallback) {
        // Calls after a successful init are ignored, so the callbacks, Xiaomi keys and version
        // from the first call stay in force.
        if(mInit) {
            PushLog.inst().log("YYPush.init already mInit=" + mInit);
            return;
        }

        //判断是否是GT服务所在进程
        if(AppPackageUtil.isGtServiceProcess(context)) {
            // Returns before any state is stored and before mInit is set, so nothing is
            // initialised in that process.
            return;
        }

        // Lifecycle callbacks are registered synchronously on the caller's thread, ahead of the
        // background work.
        onAppCreate(context);

        YYPushMsgDispacher.getInstance().init(context, msgCallback);
        mXiaomiId = xiaomiId;
        mXiaomiKey = xiaomiKey;
        // Stored on the caller's thread before the background task starts; that task's Huawei
        // client builder reads it.
        mContext = context;
        AppPushInfo.setXiaomiId(xiaomiId);
        AppPushInfo.setXiaomiKey(xiaomiKey);
        AppPushInfo.getYYPushVersion(context);

        AppPushInfo.setAppVersion(appVersion);
        PushLog.inst().setTag("YYPush-App");
        // The callback is registered before the background task that produces tokens is queued.
        YYPushToken.getInstance().register(callback);
        // Set before the background work is queued, so a second init that arrives while that work
        // is still running stops at the guard.
        mInit = true;

        //启动异步线程进行初始化
        asyncinitAllPush(context);

        //初始化templateNotification
        TemplateManager.getInstance().init(context, templateParam);
    }

    /**
     * 设置通知栏默认的大图和小图（drawable资源id）
     * @param bigImgId
     * @param smallImgId
     */
    public void initNotificationImg(int bigImgId, int smallImgId) {
        // Delegates to TemplateManager. The ids are drawable resource ids, used as the defaults
        // for template notifications.
        TemplateManager.getInstance().initImg(bigImgId, smallImgId);
    }

    /**
     * 设置是否需要发送日志到云监控（云日志平台），默认为需要
     * @param isOpen
     */
    public void setYunlogOpen(boolean isOpen) {
        // Only forwards the flag to KLogW, which the KLogW.i calls in this class go through.
        KLogW.setYunlogOpen(isOpen);
    }

    /**
     * 设置默认是否显示大图通知栏，不调默认大图
     * @param showLarge true为大图，false为小图
     */
    public void setDefaultShowLarge(boolean showLarge) {
        TemplateManager.getInstance().setShowLargeImg(showLarge);
    }

    /**
     * 设置push sdk日志路径,该接口调用服务于app将push日志与app应用日志放在一
     * 起统一管理。需要在系统sd卡中的appdir/logs/path该路径中设置app与push
     * 的日志路径,举例：
     * 该函数参入参数为"/mnt/sdcard/appdir/logs"
     * 1）则在路径appdir/logs/path中需有2个文件：push、applog
     * 2）"/mnt/sdcard/appdir/logs/push"中有内容“push/log”
     * 3）“/mnt/sdcard/appdir/logs/applog”中有内容“applog/log”
     * 4）那么push log日志只会记录在“/mnt/sdcard/appdir/logs/push/log”中
     * 这种情况下需要在app中设置push日志的路径，这样push日志会记录到app日志路径
     * 中，不会再记录在“push/log”中
     * @param logPath
     */
    public void setLogDir(String logPath) {
        // Forwards the path to PushLog. The init task later persists whatever path PushLog holds
        // through setLogPathToFile.
        PushLog.inst().setupLogDir(logPath);
    }

    /**
     * 校验点击intent中是否包含模板通知栏点击的额外信息，有则做处理；
     * 在Activity的onCreate和onNewIntent进行重定向intent时，需要调用
     * 此方法判断是否为自定义通知栏的点击回调；参数intent为Activity
     * 的getIntent()或intent参数；
     * 若返回的intent中包含skiplink的extra，则为模板通知栏回调，否则
     * 不包含
     * @param intent
     * @return
     */
    public Intent checkClickIntent(Intent intent) {
        // Always returns the same Intent object, either unchanged or with a skiplink extra added.
        // Any Throwable lands in the catch and returns the intent as it was, for example a msgid
        // that Long.parseLong rejects.
        try {
            // An intent that already carries skiplink counts as a template notification click. Its
            // notification is cancelled and the intent is returned untouched.
            if (intent != null && intent.hasExtra("skiplink")) {
                YYPush.getInstace().removeNotification(intent);
                return intent;
            }

            // Both extras are required. msgid is stored as a string and parsed to a long, so "123"
            // becomes 123L.
            if (intent.hasExtra("payload")
                    && intent.hasExtra("msgid")) {

                String payload = intent.getStringExtra("payload");
                long msgId = Long.parseLong(intent.getStringExtra("msgid"));

                // Rebuilds the template click intent from the id and the payload's bytes, and
                // copies over only its skiplink value. A null result leaves the intent without
                // skiplink. Unlike the first branch, this branch cancels no notification.
                Intent clickIntent = TemplateManager.getInstance().getClassIntent(msgId, payload.getBytes());
                if (clickIntent != null) {
                    intent.putExtra("skiplink", clickIntent.getStringExtra("skiplink"));
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
            return intent;
        }

        return intent;
    }

    private void asyncinitAllPush(final Context context) {
        // The steps run in order on a single pool thread. Storage and logging come first because
        // later steps log and read TokenStore. An exception thrown outside the inner try blocks
        // ends all the remaining steps.
        PushThreadPool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                // PushFileHelper has to be initialised before setLogPathToFile asks it for the
                // config file path.
                PushFileHelper.instance().init(context);
                // Persists the path PushLog holds at this moment, before PushLog.init runs.
                setLogPathToFile(PushLog.inst().getLogPath());
                PushLog.inst().init(context);
                PushLog.inst().log("YYPush.asyncinitAllPush use ThirdPartyPush, manufacturer=" +
                        android.os.Build.MANUFACTURER + ", sdkVersion:" + AppPushInfo.getYYPushVersion(context));

                createNotificationChannel();

                // Both are initialised before any reporting or token dispatch below uses them.
                TokenStore.getInstance().init(context);
                PushReporter.getInstance().init(context);

                // Runs only when isNeedGetUnreadMsg(true) was called before this point, because
                // the flag is read here on the background thread.
                if (AppPushInfo.getIsNeedGetUnreadMsg())
                    PushGetUnreadMsgHttp.getInstance().getUnreadMsgFromPushServer(context);

                PushReporter.getInstance().reportRegisterEventToHiido("registerPushSdkState");

                // 上报Notification 通知开关状态
                boolean isNotificationEnabled = false;
                // If the notification setting cannot be read, false is reported and the task goes
                // on.
                try {
                    isNotificationEnabled = NotificationManagerCompat.from(context.getApplicationContext()).areNotificationsEnabled();
                }catch (Exception e){
                    Log.e(TAG, "run exception:" + e );

                }
                PushReporter.getInstance().reportEvent("push_init_event", String.valueOf(isNotificationEnabled));

                PushReporter.getInstance().reportEvent("register_fcm_token");
                //检测google play service安装情况
                PushReporter.getInstance().reportGooglePlayServiceToHiido(context);
                //上报所有第三方token事件 (!)该上报事件必须在addThirdpartyToken(type,token)接口前上报
                YYPushDeviceInfoHttp.getInstance().doReportThiradpartyTokenTask(context);

                //注册YYPush
                registerYYPush(context);

                // Reads the notification permission a second time, for a separate permission event
                // tagged with the device brand. A failure here is only logged.
                try {
                    NotificationManagerCompat compatManager = NotificationManagerCompat.from(context.getApplicationContext());

                    Property property = new Property();
                    boolean notificationEnable = compatManager.areNotificationsEnabled();
                    PushLog.inst().log(TAG + ".asyncinitAllPush notificationPermission:" + notificationEnable);

                    property.putString("NotificationPermission", String.valueOf(notificationEnable));
                    PushReporter.getInstance().reportPermissionEventToHiido("NotificationPermission", Build.BRAND, property);
                }catch (Exception e) {
                    PushLog.inst().log(TAG + ".asyncinitAllPush exception:" + e);
                }

                // Keep-alive scheduling is skipped on Xiaomi and Huawei devices, which may set up
                // their vendor channel further down.
                if(!SystemUtil.isXiaoMi() && !SystemUtil.isHuaWei()){
                    schedulerJob(context);
                    try {
                        // The foreground service is started only below API 24 (N). A refused
                        // startService is caught so the task continues.
                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            context.startService(new Intent(context, ForegroundLiveService.class));
                        }
                    } catch (Exception e) {
                        PushLog.inst().log(TAG + ".asyncinitAllPush Exception:" + e);
                    }
                }
                // Runs on every device, whatever the brand check above decided.
                setupFetchOutlineMsg(context);
                // 初始化集成极光
                if(AppPackageUtil.getJiGuangAppKey(context) != null
                        && TokenStore.getInstance().getJiGuangPushSwitch()) {//配置了极光AppKey，同时极光开关打开才集成
                    PushLog.inst().log(TAG + ".asyncinitAllPush init JiGuang Push SDK");
                    // Components left disabled by an earlier run are reset before
                    // JPushInterface.init, so the SDK can use them.
                    checkJiGuangComponentIsDisable(context);
                    if("3.4.23-template".toUpperCase().contains("SNAPSHOT")) {
                        JPushInterface.setDebugMode(true);
                    }
                    JPushInterface.init(context);
                } else {
                    PushLog.inst().log(TAG + ".asyncinitAllPush do not init JiGuang Push SDK");
                    // Runs when the app key is missing or the switch is off, and disables the
                    // JPush components in the package manager.
                    disableJiGuangPushComponent(context);
                }
                try {
                    // A token already cached in AppPushInfo is delivered at once, without the
                    // "fcm:" prefix that fresh results get below.
                    if (!TextUtils.isEmpty(AppPushInfo.getFcmToken())
                            && YYPushCallBackManager.getInstance().getPushTokenCallBack() != null) {
                        YYPushCallBackManager.getInstance().getPushTokenCallBack().onSuccess(AppPushInfo.getFcmToken());
                    }
                    // The request is asynchronous. By default the Tasks API runs these listeners
                    // on the main thread, not on this pool thread.
                    FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            // A failed task stops here after being logged and reported with the
                            // message from getException().
                            if(!task.isSuccessful()) {
                                PushLog.inst().log(TAG + ".asyncinitAllPush getInstanceId failed:" + task.getException());
                                Log.e(TAG, "onComplete task is not successful exception:" + task.getException());
                                PushReporter.getInstance().reportEvent("register_fcm_token_failure", task.getException().getMessage());
                                KLogW.i("register_fcm_token_failure", task.getException().getMessage());
                                return;
                            }

                            // Starts empty so that a null result falls into the empty-token
                            // failure branch.
                            String token = "";
                            if (task.getResult() != null) {
                                token = task.getResult().getToken();
                            }
                            if (!TextUtils.isEmpty(token)) {
                                // Some results come as a JSON object with a token field, so
                                // {"token":"abc"} is reduced to abc. If extraction throws, the raw
                                // string is kept.
                                if (isJsonObject(token)) {
                                    // 上报异常token事件
                                    PushReporter.getInstance().newReportSucEvtToHiido("FcmTokenCallBackIsJsonObject");
                                    try {
                                        token = new JSONObject(token).getString("token");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                PushLog.inst().log("YYPush.asyncinitAllPush Fcm Token:" + token);
                                // Dispatch to TokenStore and the third-party token report happen
                                // only while AppPushInfo's flag is unset. The flag is set first,
                                // so later completions skip both calls.
                                if (!AppPushInfo.isDealFcmToken()) {
                                    AppPushInfo.setIsDealFcmToken();
                                    TokenStore.getInstance().dispatchToken(context, "FCM", token);
                                    YYPushDeviceInfoHttp.getInstance().addThirdpartyToken("FCM", token);
                                }
                                // The callback always gets the prefixed form, so abc becomes
                                // fcm:abc, while TokenStore received the bare token.
                                String fixFCMToken = "fcm:" + token;
                                if (YYPushCallBackManager.getInstance().getPushTokenCallBack() != null) {
                                    YYPushCallBackManager.getInstance().getPushTokenCallBack().onSuccess(fixFCMToken);
                                    PushLog.inst().log("YYPush.asyncinitAllPush, call IYYPushTokenCallback.onSuccess, token = " + fixFCMToken);
                                } else {
                                    Log.e(TAG, "onComplete callback is null");
                                }
                                PushReporter.getInstance().reportEvent("register_fcm_token_success");
                                PushReporter.getInstance().newReportSucEvtToHiido("FcmTokenResEventId");
                            } else {
                                // An empty token is reported as a failure with code 401.
                                PushReporter.getInstance().newReportFailEvtToHiido("FcmTokenResEventId", "401", "task.getResult().getToken() is empty");
                                PushReporter.getInstance().reportEvent("register_fcm_token_failure", "task.getResult().getToken() is empty");
                                KLogW.i("register_fcm_token_failure", "task.getResult().getToken() is empty");
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // Runs when the task fails. The complete listener above also runs for
                            // a failed task, so the failure is reported from both places.
                            Log.e(TAG, "onFailure: " + e);
                            PushLog.inst().log(TAG + ".asyncinitAllPush onFailure exception:" + e);
                            PushReporter.getInstance().newReportFailEvtToHiido("FcmTokenResEventId", "401", e.getMessage());
                            PushReporter.getInstance().reportEvent("register_fcm_token_failure", e.getMessage());
                            KLogW.i("register_fcm_token_failure", e.getMessage());
                        }
                    });
                } catch (Exception e) {
                    // Exceptions thrown while starting the request are logged, for example when no
                    // default Firebase app exists. The task then moves on to vendor push.
                    PushLog.inst().log(TAG + ".asyncinitAllPush exception:" + e);
                }

                // At most one vendor channel is registered, and Xiaomi is checked first. The set
                // tells TokenRegisterState which token type to watch.
                Set<String> checkTokenTypes = new HashSet<>();
                if (canUseXiaoMi()) {
                    checkTokenTypes.add("Xiaomi");
                    TokenRegisterState.getInstance().doStateCheck(checkTokenTypes, context);
                    PushLog.inst().log("YYPush.asyncinitAllPush, register xiaomi push sdk");
                    // Registers with the id and key that init stored.
                    MiPushClient.registerPush(context, mXiaomiId, mXiaomiKey);

                    Property registerXiaoMiPushSdkPorperty = new Property();
                    registerXiaoMiPushSdkPorperty.putString("registerPushSdk", "Xiaomi");
                    PushReporter.getInstance().reportRegisterEventToHiido("registerXiaoMiPushSdkState");
                    PushReporter.getInstance().reportEvent("register_xiaomi_token");
                } else if (canUseHuaWei(context)) {
                    checkTokenTypes.add("HUAWEI");
                    TokenRegisterState.getInstance().doStateCheck(checkTokenTypes, context);
                    PushLog.inst().log("YYPush.asyncinitAllPush, register huawei push sdk");
                    //获取华为PUSH的token
                    client = new HuaweiApiClient.Builder(mContext).addApi(HuaweiPush.PUSH_API)
                            .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                                @Override
                                public void onConnected() {
                                    PushLog.inst().log(TAG + ".asyncinitAllPush HuaweiApiClient 连接成功");
                                    // Token retrieval starts only once the connection has
                                    // succeeded.
                                    getTokenSync();
                                }

                                @Override
                                public void onConnectionSuspended(int cause) {
                                    // A suspended connection is reported as a Huawei token
                                    // failure, with the cause as its code.
                                    PushLog.inst().log(TAG + ".asyncinitAllPush HuaweiApiClient 连接断开");
                                    PushReporter.getInstance().newReportFailEvtToHiido("HuaweiTokenResEventId", String.valueOf(cause), "HuaweiApiClient 连接断开");
                                    PushReporter.getInstance().reportEvent("register_huawei_token_failure", "HuaweiApiClient 连接断开");
                                }
                            }).addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                                @Override
                                public void onConnectionFailed(ConnectionResult connectionResult) {
                                    // A failed connection is reported with the HMS error code; no
                                    // retry is started from here.
                                    PushLog.inst().log(TAG + ".asyncinitAllPush HuaweiApiClient连接失败，错误码：" + connectionResult.getErrorCode());
                                    PushReporter.getInstance().newReportFailEvtToHiido("HuaweiTokenResEventId", String.valueOf(connectionResult.getErrorCode()), "HuaweiApiClient连接失败");
                                    PushReporter.getInstance().reportEvent("register_huawei_token_failure", "HuaweiApiClient连接失败,code:" + connectionResult.getErrorCode());
                                }
                            }).build();
                    // connect() returns at once, and its outcome arrives through the callbacks
                    // above.
                    client.connect();
                    PushReporter.getInstance().reportRegisterEventToHiido("registerHuaWeiPushSdkState");
                    PushReporter.getInstance().reportEvent("register_huawei_token");
                }
                // 上报数据库中尚未上报的统计
                JSONArray reportArray = TokenStore.getInstance().getUnReportedStasticsFromDb(context);
                // A null array means no statistics are waiting to be sent.
                if (reportArray != null) {
                    PushLog.inst().log(TAG + ".asyncinitAllPush , db has reportStastics begin to call doReportStatisticsByHttp");
                    YYPushReportStatisticsHttp.getInstance().doReportStatisticsByHttp(context, reportArray);
                } else {
                    PushLog.inst().log(TAG + ".asyncinitAllPush , db has no reportStastics");
                }

                //注册网络变化广播接收器
                registerNetWorkChangeReceiver(context);

                //启动账号同步
                if(AppPushInfo.getIsNeedAccountSync()) {
                    // Runs only if isNeedAccountSync(true) was called before this point.
                    startAccountSync(context);
                }
            }
        });
    }

    /**
     * Reports the enable flag every time. It then starts the offline-message fetch only when the
     * flag is on and the SDK level from AppPushInfo is above 22 (LOLLIPOP_MR1).
     */
    private void setupFetchOutlineMsg(Context context) {
        try {
            int sdkVersion = AppPushInfo.getSDKVersion();
            boolean isEnable = AppPushInfo.isEnableFetchOutlineMsg();
            // The leading "" + turns a null key into the text "null" instead of throwing.
            String yyKey = "" + AppPushInfo.getYYKey(context);
            PushLog.inst().log(TAG + ":" + yyKey + ".asyncinitAllPush isEnableFetchOutlineMsg:" + isEnable + ",sysSdkVer:" + sdkVersion);
            HashMap<String, String> extras = new HashMap<String, String>() {
                {
                    put("FetchOutlineMsgEnable", String.valueOf(isEnable));
                }
            };
            PushReporter.getInstance().reportFetchOutlieMsgEventToHiido("fetchOutlineMsgEnable", yyKey, extras);
            // With the flag on, SDK 24 takes the startService path and SDK 26 or higher takes the
            // enqueueWork path. SDK 22 starts nothing.
            if (isEnable && sdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (sdkVersion < Build.VERSION_CODES.O) {
                    Intent fetchIntent = new Intent(context, FetchOutlineMsgService.class);
                    fetchIntent.putExtra("isEnable", isEnable);
                    fetchIntent.putExtra("pushTestIp", AppPushInfo.getPushTestEnvIp());
                    context.startService(fetchIntent);

                    // The startService path also starts a second, local service.
                    context.startService(new Intent(context, FetchOutlineMsgLocalService.class));
                } else {
                    Intent fetchIntent = new Intent(context, FetchOutlineMsgJobService.class);
                    fetchIntent.putExtra("isEnable", isEnable);
                    fetchIntent.putExtra("pushTestIp", AppPushInfo.getPushTestEnvIp());
                    FetchOutlineMsgJobService.enqueueWork(context, fetchIntent);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a refused startService, is logged with its stack trace, and
            // the init task continues.
            PushLog.inst().log(TAG + ".asyncinitAllPush Exception:" + Log.getStackTraceString(e));
        }
    }

    /**
     * Adds an account tied to the package and marks it syncable for the package's provider
     * authority. It enables automatic sync and a periodic sync at AppPushInfo's period, which
     * addPeriodicSync reads in seconds. Success and failure are both reported; any Throwable is
     * caught and reported with code 401.
     */
    private void startAccountSync(Context context) {
        try {
            AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
            PushLog.inst().log(TAG + ".startAccountSync account period:" + AppPushInfo.getAccountSyncPeriod());
            String accountName = context.getString(R.string.app_name);
            String accountType = context.getPackageName();
            if(!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(accountType)) {
                // The account type is the package name plus ".sync.account.type", and the
                // authority is the package name plus ".account.provider". These strings have to
                // match the app's sync adapter and provider declarations.
                Account account = new Account(context.getString(R.string.app_name), context.getPackageName() + ".sync.account.type");
                // Returns false when the account already exists, and the sync setup below still
                // runs in that case.
                accountManager.addAccountExplicitly(account, null, null);
                ContentResolver.setIsSyncable(account, context.getPackageName() + ".account.provider", 1);
                ContentResolver.setSyncAutomatically(account, context.getPackageName() + ".account.provider", true);
                ContentResolver.addPeriodicSync(account, context.getPackageName() + ".account.provider", new Bundle(), AppPushInfo.getAccountSyncPeriod());
                PushReporter.getInstance().newReportSucEvtToHiido("hiidoAddAccountEventId");
            }
        } catch (Throwable e) {
            Log.e(TAG, "startAccountSync: " + e);
            PushReporter.getInstance().newReportFailEvtToHiido("hiidoAddAccountEventId", "401", e.toString());
        }
    }

    /***
     * 禁用极光推送相关组件
     * */
    private void disableJiGuangPushComponent(Context context) {
        // Sets four JPush-related components to disabled. DONT_KILL_APP keeps the running process
        // alive while the state changes. The setting persists across restarts until
        // checkJiGuangComponentIsDisable resets it.
        PackageManager pkgManager = context.getPackageManager();
        //禁用PushService
        ComponentName pushServiceName = new ComponentName(context, PushService.class);
        pkgManager.setComponentEnabledSetting(pushServiceName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        //禁用DownloadProvider
        ComponentName downloadProviderName = new ComponentName(context, DownloadProvider.class);
        pkgManager.setComponentEnabledSetting(downloadProviderName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        //禁用DaemonService
        ComponentName daemonServiceName = new ComponentName(context, DaemonService.class);
        pkgManager.setComponentEnabledSetting(daemonServiceName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        //禁用OverseasWakedResultReceiver
        ComponentName overseasrecviename = new ComponentName(context, OverseasWakedResultReceiver.class);
        pkgManager.setComponentEnabledSetting(overseasrecviename, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

    }

    /***
     * 将已被禁用的极光推送组件恢复为默认状态
     * */
    private void checkJiGuangComponentIsDisable(Context context) {
        //恢复PushService
        ComponentName pushServiceName = new ComponentName(context, PushService.class);
        // Resets only components that are explicitly DISABLED, back to DEFAULT, which means the
        // manifest's own value. Components in any other state are left alone.
        PackageManager pkgManager = context.getPackageManager();
        int pushServiceRet = context.getPackageManager().getComponentEnabledSetting(pushServiceName);
        if (pushServiceRet == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            pkgManager.setComponentEnabledSetting(pushServiceName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        }
        //恢复DownloadProvider
        ComponentName downloadProviderName = new ComponentName(context, DownloadProvider.class);
        int downloadProviderRet = context.getPackageManager().getComponentEnabledSetting(downloadProviderName);
        if (downloadProviderRet == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            pkgManager.setComponentEnabledSetting(downloadProviderName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        }

        //恢复DaemonService
        ComponentName daemonServiceName = new ComponentName(context, DaemonService.class);
        int daemonServiceRet = context.getPackageManager().getComponentEnabledSetting(daemonServiceName);
        if (daemonServiceRet == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            pkgManager.setComponentEnabledSetting(daemonServiceName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        }

        //恢复OverseasWakedResultReceiver
        ComponentName overseaswakeName = new ComponentName(context, OverseasWakedResultReceiver.class);
        int overseaswakeRet = context.getPackageManager().getComponentEnabledSetting(overseaswakeName);
        if (overseaswakeRet == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            pkgManager.setComponentEnabledSetting(overseaswakeName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        }


    }


    private void registerYYPush(final Context context) {
        // Server registration is handled entirely by YYTokenLoginHttp. The init task calls this
        // after the third-party token report.
        YYTokenLoginHttp.getinstance().registerYYPush(context);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 将指定账号`account`与当前app绑定
     */
    public YYPushKitErrorCodes bindAccount(String account) {
        // Before init stores the context, binding fails at once with ERROR and never calls the
        // HTTP helper.
        if (mContext == null) {
            return YYPushKitErrorCodes.ERROR;
        }
        return YYTokenBindHttp.getinstance().bindAccount(mContext, account);

    }

    /**
     * 将`account`与当前app解绑
     */
    public YYPushKitErrorCodes unBindAccount(String account) {
        // Passes mContext as it is, so the value is null if this is called before init.
        return YYTokenUnBindHttp.getinstance().unBindAccount(mContext, account);
    }

    /**
     * 增量设置Tag，增量即不影响当前已经设置的Tag，比如当前已经设置A,B，再调用本接口设置C，那么最终该
     * 人群包含A,B,C三个Tag
     * @param array 为需要设置的tag
     * @return tag错误码
     */
    public YYPushKitErrorCodes setTag(Context context, JSONArray array, boolean needLogin) {
        // needLogin is passed through to YYSetTagHttp unchanged.
        return YYSetTagHttp.getInstance().setTag(context, array, needLogin);
    }

    /**
     * 删除指定Tag
     * @param array 为需要删除的tag
     * @return 删除tag的错误码
     */
    public YYPushKitErrorCodes delTag(Context context, JSONArray array) {
        // Result codes come straight from YYDelTagHttp; nothing here checks the array.
        return YYDelTagHttp.getInstance().delTag(context, array);
    }

    /**
     * @param msgid
     * @param pushid
     */
    public void uploadFcmClickEvtToHiido(Context context, long msgid, long pushid) {
        PushLog.inst().log(TAG + ".uploadFcmClickEvt msgid:" + msgid + ",pushid:" + pushid);
        // Stores the click through TokenStore under the "FCM" channel. The constant 4 and false
        // are passed as they are; the unread-message variant differs only in passing true.
        TokenStore.getInstance().uploadFcmReportStatistics(context, "FCM", msgid, pushid,
                4, false);
    }

    /**
     * @param msgid
     * @param pushid
     */
    public void uploadFcmUnreadMsgClickEvtToHiido(Context context, long msgid, long pushid) {
        PushLog.inst().log(TAG + ".uploadFcmUnreadMsgClickEvtToHiido msgid:" + msgid + ",pushid:" + pushid);
        TokenStore.getInstance().uploadFcmReportStatistics(context, "FCM", msgid, pushid, 4, true);
    }

    public void uploadYYPushClickEvt(Context context, long msgid, long pushid) {
        // Only logs; nothing is stored or sent.
        PushLog.inst().log(TAG + ".uploadYYPushClickEvt msgId:" + msgid + ", pushId:" + pushid);
    }

    /**
     * 是否启用YYPush Service，仅打印日志
     * @param isStartPushService
     */
    public void isStartPushService(boolean isStartPushService) {
        Log.i(TAG, "isStartPushService:" + isStartPushService);
    }

    /**
     * 是否需要获取离线期间未获取的消息
     * @param flag
     */
    public void isNeedGetUnreadMsg(boolean flag) {
        Log.i(TAG, "isGetUnreadMsg: " + flag);
        // The init task reads this to decide whether to fetch unread messages, so it has to be set
        // before init.
        AppPushInfo.setIsNeedGetUnreadMsg(flag);
    }

    /**
     * 设置获取离线消息的最大数目
     * @param unreadMsgMaxNum
     */
    public void setGetUnreadMsgMaxNum(int unreadMsgMaxNum) {
        Log.i(TAG, "setGetUnreadMsgMaxNum: " + unreadMsgMaxNum);
        // Stored in AppPushInfo, which caps how many offline messages are fetched.
        AppPushInfo.setGetUnreadMsgMaxNum(unreadMsgMaxNum);
    }

    /**
     * 账号同步间隔设置
     * @param syncPeriod
     */
    public void setAccountSyncPeriod(int syncPeriod) {
        Log.i(TAG, "setAccountSyncPeriod: "+syncPeriod);
        // startAccountSync reads this as the periodic sync interval.
        AppPushInfo.setAccountSyncPeriod(syncPeriod);
    }

    /**
     * 拉活服务设置
     * @param
     */
    public void setFetchOutlineMsgEnable(boolean isEnable) {
        Log.i(TAG, "setFetchOutlineMsgEnable: "+isEnable);
        // setupFetchOutlineMsg reads this during the init task.
        AppPushInfo.setEnableFetchOutlineMsg(isEnable);
    }

    /**
     * 是否需要账号同步
     * @param isNeedAccountSync
     */
    public void isNeedAccountSync(boolean isNeedAccountSync){
        Log.i(TAG, "setIsNeedAccountSync: "+isNeedAccountSync);
        // The init task reads this to decide whether to call startAccountSync.
        AppPushInfo.setIsNeedAccountSync(isNeedAccountSync);
    }


    public void setPushTaskExecutor(IPushTaskExecutor pushTaskExecutor) {
        // Hands the executor to ExecutorProvider for use by other parts of the SDK.
        ExecutorProvider.setPushTaskExecutor(pushTaskExecutor);
    }

    /**
     * 判断是否可以走小米推送通道
     */
    private boolean canUseXiaoMi() {
        // Returns true only on a Xiaomi device running MIUI, with both credentials non-empty and
        // Xiaomi use enabled in AppPushInfo. A Xiaomi device that fails any of these is reported;
        // non-Xiaomi devices return false with no report.
        if (SystemUtil.isXiaoMi()) {
            if (SystemUtil.isMiUi() && !TextUtils.isEmpty(mXiaomiId) && !TextUtils.isEmpty(mXiaomiKey)
                    && AppPushInfo.getUseXiaomi()) {
                return true;
            } else {
                PushReporter.getInstance().reportRegisterEventToHiido("XiaoMiNotRegisterXiaoMiPushSdkState");
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 判断是否可以走华为推送通道
     */
    private boolean canUseHuaWei(Context context) {
        //手机品牌配置
        if (SystemUtil.isHuaWei()) {
            // The HMS version is reported on every Huawei device before any check. The
            // not-registered event is sent when HMS is unavailable or Huawei use is off.
            PushReporter.getInstance().reportHmsVersionEventToHiido(context);
            //判断是否支持HMS
            if (!isSupportHms(context)) {
                PushReporter.getInstance().reportRegisterEventToHiido(context, "huaWeiNotRegisterHuaWeiPushSdkState");
                return false;
            }
            //app注册-华为配置
            if (AppPushInfo.getUseHuawei()) {
                return true;
            } else {
                PushReporter.getInstance().reportRegisterEventToHiido(context, "huaWeiNotRegisterHuaWeiPushSdkState");
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 将日志路径写入push日志配置文件
     * @param logPath
     */
    private void setLogPathToFile(String logPath) {
        FileWriter fw = null;
        try {
            // Overwrites the config file rather than appending to it. A null path is written as an
            // empty string.
            fw = new FileWriter(new File(PushFileHelper.instance().getPushLogConfigFilePath()));
            if (logPath == null) {
                logPath = "";
            }
            fw.write(logPath);
            fw.flush();
            // AppInfo is updated only after the write succeeds; an exception skips this step.
            AppInfo.instance().setLogPath(logPath);
        } catch (Exception e) {
            Log.e(TAG, "setLogPathToFile exception:" + e.getMessage());
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 判断是华为手机是否支持HMS
     */
    private boolean isSupportHms(Context context) {
        // Any result other than SUCCESS counts as unsupported.
        int resultCode = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context);
        return resultCode == ConnectionResult.SUCCESS;
    }

    /**
     * 同步获取HUAWEI PUSH 的Token -- 提供给子线程执行
     */
    private void getTokenSync() {
        try {
            // If the connection has dropped, this reconnects, and onConnected then calls back into
            // this method.
            if (!client.isConnected()) {
                PushLog.inst().log(TAG + " 获取token失败，原因：HuaweiApiClient未连接");
                client.connect();
            } else {
                PushThreadPool.getPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // await() blocks, so it runs on a pool thread instead of the callback
                            // thread. Only the return code is logged here.
                            TokenResult tokenResult = HuaweiPush.HuaweiPushApi.getToken(client).await();
                            PushLog.inst().log(TAG + " 同步接口获取push token retCode:" + tokenResult.getTokenRes().getRetCode());
                        }catch (Exception e) {
                            PushLog.inst().log(TAG + ".getTokenSync getToken exception:" + e);
                        }
                    }
                });
            }
        }catch (Exception e) {
            PushLog.inst().log(TAG + ".getTokenSync exception:" + e);
        }
    }

    /**
     * 设置pushtest环境IP，测试用
     * @param debug
     */
    public void setPushTestEnvIp(String debug) {
        // Stored, then passed as the pushTestIp extra to the offline-message services.
        AppPushInfo.setPushTestEnvIp(debug);
    }

    private boolean isJsonObject(String value) {
        // A plain token string fails to parse and gives false. Only a JSON object with a token key
        // gives true, such as {"token":"abc"}.
        try {
            JSONObject jsonObject = new JSONObject(value);
            if (jsonObject.has("token")) {
                PushLog.inst().log("YYPush.isJsonObject getToken from fcm , token:" + jsonObject.getString("token"));
                return true;
            }
        } catch (Exception e) {
            PushLog.inst().log("YYPush.isJsonObject exception:" + e);
            return false;
        }
        return false;
    }

    /**
     * 初始化JobScheduler拉活时间
     */
    private void schedulerJob(Context context) {
        try {
            PushLog.inst().log(TAG + ".schedulerJob mIsUseJobSchedulerFlag = " + mIsUseJobSchedulerFlag);
            // JobScheduler needs API 21 (LOLLIPOP).
            if (mIsUseJobSchedulerFlag && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ComponentName serviceName = new ComponentName(context, KeepLiveJobService.class);
                // construct JobInfo instance for JobScheduler
                JobInfo.Builder builder;
                JobScheduler tm = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                //拉活时间
                schedulerHour.add(10);
                schedulerHour.add(14);
                schedulerHour.add(18);
                schedulerHour.add(22);

                // Schedules one job per hour in the set. Each job needs some network but neither
                // idle nor charging.
                for (Integer hour : schedulerHour) {
                    builder = new JobInfo.Builder(mJobId++, serviceName);
                    //计算初次拉活的延迟时间
                    long interval = calculateSchedulerDelay(hour, schedulerMinute);
                    // Converts minutes to seconds. For 90 minutes that is 5400 s, so the job runs
                    // no earlier than 5,400,000 ms. It must run by (5400 + 150) * 1000 = 5,550,000
                    // ms, a window of two and a half minutes.
                    long delay = interval * 60;
                    builder.setMinimumLatency(delay * 1000);
                    builder.setOverrideDeadline((delay + 2 * 60 + 30) * 1000);
                    //需要有任意网络连接
                    builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
                    //设备空闲亦或 充电时均可拉活
                    builder.setRequiresDeviceIdle(false);
                    builder.setRequiresCharging(false);
                    // A null JobScheduler skips scheduling, but the job id has already been used
                    // up.
                    if (tm != null) {
                        tm.schedule(builder.build());
                    }
                }
            }
        }catch (Exception e) {
            PushLog.inst().log("PushMgr.schedulerJob exception:" + e);
        }
    }

    //计算拉活时间与当前时间差
    private long calculateSchedulerDelay(int hour, int minuteMin) {
        final int minuteMax = minuteMin + 30;//拉活随机时间再增加30分钟，用以计算拉活时间与当前时间差
        Time time=new Time();
        time.setToNow();
        int currentHour = time.hour;
        int currentMinute = time.minute;
        // Returns the minutes from now until hour:random, moving to the next day if that time has
        // already passed. With minuteMin 20, nextInt(50) % 31 + 20 gives a value from 20 to 50.
        int random =  new Random().nextInt(minuteMax) % (minuteMax - minuteMin + 1) + minuteMin;
        // A minute of 60 or more rolls into the next hour, wrapping 23 to 0. With the default
        // minute of 20 the value never gets that high.
        if(random >= 60){
            hour++;
            hour = hour % 24;
        }
        random = random % 60;
        Log.i(TAG, "calculateSchedulerDelay: currentHour:" + currentHour +
                ", currentMinute:" + currentMinute +
                ", schedulerHour:" + hour +
                ", schedulerMinute:" + random);
        PushLog.inst().log("currentHour = " + currentHour
                + ", currentMinute = " + currentMinute
                + ", schedulerHour = " + hour
                + ", schedulerMinute = " + random);
        // Earlier hour: at 09:05 with hour 10 and minute 35, (10 - 9) * 60 - 5 + 35 = 90 minutes.
        if(currentHour >= 0 && currentHour < hour) {
            return ((hour - currentHour) * 60 - currentMinute + random);
        } else if(currentHour == hour) {
            if(currentMinute < random) {
                return (random - currentMinute);
            } else {
                return ((24 - currentHour) * 60 - currentMinute + hour * 60 + random);
            }
        } else {
            // Later hour: at 23:40 with hour 10 and minute 20, (24 - 23) * 60 - 40 + 600 + 20 =
            // 640 minutes, which is 10:20 tomorrow.
            return ((24 - currentHour) * 60 - currentMinute + hour * 60 + random);
        }
    }

    /**
     * 注册网络监听
     */
    private void registerNetWorkChangeReceiver(Context context) {
        PushLog.inst().log(TAG + ".registerNetWorkChangeReceiver");
        try {
            // Registers a new receiver for the connectivity broadcast on this context each time it
            // runs. Failures are only logged.
            context.registerReceiver(new NetworkChangeReceiver(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } catch (Throwable e) {
            PushLog.inst().log(TAG + ".registerNetWorkChangeReceiver exception!" + Log.getStackTraceString(e));
        }
    }

    /**
     * 获取当前app的进程状态
     */
    public boolean getIsForground() {
        return isForground;
    }

    private void onAppCreate(Context context) {
        // Only the first call registers the callbacks; isAppCreate is set to true either way.
        if (!isAppCreate) {
            //注册activity生命周期回调
            ActivityLifecycleHelper.setActivityLifecycleCallback(context);
        }
        isAppCreate = true;
    }

    /**
     * 消除点击的通知栏
     * @param intent
     */
    public void removeNotification(Intent intent){
        // Expects skiplink to hold a JSON object with an integer notificationId, which is
        // cancelled through mContext's NotificationManager. Malformed JSON or a missing id is
        // caught as JSONException. mContext has to be set by init before this runs.
        if (intent != null && intent.hasExtra("skiplink")) {
            String link = intent.getStringExtra("skiplink");
            Log.i(TAG,link);
            try {
                JSONObject jsonObject = new JSONObject(link);
                int notificationId = jsonObject.getInt("notificationId");
                NotificationManager notificationManager = (NotificationManager) mContext
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notificationId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void createNotificationChannel(){
    }

    /**
     * Implemented by the app and passed to init, which registers it with YYPushToken.
     */
    public interface IYYPushTokenCallback {
        void onSuccess(String token);
        void onFailed(YYPushKitErrorCodes errorCode);
        void onUpdateServerUninstallFcmToken(String fcmToken);
    }

}
