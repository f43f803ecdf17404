package mt.util;

/** Reads numbers out of text. */
public final class VariableParseUtil {

    private VariableParseUtil() {
    }

    /** The text as a long, or the default when it is missing or not a whole number. */
    public static long parseLongValue(String value, long defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
