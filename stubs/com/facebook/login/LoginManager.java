/* Stand-in for the Facebook Android SDK (its Maven Central releases need support libraries that only Google's Maven serves): only what
 * tv.athena.thirdparty.impl.facebook.FacebookLogin calls. No sign-in service is behind it: there is
 * no current token unless one is set, and no login activity answers. */
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;

public final class LoginManager {
    private static final LoginManager instance = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    /** Forgets the current token and profile. */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    /** Login results: a cancel reports onCancel, OK with a current token onSuccess, any other onError. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (callbackManager instanceof CallbackManagerImpl) {
            ((CallbackManagerImpl) callbackManager).registerCallback(
                    CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), (resultCode, data) -> {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (resultCode == Activity.RESULT_CANCELED) {
                            callback.onCancel();
                        } else if (resultCode == Activity.RESULT_OK && token != null) {
                            callback.onSuccess(new LoginResult(token));
                        } else {
                            callback.onError(new FacebookException("Unexpected call to LoginManager.onActivityResult"));
                        }
                        return true;
                    });
        }
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        if (callbackManager instanceof CallbackManagerImpl) {
            ((CallbackManagerImpl) callbackManager).unregisterCallback(
                    CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
        }
    }
}
