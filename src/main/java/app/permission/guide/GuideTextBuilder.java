/*
 * Maps a guide code and rule type to the list of styled guide texts shown to the user. The public
 * entry passes to a switch on the code, which either returns an empty list or asks a switch on the
 * type for texts. Each text is a string resource parsed from HTML, and for type 3 the device ROM
 * and API level decide which resources are used and how many.
 */
package app.permission.guide;

import android.content.Context;
import android.os.Build;
import android.text.Html;

import com.app.permission.core.GuideConstants;
import rom.detect.RomInfo;
import rom.detect.VivoFloatPermission;

import java.util.ArrayList;
import java.util.List;

public class GuideTextBuilder {

    /**
     * Never returns null: every path builds a new list.
     */
    public static List<CharSequence> getGuideTexts(Context context, int code, int type) {
        return resolveTexts(context, code, type);
    }

    private static List<CharSequence> resolveTexts(Context context, int code, int type) {
        List<CharSequence> texts;
        // Codes 2000 to 2012 and any unlisted code take the same default path; only 1001, 1002 and
        // 1004 differ.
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
                texts = getDefaultTexts(context, type);
                break;
            case 1001:
            case 1002:
            case 1004:
                // These codes get an empty list, so code 1001, for example, yields no texts
                // whatever the type.
                texts = new ArrayList<CharSequence>();
                break;
            case 1:
            default:
                texts = getDefaultTexts(context, type);
                break;
        }
        return texts;
    }

    private static List<CharSequence> getDefaultTexts(Context context, int type) {
        List<CharSequence> charSequenceList = new ArrayList<>();
        // Types 2, 12 and any unlisted type give the single DEFAULT text; only type 3 can give two
        // texts.
        switch (type) {
            case 2:
                charSequenceList.add(Html.fromHtml(context.getResources().getString(GuideConstants.Strings.DEFAULT)));
                break;
            case 12:
                charSequenceList.add(Html.fromHtml(context.getResources().getString(GuideConstants.Strings.DEFAULT)));
                break;
            case 3:
                // Samsung on API 23 or higher is checked before Vivo, so a device matching both
                // gets the MARSHMALLOW and SECOND pair.
                if (RomInfo.isSamsung() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    charSequenceList.add(Html.fromHtml(context.getResources().getString(GuideConstants.Strings.MARSHMALLOW)));
                    charSequenceList.add(Html.fromHtml(context.getResources().getString(GuideConstants.Strings.SECOND)));
                } else if(VivoFloatPermission.isVivoRom()){
                    charSequenceList.add(Html.fromHtml(context.getResources().getString(GuideConstants.Strings.VIVO)));
                    charSequenceList.add(Html.fromHtml(context.getResources().getString(GuideConstants.Strings.SECOND)));
                }
                else {
                    charSequenceList.add(Html.fromHtml(context.getResources().getString(GuideConstants.Strings.DEFAULT)));
                }
                break;
            default:
                charSequenceList.add(Html.fromHtml(context.getResources().getString(GuideConstants.Strings.DEFAULT)));
                break;
        }
        return charSequenceList;
    }
}
