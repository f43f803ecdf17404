package mt.service.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.List;

/** The app's live activities, oldest first. */
public interface IActivityLifecycleService {
    /**
     * The app's main screen, named rather than linked (route "/main/mainActivity", deep links): the
     * game's detail screen, which the launcher's splash opens and which stays (HomeActivity finishes).
     */
    String MAIN_ACTIVITY = "com.dorvarex.lanvivan.home.ui.GameDetailActivity";

    List<Activity> getActivities();

    /** Whether a live main screen other than {@code activity} is in {@code activity}'s task. */
    boolean existOtherMainActivityInTask(Activity activity);

    /** Starts the main screen with {@code action}, the link {@code data} and the extras as strings. */
    void gotoMainActivity(Context context, String action, Uri data, HashMap<String, String> extras);
}
