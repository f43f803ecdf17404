/*
 * Turns incoming push payloads into system notifications and builds the intent that opens a target
 * activity when one is clicked. A payload is taken over only when its JSON carries the custom type
 * key. The template JSON for that type, and for an optional large type, is looked up in the
 * PushNotModleUtil cache. If every needed template is cached, sendBroadCast runs on the calling
 * thread; otherwise the templates are fetched on PushThreadPool and sendBroadCast is posted back
 * to the main handler. sendBroadCast falls back to sendDefaultBroadCast whenever a custom view
 * cannot be built. The singleton keeps the enable flag, the icon ids and the context from init,
 * and the click-intent path relies on that context.
 */
package com.yy.pushsvc.template;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.yy.pushsvc.R;
import com.yy.pushsvc.receiver.YYPushMsgDispacher;
import com.yy.pushsvc.simplify.AppPushInfo;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.PushThreadPool;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板推送管理器， 负责判断是否使用模板，使用模板的服务在activity中的使用方法： 在activity的intent中加入以下代码：
 * if (getInstance().onNotificationClicked(msgId, payload)) { return; } //
 * 正常启动activity相关代码...
 */
public class TemplateManager {
  /**
   * Prefix for every PushLog line written here.
   */
  private static final String TAG = "TemplateManager";

  /**
   * Payload keys: the presence of the type key alone decides interception. The data object holds
   * the small template fields plus classmap and skiplinkmap. The large pair is used only when both
   * keys exist and the large type is above zero.
   */
  private static final String PUSH_NOTIFICATION_TYPE = "yycustompushtype";
  private static final String PUSH_NOTIFICATION_DATA = "yycustompushdata";
  private static final String PUSH_NOTIFICATION_LARGE_TYPE = "yycustompushlargetype";
  private static final String PUSH_NOTIFICATION_LARGE_DATA = "yycustompushlargedata";
  /**
   * 推送消息中, 内容区的标题
   */
  private static final String PUSH_NOTIFICATION_TITLE = "title";
  /**
   * 推送消息内容区的详细描述
   */
  private static final String PUSH_NOTIFICATION_DESC = "desc";

  /**
   * 推送扩展参数中，跳过的Activity类映射键
   */
  private static final String TEMPLATE_CLASSMAP = "classmap";
  /**
   * 推送扩展参数中，跳过的Activity类配置 键
   */
  private static final String TEMPLATE_SKIPLINKMAP = "skiplinkmap";

  /**
   * 模板服务配置界面的efox appid
   */
  private String mefoxAppid = "";

  /**
   * volatile so the double-checked locking in getInstance never publishes a half-built instance.
   */
  private static volatile TemplateManager instance = null;

  /**
   * 默认大图的id
   */
  private int defaultBigImgId = R.drawable.yy_bear_logo;

  /**
   * 默认小图的id
   */
  private int defaultSmallImgId = R.drawable.yy_bear_logo;

  /**
   * Set only by init; onNotificationClicked and the click-intent builder use it rather than the
   * context passed to the intercept methods.
   */
  private Context context;
  private PushNotModleUtil pushUtil;
  /**
   * Bound to the main looper so template lookups done on a pool thread post sendBroadCast back to
   * the main thread.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * When false, templateNotificationIntercept returns false at once and every message is left to
   * the caller.
   */
  private boolean enble = true;
  /**
   * Only decides whether the big template is also used as the heads-up view; the expanded view is
   * set regardless.
   */
  private boolean showLargeImg = false;

  private TemplateManager() {
  }

  /**
   * The first null check avoids locking once the instance exists; the second stops two racing
   * threads from each creating one.
   */
  public static TemplateManager getInstance() {
    if (instance == null) {
      synchronized (TemplateManager.class) {
        if (instance == null) {
          instance = new TemplateManager();
        }
      }
    }
    return instance;
  }

  public String getEfoxAppid() {
    return mefoxAppid;
  }

  public void setShowLargeImg(boolean showLargeImg) {
    this.showLargeImg = showLargeImg;
  }

  public void setEnble(boolean enble) {
    this.enble = enble;
  }

  /***
   * 初始化模板
   * 
   * @param mefoxAppid
   *          efox appid，为空时从AppPushInfo读取
   */
  public TemplateManager init(Context context, String mefoxAppid) {
    // Calling isEmpty on a null appid throws, so pass an empty string to fall back to the id from
    // AppPushInfo.
    this.context = context;
    this.mefoxAppid = mefoxAppid.isEmpty() ? AppPushInfo.getPushEfoxAppId(context) : mefoxAppid;
    pushUtil = PushNotModleUtil.getInstance(context);
    // Starts loading template JSON in the background so later getFromData lookups can hit the
    // cache instead of forcing a sync fetch.
    pushUtil.asyncInitModleJson();
    return this;
  }

  /***
   * 设置默认显示图片ID
   *
   * @return 当前TemplateManager实例
   */
  public TemplateManager initImg(int defaultBigImgId, int defaultSmallImgId) {
    this.defaultBigImgId = defaultBigImgId;
    this.defaultSmallImgId = defaultSmallImgId;
    return this;
  }

  /**
   * 处理通知消息拦截：
   * 1.根据payload（不为空时）判断模板有效性，并拦截，会对得到的字符串构造JSONObject
   *
   * 当拦截时，处理逻辑如下：
   * 1.此处逻辑用的工具类modleJson返回json（为空时），发送默认消息，否则发送模板消息
   * 2.sdk默认消息构建和sdk默认点击跳转
   *
   * @param context
   * @param intent
   * @return 表明是否已经拦截了通知，true：拦截处理 false：拦截不处理
   */
  public boolean templateNotificationIntercept(Context context, Intent intent) {
    // If the payload extra is absent, the String constructor throws and is caught, leaving
    // payLoadStr null, so the overload below returns false.
    byte[] payload = intent.getByteArrayExtra("payload");
    long msgID = intent.getLongExtra("MsgID", 0);
    int pushType = intent.getIntExtra("pushType", 0);

    // "FCM" is used only when the extra is missing entirely, not when it is present but null.
    String channelType = intent.hasExtra("ChannelType") ? intent.getStringExtra("ChannelType") : "FCM";
    String payLoadStr = null;
    try {
      payLoadStr = new String(payload, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
    }

    return templateNotificationIntercept(context, channelType, payLoadStr, msgID, pushType);
  }

  /**
   * 处理模板消息缓存，只支持单个服务的处理，如果收到server 多个服务的缓存，需要多次调用。
   *
   * @param context
   * @param unreadMsg        YY推送平台缓存推送 格式：Array(JSONObject(msgid，payload)...)
   * @param channelType      通道类型
   * @param yyPushMsgHandler 处理推送回调
   * @param pushType         推送类型
   * @return 剔除模板消息后，未被处理的消息数组。(模板消息已调用yyPushMsgHandler.onPushMsgIntercept)
   */
  public JSONArray handleUnreadTemplateNotification(Context context, JSONArray unreadMsg, String channelType, YYPushMsgDispacher yyPushMsgHandler, int pushType) {
    // Collects the entries that were not taken over, in their original order.
    JSONArray unhandleUnreadMsg = new JSONArray();
    int i = 0;
    // An entry that throws, such as a non-object or a missing msgid/payload, is returned as it is
    // and the loop goes on with the next one.
    for (; i < unreadMsg.length(); i++) {
      try {
        JSONObject messageObj = (JSONObject) unreadMsg.get(i);
        //msgID为64BIT，使用long表示
        long msgID = messageObj.getLong("msgid");
        String oriMsg = messageObj.getString("payload");

        // Goes through the singleton, which is this same instance once getInstance has been used.
        boolean isTemplate = TemplateManager.getInstance().templateNotificationIntercept(context, channelType, oriMsg, msgID, pushType);
        if (!isTemplate) {
          unhandleUnreadMsg.put(unreadMsg.get(i));
        } else {
          // The payload string is re-encoded with the platform default charset before being handed
          // to the dispatcher.
          yyPushMsgHandler.onPushMsgIntercept(msgID, oriMsg.getBytes(), channelType, pushType, context);
        }
      } catch (Throwable th) {
        th.printStackTrace();
        unhandleUnreadMsg.put(unreadMsg.opt(i));
      }
    }
    return unhandleUnreadMsg;
  }

  /**
   * 处理通知消息拦截，发送各端统一广播，
   *
   * @param channelType 通道类型
   * @param payload     通知内容
   * @return 是否拦截了通知
   */
  public boolean templateNotificationIntercept(Context context, String channelType, String payload, long msgID, int pushType) {
    // Checked before any parsing, so a disabled manager never logs or touches the payload.
    if (!enble) {
      return false;
    }

    boolean intercept = false;
    try {
      // Derived from msgID so the click intent built later in getClassIntent gets the same id.
      // Re-sending a message replaces its earlier notification instead of stacking a new one.
      final int notificationId = createNotificationId(msgID);
      PushLog.inst().log(TAG + ".templateNotificationIntercept, payloadStr=" + payload);

      // A non-empty payload that is not valid JSON throws here and ends in the catch below,
      // returning false.
      if (!TextUtils.isEmpty(payload)) {
        final JSONObject payloadObj = new JSONObject(payload);
        if (payloadObj.has(PUSH_NOTIFICATION_TYPE)) {
          // Set before the type is read: once the key exists the message counts as intercepted
          // even if it later ends in the default notification.
          intercept = true;
          // getInt accepts a number or a numeric string; anything else throws and the method
          // returns false.
          final int type = payloadObj.getInt(PUSH_NOTIFICATION_TYPE);
          int largeTypeTemp = 0;
          boolean hasLarge = false;
          if (payloadObj.has(PUSH_NOTIFICATION_LARGE_TYPE) && payloadObj.has(PUSH_NOTIFICATION_LARGE_DATA)) {
            largeTypeTemp = payloadObj.getInt(PUSH_NOTIFICATION_LARGE_TYPE);
            JSONObject largeObjTemp = payloadObj.getJSONObject(PUSH_NOTIFICATION_LARGE_DATA);
            if (largeTypeTemp > 0 && largeObjTemp != null) {
              hasLarge = true;
            }
          }
          // Copied into a final local so the anonymous Runnables can capture it.
          final int largeType = largeTypeTemp;
          if (hasLarge) {
            // A type of zero or below skips templates and shows the plain title/description
            // notification.
            if (type > 0) {
              final PushNotModleUtil pm = PushNotModleUtil.getInstance(context);
              String cachedModleJson = pm.getFromData("" + type);
              final String cachedLargeModleJson = pm.getFromData("" + largeType);
              PushLog.inst().log(TAG + ".modleJson:" + cachedModleJson + "/largeModleJson=" + cachedLargeModleJson);
              // Both templates must be cached to build synchronously; if either is missing, both
              // are fetched again on the pool.
              if (!TextUtils.isEmpty(cachedModleJson) && !TextUtils.isEmpty(cachedLargeModleJson)) {
                sendBroadCast(context, cachedModleJson, payloadObj, cachedLargeModleJson, notificationId, true, msgID, pushType, channelType);
              } else {
                // The notification appears later on another thread, so the method returns true
                // before anything is shown.
                PushThreadPool.getPool().execute(new Runnable() {
                  @Override
                  public void run() {
                    try {
                      final String modleJson = pm.getSyncModleJson("" + type);
                      final String largeModleJson = pm.getSyncModleJson("" + largeType);
                      PushLog.inst().log(TAG + ".Thread.modleJson:" + modleJson + "/largeModleJson=" + largeModleJson);
                      TemplateManager.this.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                          sendBroadCast(context, modleJson, payloadObj, largeModleJson, notificationId, true, msgID, pushType, channelType);
                        }
                      });
                    } catch (Exception e) {
                      // This fallback runs on the pool thread, not the main handler, and catches
                      // any Exception from the fetch.
                      e.printStackTrace();
                      PushLog.inst().log(TAG + ".onReceive exception:" + e);
                      sendDefaultBroadCast(context, payloadObj, notificationId, msgID, pushType, channelType);
                    }
                  }
                });
              }
            } else {
              sendDefaultBroadCast(context, payloadObj, notificationId, msgID, pushType, channelType);
            }
          } else {
            if (type > 0) {
              final PushNotModleUtil pm = PushNotModleUtil.getInstance(context);
              String cachedModleJson = pm.getFromData("" + type);
              PushLog.inst().log(TAG + ".modleJson:" + cachedModleJson);
              // An empty or null cache entry triggers a sync fetch on the pool; a cached one is
              // used at once on the calling thread.
              if (TextUtils.isEmpty(cachedModleJson)) {
                PushThreadPool.getPool().execute(new Runnable() {
                  @Override
                  public void run() {
                    try {
                      final String modleJson = pm.getSyncModleJson("" + type);
                      PushLog.inst().log(TAG + ".Thread.modleJson:" + modleJson);
                      TemplateManager.this.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                          sendBroadCast(context, modleJson, payloadObj, null, notificationId, false, msgID, pushType, channelType);
                        }
                      });
                    } catch (PushNotModleUtil.SyncModelException e) {
                      // Only SyncModelException leads to the default notification here; the large
                      // branch above catches any Exception.
                      e.printStackTrace();
                      PushLog.inst().log(TAG + ".onReceive exception:" + e);
                      sendDefaultBroadCast(context, payloadObj, notificationId, msgID, pushType, channelType);
                    }
                  }
                });
              } else {
                sendBroadCast(context, cachedModleJson, payloadObj, null, notificationId, false, msgID, pushType, channelType);
              }
            } else {
              sendDefaultBroadCast(context, payloadObj, notificationId, msgID, pushType, channelType);
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      PushLog.inst().log(TAG + ".templateNotificationIntercept() exception:" + e);
      // Any failure before the hand-off counts as not intercepted, so the caller handles the
      // message as usual.
      return false;
    }
    PushLog.inst().log(TAG + ".onReceive intent contains payload templateNotification isIntercept :" + intercept);
    return intercept;
  }

  /**
   * 发送sdk默认消息
   *
   * @param payloadObj 通知内容
   * @param channelType 通道类型
   */
  private void sendDefaultBroadCast(Context context, JSONObject payloadObj, int notificationId, long msgID, int pushType, String channelType) {
    try {
      // Both keys are required; a missing title or desc throws and is caught below, so nothing is
      // posted.
      String title = payloadObj.getString(PUSH_NOTIFICATION_TITLE);
      String desc = payloadObj.getString(PUSH_NOTIFICATION_DESC);
      NotificationCompat.Builder notification;
      // Built with no channel id; one is attached below only on Android O and above.
      notification = new NotificationCompat.Builder(context, (String) null);
      String type = getServiceType(payloadObj);
      // Without a usable classmap no click intent exists, and no notification is shown at all.
      Intent broadCast = getClassIntent(payloadObj, notificationId, msgID, pushType, type, channelType);
      if (broadCast == null) {
        return;
      }
      // The notification id as request code keeps one PendingIntent per message;
      // FLAG_CANCEL_CURRENT replaces any earlier one that used the same id.
      PendingIntent pendingIntent = PendingIntent.getActivity(context,
        notificationId, broadCast,
        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
        defaultBigImgId);
      notification.setContentIntent(pendingIntent)
        .setWhen(System.currentTimeMillis()).setPriority(NotificationCompat.PRIORITY_HIGH)
        .setOngoing(false).setAutoCancel(true).setContentTitle(title).setContentText(desc)
        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
        .setLargeIcon(icon).setSmallIcon(defaultSmallImgId);

      NotificationManagerCompat nm = NotificationManagerCompat.from(context);

      // From Android O a notification needs a channel; creating a channel whose id already exists
      // does not add a second one.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //extra code for raise build version not support new feature
        NotificationChannel channel = new NotificationChannel("channelId", "channelName", NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);
        //end raise version code
        notification.setChannelId("channelId");
      }
      // Posting with an id already on screen updates that notification instead of adding another.
      nm.notify(notificationId, notification.build());
      PushLog.inst().log(TAG + "sendDefaultBroadCast//payload=" + payloadObj.toString());
    } catch (Throwable e) {
      PushLog.inst().log(TAG + "//sendDefaultBroadCast//erro= " + e);
      e.printStackTrace();
    }
  }

  /**
   * 发送使用合作方模板发送广播
   *
   * @param context
   * @param largeOrSmallModleJson 模板修饰内容,如果是双模式时为小图状态
   * @param payloadObj    通知内容
   * @param largeModleJson        大图模板修饰内容,仅在hasLarge时使用
   * @param channelType 通道类型
   */
  private void sendBroadCast(Context context, String largeOrSmallModleJson, final JSONObject payloadObj, String largeModleJson, int notificationId, boolean hasLarge, long msgID, int pushType, String channelType) {
    // Carries the pushId, report data and types into the views it builds, and later into the image
    // handling after notify.
    YYPushCustomViewUtil customViewUtil = new YYPushCustomViewUtil();
    if (payloadObj == null) {
      return;
    }
    try {
      // The large type is read only in large mode; getString also returns a numeric value as its
      // string form.
      customViewUtil.init(payloadObj.has("pushId") ? payloadObj.getString("pushId") : "",
        payloadObj.has("report") ? payloadObj.getJSONObject("report") : null,
        payloadObj.has(PUSH_NOTIFICATION_TYPE) ? payloadObj.getString(PUSH_NOTIFICATION_TYPE) : "",
        hasLarge ? payloadObj.getString(PUSH_NOTIFICATION_LARGE_TYPE) : "",
        getServiceType(payloadObj), channelType);
      // The small view comes from the template JSON plus the data object; a null result means the
      // template could not be applied, so the plain notification is used.
      RemoteViews remoteViews = customViewUtil.parsePushCustomContent(context,
        largeOrSmallModleJson, payloadObj.getJSONObject(PUSH_NOTIFICATION_DATA),
        false, notificationId, msgID, pushType);
      if (remoteViews == null) {
        sendDefaultBroadCast(context, payloadObj, notificationId, msgID, pushType, channelType);
        return;
      }
      RemoteViews remoteBigViews = null;
      // A failed big view also drops to the default notification, so a half-built template is
      // never shown.
      if (hasLarge) {
        remoteBigViews = customViewUtil.parsePushCustomContent(context,
          largeModleJson, payloadObj.getJSONObject(PUSH_NOTIFICATION_LARGE_DATA),
          true, notificationId, msgID, pushType);
        if (remoteBigViews == null) {
          sendDefaultBroadCast(context, payloadObj, notificationId, msgID, pushType, channelType);
          return;
        }
      }
      NotificationCompat.Builder notification;
      notification = new NotificationCompat.Builder(context, (String) null);
      // The custom big content view is set whenever a big view exists.
      if (remoteBigViews != null) {
        //低于android 5兼容
        notification.setCustomBigContentView(remoteBigViews);
        // The big content view is always set. The heads-up view is set only on Lollipop and above, and
        // only when showLargeImg is on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && showLargeImg) {
          notification.setCustomHeadsUpContentView(remoteBigViews);
        }
      }
      notification.setAutoCancel(true);
      notification.setCustomContentView(remoteViews)
        .setWhen(System.currentTimeMillis()).setPriority(NotificationCompat.PRIORITY_HIGH).setOngoing(false)
        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
        .setAutoCancel(true)
        .setSmallIcon(defaultSmallImgId);
      // The default notification ringtone is also set explicitly, in addition to DEFAULT_SOUND.
      notification.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
      NotificationManagerCompat nm = NotificationManagerCompat.from(context);

      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //extra code for raise build version not support new feature
        NotificationChannel channel = new NotificationChannel("channelId", "channelName", NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);
        //end raise version code
        notification.setChannelId("channelId");
      }
      // The built Notification is kept so the same object and id can be passed to handlePushImages
      // after it is posted.
      Notification toSendNotification = notification.build();
      nm.notify(notificationId, toSendNotification);
      PushLog.inst().log(TAG + "sendBroadCast//payload=" + payloadObj.toString());
      customViewUtil.handlePushImages(context, toSendNotification, notificationId);
    } catch (Throwable e) {
      PushLog.inst().log(TAG + "//sendBroadCast//erro=" + e);
      e.printStackTrace();
    }
  }

  /**
   * 监测到通知点击事件时处理效果
   *
   * @param msgID             通知message ID
   * @param payload           通知消息
   * @return true:已启动跳转Activity，false:未处理
   */
  public boolean onNotificationClicked(long msgID, byte[] payload) {
    // Uses the context stored by init; if init was never called, the call throws, is caught, and
    // false is returned.
    try {
      Intent targetIntent = getClassIntent(msgID, payload);
      if (targetIntent != null) {
        context.startActivity(targetIntent);
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Unlike the intercept path, which takes pushType and channel from Intent extras, this reads
   * pushType, serviceType and channelType from the payload JSON. Missing keys default to 0, "" and
   * "FCM". Any decode or parse error yields null.
   */
  public Intent getClassIntent(long msgID, byte[] payload) {
    Intent canStartActivityorNot = null;
    try {
      String payloadStr = new String(payload, "UTF-8");
      JSONObject payloadObj = new JSONObject(payloadStr);

      int pushType = 0;
      if (payloadObj.has("pushType")) {
        pushType = payloadObj.getInt("pushType");
      }

      String serviceType = "";
      if (payloadObj.has("serviceType")) {
        serviceType = payloadObj.getString("serviceType");
      }
      String channelType = "FCM";
      if (payloadObj.has("channelType")) {
        channelType = payloadObj.getString("channelType");
      }
      // Uses the same id derivation as the intercept path, so the intent matches the shown
      // notification.
      canStartActivityorNot = getClassIntent(payloadObj, createNotificationId(msgID), msgID, pushType, serviceType, channelType);

    } catch (Exception e) {
      e.printStackTrace();
    }
    return canStartActivityorNot;
  }

  /**
   * 根据payload中的classmap/skiplinkmap构造点击跳转的Intent
   *
   * @param payloadObj
   * @param notificationId
   * @param msgId
   * @return 跳转Intent，无可用classmap时返回null
   */
  private Intent getClassIntent(JSONObject payloadObj, int notificationId, long msgId, int pushType, String serviceType, String channelType) {
    // Both maps sit inside the data object. From each, the first non-empty value met while
    // iterating its keys is used. If every value is empty, classmap ends empty and no intent is
    // built, while skiplinkmap may stay null or empty and is passed on as it is.
    Intent targetIntent = null;
    if (payloadObj != null) {
      try {
        if (payloadObj.has(PUSH_NOTIFICATION_DATA)) {
          JSONObject payload = payloadObj.getJSONObject(PUSH_NOTIFICATION_DATA);
          String classmap = null;
          if (payload != null && payload.has(TEMPLATE_CLASSMAP)) {
            JSONObject classMapObject = payload.getJSONObject(TEMPLATE_CLASSMAP);
            Iterator iter = classMapObject.keys();
            while (iter.hasNext()) {
              String key = (String) iter.next();
              classmap = classMapObject.getString(key);
              if (classmap != null && !classmap.equals("")) {
                break;
              }
            }
          }
          String skiplinkmap = null;
          if (payload != null && payload.has(TEMPLATE_SKIPLINKMAP)) {
            JSONObject skipLinkMapObject = payload.getJSONObject(TEMPLATE_SKIPLINKMAP);
            Iterator skipLinkMapIterator = skipLinkMapObject.keys();
            while (skipLinkMapIterator.hasNext()) {
              String key = (String) skipLinkMapIterator.next();
              skiplinkmap = skipLinkMapObject.getString(key);
              if (skiplinkmap != null && !skiplinkmap.equals("")) {
                break;
              }
            }
          }
          // Only classmap decides whether an intent is built; skiplinkmap is optional extra
          // routing data.
          if (classmap != null && !classmap.equals("")) {
            targetIntent = ClickIntentUtil.getLuluboxIntent(context, classmap, skiplinkmap, payloadObj.has("pushId") ? payloadObj.getString("pushId") : "",
              payloadObj.has("report") ? payloadObj.getJSONObject("report") : null,
              payloadObj.has(PUSH_NOTIFICATION_TYPE) ? payloadObj.getString(PUSH_NOTIFICATION_TYPE) : "",
              payloadObj.has(PUSH_NOTIFICATION_LARGE_TYPE) ? payloadObj.getString(PUSH_NOTIFICATION_LARGE_TYPE) : "",
              notificationId, msgId, pushType, serviceType, channelType);

          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return targetIntent;
  }

  /**
   * 由msgId生成通知ID，超出int范围时取模
   *
   * @param msgId
   * @return 通知ID
   */
  private int createNotificationId(long msgId) {
    // Ids below Integer.MAX_VALUE, negatives included, are cast directly, e.g. 5 gives 5. Larger
    // ones wrap by remainder: Integer.MAX_VALUE gives 0, and 2147483649 gives 2147483649 %
    // 2147483647 = 2.
    if (msgId < Integer.MAX_VALUE) {
      return (int) msgId;
    }

    int id;
    try {
      id = (int) (msgId % Integer.MAX_VALUE);
    } catch (Exception e) {
      id = (int) msgId;
    }

    return id;
  }

  /**
   * Returns "" when the key is absent or its value cannot be read as a string.
   */
  private String getServiceType(JSONObject payload) {
    String ret = "";
    if (payload.has("serviceType")) {
      try {
        ret = payload.getString("serviceType");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return ret;
  }
}
