package lib.mobile.permission.core.dispatch;

import app.permission.model.RuleRepository;

/**
 * Names the app's accessibility service, and prepares the rules an action is dispatched from.
 */
public class ActionStarter {

    /** The app's accessibility service, as it appears in Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES. */
    public static String serviceClassName = "com.fb.gameassist.accessibility.RobotAccessibilityService";
    public static String title = "Game assistant";
    public static String summary = "Lets the game assistant react to what is on the screen.";

    /** The generic rule scene, used when no rules are loaded yet. */
    static final int GENERIC_SCENE = 902;

    /** Loads the generic rule set when none is loaded, so the dispatcher finds the rule for the type. */
    public void start(int permissionType) {
        if (RuleRepository.getInstance().getRequestRules() == null) {
            RuleRepository.getInstance().loadRules(GENERIC_SCENE);
        }
    }
}
