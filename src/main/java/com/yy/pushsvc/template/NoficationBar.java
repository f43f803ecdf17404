package com.yy.pushsvc.template;

import android.content.Context;
import android.content.res.Configuration;

/** Tells whether the notification shade is dark: the system is in night mode. */
public class NoficationBar {
    public boolean isDarkNotificationBar(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
