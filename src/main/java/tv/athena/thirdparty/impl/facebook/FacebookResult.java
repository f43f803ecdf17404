/*
 * Holds a result code, a Facebook AccessToken and an error message and error code, and can be
 * written to and rebuilt from a Parcel. writeToParcel and the private Parcel constructor must
 * handle the four fields in the same order: code name, token, message, then error code. CREATOR
 * rebuilds instances through that private constructor.
 */
package tv.athena.thirdparty.impl.facebook;

import android.os.Parcel;
import android.os.Parcelable;

public class FacebookResult implements Parcelable {
    final Code code;
    final com.facebook.AccessToken token;
    final String errorMessage;
    final String errorCode;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the enum name, such as "SUCCESS", not the lowercase logging value, because the
        // Parcel constructor reads it back with Code.valueOf.
        dest.writeString(this.code.name());
        dest.writeParcelable(this.token, flags);
        dest.writeString(this.errorMessage);
        dest.writeString(this.errorCode);
    }

    enum Code {
        SUCCESS("success"),
        CANCEL("cancel"),
        ERROR("error");

        private final String loggingValue;

        Code(String loggingValue) {
            this.loggingValue = loggingValue;
        }

        /**
         * Returns the lowercase form given in the constant's declaration, for example "error" for
         * ERROR.
         */
        String getLoggingValue() {
            return this.loggingValue;
        }
    }

    public FacebookResult(String code, com.facebook.AccessToken token, String errorMessage, String errorCode) {
        // Upper-cases the input before lookup, so "success" and "Success" both give SUCCESS. Any
        // other text makes valueOf throw IllegalArgumentException, and a null code throws
        // NullPointerException.
        this.code = Code.valueOf(code.toUpperCase());
        this.token = token;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    private FacebookResult(Parcel source) {
        this.code = Code.valueOf(source.readString());
        // Passes AccessToken's class loader so the token class can be resolved when the Parcel is
        // read.
        this.token = source.readParcelable(com.facebook.AccessToken.class.getClassLoader());
        this.errorMessage = source.readString();
        this.errorCode = source.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object declares no special contents, such as file descriptors.
        return 0;
    }

    public static final Creator<FacebookResult> CREATOR = new Creator<FacebookResult>() {
        @Override
        public FacebookResult createFromParcel(Parcel source) {
            return new FacebookResult(source);
        }

        @Override
        public FacebookResult[] newArray(int size) {
            return new FacebookResult[size];
        }
    };
}
