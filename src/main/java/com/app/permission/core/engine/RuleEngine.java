package com.app.permission.core.engine;

import com.app.permission.core.model.info.RuleInfo;
import com.app.permission.core.model.rule.RuleSet;
import com.dorvarex.lanvivan.bratadex.context.BasicConfig;

import java.io.InputStream;

import app.permission.IoUtils;

/**
 * Reads the scene info of one scene's rule asset ({@code highfrequency/<scene>.json}). The info is
 * given only while {@code times} (how often the scene was shown) is below the info's maxTimes,
 * when the info sets one.
 */
public class RuleEngine {

    private final int scene;
    private final int times;

    public RuleEngine(int scene, int times) {
        this.scene = scene;
        this.times = times;
    }

    public RuleInfo getRuleInfo() {
        InputStream in = null;
        try {
            in = BasicConfig.getInstance().getAppContext().getAssets().open("highfrequency/" + scene + ".json");
            RuleSet set = new RuleParser().parse(IoUtils.readToString(in));
            if (set == null || set.getInfo() == null) {
                return null;
            }
            RuleInfo info = set.getInfo();
            if (info.getMaxTimes() > 0 && times >= info.getMaxTimes()) {
                return null;
            }
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
