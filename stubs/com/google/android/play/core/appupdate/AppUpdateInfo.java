// Stand-in for Play Core's AppUpdateInfo: availability and install status of an update.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int availability;
    private final int installStatus;

    AppUpdateInfo(int availability, int installStatus) {
        this.availability = availability;
        this.installStatus = installStatus;
    }

    public int updateAvailability() {
        return availability;
    }

    public int installStatus() {
        return installStatus;
    }

    /** No update type is allowed when no update is available. */
    public boolean isUpdateTypeAllowed(int updateType) {
        return false;
    }
}
