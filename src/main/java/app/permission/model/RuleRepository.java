/*
 * Loads permission rules as JSON and keeps the parsed rule set in a lazily created singleton.
 * loadRules first opens the rule file under the permission directory and, when that file is
 * absent, the bundled asset for the scene. It reads the stream to a string and hands it to
 * RuleParser. getRequestRules returns null until a load has parsed something.
 */
package app.permission.model;

import android.content.res.AssetManager;
import android.content.res.Resources;

import com.app.permission.core.engine.RuleParser;
import lib.mobile.permission.core.model.rule.PermissionRule;
import com.app.permission.core.model.rule.RuleSet;
import app.permission.AccessibilityHelper;
import app.permission.IoUtils;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

public class RuleRepository {

    private RuleSet ruleSet;

    private static RuleRepository instance = null;

    private RuleRepository() { }

    /**
     * Synchronized so that concurrent first calls still create one instance.
     */
    public static synchronized RuleRepository getInstance() {
        if (instance == null) {
            instance = new RuleRepository();
        }
        return instance;
    }


    public static String getRulePath() {
        return AccessibilityHelper.getPermissionDir() + File.separator
                + "permission_open_rule.json";
    }


    private InputStream openAssetRules(int scene) {
        Resources resources = BasicConfig.getInstance().getAppContext().getResources();
        AssetManager assetManager = resources.getAssets();
        InputStream inputStream = null;
        // For scene 5 this opens highfrequency/5.json; a missing file falls back to 902.json, and
        // any other failure leaves the result null.
        String fileName = "highfrequency/" + scene + ".json";
        try {
            inputStream = assetManager.open(fileName);
        } catch (FileNotFoundException e) {
            // no asset for this scene, use the generic one
            try {
                inputStream = assetManager.open("highfrequency/902.json");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputStream;
    }


    private InputStream openCachedRules() throws FileNotFoundException {
        File file = new File(getRulePath());
        // A missing file gives null, which sends loadRules to the asset; an existing file is
        // opened as is.
        if (!file.exists()) {
            return null;
        }
        return new FileInputStream(file);
    }

    public List<PermissionRule> getRequestRules() {
        if (ruleSet == null) {
            return null;
        }
        return ruleSet.getRules();
    }

    public void loadRules(int scene) {
        InputStream inputStream = null;
        String result = null;
        try {
            // prefer the rule file on storage, else the bundled asset
            inputStream = openCachedRules();
            if (inputStream == null || inputStream.toString().isEmpty()) {
                inputStream = openAssetRules(scene);
            }
            // With no stream at all, the method returns and the previous rule set stays.
            if (inputStream == null) {
                return;
            }
            result = IoUtils.readToString(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A read that throws leaves result null, so the old rule set is kept; only a successful
        // read replaces it.
        if (inputStream != null && result != null) {
            RuleParser parser = new RuleParser();
            ruleSet = parser.parse(result);
        }
    }

}
