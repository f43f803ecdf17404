/*
 * Holds the schemes, hosts and short-link pattern that links are tested against.
 */
package mt.acquisition.deeplink;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeeplinkPath {

    public static List<String> SCHEME = Arrays.asList(new String[]{"biugolite","biugo", "lite"});

    public static String HOST = "jump";
    public static String HOST1 = "play.google.com";

    // 分享的scheme, host等定义
    public static String DEEPLINK_SHARE_SCHEME = "biugoshare";
    public static String DEEPLINK_SHARE_HOST = "jump";
    public static String SHARE_HOST = "app-share.example";
    public static String NOIZZ_HOST = "app-link.example";

    // 分享短链
    public static String SHORT_LINK_MATCH = "^((http://)|(https://))?(b|n|i|u|t)\\.app-link\\.example";
    /**
     * A URI with no host fails both equals checks, so it never counts as a deep link.
     */
    public static boolean hasHost(Uri uri){
        String host = uri.getHost();
        return HOST.equals(host) || HOST1.equals(host);
    }

    public static void main(String[] args) {

        // Prints false: the pattern needs one of b, n, i, u or t right before .app-link.example at
        // the start of the text, and a is not among them.
        Pattern p = Pattern.compile(SHORT_LINK_MATCH);
        Matcher m = p.matcher("https://a.app-link.example");
        System.out.println(m.find());
    }

}
