package lib.mobile.permission.core.dispatch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.permission.PermissionFacade;
import app.permission.model.RuleRepository;
import com.yy.permission.sdk.accessibilityopen.AccessibilityFacadeActivity;
import com.yy.permission.sdk.action.ActionExecutor;
import com.yy.permission.sdk.action.ActionExecutorListener;
import lib.mobile.permission.core.model.rule.PermissionRule;
import lib.mobile.permission.core.model.rule.RepairAction;

/**
 * Runs the repair actions of the loaded rule for a permission type and answers with the
 * executor's code (0 already granted, 100 settings opened, 1 nothing could be opened).
 */
public class ActionDispatcher {

    private static ActionDispatcher instance;
    private final Context context;

    private ActionDispatcher(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ActionDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new ActionDispatcher(context);
        }
        return instance;
    }

    public static ActionDispatcher from(Context context) {
        return getInstance(context);
    }

    public boolean isGranted(int permissionType) {
        return PermissionFacade.getPermissionStatus(context, permissionType, 2) == 3;
    }

    public void dispatch(int permissionType, String id, final ActionDispatcherCallback callback) {
        PermissionRule rule = findRule(permissionType);
        RepairAction[] actions = new RepairAction[0];
        if (rule != null && rule.getRepairActions() != null) {
            actions = rule.getRepairActions().toArray(new RepairAction[0]);
        }
        ActionExecutor executor = new ActionExecutor(context, ActionManager.getInstance().getExecutorConfig(),
                rule != null ? rule.getPermissionType() : null, actions, permissionType);
        executor.execute(ActionExecutor.MODE_OPEN, new ActionExecutorListener() {
            @Override
            public void onDone(int state) {
                if (callback != null) {
                    callback.onResult(state);
                }
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    /**
     * Asks for a permission on behalf of a screen: 1 when it is (or becomes) granted, 2 otherwise.
     * Accessibility goes through the springboard page, which reports once the service is on.
     */
    public void requestPermission(int permissionType, String id, final ActionDispatcherCallback callback) {
        if (isGranted(permissionType)) {
            callback.onResult(1);
            return;
        }
        if (permissionType == 12) {
            AccessibilityFacadeActivity.open(context, new AccessibilityFacadeActivity.AccessibilityOpenCallback() {
                @Override
                public void onResult(final boolean success) {
                    // The page reports from its polling thread; the screen takes it on the main thread.
                    new Handler(Looper.getMainLooper()).post(() -> callback.onResult(success ? 1 : 2));
                }
            });
            return;
        }
        dispatch(permissionType, id, new ActionDispatcherCallback() {
            @Override
            public void onResult(int code) {
                callback.onResult(code == ActionExecutor.CODE_GRANTED ? 1 : 2);
            }
        });
    }

    private PermissionRule findRule(int permissionType) {
        List<PermissionRule> rules = RuleRepository.getInstance().getRequestRules();
        if (rules == null) {
            return null;
        }
        for (PermissionRule rule : rules) {
            if (rule.getCode() == permissionType) {
                return rule;
            }
        }
        return null;
    }

    public interface ActionDispatcherCallback {
        void onResult(int code);
    }
}
