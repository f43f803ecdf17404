/*
 * Builds an Android notification's custom RemoteViews tree from a JSON template, and fills in the
 * template's images in a second step. parsePushCustomContent parses the root, then recurses
 * through parseChildViews, which hands each node to the layout, image or text builder. Each
 * builder picks a prebuilt layout resource, adds it under the parent's container id, then applies
 * padding and click handling. Template nodes hold only keys; the text, colors, image URLs and
 * click targets are looked up in the separate linkMap. Image nodes are only recorded in
 * imageTargetList during parsing, so handlePushImages must run afterwards with the built
 * Notification, and init should run first because its fields go into every click intent.
 */
package com.yy.pushsvc.template;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.NotificationTarget;
import com.yy.pushsvc.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance keeps per-push state between calls. imageTargetList is filled by one or more parses
 * and drained by the next handlePushImages call, so parses on the same instance add to the same
 * pending image list until that call.
 */
public class YYPushCustomViewUtil {
    /**
     * Tag used only for the invalid-size error in handlePushImages.
     */
    private static final String TAG = "YYPushCustomViewUtil";

    /**
     * These fields are never used for rendering. The root and parseClick pass them to
     * ClickIntentUtil, so every click intent carries the values given to the latest init.
     */
    private String mpushId;
    private JSONObject mreport;
    private String mlayout;
    private String mlargeLayout;
    /**
     * Passed through with the other init values as the last two arguments of each click intent.
     */
    private String serviceType;
    private String channelType;

    /**
     * Call before parsePushCustomContent, because any click intent built earlier gets null for all
     * six values. The report object is stored by reference, so later changes to it appear in
     * intents built after the change.
     */
    public void init(String pushId, JSONObject report, String layout, String largeLayout, String serviceType,
                     String channelType) {
        // These are plain assignments with no validation, so null or empty values are accepted and
        // passed on as they are.
        mpushId = pushId;
        mreport = report;
        mlayout = layout;
        mlargeLayout = largeLayout;
        this.serviceType = serviceType;
        this.channelType = channelType;
    }

    /**
     * Pending image loads. Image nodes are appended here while parsing, and handlePushImages turns
     * each into a Glide request and then clears the list. A parse that fails after some image
     * nodes were added leaves those entries here for the next handlePushImages call.
     */
    private List<YYPushImageTarget> imageTargetList = new ArrayList<>();

    /**
     * Bound to the main looper, so posted Glide loads run on the UI thread whichever thread calls
     * handlePushImages.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns the built view tree, or null when the top level cannot be parsed, for example when
     * templateContent is not a JSON object or linkMap is null while the root has an "intent".
     * Failures inside child nodes are caught lower down and drop only that node, so a non-null
     * result can be partial. msgType is also the PendingIntent request code; timeStamp and
     * showStyle are passed on to click intents.
     */
    public RemoteViews parsePushCustomContent(final Context context, String templateContent, JSONObject linkMap, boolean bNormal, int msgType, long timeStamp, int showStyle) {
        Log.i("ashawn", "parsePushCustomContent");
        RemoteViews rootView = null;
        if (bNormal) {
            // bNormal chooses the full frame layout, and false chooses the 64dp variant. In both
            // cases the container for children is notification_main.
            rootView = new RemoteViews(context.getPackageName(), R.layout.notification_framelayout);
        } else {
            rootView = new RemoteViews(context.getPackageName(), R.layout.notification_framelayout_64dp);
        }

        // Darkness is checked once and passed down, so every text and image node picks its dark or
        // default color key from the same result.
        NoficationBar noticationBar = new NoficationBar();
        boolean isDark = noticationBar.isDarkNotificationBar(context);
        try {
            // Both "childs" and "intent" are optional at the root. If both are missing, the result
            // is the empty frame layout with no click.
            JSONObject data = new JSONObject(templateContent);

            JSONArray child = null;
            if(data.has("childs")){
                child = data.getJSONArray("childs");
            }

            JSONObject intent= null;
            if(data.has("intent")){
                intent = data.getJSONObject("intent");
            }

            if(intent!=null) { //处理布局点击事件,根节点只支持classKey和skipLinkKey
                String classKey = "";
                String skipLinkKey = "";
                if(intent.has("classkey")){
                    classKey = intent.getString("classkey");
                }
                if (intent.has("skiplinkkey")){
                    skipLinkKey = intent.getString("skiplinkkey");
                }

                JSONObject classMap = null;
                JSONObject linkKeyMap = null;
                // Both maps are optional. A missing map leaves its resolved value empty, and for
                // the class that means the root gets no click.
                if (linkMap.has("classmap")){
                    classMap = linkMap.getJSONObject("classmap");
                }
                if(linkMap.has("skiplinkmap")){
                    linkKeyMap = linkMap.getJSONObject("skiplinkmap");
                }

                String realClass = "";
                String realLinkKey = "";

                // Keys are indirect: classkey names an entry in classmap, and a key missing from
                // the map resolves to an empty string rather than throwing.
                if((classMap != null) && (!classKey.equals(""))){
                    if(classMap.has(classKey)){
                        realClass = classMap.getString(classKey);
                    }else{
                        realClass = "";
                    }
                }

                if((linkKeyMap != null) && (!skipLinkKey.equals(""))){
                    if(linkKeyMap.has(skipLinkKey)){
                        realLinkKey = linkKeyMap.getString(skipLinkKey);
                    }else{
                        realLinkKey = "";
                    }
                }

                // Unlike parseClick, the root needs only a resolved class; an empty link is still
                // passed on. For example, if classkey resolves through classmap but there is no
                // skiplinkkey, the root still gets a click intent with an empty link.
                if(realClass!=null&&!realClass.equals("")){
                    Intent clickIntent = ClickIntentUtil.getLuluboxIntent(context,realClass,realLinkKey,mpushId,mreport,mlayout,mlargeLayout,msgType,timeStamp,showStyle, serviceType, channelType);
                    // Android matches PendingIntents by request code and Intent filter, and
                    // FLAG_UPDATE_CURRENT replaces a match's extras. Every click target built with
                    // the same msgType therefore shares request code msgType.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, msgType, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    rootView.setOnClickPendingIntent(R.id.notification_main, pendingIntent);
                }
            }

            // "childs" is an array of arrays. The root renders only the first inner array; later
            // inner arrays are ignored here, and an empty first array adds nothing.
            if(child != null && child.length()>0){
                // If the first element is not an array, getJSONArray throws, and the outer catch
                // makes the whole call return null.
                JSONArray children = child.getJSONArray(0);
                if(children.length()>0){
                    parseChildViews(context,rootView, R.id.notification_main,children, linkMap,isDark, msgType, timeStamp, showStyle);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Returning null here discards rootView, even if a click was already attached before
            // the failure.
            return null;
        }
        return rootView;
    }

    /**
     * Call after the Notification is built. Each recorded target gets a Glide NotificationTarget
     * tied to that notification and targetNotifyId, and Glide updates the notification when its
     * bitmap arrives. Loads are posted to the main thread because Glide's into must run there. The
     * list is cleared once every load is queued, so a second call without a new parse does
     * nothing.
     */
    public void handlePushImages(final Context context, Notification notification, int targetNotifyId) {
        for (final YYPushImageTarget element: imageTargetList) {
            // The target is created before the type switch, so one is built even for a color entry
            // that is then skipped for an invalid size.
            final NotificationTarget simpleTarget = new NotificationTarget(context, element.id, element.remoteViews, notification,
                    targetNotifyId);
            // Every type other than "image" takes the color path, including the empty type that
            // parseImageViews stores when "type" is missing.
            switch (element.type) {
                case "image":
                    mainHandler.post(new Runnable() {
                        public void run() {
                            // A width of 0 or less, or a height not greater than 0, passes
                            // Integer.MIN_VALUE into dpToPx. At a density of 1 or more, the float
                            // product narrows back to Integer.MIN_VALUE, which Glide reads as
                            // Target.SIZE_ORIGINAL. Otherwise the size is converted from dp: 48 dp
                            // at density 2 gives 96 px. A negative corner radius becomes 0 before
                            // RoundTransform.
                            Glide.with(context).asBitmap().load(element.imageUrl).transform(new CenterCrop(),new RoundTransform(context,element.cornerradius>0?element.cornerradius:0)).override(dpToPx(context,element.width<=0? Integer.MIN_VALUE:element.width), dpToPx(context,element.height>0? element.height:Integer.MIN_VALUE)).into(simpleTarget);
                        }
                    });
                    break;
                case "color":
                default:
                    // A color target becomes a solid bitmap of the requested dp size, with each
                    // side capped at the longer screen side. Example: 40 x 20 dp at density 3 on a
                    // 1080 x 2340 screen gives 120 x 60 px, and a 2000 dp side would be cut to
                    // 2340 px.
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    int maxSide = Math.max(metrics.widthPixels, metrics.heightPixels);
                    final int bitmapWidth = Math.min(dpToPx(context,element.width), maxSide);
                    final int bitmapHeight = Math.min(dpToPx(context,element.height), maxSide);
                    // Bitmap.createBitmap throws for a side of 0 or less, so such entries are
                    // logged and skipped. The break leaves only the switch, and the loop goes on
                    // to the next target.
                    if (bitmapWidth <= 0 || bitmapHeight <= 0) {
                        Log.e(TAG, "handlePushImages invalid size " + element.width + "x" + element.height);
                        break;
                    }
                    // The bitmap is created and filled with colorvalue on the calling thread; only
                    // the Glide load is posted.
                    final Bitmap bitmap=Bitmap.createBitmap(bitmapWidth,bitmapHeight, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(element.colorvalue);
                    mainHandler.post(new Runnable() {
                        public void run() {
                            // The solid bitmap goes through Glide as encoded bytes, so it gets the
                            // same RoundTransform and NotificationTarget handling as a URL image.
                            // override keeps the decoded size at the pixel size computed above.
                            Glide
                                    .with(context)
                                    .asBitmap().load(bitmap2Bytes(bitmap))
                                    .transform(new RoundTransform(context,element.cornerradius>0?element.cornerradius:0))
                                    .override(bitmapWidth, bitmapHeight)
                                    .into(simpleTarget);
                        }
                    });

                    break;
            }
        }
        // Each posted Runnable has already captured its own element and target, so clearing the
        // list before the loads run does not affect them.
        imageTargetList.clear();
    }

    /**
     * Encodes the whole bitmap as JPEG at quality 100 into memory and returns the bytes. The size
     * is bounded only by the bitmap's dimensions, which handlePushImages caps at the longer screen
     * side.
     */
    private byte[] bitmap2Bytes(Bitmap bm){
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG,100,bout);
        return bout.toByteArray();
    }

    /**
     * 处理含有childs节点的child数组
     */
    private void parseChildViews(Context context, RemoteViews rootView,int id,JSONArray viewChilds, JSONObject linkMap, boolean isDark, int msgType, long timeStamp, int showStyle){
        // The try wraps the whole loop, so an element that is not a JSON object stops all
        // remaining siblings. Errors inside a node's own builder are caught there and lose only
        // that node. Nodes are added under container id in array order, which is their order
        // inside the parent.
        try {
            for(int i=0; i<viewChilds.length();i++){
                // Each element must be a JSON object describing one view. The nested array level
                // belongs to the parent's "childs", not to this array.
                JSONObject viewData = viewChilds.getJSONObject(i);
                String viewtype = "";
                if(viewData.has("viewtype")){
                    viewtype = viewData.getString("viewtype");
                }
                // A node without viewtype gets an empty type and, like any unknown type, is only
                // logged and adds nothing.
                switch (viewtype){
                    case "layout":
                        // Layouts recurse back into parseChildViews, so templates can nest. The
                        // depth is limited only by the template and the call stack.
                        parseLayoutViews(context,rootView,id,viewData,linkMap,isDark, msgType, timeStamp, showStyle);
                        break;
                    case "image":
                        parseImageViews(context,rootView,id,viewData,linkMap,isDark, msgType, timeStamp, showStyle);
                        break;
                    case "text":
                        parseTextViews(context,rootView,id,viewData,linkMap,isDark, msgType, timeStamp, showStyle);
                        break;
                    default:
                        Log.e("ashawn","parseChildViews viewtype error");
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends a layout node to the builder named by its "type". Linear layouts split children into
     * fixed slots, relative layouts place one group against an edge, and any other type adds
     * nothing to the parent.
     */
    private void parseLayoutViews(Context context, RemoteViews rootView,int id,JSONObject viewData, JSONObject linkMap, boolean isDark, int msgType, long timeStamp, int showStyle){
        try{
            String type = "";
            if(viewData.has("type")){
                type = viewData.getString("type");
            }
            switch (type){
                case "linear":
                    parseLinearLayoutViews(context,rootView,id,viewData,linkMap,isDark, msgType, timeStamp, showStyle);
                    break;
                case "relative":
                    parseRelativeLayoutViews(context,rootView,id,viewData,linkMap,isDark, msgType, timeStamp, showStyle);
                    break;
                default:
                    Log.e("ashawn","parseLayoutViews type error");
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Picks a prebuilt layout by edge and size. Align left or right uses width, top or bottom uses
     * height, and only the listed dp values match: 3, 5, 64, and 10 to 200 in steps of 10. A size
     * with no match, or an unknown align, keeps the plain frame layout and notification_main.
     * Example: align "bottom" with height 30 selects the bottom_height_30 layout and container;
     * height 35 falls back to the frame.
     */
    private void parseRelativeLayoutViews(Context context, RemoteViews rootView,int viewId,JSONObject viewData, JSONObject linkMap, boolean isDark, int msgType, long timeStamp, int showStyle){
        try{
            String align = "";
            int width = 0;
            int height = 0;
            JSONObject padding = null;
            JSONObject intent = null;
            if(viewData.has("align")){
                align = viewData.getString("align");
            }
            if(viewData.has("width")){
                width = viewData.getInt("width");
            }
            if(viewData.has("height")){
                height = viewData.getInt("height");
            }
            if(viewData.has("padding")){
                padding = viewData.getJSONObject("padding");
            }
            if(viewData.has("intent")){
                intent = viewData.getJSONObject("intent");
            }

            // These defaults remain whenever no branch below matches, so res and id always point
            // at a layout and a container that exist.
            int res = R.layout.notification_framelayout;
            int id = R.id.notification_main;
            RemoteViews relativeLayoutViews;

            switch (align){
                case "left":
                    // Width 64 reuses the container id named for 60, and widths 110 to 200 reuse
                    // the id named for 100. Children, padding and click all go to that id inside
                    // the chosen layout, so the id and the layout must stay paired.
                    if(width==3){
                        res = R.layout.notification_relativelayout_width_3;
                        id = R.id.notification_layout_width_3;
                    }else if(width==5){
                        res = R.layout.notification_relativelayout_width_5;
                        id = R.id.notification_layout_width_5;
                    }else if(width==10){
                        res = R.layout.notification_relativelayout_width_10;
                        id = R.id.notification_layout_width_10;
                    }else if(width==20){
                        res = R.layout.notification_relativelayout_width_20;
                        id = R.id.notification_layout_width_20;
                    }else if(width==30){
                        res = R.layout.notification_relativelayout_width_30;
                        id = R.id.notification_layout_width_30;
                    }else if(width==40){
                        res = R.layout.notification_relativelayout_width_40;
                        id = R.id.notification_layout_width_40;
                    }else if(width==50){
                        res = R.layout.notification_relativelayout_width_50;
                        id = R.id.notification_layout_width_50;
                    }else if(width==60){
                        res = R.layout.notification_relativelayout_width_60;
                        id = R.id.notification_layout_width_60;
                    }else if(width==64){
                        res = R.layout.notification_relativelayout_width_64;
                        id = R.id.notification_layout_width_60;
                    }else if(width==70){
                        res = R.layout.notification_relativelayout_width_70;
                        id = R.id.notification_layout_width_70;
                    }else if(width==80){
                        res = R.layout.notification_relativelayout_width_80;
                        id = R.id.notification_layout_width_80;
                    }else if(width==90){
                        res = R.layout.notification_relativelayout_width_90;
                        id = R.id.notification_layout_width_90;
                    }else if(width==100){
                        res = R.layout.notification_relativelayout_width_100;
                        id = R.id.notification_layout_width_100;
                    }else if(width==110){
                        res = R.layout.notification_relativelayout_width_110;
                        id = R.id.notification_layout_width_100;
                    }else if(width==120){
                        res = R.layout.notification_relativelayout_width_120;
                        id = R.id.notification_layout_width_100;
                    }else if(width==130){
                        res = R.layout.notification_relativelayout_width_130;
                        id = R.id.notification_layout_width_100;
                    }else if(width==140){
                        res = R.layout.notification_relativelayout_width_140;
                        id = R.id.notification_layout_width_100;
                    }else if(width==150){
                        res = R.layout.notification_relativelayout_width_150;
                        id = R.id.notification_layout_width_100;
                    }else if(width==160){
                        res = R.layout.notification_relativelayout_width_160;
                        id = R.id.notification_layout_width_100;
                    }else if(width==170){
                        res = R.layout.notification_relativelayout_width_170;
                        id = R.id.notification_layout_width_100;
                    }else if(width==180){
                        res = R.layout.notification_relativelayout_width_180;
                        id = R.id.notification_layout_width_100;
                    }else if(width==190){
                        res = R.layout.notification_relativelayout_width_190;
                        id = R.id.notification_layout_width_100;
                    }else if(width==200){
                        res = R.layout.notification_relativelayout_width_200;
                        id = R.id.notification_layout_width_100;
                    }
                    break;
                case "right":
                    // Same width table as "left" but with the right-aligned layouts and ids,
                    // including the same reuse of the 60 and 100 ids.
                    if(width==3){
                        res = R.layout.notification_relativelayout_right_width_3;
                        id = R.id.notification_layout_right_width_3;
                    }else if(width==5){
                        res = R.layout.notification_relativelayout_right_width_5;
                        id = R.id.notification_layout_right_width_5;
                    }else if(width==10){
                        res = R.layout.notification_relativelayout_right_width_10;
                        id = R.id.notification_layout_right_width_10;
                    }else if(width==20){
                        res = R.layout.notification_relativelayout_right_width_20;
                        id = R.id.notification_layout_right_width_20;
                    }else if(width==30){
                        res = R.layout.notification_relativelayout_right_width_30;
                        id = R.id.notification_layout_right_width_30;
                    }else if(width==40){
                        res = R.layout.notification_relativelayout_right_width_40;
                        id = R.id.notification_layout_right_width_40;
                    }else if(width==50){
                        res = R.layout.notification_relativelayout_right_width_50;
                        id = R.id.notification_layout_right_width_50;
                    }else if(width==60){
                        res = R.layout.notification_relativelayout_right_width_60;
                        id = R.id.notification_layout_right_width_60;
                    }else if(width==64){
                        res = R.layout.notification_relativelayout_right_width_64;
                        id = R.id.notification_layout_right_width_60;
                    }else if(width==70){
                        res = R.layout.notification_relativelayout_right_width_70;
                        id = R.id.notification_layout_right_width_70;
                    }else if(width==80){
                        res = R.layout.notification_relativelayout_right_width_80;
                        id = R.id.notification_layout_right_width_80;
                    }else if(width==90){
                        res = R.layout.notification_relativelayout_right_width_90;
                        id = R.id.notification_layout_right_width_90;
                    }else if(width==100){
                        res = R.layout.notification_relativelayout_right_width_100;
                        id = R.id.notification_layout_right_width_100;
                    }else if(width==110){
                        res = R.layout.notification_relativelayout_right_width_110;
                        id = R.id.notification_layout_right_width_100;
                    }else if(width==120){
                        res = R.layout.notification_relativelayout_right_width_120;
                        id = R.id.notification_layout_right_width_100;
                    }else if(width==130){
                        res = R.layout.notification_relativelayout_right_width_130;
                        id = R.id.notification_layout_right_width_100;
                    }else if(width==140){
                        res = R.layout.notification_relativelayout_right_width_140;
                        id = R.id.notification_layout_right_width_100;
                    }else if(width==150){
                        res = R.layout.notification_relativelayout_right_width_150;
                        id = R.id.notification_layout_right_width_100;
                    }else if(width==160){
                        res = R.layout.notification_relativelayout_right_width_160;
                        id = R.id.notification_layout_right_width_100;
                    }else if(width==170){
                        res = R.layout.notification_relativelayout_right_width_170;
                        id = R.id.notification_layout_right_width_100;
                    }else if(width==180){
                        res = R.layout.notification_relativelayout_right_width_180;
                        id = R.id.notification_layout_right_width_100;
                    }else if(width==190){
                        res = R.layout.notification_relativelayout_right_width_190;
                        id = R.id.notification_layout_right_width_100;
                    }else if(width==200){
                        res = R.layout.notification_relativelayout_right_width_200;
                        id = R.id.notification_layout_right_width_100;
                    }
                    break;
                case "top":
                    // Height table for top alignment. Width is read but ignored on this path, and
                    // 64 and 110 to 200 reuse the 60 and 100 ids as above.
                    if(height==3){
                        res = R.layout.notification_relativelayout_height_3;
                        id = R.id.notification_layout_height_3;
                    }else if(height==5){
                        res = R.layout.notification_relativelayout_height_5;
                        id = R.id.notification_layout_height_5;
                    }else if(height==10){
                        res = R.layout.notification_relativelayout_height_10;
                        id = R.id.notification_layout_height_10;
                    }else if(height==20){
                        res = R.layout.notification_relativelayout_height_20;
                        id = R.id.notification_layout_height_20;
                    }else if(height==30){
                        res = R.layout.notification_relativelayout_height_30;
                        id = R.id.notification_layout_height_30;
                    }else if(height==40){
                        res = R.layout.notification_relativelayout_height_40;
                        id = R.id.notification_layout_height_40;
                    }else if(height==50){
                        res = R.layout.notification_relativelayout_height_50;
                        id = R.id.notification_layout_height_50;
                    }else if(height==60){
                        res = R.layout.notification_relativelayout_height_60;
                        id = R.id.notification_layout_height_60;
                    }else if(height==64){
                        res = R.layout.notification_relativelayout_height_64;
                        id = R.id.notification_layout_height_60;
                    }else if(height==70){
                        res = R.layout.notification_relativelayout_height_70;
                        id = R.id.notification_layout_height_70;
                    }else if(height==80){
                        res = R.layout.notification_relativelayout_height_80;
                        id = R.id.notification_layout_height_80;
                    }else if(height==90){
                        res = R.layout.notification_relativelayout_height_90;
                        id = R.id.notification_layout_height_90;
                    }else if(height==100){
                        res = R.layout.notification_relativelayout_height_100;
                        id = R.id.notification_layout_height_100;
                    }else if(height==110){
                        res = R.layout.notification_relativelayout_height_110;
                        id = R.id.notification_layout_height_100;
                    }else if(height==120){
                        res = R.layout.notification_relativelayout_height_120;
                        id = R.id.notification_layout_height_100;
                    }else if(height==130){
                        res = R.layout.notification_relativelayout_height_130;
                        id = R.id.notification_layout_height_100;
                    }else if(height==140){
                        res = R.layout.notification_relativelayout_height_140;
                        id = R.id.notification_layout_height_100;
                    }else if(height==150){
                        res = R.layout.notification_relativelayout_height_150;
                        id = R.id.notification_layout_height_100;
                    }else if(height==160){
                        res = R.layout.notification_relativelayout_height_160;
                        id = R.id.notification_layout_height_100;
                    }else if(height==170){
                        res = R.layout.notification_relativelayout_height_170;
                        id = R.id.notification_layout_height_100;
                    }else if(height==180){
                        res = R.layout.notification_relativelayout_height_180;
                        id = R.id.notification_layout_height_100;
                    }else if(height==190){
                        res = R.layout.notification_relativelayout_height_190;
                        id = R.id.notification_layout_height_100;
                    }else if(height==200){
                        res = R.layout.notification_relativelayout_height_200;
                        id = R.id.notification_layout_height_100;
                    }
                    break;
                case "bottom":
                    // Height table for bottom alignment, with the same values and id reuse as
                    // "top".
                    if(height==3){
                        res = R.layout.notification_relativelayout_bottom_height_3;
                        id = R.id.notification_layout_bottom_height_3;
                    }else if(height==5){
                        res = R.layout.notification_relativelayout_bottom_height_5;
                        id = R.id.notification_layout_bottom_height_5;
                    }else if(height==10){
                        res = R.layout.notification_relativelayout_bottom_height_10;
                        id = R.id.notification_layout_bottom_height_10;
                    }else if(height==20){
                        res = R.layout.notification_relativelayout_bottom_height_20;
                        id = R.id.notification_layout_bottom_height_20;
                    }else if(height==30){
                        res = R.layout.notification_relativelayout_bottom_height_30;
                        id = R.id.notification_layout_bottom_height_30;
                    }else if(height==40){
                        res = R.layout.notification_relativelayout_bottom_height_40;
                        id = R.id.notification_layout_bottom_height_40;
                    }else if(height==50){
                        res = R.layout.notification_relativelayout_bottom_height_50;
                        id = R.id.notification_layout_bottom_height_50;
                    }else if(height==60){
                        res = R.layout.notification_relativelayout_bottom_height_60;
                        id = R.id.notification_layout_bottom_height_60;
                    }else if(height==64){
                        res = R.layout.notification_relativelayout_bottom_height_64;
                        id = R.id.notification_layout_bottom_height_60;
                    }else if(height==70){
                        res = R.layout.notification_relativelayout_bottom_height_70;
                        id = R.id.notification_layout_bottom_height_70;
                    }else if(height==80){
                        res = R.layout.notification_relativelayout_bottom_height_80;
                        id = R.id.notification_layout_bottom_height_80;
                    }else if(height==90){
                        res = R.layout.notification_relativelayout_bottom_height_90;
                        id = R.id.notification_layout_bottom_height_90;
                    }else if(height==100){
                        res = R.layout.notification_relativelayout_bottom_height_100;
                        id = R.id.notification_layout_bottom_height_100;
                    }else if(height==110){
                        res = R.layout.notification_relativelayout_bottom_height_110;
                        id = R.id.notification_layout_bottom_height_100;
                    }else if(height==120){
                        res = R.layout.notification_relativelayout_bottom_height_120;
                        id = R.id.notification_layout_bottom_height_100;
                    }else if(height==130){
                        res = R.layout.notification_relativelayout_bottom_height_130;
                        id = R.id.notification_layout_bottom_height_100;
                    }else if(height==140){
                        res = R.layout.notification_relativelayout_bottom_height_140;
                        id = R.id.notification_layout_bottom_height_100;
                    }else if(height==150){
                        res = R.layout.notification_relativelayout_bottom_height_150;
                        id = R.id.notification_layout_bottom_height_100;
                    }else if(height==160){
                        res = R.layout.notification_relativelayout_bottom_height_160;
                        id = R.id.notification_layout_bottom_height_100;
                    }else if(height==170){
                        res = R.layout.notification_relativelayout_bottom_height_170;
                        id = R.id.notification_layout_bottom_height_100;
                    }else if(height==180){
                        res = R.layout.notification_relativelayout_bottom_height_180;
                        id = R.id.notification_layout_bottom_height_100;
                    }else if(height==190){
                        res = R.layout.notification_relativelayout_bottom_height_190;
                        id = R.id.notification_layout_bottom_height_100;
                    }else if(height==200){
                        res = R.layout.notification_relativelayout_bottom_height_200;
                        id = R.id.notification_layout_bottom_height_100;
                    }
                    break;
                // Only width and height both 0 set values here, and these equal the defaults, so
                // every unknown align ends with the plain frame whatever the sizes.
                default:
                    if(width==0&&height==0){
                        id = R.id.notification_main;
                        res = R.layout.notification_framelayout;
                    }
            }

            // The layout is created only after res is settled. Children are then added under id
            // inside this new layout, not under the caller's container.
            relativeLayoutViews = new RemoteViews(context.getPackageName(), res);

            // An empty array stands in when "childs" is absent, so the length check below skips
            // child parsing without a null test.
            JSONArray childArray = new JSONArray();
            if(viewData.has("childs")){
                childArray = viewData.getJSONArray("childs");
            }
            // Like the root, a relative group renders only the first inner array of "childs".
            if(childArray.length()>0){
                JSONArray children = childArray.getJSONArray(0);
                if(children.length()>0){
                    parseChildViews(context,relativeLayoutViews, id,children, linkMap, isDark, msgType, timeStamp, showStyle);
                }
            }

            // The finished group goes into the parent's viewId, while padding and click use the
            // inner id, because that is the view inside this layout that holds the children.
            rootView.addView(viewId,relativeLayoutViews);
            parsePadding(relativeLayoutViews,id,padding,context);
            parseClick(relativeLayoutViews,intent,linkMap,context,msgType,id, timeStamp, showStyle);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a two- or three-slot horizontal or vertical layout. Inner array i of "childs" fills
     * slot i, so a size-2 layout ignores a third array and missing arrays leave slots empty.
     * Example: direction "vertical", size 3 with childs [[a],[],[b]] puts a in slot 0 and b in
     * slot 2. Any other size, or an unknown direction, adds an empty frame layout with no children
     * parsed.
     */
    private void parseLinearLayoutViews(Context context, RemoteViews rootView,int viewId,JSONObject viewData, JSONObject linkMap, boolean isDark, int msgType, long timeStamp, int showStyle){
        try{
            String direction = "";
            int size = 0;
            JSONObject padding = null;
            JSONObject intent = null;
            if(viewData.has("direction")){
                direction = viewData.getString("direction");
            }
            if(viewData.has("size")){
                size = viewData.getInt("size");
            }
            if(viewData.has("padding")){
                padding = viewData.getJSONObject("padding");
            }
            if(viewData.has("intent")){
                intent = viewData.getJSONObject("intent");
            }
            RemoteViews linearLayoutViews;
            // Slot ids of the chosen layout, indexed the same way as the inner arrays of "childs".
            // A third entry is filled only for size 3.
            int childIds[] = new int[3];
            // Container id used for padding and click. It is set only by a branch that picks a
            // layout.
            int id = 0;
            switch (direction){
                case "horizontal":
                    // Size must be exactly 2 or 3. Values such as 1 or 4 take the fallback below
                    // rather than being clamped.
                    if(size==2){
                        int res = R.layout.notification_linearlayout_horizontal2;
                        id = R.id.notification_horizontal2;
                        linearLayoutViews = new RemoteViews(context.getPackageName(), res);
                        //第一个childView
                        childIds[0] = R.id.notification_horizontal2_0;
                        JSONArray childsArray = new JSONArray();
                        if(viewData.has("childs")){
                            childsArray = viewData.getJSONArray("childs");
                        }
                        // Slot 0 is filled from inner array 0 if it exists and is not empty. An
                        // empty inner array leaves the slot blank without an error.
                        if(childsArray.length()>0){
                            JSONArray children = childsArray.getJSONArray(0);
                            if(children.length()>0){
                                parseChildViews(context,linearLayoutViews, childIds[0],children, linkMap, isDark, msgType, timeStamp, showStyle);
                            }
                        }
                        //第二个childView
                        childIds[1] = R.id.notification_horizontal2_1;
                        childsArray = new JSONArray();
                        if(viewData.has("childs")){
                            childsArray = viewData.getJSONArray("childs");
                        }
                        // The length check guards index 1, so a "childs" with a single inner array
                        // fills only the first slot.
                        if(childsArray.length()>1){
                            JSONArray children = childsArray.getJSONArray(1);
                            if(children.length()>0){
                                parseChildViews(context,linearLayoutViews, childIds[1],children, linkMap, isDark, msgType, timeStamp, showStyle);
                            }
                        }
                    }else if(size==3){
                        int res = R.layout.notification_linearlayout_horizontal3;
                        id = R.id.notification_horizontal3;
                        linearLayoutViews = new RemoteViews(context.getPackageName(), res);
                        //第一个childView
                        childIds[0] = R.id.notification_horizontal3_0;
                        JSONArray childsArray = new JSONArray();
                        if(viewData.has("childs")){
                            childsArray = viewData.getJSONArray("childs");
                        }
                        if(childsArray.length()>0){
                            JSONArray children = childsArray.getJSONArray(0);
                            if(children.length()>0){
                                parseChildViews(context,linearLayoutViews, childIds[0],children, linkMap, isDark, msgType, timeStamp, showStyle);
                            }
                        }
                        //第二个childView
                        childIds[1] = R.id.notification_horizontal3_1;
                        childsArray = new JSONArray();
                        if(viewData.has("childs")){
                            childsArray = viewData.getJSONArray("childs");
                        }
                        if(childsArray.length()>1){
                            JSONArray children = childsArray.getJSONArray(1);
                            if(children.length()>0){
                                parseChildViews(context,linearLayoutViews, childIds[1],children, linkMap, isDark, msgType, timeStamp, showStyle);
                            }
                        }
                        //第三个childView
                        childIds[2] = R.id.notification_horizontal3_2;
                        childsArray = new JSONArray();
                        if(viewData.has("childs")){
                            childsArray = viewData.getJSONArray("childs");
                        }
                        // Index 2 is read only when a third inner array exists; otherwise the
                        // third slot stays empty.
                        if(childsArray.length()>2){
                            JSONArray children = childsArray.getJSONArray(2);
                            if(children.length()>0){
                                parseChildViews(context,linearLayoutViews, childIds[2],children, linkMap, isDark, msgType, timeStamp, showStyle);
                            }
                        }
                    }else{
                        // A horizontal layout of any other size is an empty frame, and "childs" is
                        // not read at all.
                        linearLayoutViews = new RemoteViews(context.getPackageName(), R.layout.notification_framelayout);
                    }

                    break;
                case "vertical":
                    // The vertical branches mirror the horizontal ones, using the vertical layouts
                    // and slot ids.
                    if(size==2){
                        int res = R.layout.notification_linearlayout_vertical2;
                        id = R.id.notification_vertical2;
                        linearLayoutViews = new RemoteViews(context.getPackageName(), res);
                        //第一个childView
                        childIds[0] = R.id.notification_vertical2_0;
                        JSONArray childsArray = new JSONArray();
                        if(viewData.has("childs")){
                            childsArray = viewData.getJSONArray("childs");
                        }
                        if(childsArray.length()>0){
                            JSONArray children = childsArray.getJSONArray(0);
                            if(children.length()>0){
                                parseChildViews(context,linearLayoutViews, childIds[0],children, linkMap, isDark, msgType, timeStamp, showStyle);
                            }
                        }
                        //第二个childView
                        childIds[1] = R.id.notification_vertical2_1;
                        childsArray = new JSONArray();
                        if(viewData.has("childs")){
                            childsArray = viewData.getJSONArray("childs");
                        }
                        if(childsArray.length()>1){
                            JSONArray children = childsArray.getJSONArray(1);
                            if(children.length()>0){
                                parseChildViews(context,linearLayoutViews, childIds[1],children, linkMap, isDark, msgType, timeStamp, showStyle);
                            }
                        }
                    }else if(size==3){
                        int res = R.layout.notification_linearlayout_vertical3;
                        id = R.id.notification_vertical3;
                        linearLayoutViews = new RemoteViews(context.getPackageName(), res);
                        //第一个childView
                        childIds[0] = R.id.notification_vertical3_0;
                        JSONArray childsArray = new JSONArray();
                        if(viewData.has("childs")){
                            childsArray = viewData.getJSONArray("childs");
                        }
                        if(childsArray.length()>0){
                            JSONArray children = childsArray.getJSONArray(0);
                            if(children.length()>0){
                                parseChildViews(context,linearLayoutViews, childIds[0],children, linkMap, isDark, msgType, timeStamp, showStyle);
                            }
                        }
                        //第二个childView
                        childIds[1] = R.id.notification_vertical3_1;
                        childsArray = new JSONArray();
                        if(viewData.has("childs")){
                            childsArray = viewData.getJSONArray("childs");
                        }
                        if(childsArray.length()>1){
                            JSONArray children = childsArray.getJSONArray(1);
                            if(children.length()>0){
                                parseChildViews(context,linearLayoutViews, childIds[1],children, linkMap, isDark, msgType, timeStamp, showStyle);
                            }
                        }
                        //第三个childView
                        childIds[2] = R.id.notification_vertical3_2;
                        childsArray = new JSONArray();
                        if(viewData.has("childs")){
                            childsArray = viewData.getJSONArray("childs");
                        }
                        if(childsArray.length()>2){
                            JSONArray children = childsArray.getJSONArray(2);
                            if(children.length()>0){
                                parseChildViews(context,linearLayoutViews, childIds[2],children, linkMap, isDark, msgType, timeStamp, showStyle);
                            }
                        }
                    }else{
                        linearLayoutViews = new RemoteViews(context.getPackageName(), R.layout.notification_framelayout);
                    }
                    break;
                default:
                    // An unknown or missing direction adds an empty frame, and the padding and
                    // click below are applied to notification_main inside it.
                    linearLayoutViews = new RemoteViews(context.getPackageName(), R.layout.notification_framelayout);
                    id = R.id.notification_main;
                    break;
            }

            // The group is added to the parent only after all its slots are filled, so a child
            // failure that is caught lower down still leaves the group in place.
            rootView.addView(viewId,linearLayoutViews);
            parsePadding(linearLayoutViews,id,padding,context);
            parseClick(linearLayoutViews,intent,linkMap,context,msgType,id, timeStamp, showStyle);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds an image slot and records a YYPushImageTarget for handlePushImages; no pixels are set
     * here. The URL comes from linkMap's imagemap by imagekey, and the color comes from colormap
     * by the dark or default color key according to isDark. Scale type "centerinside" keeps the
     * template width and height, while "fill" and any other value use the fill layout and set both
     * sizes to -1.
     */
    private void parseImageViews(Context context, RemoteViews rootView,int viewId,JSONObject viewData, JSONObject linkMap, boolean isDark, int msgType, long timeStamp, int showStyle){
        try{
            JSONObject padding = null;
            JSONObject intent = null;
            if(viewData.has("padding")){
                padding = viewData.getJSONObject("padding");
            }
            if(viewData.has("intent")){
                intent = viewData.getJSONObject("intent");
            }

            // The target collects everything handlePushImages needs: type, URL or color, size,
            // corner radius, and the RemoteViews with the image view id inside it.
            YYPushImageTarget imageTarget = new YYPushImageTarget();
            if(viewData.has("type")){
                imageTarget.type = viewData.getString("type");
            }else{
                imageTarget.type = "";
            }
            String imageKey = "";
            String darkcolorKey = "";
            String defaultcolorkey = "";
            if(viewData.has("imagekey")){
                imageKey = viewData.getString("imagekey");
            }
            // Only the key matching the bar's darkness is read. The other key stays empty and is
            // never looked up.
            if(isDark){
                if(viewData.has("darkcolorkey")){
                    darkcolorKey = viewData.getString("darkcolorkey");
                }
            }else{
                if(viewData.has("defaultcolorkey")){
                    defaultcolorkey = viewData.getString("defaultcolorkey");
                }
            }

            // A null linkMap makes has throw NullPointerException here, and the catch below drops
            // the node before anything is added.
            JSONObject imagemap = null;
            JSONObject colormap = null;
            if(linkMap.has("imagemap")){
                imagemap = linkMap.getJSONObject("imagemap");
            }
            if(linkMap.has("colormap")){
                colormap = linkMap.getJSONObject("colormap");
            }

            String darkColorStr = "";
            String defaultColorStr = "";
            String imageUrl = "";

            // imageUrl is set on the target only when both imagemap and imagekey exist. A key
            // missing from the map stores an empty URL.
            if((imagemap != null) && (!imageKey.equals(""))){
                if(imagemap.has(imageKey)){
                    imageUrl = imagemap.getString(imageKey);
                }else{
                    imageUrl = "";
                }
                imageTarget.imageUrl = imageUrl;
            }

            if((colormap != null) && (!darkcolorKey.equals(""))){
                if(colormap.has(darkcolorKey)){
                    darkColorStr = colormap.getString(darkcolorKey);
                }else{
                    // A color key missing from colormap falls back to opaque black.
                    darkColorStr = "#FF000000";
                }
            }

            if((colormap != null) && (!defaultcolorkey.equals(""))){
                if(colormap.has(defaultcolorkey)){
                    defaultColorStr = colormap.getString(defaultcolorkey);
                }else{
                    defaultColorStr = "#FF000000";
                }
            }

            // With no colormap or no color key, colorvalue keeps YYPushImageTarget's initial
            // value. A malformed color string makes Color.parseColor throw, and the catch below
            // drops the whole image node.
            if(isDark){
                if((colormap != null) && (!darkcolorKey.equals(""))){
                    imageTarget.colorvalue = Color.parseColor(darkColorStr);
                }
            }else{
                if((colormap != null) && (!defaultcolorkey.equals(""))){
                    imageTarget.colorvalue = Color.parseColor(defaultColorStr);
                }
            }
            // Template sizes are in dp, and missing ones read as 0. For URL images,
            // handlePushImages turns 0 into original size.
            imageTarget.width = viewData.has("width") ? viewData.getInt("width") : 0;
            imageTarget.height = viewData.has("height") ? viewData.getInt("height"):0;
            imageTarget.cornerradius =viewData.has("cornerradius") ? viewData.getInt("cornerradius") : 0;
            String scaletype = "";
            if(viewData.has("scaletype")){
                scaletype = viewData.getString("scaletype");
            }
            // A missing scaletype gives an empty string, which takes the fill branch.
            RemoteViews remoteView;
            switch (scaletype){
                case "centerinside":
                    remoteView = new RemoteViews(context.getPackageName(), R.layout.notification_imageview_center);
                    imageTarget.id = R.id.notification_image_center;
                    imageTarget.remoteViews = remoteView;
                    break;
                case "fill":
                default:
                    remoteView = new RemoteViews(context.getPackageName(), R.layout.notification_imageview_fill);
                    imageTarget.id = R.id.notification_image_fill;
                    imageTarget.remoteViews = remoteView;
                    // These values overwrite the template sizes, so a fill URL image always goes
                    // down the original-size branch of handlePushImages.
                    imageTarget.width = -1;
                    imageTarget.height = -1;
                    break;
            }

            // The target is added to the list only after addView, padding and click succeed. An
            // exception before this point leaves no pending load.
            rootView.addView(viewId,remoteView);
            parsePadding(remoteView,imageTarget.id,padding,context);
            parseClick(remoteView,intent,linkMap,context,msgType,imageTarget.id, timeStamp, showStyle);
            imageTargetList.add(imageTarget);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds a text view whose content comes from linkMap's textmap by textkey; a missing key or a
     * missing entry shows an empty string. Color, style, size and alignment come from the node
     * itself. singleline defaults to 1, so only an explicit 0 selects the multi-line layouts, and
     * "marquee" ignores it.
     */
    private void parseTextViews(Context context, RemoteViews rootView,int viewId,JSONObject viewData, JSONObject linkMap, boolean isDark, int msgType, long timeStamp, int showStyle){
        try{
            int res = R.layout.notification_textview_start;
            JSONObject padding = null;
            JSONObject intent = null;
            // Any non-zero singleline, not only 1, selects the single-line layouts below.
            int singleLine = 1;

            if(viewData.has("padding")){
                padding = viewData.getJSONObject("padding");
            }
            if(viewData.has("intent")){
                intent = viewData.getJSONObject("intent");
            }
            if(viewData.has("singleline")){
                singleLine = viewData.getInt("singleline");
            }

            String darkcolorKey = "";
            String defaultcolorkey = "";
            String textKey = "";
            // As with images, only the key matching the bar's darkness is read.
            if(isDark){
                if(viewData.has("darkcolorkey")){
                    darkcolorKey = viewData.getString("darkcolorkey");
                }
            }else{
                if(viewData.has("defaultcolorkey")){
                    defaultcolorkey = viewData.getString("defaultcolorkey");
                }
            }
            if(viewData.has("textkey")){
                textKey = viewData.getString("textkey");
            }

            JSONObject texttmap = null;
            JSONObject colormap = null;
            if(linkMap.has("textmap")){
                texttmap = linkMap.getJSONObject("textmap");
            }
            if(linkMap.has("colormap")){
                colormap = linkMap.getJSONObject("colormap");
            }

            String darkColorStr = "";
            String defaultColorStr = "";
            String txtContent = "";
            // Stays 0 when no color key applies, and 0 as an ARGB int is fully transparent text.
            int color = 0;

            if((colormap != null) && (!darkcolorKey.equals(""))){
                if(colormap.has(darkcolorKey)){
                    darkColorStr = colormap.getString(darkcolorKey);
                }else{
                    // A dark color key missing from colormap falls back to opaque black, the same
                    // fallback the image path uses.
                    darkColorStr = "#FF000000";
                }
            }
            if((colormap != null) && (!defaultcolorkey.equals(""))){
                if(colormap.has(defaultcolorkey)){
                    defaultColorStr = colormap.getString(defaultcolorkey);
                }else{
                    defaultColorStr = "#FF000000";
                }
            }

            // Text is resolved only when textmap and textkey both exist. The result is never null,
            // so the SpannableString below always gets a string.
            if((texttmap != null) && (!textKey.equals(""))){
                if(texttmap.has(textKey)){
                    txtContent = texttmap.getString(textKey);
                }else{
                    txtContent = "";
                }
            }

            if(isDark){
                if((colormap != null) && (!darkcolorKey.equals(""))){
                    // Color.parseColor throws on a malformed string, and the catch below then
                    // drops the whole text node before any view is added.
                    color = Color.parseColor(darkColorStr);
                }
            }else{
                if((colormap != null) && (!defaultcolorkey.equals(""))){
                    color = Color.parseColor(defaultColorStr);
                }
            }

            String textstyle = "";
            if(viewData.has("textstyle")){
                textstyle = viewData.getString("textstyle");
            }

            // Font size is in dip with a default of 10, and it is applied only on API 16 and up.
            int fontsize = 10;
            if(viewData.has("fontsize")){
                fontsize = viewData.getInt("fontsize");
            }

            String align = "";
            if(viewData.has("align")){
                align = viewData.getString("align");
            }

            int id = R.id.notification_text_start;
            // Default shares the "start" branch, so any unlisted align, including an empty one,
            // renders at the start. Java matches the other labels wherever default sits in the
            // switch.
            switch (align){
                case "start":
                default:
                    if(singleLine==0){
                        res = R.layout.notification_textview_start;
                    }else{
                        res = R.layout.notification_textview_start_singgleline;
                    }
                    id = R.id.notification_text_start;
                    break;
                case "center":
                    if(singleLine==0){
                        res = R.layout.notification_textview_center;
                    }else{
                        res = R.layout.notification_textview_center_singleline;
                    }
                    id = R.id.notification_text_center;
                    break;
                case "end":
                    if(singleLine==0){
                        res = R.layout.notification_textview_end;
                    }else{
                        res = R.layout.notification_textview_end_singgleline;
                    }
                    id = R.id.notification_text_end;
                    break;
                // Marquee has one layout and ignores singleline, so it always uses
                // notification_marquee_text.
                case "marquee":
                    id = R.id.notification_marquee_text;
                    res = R.layout.notification_textview_marquee;
                    break;
                case "leftTop":
                    if(singleLine==0){
                        res = R.layout.notification_textview_left_top;
                    }else{
                        res = R.layout.notification_textview_left_top_singgleline;
                    }
                    id = R.id.notification_text_left_top;
                    break;
                case "rightTop":
                    if(singleLine==0){
                        res = R.layout.notification_textview_right_top;
                    }else{
                        res = R.layout.notification_textview_right_top_singgleline;
                    }
                    id = R.id.notification_text_right_top;
                    break;
            }

            // res and id are set as a pair by the switch, so the text setters below target a view
            // that exists in this layout.
            RemoteViews remoteView = new RemoteViews(context.getPackageName(), res);
            SpannableString spanText = new SpannableString(txtContent);

            // The style span covers the whole string. An unknown or missing textstyle falls back
            // to NORMAL, and an empty string gets a zero-length span without error.
            switch (textstyle){
                case "normal":
                    spanText.setSpan(new StyleSpan(Typeface.NORMAL), 0, spanText.length(), 0);
                    break;
                case "bold":
                    spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, spanText.length(), 0);
                    break;
                case "italic":
                    spanText.setSpan(new StyleSpan(Typeface.ITALIC), 0, spanText.length(), 0);
                    break;
                case "bold_italic":
                    spanText.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, spanText.length(), 0);
                    break;
                default:
                    spanText.setSpan(new StyleSpan(Typeface.NORMAL), 0, spanText.length(), 0);
            }

            // Color, size and text are all set on id before the view is added. They must target
            // the id of the layout chosen above, not the parent's viewId.
            remoteView.setTextColor(id,color);
            // setTextViewTextSize needs API 16, so on older versions the layout's own text size is
            // kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                remoteView.setTextViewTextSize(id, TypedValue.COMPLEX_UNIT_DIP,fontsize);
            remoteView.setTextViewText(id,spanText);
            // The text view is added after its content is set, and padding and click come after
            // the add, as in the other builders.
            rootView.addView(viewId,remoteView);
            parsePadding(remoteView,id,padding,context);
            parseClick(remoteView,intent,linkMap,context,msgType,id, timeStamp, showStyle);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Applies the node's padding to view id, converting each side from dp; missing sides are 0.
     * Example: {"left":8} at density 2 gives 16 px left and 0 on the other sides. Null padding
     * does nothing. If a side is not a number, getInt throws, so no padding is set at all. Below
     * API 16, nothing is set.
     */
    private void parsePadding(RemoteViews relativeLayoutViews,int id,JSONObject padding,Context context){
        if(padding != null){
            try {
                int left,right,top,bottom;
                // Sides start at 0, so a padding object can list only the sides it changes.
                left=right=top=bottom = 0;
                if(padding.has("left")){
                    left = padding.getInt("left");
                }
                if(padding.has("right")){
                    right = padding.getInt("right");
                }
                if(padding.has("top")){
                    top = padding.getInt("top");
                }
                if(padding.has("bottom")){
                    bottom = padding.getInt("bottom");
                }
                // setViewPadding needs API 16, and all four sides are set in one call in left,
                // top, right, bottom order.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    relativeLayoutViews.setViewPadding(id,dpToPx(context,left),dpToPx(context,top),dpToPx(context,right),dpToPx(context,bottom));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Attaches a click PendingIntent to view id when the node's intent keys resolve through
     * classmap and skiplinkmap. Unlike the root handler, both the class and the link must resolve
     * to non-empty strings, or the view stays unclickable. A null linkMap throws
     * NullPointerException, which this catch does not handle; the calling builder's catch then
     * ends that node after it was already added.
     */
    private void parseClick(RemoteViews relativeLayoutViews,JSONObject intent, JSONObject linkMap,Context context,int msgType,int id, long timeStamp, int showStyle){
        if(intent != null){
            try {
                String classKey = "";
                String skipLinkKey = "";
                if(intent.has("classkey")){
                    classKey = intent.getString("classkey");
                }
                if (intent.has("skiplinkkey")) {
                    skipLinkKey = intent.getString("skiplinkkey");
                }

                JSONObject classMap = null;
                JSONObject linkKeyMap = null;
                // Either map may be missing. Its resolved value then stays empty, which the check
                // below treats as no click.
                if (linkMap.has("classmap")) {
                    classMap = linkMap.getJSONObject("classmap");
                }
                if (linkMap.has("skiplinkmap")) {
                    linkKeyMap = linkMap.getJSONObject("skiplinkmap");
                }

                String realClass = "";
                String realLinkKey = "";

                if ((classMap != null) && (!classKey.equals(""))) {
                    if (classMap.has(classKey)) {
                        realClass = classMap.getString(classKey);
                    } else {
                        realClass = "";
                    }
                }

                if ((linkKeyMap != null) && (!skipLinkKey.equals(""))) {
                    if (linkKeyMap.has(skipLinkKey)) {
                        realLinkKey = linkKeyMap.getString(skipLinkKey);
                    } else {
                        realLinkKey = "";
                    }
                }

                // Both values start as empty strings and are never null, so equals is always safe
                // here.
                if(realClass.equals("")||realLinkKey.equals("")){
                    return;
                }

                Intent clickIntent = ClickIntentUtil.getLuluboxIntent(context,realClass,realLinkKey,mpushId,mreport,mlayout,mlargeLayout,msgType, timeStamp,showStyle, serviceType, channelType);
                // This uses the same request code and flags as the root click. Each call builds a
                // new intent for this view's resolved class and link.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, msgType, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                relativeLayoutViews.setOnClickPendingIntent(id, pendingIntent);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts pixels to dp, rounding by adding 0.5 before truncating. Example: 45 px at density 2
     * gives 22.5 + 0.5 = 23. A null context returns -1.
     */
    private int pxToDp(Context context, float pxValue) {
        if (context == null) {
            return -1;
        }
        // Density is read from the context's current display metrics on each call, not cached.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Converts dp to pixels by adding 0.5 to dp times density and truncating. Example: 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28 px. Truncation goes toward zero, so a negative result
     * rounds up: -1 dp at density 2 gives -1.5, which becomes -1. A null context returns -1.
     */
    private int dpToPx(Context context, float dpValue) {
        if (context == null) {
            return -1;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // The float result narrows to int, and values beyond the int range saturate, which is how
        // a huge negative input stays Integer.MIN_VALUE.
        return (int) (dpValue * scale + 0.5f);
    }
}
