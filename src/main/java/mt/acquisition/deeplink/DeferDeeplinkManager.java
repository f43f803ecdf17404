/*
 * Process-wide holder for a deferred deep link: its URI, its source (one of the constants below),
 * a start time, and flags for each source's callback and for main activity creation. It only keeps
 * what the setters write. DeeplinkIntentParser.handleIntent reads the URI and source when the
 * launch intent carries no deep link. The fields are plain and have no locking.
 */
package mt.acquisition.deeplink;

import android.net.Uri;

public class DeferDeeplinkManager {

    //延迟deeplink来源
    public final static int DEEPLINK_FROM_FACEBOOK = 1;
    /**
     * The parser compares against DEEPLINK_FROM_GOOGLE, and a match adds the ad id to reports.
     */
    public final static int DEEPLINK_FROM_GOOGLE = 2;
    public final static int APPLINK_FROM_FIREBASE = 3;
    public final static int DEEPLINK_FROM_YY = 4;

    private static DeferDeeplinkManager instance;
    private boolean mIsMainActivityCreated = false;
    private boolean mIsFacebookCallback = false;
    private boolean mIsGoogleCallback = false;
    private boolean mIsFirebaseCallback = false;
    private long mDeferDeeplinkStartTime = 0;
    /**
     * 0 means no source; when handleIntent passes this 0, reportDeeplinkOpen sends nothing.
     */
    private int mDeferDeeplinkFrom = 0;
    private Uri mDeferDeeplinkUri; //deferDeeplink地址
    private Uri mDeferFirebaseApplinkUri;
    public static DeferDeeplinkManager getInstance(){
        if (instance == null){
            instance = new DeferDeeplinkManager();
        }
        return instance;
    }

    public int getDeferDeeplinkFrom() {
        return mDeferDeeplinkFrom;
    }

    public long getDeferDeeplinkStartTime() {
        return mDeferDeeplinkStartTime;
    }

    public Uri getDeferDeeplinkUri() {
        return mDeferDeeplinkUri;
    }

    public Uri getDeferFirebaseApplinkUri() {
        return mDeferFirebaseApplinkUri;
    }

    public boolean isFacebookCallback() {
        return mIsFacebookCallback;
    }

    public boolean isFirebaseCallback() {
        return mIsFirebaseCallback;
    }

    public boolean isGoogleCallback() {
        return mIsGoogleCallback;
    }

    public boolean isMainActivityCreated() {
        return mIsMainActivityCreated;
    }

    public void setDeferDeeplinkFrom(int deferDeeplinkFrom) {
        mDeferDeeplinkFrom = deferDeeplinkFrom;
    }

    public void setDeferDeeplinkStartTime(long deferDeeplinkStartTime) {
        mDeferDeeplinkStartTime = deferDeeplinkStartTime;
    }

    public void setDeferDeeplinkUri(Uri deferDeeplinkUri) {
        mDeferDeeplinkUri = deferDeeplinkUri;
    }

    public void setDeferFirebaseApplinkUri(Uri uri){
        mDeferFirebaseApplinkUri = uri;
    }

    /**
     * Instance method that replaces the shared instance for every later getInstance call. Passing
     * null makes the next getInstance create a fresh, empty manager.
     */
    public void setInstance(DeferDeeplinkManager instance) {
        DeferDeeplinkManager.instance = instance;
    }

    public void setIsFacebookCallback(boolean isFacebookCallback) {
        mIsFacebookCallback = isFacebookCallback;
    }

    public void setIsFirebaseCallback(boolean isFirebaseCallback) {
        mIsFirebaseCallback = isFirebaseCallback;
    }

    public void setIsGoogleCallback(boolean isGoogleCallback) {
        mIsGoogleCallback = isGoogleCallback;
    }

    public void setIsMainActivityCreated(boolean isMainActivityCreated) {
        mIsMainActivityCreated = isMainActivityCreated;
    }
}
