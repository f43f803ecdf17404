/* Stand-in for the Facebook Android SDK (its Maven Central releases need support libraries that only Google's Maven serves): only what
 * tv.athena.thirdparty.impl.facebook.FacebookLogin calls. No sign-in service is behind it: there is
 * no current token unless one is set, and no login activity answers. */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
