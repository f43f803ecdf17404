package lib.mobile.permission.core.model.rule;

import app.mobile.core.permission.setting.model.SettingsRequest;

/**
 * One step that repairs a permission: the settings screen to open for it.
 */
public class RepairAction {

    private SettingsRequest request;

    public SettingsRequest getRequest() {
        return request;
    }
}
