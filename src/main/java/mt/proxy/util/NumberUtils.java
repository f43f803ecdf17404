/*
 * Parses decimal strings to int or long, treating null or empty input as 0; other non-numeric text
 * throws NumberFormatException.
 */
package mt.proxy.util;

import android.text.TextUtils;

public class NumberUtils {

    public static int getInteger(String in){
        if(TextUtils.isEmpty(in)){
            return 0;
        } else {
            return Integer.valueOf(in);
        }
    }

    public static long getLong(String in){
        if(TextUtils.isEmpty(in)){
            return 0;
        } else {
            return Long.valueOf(in);
        }
    }
}
