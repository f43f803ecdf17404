/* Stand-in for the Facebook Android SDK (its Maven Central releases need support libraries that only Google's Maven serves): only what
 * tv.athena.thirdparty.impl.facebook.FacebookLogin calls. No sign-in service is behind it: there is
 * no current token unless one is set, and no login activity answers. */
package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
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

    public void unregisterCallback(CallbackManager callbackManager) {
        if (callbackManager instanceof CallbackManagerImpl) {
            ((CallbackManagerImpl) callbackManager).unregisterCallback(
                    CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
        }
    }
}
