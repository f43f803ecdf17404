package tv.athena.util;

/** Time unit conversions. */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static final class Hours {
        private Hours() {
        }

        public static long toSeconds(long hours) {
            return hours * 3600L;
        }
    }
}
