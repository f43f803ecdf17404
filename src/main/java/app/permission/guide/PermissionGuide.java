/*
 * Turns a permission rule into a guide code, builds the texts for that code and shows either a
 * guide activity or a floating text window. showGuide runs three steps in order. getGuideCode
 * picks the code from the rule and the ROM or API level. buildGuideTexts uses the rule's own texts
 * or falls back to GuideTextBuilder by code and type. dispatchGuide sends codes 2000 to 2012 to
 * MIUIGuideActivity and code 1 to the shared FloatWindowManager.
 */
package app.permission.guide;

import android.content.Context;
import android.os.Build;
import android.text.Html;

import app.permission.model.GuideTexts;
import lib.mobile.permission.core.model.rule.PermissionRule;
import rom.detect.FlymeUtils;
import rom.detect.RomDetector;
import rom.detect.RomFeatures;

import com.yy.permission.sdk.ui.FloatWindowManager;
import com.yy.permission.sdk.ui.MIUIGuideActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionGuide {

    public int getGuideCode(PermissionRule rule) {

        // A null rule gives 1. A rule with a nonzero code keeps it as is, say 2005, and only code
        // 0 goes on to the type switch.
        if (rule == null|| rule.getCode() != 0) {
            return rule != null ? rule.getCode() : 1;
        }
        switch (rule.getType()) {
            case 1:
                // EMUI is tested before MIUI, Flyme and OPPO, so the first matching ROM check
                // decides the code.
                if (RomFeatures.isEmui2()||RomFeatures.isEmui3()) {
                    return (RomFeatures.isEmui2())
                            ? 2006
                            : 2007;

                } else if (RomFeatures.isEmui4()){
                    return 2010;
                } else if (RomFeatures.isMiuiDevice() || RomFeatures.isMiuiV5To7()) {
                    if (RomFeatures.isMiuiV6Or7()) {
                        return 2001;
                    } else {
                        return 2000;
                    }
                } else if(RomFeatures.isMiuiV8()){
                    return 2001;
                }else if(RomFeatures.isMiuiV9()){
                    return 2001;
                }  else if (FlymeUtils.isFlymeVersionAtLeast(45)){
                    return 2011;
                }  else if (RomDetector.isOppo()){
                    return 2012;
                } else {
                    return 2000;
                }
            case 2:
                // API 18 gives 1001 and lower levels give 1002; from API 19 up the result is 1,
                // the floating window code.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    return 1001;
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    return 1002;
                } else {
                    return 1;
                }
            case 3:
                return 1;
            case 4:
                return 1004;
        }
        // Types other than 1 to 4 fall through to 1.
        return 1;
    }

    public List<CharSequence> buildGuideTexts(Context context, int code, PermissionRule rule) {
        // A null rule falls back with type 3, and a rule without texts falls back with its own
        // type. Otherwise the code is ignored and each non-null rule text is parsed as HTML, so
        // texts of ["a", null] give one entry.
        if (rule == null||rule.getTexts() == null) {
            return GuideTextBuilder.getGuideTexts(context, code, rule != null
                    ? rule.getType() : 3);
        }
        List<CharSequence> guideTexts = new ArrayList<>();
        for(String text: rule.getTexts()){
            if(text != null){
                guideTexts.add(Html.fromHtml(text));
            }
        }
        return guideTexts;
    }

    public void showGuide(Context context, PermissionRule rule) {

        int code = getGuideCode(rule);

        // Texts are built after the code because the fallback path chooses them by code.
        List<CharSequence> guideTexts = buildGuideTexts(context, code, rule);

        dispatchGuide(context, code, guideTexts, rule);
    }

    public void dispatchGuide(Context context, int code, List<CharSequence> guideTexts, PermissionRule rule) {
        // Codes outside 1 and 2000 to 2012, such as 1001, 1002, 1004 or a rule code like 3000, do
        // nothing here.
        switch (code) {
            case 2000:
            case 2001:
            case 2002:
            case 2003:
            case 2004:
            case 2005:
            case 2006:
            case 2007:
            case 2008:
            case 2009:
            case 2010:
            case 2011:
            case 2012:
                // guide codes start at 2000, the activity takes the offset
                int section = code - 2000;
                // For example, code 2011 launches section 11; the Flyme check is passed
                // separately.
                MIUIGuideActivity.launch(context, section, FlymeUtils.isFlymeVersionAtLeast(45));
                FloatWindowManager.getInstance().hide();
                break;
            case 1:
                // Only code 1 uses the texts, which are handed over wrapped in a new GuideTexts.
                GuideTexts texts = new GuideTexts();
                texts.setTexts(guideTexts);
                FloatWindowManager.getInstance().setTexts(texts);
                FloatWindowManager.getInstance().show();
                break;

        }
    }


}
