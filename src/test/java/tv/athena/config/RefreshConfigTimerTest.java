package tv.athena.config;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import tv.athena.config.manager.trigger.RefreshConfigReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RefreshConfigTimerTest {

    /** The app's start (AppConfig.init) sets the repeating refresh alarm, 6 h by default, for RefreshConfigReceiver. */
    @Test
    public void theAppStartSetsTheRefreshAlarm() throws Exception {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager shadow = shadowOf(alarms);
        for (int i = 0; i < 500 && shadow.getScheduledAlarms().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ShadowAlarmManager.ScheduledAlarm alarm = shadow.peekNextScheduledAlarm();
        assertNotNull("no refresh alarm", alarm);
        assertEquals(6 * 3600 * 1000L, alarm.interval);
        // Android 12+ refuses a PendingIntent that is neither immutable nor mutable.
        assertTrue((shadowOf(alarm.operation).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
        // The alarm's broadcast is addressed to the app, where the manifest's receiver takes it.
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(broadcast, 0);
        assertEquals(RefreshConfigReceiver.class.getName(), receivers.get(0).activityInfo.name);
    }
}
