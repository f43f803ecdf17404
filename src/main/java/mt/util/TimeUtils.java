package mt.util;

import java.util.Date;

public class TimeUtils {

    /** Today as "yyyy-MM-dd". */
    public static String nowDate() {
        return DateUtils.dateToString(new Date(), "yyyy-MM-dd");
    }
}
