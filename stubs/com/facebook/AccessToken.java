/* Stand-in for the Facebook Android SDK (its Maven Central releases need support libraries that only Google's Maven serves): only what
 * tv.athena.thirdparty.impl.facebook.FacebookLogin calls. No sign-in service is behind it: there is
 * no current token unless one is set, and no login activity answers. */
package com.facebook;

import android.os.Parcel;
import android.os.Parcelable;

/** A login token and the time (ms since the epoch) it expires. */
public final class AccessToken implements Parcelable {
    private static volatile AccessToken current;

    private final String token;
    private final long expiresAtMillis;

    public AccessToken(String token, long expiresAtMillis) {
        this.token = token;
        this.expiresAtMillis = expiresAtMillis;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAtMillis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeLong(expiresAtMillis);
    }

    public static final Creator<AccessToken> CREATOR = new Creator<AccessToken>() {
        @Override
        public AccessToken createFromParcel(Parcel source) {
            return new AccessToken(source.readString(), source.readLong());
        }

        @Override
        public AccessToken[] newArray(int size) {
            return new AccessToken[size];
        }
    };
}
