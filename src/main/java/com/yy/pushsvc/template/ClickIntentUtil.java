/*
 * Builds the Android Intent that is launched when a templated push notification is tapped. It
 * resolves the target activity from a class name, falling back to TemplateClickActivity if that
 * fails, and sets the launch flags. It then packs every push field into one JSON string, stored
 * under the "skiplink" extra. The constants are the JSON keys and the extra name.
 */
package com.yy.pushsvc.template;

import android.content.Context;
import android.content.Intent;

import com.yy.pushsvc.thirdparty.TemplateClickActivity;
import com.yy.pushsvc.util.PushLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickIntentUtil {
 //msgId URL,pushId,report,layout,largeLayout,notificationId,msgId,type,pushType
    public static final String MSG_ID = "msgId";
    public static final String URL = "url";
    public static final String PUSHI_D = "pushId";
    public static final String REPORT = "report";
    public static final String LAYOUT = "layout";
    public static final String LARGELAYOUT = "largeLayout";
    public static final String NOTIFICATION_ID = "notificationId";
    public static final String TYPE = "type";
    public static final String PUSH_TYPE = "pushType";
    public static final String SERVICE_TYPE = "serviceType";
    public static final String CHANNEL_TYPE = "channelType";
    public static final String INTENT_SKIPLINK = "skiplink";

    //获取点击事件
    public static Intent getLuluboxIntent(Context context,String clickClass,String url,String pushId, JSONObject report,
                                          String layout,String largeLayout,
                                          int notificationId,long msgId,
                                          int pushType,String serviceType,String channelType){

        Intent intent = null;

        try {
            try {
                // Class.forName throws for an unknown or null name; the Throwable catch also
                // covers Errors, so intent is never null past this point.
                Class clickActivityClass = Class.forName(clickClass);
                intent = new Intent(context,clickActivityClass);
            } catch (Throwable e) {
                e.printStackTrace();
                intent = new Intent(context,TemplateClickActivity.class);
            }
            JSONObject jsonObject = new JSONObject();

            // NEW_TASK is needed when the context is not an Activity; CLEAR_TOP with SINGLE_TOP
            // reuses an existing instance of the target instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            jsonObject.put(URL, url);
            jsonObject.put(PUSHI_D, pushId);
            jsonObject.put(REPORT, report);
            jsonObject.put(LAYOUT, layout);
            jsonObject.put(LARGELAYOUT, largeLayout);
            jsonObject.put(MSG_ID, msgId);
            // Every intent built here carries type 2.
            jsonObject.put(TYPE, 2);
            jsonObject.put(PUSH_TYPE, pushType);
            jsonObject.put(NOTIFICATION_ID, notificationId);
            jsonObject.put(SERVICE_TYPE, serviceType);
            jsonObject.put(CHANNEL_TYPE, channelType);
            intent.putExtra(INTENT_SKIPLINK,jsonObject.toString());
            PushLog.inst().log("ClickIntentUtil."+jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return intent;
    }
}
