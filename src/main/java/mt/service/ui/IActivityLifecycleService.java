package mt.service.ui;

import android.app.Activity;

import java.util.List;

/** The app's live activities, oldest first. */
public interface IActivityLifecycleService {
    List<Activity> getActivities();
}
