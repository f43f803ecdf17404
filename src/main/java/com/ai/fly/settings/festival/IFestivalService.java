package com.ai.fly.settings.festival;

/** Festival texts of the settings module; no module of this app serves it (Axis answers null). */
public interface IFestivalService {
    /** The festival description with the reminder tag appended. */
    String appendIndiaFestivalReminderTag(String desc);
}
