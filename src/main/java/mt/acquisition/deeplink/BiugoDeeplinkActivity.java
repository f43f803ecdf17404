/*
 * Trampoline activity that receives a link, passes its URI through a short Rx chain and then
 * routes it. If a main activity is already in the task, the link goes to it as an event. Otherwise
 * the main activity is started with the intent's action, data and extras. onCreate starts the
 * chain, whose finally step calls processDeferredLink and then processLink, and processLink ends
 * by finishing the activity.
 */
package mt.acquisition.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import mt.acquisition.deeplink.event.HandleApplinkEvent;
import mt.acquisition.deeplink.event.HandleDeepLinkLaunchEvent;
import mt.service.ui.IActivityLifecycleService;
import mt.util.ClipboardManagerUtil;

import tv.athena.core.axis.Axis;
import tv.athena.core.sly.Sly;
import tv.athena.klog.api.KLog;
import tv.athena.util.AppContext;

public class BiugoDeeplinkActivity extends FragmentActivity {
    public static String TAG = "BiugoDeeplinkActivityShortLink";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // Without link data there is nothing to hand over, so the trampoline closes at once.
        if (intent != null && intent.getData() != null) {
            KLog.i(TAG, "onCreate========begin to change");
            // The URI is emitted on an io thread and observed on the main thread. doFinally sits
            // above timeout, so processDeferredLink runs when the source completes, errors, or is
            // disposed by the 1500 ms timeout, and routing happens on each of these paths.
            Observable.just(intent.getData())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> processDeferredLink())
                    .timeout(1500, TimeUnit.MILLISECONDS)
                    .subscribe(uri -> {
                        KLog.i(TAG, "observe onnext=" + uri);
                        if (uri != null) {
                            KLog.i(TAG, "shortlink tolong success " + uri);
                            // processLink reads the link back through getIntent(), so this write
                            // is how the emitted URI reaches it.
                            intent.setData(uri);
                        }
                    }, e -> KLog.error(TAG, "shortlint to long fail" + e));

        } else {
            finish();
        }
    }


    private void processDeferredLink() throws Exception {
        KLog.log(TAG, "deeplink access");
        processLink();
    }

    private void processLink() {
        KLog.i(TAG, "shortlink processLink ");

        // With no lifecycle service, existOtherMainActivityInTask stays false and the else branch
        // launches nothing, so the activity just finishes.
        IActivityLifecycleService service = Axis.Companion.getService(IActivityLifecycleService.class);
        boolean existOtherMainActivityInTask = false;
        if (service != null) {
            existOtherMainActivityInTask = service.existOtherMainActivityInTask(this);
        }
        if (existOtherMainActivityInTask) {
            // The two tests accept different schemes: the share scheme or http(s) for app links,
            // and the SCHEME list for deep links. At most one branch matches, and a URI matching
            // neither is only logged.
            boolean isDeepLink = DeeplinkIntentParser.getInstance().isDeeplinkScheme(getIntent());
            if (DeeplinkIntentParser.getInstance().isApplink(getIntent())) {
                KLog.i(TAG, "app link");
                Sly.Companion.postMessage(new HandleApplinkEvent(getIntent().getData().toString(), false));
                //处理分享复制的链接
                clearClipData(getIntent().getData());
            } else if (isDeepLink) {
                KLog.i(TAG, "deep link");
                Sly.Companion.postMessage(new HandleDeepLinkLaunchEvent(getIntent().getData()));
            } else {
                KLog.i(TAG, "no deep link");
            }
        } else {
            KLog.i(TAG, "activity not alive, start main");
            if (service != null) {
                HashMap<String, String> data = new HashMap<>();
                if (getIntent().getExtras() != null) {
                    for (String key : getIntent().getExtras().keySet()) {
                        // Each extra is flattened with toString(); extras holding null values are
                        // skipped.
                        Object value = getIntent().getExtras().get(key);
                        if (value != null) {
                            data.put(key, value.toString());
                        }
                    }
                }
                // Extras arrive as strings, so a non-string extra reaches the main activity only
                // as its toString() text.
                service.gotoMainActivity(AppContext.context, getIntent().getAction(), getIntent().getData(), data);
            }
        }
        finish();
    }

    private void clearClipData(Uri data) {
        // Only the share scheme with the share host counts here; an http(s) app link leaves the
        // clipboard as it is.
        boolean isBiugoAppLink = data != null &&
                DeeplinkPath.DEEPLINK_SHARE_SCHEME.equals(data.getScheme())
                && DeeplinkPath.DEEPLINK_SHARE_HOST.equals(data.getHost());
        //处理分享复制的链接
        if (isBiugoAppLink) {
            // Replaces the clipboard text with an empty string, so checkClipboardData no longer
            // finds the shared link there.
            ClipboardManagerUtil.copy(AppContext.context, "");
            KLog.i(TAG, "clear clip data");
        }
    }
}
