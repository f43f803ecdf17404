package lib.mobile.permission.core.model.rule;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.mobile.core.permission.setting.model.SettingsRequest;
import app.permission.PermissionFacade;

/**
 * One permission rule of the rule JSON. {@code id} and {@code code} are the permission type
 * (1 overlay, 10 usage access, 12 accessibility); {@code type} is the guide type PermissionGuide
 * maps to a ROM guide. The one type all permission packages use.
 */
public class PermissionRule {

    private int id;
    private int code;
    private int type;
    private boolean checkable = true;
    private List<String> texts;
    private String desc;
    private String button;
    private SettingsRequest permissionType;
    private List<RepairAction> repairActions = new ArrayList<RepairAction>();
    private transient boolean fixed;

    public int getId() {
        return id;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public List<String> getTexts() {
        return texts;
    }

    public String getDesc() {
        return desc;
    }

    public String getButton() {
        return button;
    }

    public SettingsRequest getPermissionType() {
        return permissionType;
    }

    public List<RepairAction> getRepairActions() {
        return repairActions;
    }

    /** Re-reads whether the permission named by {@code code} is granted now. */
    public void refresh(Context context) {
        fixed = PermissionFacade.getPermissionStatus(context, code, 2) == 3;
    }

    public boolean isFixed() {
        return fixed;
    }
}
