package com.yy.permission.sdk.action;

import android.content.Context;
import android.content.Intent;

import app.mobile.core.permission.setting.model.SettingsRequest;
import app.permission.PermissionFacade;
import lib.mobile.permission.core.dispatch.ExecutorConfig;
import lib.mobile.permission.core.model.rule.RepairAction;

/**
 * Repairs one permission. Codes: 0 already granted, 100 a settings screen was opened for the user,
 * 1 the permission is missing and nothing could be opened (or mode is not {@link #MODE_OPEN}).
 */
public class ActionExecutor {

    /** Open the repair screen when the permission is missing; any other mode only checks. */
    public static final int MODE_OPEN = 2;

    public static final int CODE_GRANTED = 0;
    public static final int CODE_OPENED = 100;
    public static final int CODE_FAILED = 1;

    private final Context context;
    private final ExecutorConfig config;
    private final SettingsRequest request;
    private final RepairAction[] actions;
    private final int permissionCode;

    public ActionExecutor(Context context, ExecutorConfig config, SettingsRequest request, RepairAction[] actions, int permissionCode) {
        this.context = context;
        this.config = config;
        this.request = request;
        this.actions = actions;
        this.permissionCode = permissionCode;
    }

    public void execute(int mode, ActionExecutorListener listener) {
        if (PermissionFacade.getPermissionStatus(context, permissionCode, 2) == 3) {
            listener.onDone(CODE_GRANTED);
            return;
        }
        if (mode == MODE_OPEN) {
            int tried = 0;
            if (actions != null) {
                for (RepairAction action : actions) {
                    tried++;
                    listener.onProgress(tried * 100 / actions.length);
                    if (action != null && open(action.getRequest())) {
                        listener.onDone(CODE_OPENED);
                        return;
                    }
                }
            }
            if (open(request)) {
                listener.onDone(CODE_OPENED);
                return;
            }
        }
        listener.onDone(CODE_FAILED);
    }

    private boolean open(SettingsRequest settingsRequest) {
        if (settingsRequest == null) {
            return false;
        }
        try {
            Intent intent = settingsRequest.createIntent();
            settingsRequest.applyTo(intent);
            if (config != null) {
                intent.addFlags(config.getIntentFlags());
            }
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
