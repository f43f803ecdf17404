/*
 * Stores and reads developer switches in CommonPref: display toggles for meta info and play
 * buffer, white-list flags and a jump-to-FPS flag, and it forwards the server environment choice
 * to EnvUriSetting. The two display toggles are written and read only in debuggable builds, so
 * release builds ignore any stored value and report false. The white-list and jump-to-FPS flags
 * are read and written in every build. Callers reach everything through the shared object returned
 * by instance().
 */
package mt.util.env;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import tv.athena.klog.api.KLog;
import mt.util.pref.CommonPref;
import mt.util.uriprovider.Env;

public class EnvSettingHelper {

    static EnvSettingHelper mEnv = null;

    public EnvSettingHelper() {
    }

    /**
     * Lazily creates the shared helper under the class lock; once set, mEnv is non-null and of
     * this type, so later calls return the same object.
     */
    public static EnvSettingHelper instance() {
        synchronized (EnvSettingHelper.class) {
            if (null == mEnv || false == (mEnv instanceof EnvSettingHelper)) {
                synchronized (EnvSettingHelper.class) {
                    mEnv = new EnvSettingHelper();
                }
            }
        }

        return mEnv;
    }

    private static final String PREF_METAINFO_SHOW_SETTINGS = "PREF_METAINFO_SHOW_SETTINGS";
    private static final String PREF_PLAYBUFFER_SHOW_SETTINGS = "PREF_PLAYBUFFER_SHOW_SETTINGS";

    /**
     * In a non-debuggable build the call does nothing, so the flag keeps whatever value it had.
     */
    public void applyMetaInfoSetting(boolean shouldShow) {
        if (BasicConfig.getInstance().isDebuggable()) {
            CommonPref.instance().putBoolean(PREF_METAINFO_SHOW_SETTINGS, shouldShow);
        }
    }

    /**
     * Returns false in any non-debuggable build without touching preferences; otherwise returns
     * the stored flag, which is false when never set.
     */
    public boolean getMetaInfoSetting() {
        boolean bShow = false;
        if (BasicConfig.getInstance().isDebuggable()) {
            bShow = CommonPref.instance().getBoolean(PREF_METAINFO_SHOW_SETTINGS, false);
            KLog.error("Env", "getSvcSetting ordinal=" + bShow);
        }
        return bShow;
    }

    public void applyPlayBufferSetting(boolean shouldShow) {
        if (BasicConfig.getInstance().isDebuggable()) {
            CommonPref.instance().putBoolean(PREF_PLAYBUFFER_SHOW_SETTINGS, shouldShow);
        }
    }

    public boolean getPlayBufferSetting() {
        boolean bShow = false;
        if (BasicConfig.getInstance().isDebuggable()) {
            bShow = CommonPref.instance().getBoolean(PREF_PLAYBUFFER_SHOW_SETTINGS, false);
            KLog.error("Env", "getSvcSetting ordinal=" + bShow);
        }
        return bShow;
    }

    public void setRecordWhiteList(boolean isRecordWhiteList) {
        CommonPref.instance().putBoolean("IS_RECORD_WHITE_LIST", isRecordWhiteList);
    }

    public void setPlayWhiteList(boolean isPlayWhiteList) {
        CommonPref.instance().putBoolean("IS_PLAY_WHITE_LIST", isPlayWhiteList);
    }

    public void setPlayHardDecWhiteList(boolean isPlayWhiteList) {
        CommonPref.instance().putBoolean("IS_PLAY_HARDDEC_WHITE_LIST", isPlayWhiteList);
    }

    /**
     * Defaults to false when the key was never written.
     */
    public boolean getPlayWhiteList() {
        return CommonPref.instance().getBoolean("IS_PLAY_WHITE_LIST", false);
    }

    public boolean getPlayHardDecWhiteList() {
        return CommonPref.instance().getBoolean("IS_PLAY_HARDDEC_WHITE_LIST", false);
    }

    public enum SvcSetting {
        Dev,
        Product
    }

    public void setJumpingToFPS(boolean isJumpingToFPS) {
        CommonPref.instance().putBoolean("PRE_SETTING_JUMP_TO_FPS", isJumpingToFPS);
    }

    public boolean getJumpingToFPS() {
        return CommonPref.instance().getBoolean("PRE_SETTING_JUMP_TO_FPS", false);
    }

    /**
     * Delegates to EnvUriSetting, which persists the choice as the enum ordinal.
     */
    public void setUriSetting(Env uri) {
        EnvUriSetting.setUriSetting(uri);
    }

    public Env getUriSetting() {
        return EnvUriSetting.getUriSetting();
    }

}
