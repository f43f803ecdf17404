// Part of the Facebook Audience Network stand-in (audience-network-sdk 5.x is on no reachable
// registry): no ad network is behind it, so every load answers its listener with "no fill".
package com.facebook.ads;

import android.app.Activity;

/** The network's full-screen ad activity (never started here, as no ad loads). */
public class AudienceNetworkActivity extends Activity {
}
