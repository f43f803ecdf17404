/* Stand-in for the Facebook Android SDK (its Maven Central releases need support libraries that only Google's Maven serves): only what
 * tv.athena.thirdparty.impl.facebook.FacebookLogin calls. No sign-in service is behind it: there is
 * no current token unless one is set, and no login activity answers. */
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Told each time the current profile changes, while tracking. */
public abstract class ProfileTracker {
    private static final List<ProfileTracker> tracking = new CopyOnWriteArrayList<>();

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        if (!tracking.contains(this)) {
            tracking.add(this);
        }
    }

    public void stopTracking() {
        tracking.remove(this);
    }

    static void notifyChanged(Profile oldProfile, Profile newProfile) {
        for (ProfileTracker tracker : tracking) {
            tracker.onCurrentProfileChanged(oldProfile, newProfile);
        }
    }
}
