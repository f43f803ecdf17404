// Stand-in for Play Services' KeepForSdk annotation (play-services-basement, Google's Maven only):
// marks SDK members kept by the shrinker; it has no members.
package com.google.android.gms.common.annotation;

import java.lang.annotation.Documented;

@Documented
public @interface KeepForSdk {
}
