/* Stand-in for the Facebook Android SDK's ShareDialog (its Maven Central releases need support libraries that only Google's Maven serves): only what
 * tv.athena.share.impl.facebook.FacebookShare calls. It hands the link to the installed Facebook
 * app with ACTION_SEND, or to Facebook's web sharer page when the app is missing; the activity
 * result comes back through the CallbackManager. */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            return;
        }
        ((CallbackManagerImpl) callbackManager).registerCallback(
                CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode(),
                (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK) {
                        callback.onSuccess(new Sharer.Result(data != null ? data.getStringExtra("postId") : null));
                    } else {
                        callback.onCancel();
                    }
                    return true;
                });
    }

    public void show(ShareLinkContent content) {
        String link = content.getContentUrl() != null ? content.getContentUrl().toString() : "";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(FACEBOOK_PACKAGE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(link)));
        }
        try {
            activity.startActivityForResult(intent, CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode());
        } catch (RuntimeException e) {
            throw new FacebookException(e.getMessage());
        }
    }
}
