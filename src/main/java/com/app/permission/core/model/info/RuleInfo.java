package com.app.permission.core.model.info;

import java.util.Map;

/**
 * The scene info of a rule file (titles, texts, icons and links shown with a permission scene),
 * read from the file's {@code info} object.
 */
public class RuleInfo {

    private Map<Integer, String> sceneTexts;
    private String sceneTitle;
    private Map<Integer, String> sceneIcons;
    private String sceneButton;
    private String sceneHint;
    private String title;
    private Map<Integer, String> icons;
    private String packageName;
    private Map<Integer, String> extras;
    private String action;
    private String message;
    private String buttonText;
    private String link;
    private Map<Integer, String> hints;
    private String tag;
    private int code;
    private int level;
    private String subtitle;
    private String description;
    private String header;
    private String footer;
    private String note;
    private String label;
    private String url;
    private String category;
    private Map<String, String> params;
    private int[] offsets;
    private String version;
    private String source;
    private int maxTimes;

    public Map<Integer, String> getSceneTexts() {
        return sceneTexts;
    }

    public String getSceneTitle() {
        return sceneTitle;
    }

    public Map<Integer, String> getSceneIcons() {
        return sceneIcons;
    }

    public String getSceneButton() {
        return sceneButton;
    }

    public String getSceneHint() {
        return sceneHint;
    }

    public String getTitle() {
        return title;
    }

    public Map<Integer, String> getIcons() {
        return icons;
    }

    public String getPackageName() {
        return packageName;
    }

    public Map<Integer, String> getExtras() {
        return extras;
    }

    public String getAction() {
        return action;
    }

    public String getMessage() {
        return message;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getLink() {
        return link;
    }

    public Map<Integer, String> getHints() {
        return hints;
    }

    public String getTag() {
        return tag;
    }

    public int getCode() {
        return code;
    }

    public int getLevel() {
        return level;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getHeader() {
        return header;
    }

    public String getFooter() {
        return footer;
    }

    public String getNote() {
        return note;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public String getCategory() {
        return category;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public int[] getOffsets() {
        return offsets;
    }

    public String getVersion() {
        return version;
    }

    public String getSource() {
        return source;
    }

    public int getMaxTimes() {
        return maxTimes;
    }
}
