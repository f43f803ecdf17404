/*
 * Process-wide holder of the rule info for one scene, built by a RuleEngine created with that
 * scene and a times value. Callers first call init, which replaces the single instance whenever
 * the scene changes, and then load, which asks the engine for a RuleInfo; every getter reads from
 * that info. Before a load that returns info, the getters give null, except getTitle, which gives
 * an empty string, and getCode and getLevel, which give 1.
 */
package app.permission.model;

import com.app.permission.core.engine.RuleEngine;
import com.app.permission.core.model.info.RuleInfo;

import java.util.Map;

public class PermissionConfig {

    /**
     * Shared by every caller; init replaces it and getInstance returns it without creating one.
     */
    private static PermissionConfig instance = null;
    private RuleEngine engine;
    /**
     * Null until load gets a RuleInfo; each getter checks it before reading.
     */
    private RuleInfo info;
    private boolean loaded = false;
    private int scene;

    /**
     * Private, so instances come only from init.
     */
    private PermissionConfig(int scene, int times) {
        engine = new RuleEngine(scene, times);
        this.scene = scene;
    }

    public static PermissionConfig init(int scene, int times) {
        // The times value only matters when a new instance is built: calling init with the same
        // scene and another times keeps the old engine.
        if (instance == null || scene != instance.getScene()) {
            instance = new PermissionConfig(scene, times);
        }
        return instance;
    }

    /**
     * Returns null before the first init rather than creating an instance.
     */
    public static PermissionConfig getInstance() {
        if (instance == null) {
            return null;
        }
        return instance;
    }

    public int getScene() {
        return scene;
    }

    /**
     * Like the other getters, this returns null until load has set info, then whatever the info
     * holds.
     */
    public Map<Integer, String> getSceneTexts() {
        if (info == null) {
            return null;
        }
        return info.getSceneTexts();
    }

    public String getSceneTitle() {
        if (info == null) {
            return null;
        }
        return info.getSceneTitle();
    }

    public Map<Integer, String> getSceneIcons() {
        if (info == null) {
            return null;
        }
        return info.getSceneIcons();
    }

    public String getSceneButton() {
        if (info == null) {
            return null;
        }
        return info.getSceneButton();
    }

    public String getSceneHint() {
        if (info == null) {
            return null;
        }
        return info.getSceneHint();
    }

    /**
     * Each call asks the engine again and replaces info, even with null; loaded is never cleared,
     * so once one call has got info this returns true.
     */
    public boolean load() {
        info = engine.getRuleInfo();
        if (info != null) {
            loaded = true;
        }
        return loaded;
    }

    public String getTitle() {
        if (info == null) {
            // The title falls back to an empty string instead of null, so callers can use it as
            // text without a check.
            return "";
        }
        return info.getTitle();
    }

    public Map<Integer, String> getIcons() {
        if (info == null) {
            return null;
        }
        return info.getIcons();
    }

    public String getPackageName() {
        if (info == null) {
            return null;
        }
        return info.getPackageName();
    }

    public Map<Integer, String> getExtras() {
        if (info == null) {
            return null;
        }
        return info.getExtras();
    }

    public String getAction() {
        if (info == null) {
            return null;
        }
        return info.getAction();
    }

    public String getMessage() {
        if (info == null) {
            return null;
        }
        return info.getMessage();
    }

    public String getButtonText() {
        if (info == null) {
            return null;
        }
        return info.getButtonText();
    }

    public String getLink() {
        if (info == null) {
            return null;
        }
        return info.getLink();
    }

    public Map<Integer, String> getHints() {
        if (info == null) {
            return null;
        }
        return info.getHints();
    }

    public String getTag() {
        if (info == null) {
            return null;
        }
        return info.getTag();
    }

    /**
     * Code and level fall back to 1 rather than null or 0.
     */
    public int getCode() {
        if (info == null) {
            return 1;
        }
        return info.getCode();
    }

    public int getLevel() {
        if (info == null) {
            return 1;
        }
        return info.getLevel();
    }

    public String getSubtitle() {
        if (info == null) {
            return null;
        }
        return info.getSubtitle();
    }

    public String getDescription() {
        if (info == null) {
            return null;
        }
        return info.getDescription();
    }

    public String getHeader() {
        if (info == null) {
            return null;
        }
        return info.getHeader();
    }

    public String getFooter() {
        if (info == null) {
            return null;
        }
        return info.getFooter();
    }

    public String getNote() {
        if (info == null) {
            return null;
        }
        return info.getNote();
    }

    public String getLabel() {
        if (info == null) {
            return null;
        }
        return info.getLabel();
    }

    public String getUrl() {
        if (info == null) {
            return null;
        }
        return info.getUrl();
    }

    public String getCategory() {
        if (info == null) {
            return null;
        }
        return info.getCategory();
    }

    public Map<String, String> getParams() {
        if (info == null) {
            return null;
        }
        return info.getParams();
    }

    public int[] getOffsets() {
        if (info == null) {
            return null;
        }
        return info.getOffsets();
    }

    public String getVersion() {
        if (info == null) {
            return null;
        }
        return info.getVersion();
    }

    public String getSource() {
        if (info == null) {
            return null;
        }
        return info.getSource();
    }

}
