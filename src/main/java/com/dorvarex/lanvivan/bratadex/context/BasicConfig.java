/*
 * Holds app-wide settings in one eagerly created instance: the application context, distribution
 * channel, current activity, debug flag and image-size settings. init must run before getLanguage
 * or createDir, since both read the context set there.
 */
package com.dorvarex.lanvivan.bratadex.context;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

public class BasicConfig {
    private static BasicConfig instance = new BasicConfig();
    private Activity currentActivity;

    private Context appContext;
    private String channel;
    private boolean debuggable = false;
    /** The phone's class for image loading: 0 a low-end phone (images scaled down, no fades), else normal. */
    public int phoneType = 1;
    /** A cover width forced in debug builds (share/ImageResourceUtil.kt); 0 keeps the computed width. */
    private int pictureSizeConf = 0;

    public static BasicConfig getInstance() {
        return instance;
    }

    /**
     * Debuggable comes from FLAG_DEBUGGABLE in the application's flags; if no ApplicationInfo is
     * returned, the flag stays false.
     */
    private void initDebugFlag(){
        ApplicationInfo appInfo = appContext.getApplicationInfo();
        if(null != appInfo){
            setDebuggable((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }

    private void setDebuggable(boolean debuggable){
        this.debuggable = debuggable;
    }


    public Context getAppContext() {
        return appContext;
    }


    public String getChannel() {
        return channel;
    }

    /**
     * Reads the language code of the current configuration's locale on each call, so it follows
     * configuration changes instead of being cached.
     */
    public String getLanguage() {
        return appContext.getResources().getConfiguration().locale.getLanguage();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean isDebuggable(){
        return debuggable;
    }

    public int getPictureSizeConf() {
        return pictureSizeConf;
    }

    /** The laboratory (debug settings) is offered in debuggable builds. */
    public boolean isLaboratoryEnabled(){
        return debuggable;
    }

    public void init(Context context) {
        this.appContext = context;

        initDebugFlag();
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }


    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    /**
     * Creates the relative path and any missing parents under the directory
     * AppStorage.getStorageDir returns; an existing directory is left as is, and the result is not
     * checked.
     */
    public void createDir(String path) {
        File dir = new File(tv.athena.util.AppStorage.getStorageDir(appContext), path);
        dir.mkdirs();
    }

}
