/*
 * Static helpers used across the app: view animations, bitmap compression, count and size
 * formatting, date and duration strings, text length and emoji checks, topic highlighting, and the
 * cache directory tree. The directory getters all build on getShenquRootDir. It resolves the app
 * cache folder through the application context and creates the shenqu folder on each call.
 * Subfolders whose getter does not call mkdirs exist only once some caller creates them. Apart
 * from the static path constants, the methods keep no state between calls; the date helpers get a
 * formatter from CommonUtils on each call.
 */
package mt.util;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.athena.util.cache.CacheDirUtils;
import tv.athena.klog.api.KLog;
import mt.util.pref.CommonPref;

import tv.athena.util.ContextUtils;
import tv.athena.util.FP;

public class ShenquUtils {
    /**
     * These are relative paths built in the static block below from YYMOBILE_DIR_NAME and the
     * platform separator, such as biugo/im/image; getShenquRootDir builds an absolute cache path
     * instead of using SHENQU_RELATIVE_ROOT_DIR.
     */
    public static final String IM_CACHE_DIR;
    public static final String IM_IMG_CACHE_DIR;
    public static final String IM_VOICE_CACHE_DIR;
    public static final String SHENQU_RELATIVE_ROOT_DIR;
    public static final String YYMOBILE_DIR_NAME = "biugo";
    public static final String BIUGO_MOBILE_DIR_NAME = "biugo";
    public static final String SHENQU_ROOT_DIR_NAME = "shenqu";
    public static final String LABEL_SNAPSHOT = "labelsnapshot";
    public static final int TYPE_SHENQU = 1;
    public static final int TYPE_DUANPAI = 2;

    /**
     * Preference key whose stored value isNewVersion compares against the running app's version
     * name.
     */
    private static String SPLASH_FIRST_USE_VERSION = "splash_first_use_version";

    static {
        IM_CACHE_DIR = YYMOBILE_DIR_NAME + File.separator + "im";
        IM_IMG_CACHE_DIR = IM_CACHE_DIR + File.separator + "image";
        IM_VOICE_CACHE_DIR = IM_CACHE_DIR + File.separator + "voice";
        SHENQU_RELATIVE_ROOT_DIR = YYMOBILE_DIR_NAME + File.separator + SHENQU_ROOT_DIR_NAME;
    }

    /**
     * Returns obj typed as T when it is an instance of cls, otherwise null; a null obj also gives
     * null because isInstance is false for null, so callers cannot tell a null input from a type
     * mismatch.
     */
    public static <T> T cast(Object obj, Class<T> cls) {
        if (cls.isInstance(obj)) return cls.cast(obj);
        return null;
    }


    /**
     * Turns the view one full circle every 1500 ms; 100 repeats make 101 turns, about 151 seconds,
     * unless the caller cancels the returned animator.
     */
    public static ObjectAnimator animateRotation(final View view) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
        rotation.setDuration(1500);
        rotation.setRepeatCount(100);
        rotation.start();
        return rotation;
    }

    /**
     * Fades a hidden view in from alpha 0 to 0.8 over 400 ms; a view that is already VISIBLE is
     * left as it is.
     */
    public static void animateAlphaShow(final View view) {
        if (view.getVisibility() != View.VISIBLE) {
            ObjectAnimator showAnim = ObjectAnimator.ofFloat(view, "alpha", 0F, 0.8F);
            showAnim.setDuration(400);

            showAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Visibility changes only when the fade actually begins, so the view appears
                    // together with the animation.
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            showAnim.start();
        }
    }

    /**
     * Fades a visible view from 0.8 to 0 over 400 ms, then stops every animator in starAnimates,
     * empties the list and sets the view to GONE; the list must be mutable, and it is emptied only
     * when the fade ends.
     */
    public static void animateAlphaHide(final View view, final List<ObjectAnimator> starAnimates) {
        if (view.getVisibility() == View.VISIBLE) {
            ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.8F, 0F);
            hideAnimator.setDuration(400);
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Android also calls onAnimationEnd after a cancel, so cancelling the hide
                    // still stops the star animators and hides the view.
                    for (int i = 0; i < starAnimates.size(); i++) {
                        starAnimates.get(i).cancel();
                    }
                    starAnimates.clear();
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            hideAnimator.start();
        }
    }

    /**
     * bytes转换成KB
     *
     * @param bytes
     * @return
     */
    public static String bytes2kb(long bytes) {
        // Returns megabytes with one decimal when the size is above 1 MB, otherwise kilobytes, and
        // both divisions round up. For example, 1,572,864 bytes gives 1.5M, exactly 1,048,576
        // bytes is not above 1 and gives 1024.0K, and 500 bytes gives 0.5K.
        BigDecimal fileSize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = fileSize.divide(megabyte, 1, BigDecimal.ROUND_UP)
                .floatValue();
        String resultBuffer;
        if (returnValue > 1) {
            resultBuffer = (returnValue + "M");
        } else {
            BigDecimal kilobyte = new BigDecimal(1024);
            returnValue = fileSize.divide(kilobyte, 1, BigDecimal.ROUND_UP)
                    .floatValue();
            resultBuffer = (returnValue + "K");
        }
        return resultBuffer;
    }

    /**
     * Returns its argument unchanged and has no side effect.
     */
    public static boolean appAssert(boolean isAssert) {
        return isAssert;
    }

    public static boolean isExistsFile(String file) {
        return new File(file).exists();
    }

    /**
     * target is in KB and is compared by integer division, so 1,023 bytes count as 0 KB. Quality
     * drops from 100 in steps of 10 until the JPEG fits or quality reaches 0.
     */
    public static Bitmap compressByQuality(Bitmap bitmap, int target) {
        // The first encode at quality 100 gives the starting size; each loop step resets the
        // stream before encoding again, so the stream holds only the latest attempt.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        int compress = 100;
        boolean isCompress = false;
        // With a target of 50 and a first encode of 180 KB, quality falls to 90, 80 and so on
        // until the output is 50 KB or less; at quality 0 the loop stops even if the output is
        // still larger.
        while (outputStream.toByteArray().length / 1024 > target && compress > 0) {
            compress = compress - 10;
            isCompress = true;
            outputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, compress, outputStream);
        }
        // When the first encode already fits, the input bitmap is returned as is and not recycled;
        // otherwise the caller's bitmap is recycled and must not be used again.
        if (isCompress) {
            Bitmap result = BitmapFactory.decodeByteArray(outputStream.toByteArray(), 0,
                    outputStream.toByteArray().length);
            recycleBitmap(bitmap);
            bitmap = result;
        }
        return bitmap;
    }

    /**
     * Downsamples the bitmap to fit within targetWidth by targetHeight, using one inSampleSize
     * taken from the larger of the two ratios; the input bitmap is left intact and a newly decoded
     * bitmap is returned.
     */
    public static Bitmap compressBySize(Bitmap bitmap, int targetWidth, int targetHeight) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // A bounds-only decode reads width and height without allocating pixels, so result here is
        // null, which recycleBitmap accepts.
        newOpts.inJustDecodeBounds = true;
        Bitmap result = BitmapFactory.decodeByteArray(outputStream.toByteArray(), 0,
                outputStream.toByteArray().length, newOpts);
        int scaleX = newOpts.outWidth;
        int scaleY = newOpts.outHeight;

        // Ratios round up: a 1000 by 500 image with a 300 by 300 target gives ceil(3.33) = 4 and
        // ceil(1.67) = 2, so inSampleSize becomes 4.
        scaleX = (int) Math.ceil((float) scaleX / (float) targetWidth);
        scaleY = (int) Math.ceil((float) scaleY / (float) targetHeight);

        // If both ratios are 1 or less, inSampleSize keeps its default and the image decodes at
        // full size.
        if (scaleX > 1 || scaleY > 1) {
            if (scaleX > scaleY) {
                newOpts.inSampleSize = scaleX;
            } else {
                newOpts.inSampleSize = scaleY;
            }
        }
        newOpts.inJustDecodeBounds = false;
        Bitmap dest = BitmapFactory.decodeByteArray(outputStream.toByteArray(), 0,
                outputStream.toByteArray().length, newOpts);
        recycleBitmap(result);
        return dest;
    }

    /**
     * Null and already recycled bitmaps are skipped, so a second call on the same bitmap does
     * nothing.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }

    /**
     * Unlike wrapCount, the 万 unit starts only at 10,000,000: 12,345,678 gives 1234.5万,
     * 250,000,000 gives 2.5亿, and 9,999,999 is printed unchanged.
     */
    public static StringBuffer wrapMusicPlayCount(long playCount) {
        StringBuffer countBf = new StringBuffer();
        if (playCount >= 100000000) {
            countBf.append(convertDigit(playCount, 100000000)).append("亿");
        } else if (playCount >= 10000000) {
            countBf.append(convertDigit(playCount, 10000)).append("万");
        } else {
            countBf.append(playCount);
        }
        return countBf;
    }

    /**
     * 计数达到1万后以万为单位, 达到1亿后以亿为单位
     */
    public static StringBuffer wrapCount(long playCount) {
        StringBuffer countBf = new StringBuffer();
        // Both units truncate to one decimal through convertDigit: 12,345 gives 1.2万, 19,999 gives
        // 1.9万 and 10,000 gives 1.0万.
        if (playCount >= 100000000) {
            countBf.append(convertDigit(playCount, 100000000)).append("亿");
        } else if (playCount >= 10000) {
            countBf.append(convertDigit(playCount, 10000)).append("万");
        } else {
            countBf.append(playCount);
        }
        return countBf;
    }

    /**
     * 计数达到1万后以万为单位
     */
    public static String wrapShareCount(int playCount) {
        String rc = "" + playCount;
        double factor = 10000d;
        // Below 10,000 the plain number is returned; at 10,000 or above, Math.round on count times
        // 10 keeps one decimal, so 14,960 becomes 1.496, then 15, then 1.5.
        double count = playCount / factor;
        if (count >= 1) {
            count = Math.round(count * 10) / 10d;
            rc = count + "";
            if (rc.indexOf(".") > 0) {
                // One trailing zero and then a trailing dot are removed, so 2.0 from 20,000
                // becomes 2 and 10.0 from 100,000 becomes 10, giving 2万 and 10万.
                rc = rc.replaceAll("[0]$", "").replaceAll("[.]$", "");
            }
            rc += "万";
        }
        return rc;
    }

    /**
     * @brief : divide 显示数字的方式
     */
    public static String convertDigit(final long digit, final int divide) {
        BigDecimal digitBf = new BigDecimal(digit);
        BigDecimal divideBf = new BigDecimal(divide);
        // BigDecimal keeps scale 1, so the text always has one decimal place, including 1.0 for an
        // exact division.
        return digitBf.divide(divideBf, 1, BigDecimal.ROUND_DOWN).toString();
    }


    /**
     * Creates the folder when it is missing and returns the path even if mkdirs fails;
     * getStickerDir and getShenquRecordDir work the same way.
     */
    public static String getLabelSnapshotDir() {
        String labelSnapshotDir = getShenquRootDir() + File.separator + LABEL_SNAPSHOT;
        File file = new File(labelSnapshotDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return labelSnapshotDir;
    }

    public static String getShenquRootDir() {
        // Each call resolves the cache folder again and may create the shenqu folder, so every
        // directory getter touches the file system.
        File file = CacheDirUtils.getCacheFile(BasicConfig.getInstance().getAppContext(), "biugo");
        String shenquRootDir = file.getAbsolutePath() + File.separator + SHENQU_ROOT_DIR_NAME;
        File shenqu = new File(shenquRootDir);
        if (!shenqu.exists()) {
            shenqu.mkdirs();
        }

        return shenquRootDir;
    }

    /**
     * The leading dot makes .sticker a hidden folder on Unix-like file systems.
     */
    public static String getStickerDir() {
        String stickerDir = getShenquRootDir() + File.separator + ".sticker";
        File file = new File(stickerDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return stickerDir;
    }

    public static String getShenquRecordDir() {
        File file = new File(getShenquRootDir() + File.separator + "camera");

        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * This getter and the next three only build paths; apart from the root created by
     * getShenquRootDir, they create no folders.
     */
    public static String getShenquPicsIntoVideoDir() {
        return getShenquRootDir() + File.separator + "camera" + File.separator + "pics2video";
    }

    public static String getVideoScreenDir() {
        return getShenquRootDir() + File.separator + "videoscreen";
    }

    public static String getShenquMusicRecordDir() {
        return getShenquRootDir() + File.separator + "audio";
    }

    public static String getShenquOfficialResourceDir() {
        return getShenquRootDir() + File.separator + "resources";
    }

    public static String createRecordFileName() {
        return createTimeStr() + ".mp4";
    }

    /**
     * Parses a width*height string and returns height divided by width, clamped to 0.5–2. 720*1280
     * gives about 1.78, 100*300 gives 3 and is clamped to 2, and text that fails to split or parse
     * gives 0.75.
     */
    public static float getRatio(String whStr) {
        try {
            String[] wh = whStr.split("\\*");
            float w = Float.parseFloat(wh[0]);
            float h = Float.parseFloat(wh[1]);
            // A zero width yields an infinite float rather than an exception, and the upper clamp
            // turns it into 2.
            float ratio = h / w;
            if (ratio > 2) {
                ratio = 2;
            }
            if (ratio < 0.5f) {
                ratio = 0.5f;
            }
            return ratio;
        } catch (Throwable throwable) {
            return 0.75f;
        }
    }

    /**
     * Same as getRatio, except that each side is read with the default-locale NumberFormat, which
     * stops at the first character it cannot read, so 720px*1280px still gives 1280 over 720.
     */
    public static float getRatio2(String whStr) {
        try {
            String[] wh = whStr.split("\\*");
            float w = NumberFormat.getNumberInstance().parse(wh[0]).floatValue();
            float h = NumberFormat.getNumberInstance().parse(wh[1]).floatValue();
            float ratio = h / w;
            if (ratio > 2) {
                ratio = 2;
            }
            if (ratio < 0.5f) {
                ratio = 0.5f;
            }
            return ratio;
        } catch (Throwable throwable) {
            return 0.75f;
        }
    }

    /**
     * Any parse failure, including null or out-of-range text, returns defVal.
     */
    public static int string2int(String rt, int defVal) {
        int res = 0;
        try {
            res = Integer.parseInt(rt);
        } catch (Throwable th) {
            res = defVal;
        }
        return res;
    }

    /**
     * Cuts a date-and-time string down to the start of its hour and returns it as epoch
     * milliseconds; for a time part of 14:35:20, the date followed by 14:00:00 is parsed. Empty
     * input, input without a space and a time without a colon all give 0.
     */
    public static long formatTimeOutPut(String timeStr) {
        String date = "";
        String time = "";
        String hour = "";
        String hourMinute = "";
        long dateTime = 0L;
        if (FP.empty(timeStr)) {
            return dateTime;
        }

        // Only the first two space-separated parts are used; any further parts are ignored.
        String[] split = timeStr.split(" ");
        if (split.length > 1) {
            date = split[0];
            time = split[1];
        }
        if (!FP.empty(time) && (time.indexOf(":") != -1)) {
            hour = time.split(":")[0];
        }

        if (!FP.empty(date) && !FP.empty(hour)) {
            hourMinute = date + " " + hour + ":00:00";
            dateTime = ShenquUtils.toMilliSecondTime(hourMinute);
        }
        return dateTime;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the formatter's time zone; text that does not match is logged
     * and gives 0.
     */
    public static long toMilliSecondTime(String dateTime) {
        long millionSeconds = 0;
        SimpleDateFormat sdf = CommonUtils.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            millionSeconds = sdf.parse(dateTime).getTime();
        } catch (ParseException e) {
            KLog.error("ShenquUtils", "toMilliSecondTime ParseException e =" + e);

        }
        return millionSeconds;
    }

    /**
     * With the zone fixed to GMT, the millisecond value prints as elapsed time: 3,725,000 ms gives
     * 01:02:05. Whole days are dropped, so 90,000,000 ms, which is 25 hours, gives 01:00:00.
     */
    public static String toTimeHHmmss(long time) {
        SimpleDateFormat sf = CommonUtils.getSimpleDateFormat("HH:mm:ss");
        sf.setTimeZone(TimeZone
                .getTimeZone("GMT+0"));
        return sf.format(time);
    }

    /**
     * Formats the current time to the second, so two calls within the same second return the same
     * text, and createRecordFileName then returns the same file name.
     */
    public static String createTimeStr() {
        Date date = new Date();
        SimpleDateFormat df = CommonUtils.getSimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        return df.format(date);
    }

    /**
     * @param formatString == "year/mon/day/hour/min/sec", min 与 sec 固定输出 00
     */
    public static String getFormatTimeString(long date, String formatString) {
        if (formatString == null || formatString.length() == 0) {
            return null;
        }

        String dateString = null;
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(date);
        int year = mCalendar.get(Calendar.YEAR);
        // Calendar months count from 0, hence the plus one; month, day and hour are padded to two
        // digits, so hour 7 becomes 07.
        int mon = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);

        try {
            // replaceAll treats each token as a regular expression and replaces every occurrence;
            // min and sec are always written as 00, whatever the actual time.
            dateString = formatString.replaceAll("year", String.valueOf(year));
            dateString = dateString.replaceAll("mon", mon < 10 ? "0" + mon : "" + mon);
            dateString = dateString.replaceAll("day", day < 10 ? "0" + day : "" + day);
            dateString = dateString.replaceAll("hour", hour < 10 ? "0" + hour : "" + hour);
            dateString = dateString.replaceAll("min", "00");
            dateString = dateString.replaceAll("sec", "00");
        } catch (Exception e) {
            KLog.error("ShenquUtils", "getFormatTimeString error! " + e.toString());
        }

        return dateString;
    }

    /**
     * Takes an age in minutes: 0 or less gives 刚刚, 59 gives 59分钟前, 60 gives 1小时前 and 1,440 gives
     * 1天前. Months and years use 30 and 365 days and need strictly more hours, so 720 hours still
     * gives 30天前 while 721 hours gives 1个月前.
     */
    public static String getDurationAppend(int minute) {
        String timeStr = "";
        if (minute > 59) {
            int hours = minute / 60;
            if (hours > 24 * 365) {
                timeStr = (hours / (24 * 365)) + "年前";
            } else if (hours > 24 * 30) {
                timeStr = (hours / (24 * 30)) + "个月前";
            } else if (hours > 23) {
                timeStr = (hours / 24) + "天前";
            } else {
                timeStr = hours + "小时前";
            }
        } else {
            if (minute > 0) {
                timeStr = minute + "分钟前";
            } else {
                timeStr = "刚刚";
            }
        }
        return timeStr;
    }

    /**
     * 计算文本实际字符长度
     *
     * @param str 输入待处理的文本
     * @return 字符长度
     */
    public static int calTextCharLength(String str) {
        if (StringUtil.isEmpty(str)) {
            return 0;
        }
        int count = 0;
        // getBytes() uses the platform charset, which is UTF-8 on Android. Pieces whose encoding
        // is 1 to 4 bytes each count as one.
        String[] array = str.split("");
        // Splitting on the empty pattern gives one element per UTF-16 char; an element that
        // encodes to zero bytes matches no branch and adds nothing.
        for (int index = 0; index < array.length; index++) {
            int utf8Length = array[index].getBytes().length;
            if (utf8Length == 1 || utf8Length == 2) {
                //ASCII or two-byte characters
                count++;
            } else if (utf8Length == 3) {
                //Basic Multilingual Plane
                count++;
            } else if (utf8Length == 4) {
                //Supplementary Planes
                count++;
            }
        }
        return count;
    }

    /**
     * 按字符数截取字符串
     *
     * @param str 输入文本
     * @param maxRow 保留的最大字符下标
     * @return 截取后的字符串
     */
    public static String subStringTextChar(String str, int maxRow) {
        int textLength = ShenquUtils.calTextCharLength(str);
        if (textLength <= maxRow) {
            return str;
        } else {
            StringBuilder sb = new StringBuilder();
            String[] array = str.split("");
            // Appends elements 0 through maxRow of the split array, so maxRow + 1 elements are
            // kept, following the doc's reading of maxRow as the last index kept.
            for (int i = 0; i <= maxRow; i++) {
                sb.append(array[i]);
            }
            return sb.toString();
        }
    }

    /**
     * Uses the default topic regex, with a dark body color and a blue topic color.
     */
    public static Spannable parseTopicSpannable(CharSequence text) {
        return parseTopicSpannable(text, Color.parseColor("#DD000000"), Color.parseColor("#5AA3E8"));
    }

    /**
     * 话题富文本解析
     */
    public static Spannable parseTopicSpannable(CharSequence text, int commonColor, int topicColor) {
        return parseTopicSpannable(text, "#[^#]+?#", commonColor, topicColor);
    }

    /**
     * Colors the whole text with commonColor and then every regex match with topicColor. A
     * Spannable input is changed in place and returned, other text is copied into a
     * SpannableString, and empty text returns null.
     */
    public static Spannable parseTopicSpannable(CharSequence text, String regex, int commonColor, int topicColor) {
        Spannable spannable = null;

        if (text.length() > 0) {
            if (text instanceof Spannable) {
                spannable = (Spannable) text;
            } else {
                spannable = new SpannableString(text);
            }
            spannable.setSpan(new ForegroundColorSpan(commonColor), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Pattern topicRegex = Pattern.compile(regex);
            // Matches come from the original text; the default pattern #[^#]+?# takes the shortest
            // #...# run with no inner #, so in #a#b# it finds #a# and then nothing in b#.
            Matcher matcher = topicRegex.matcher(text);
            while (matcher.find()) {
                String item = matcher.group(0);

                int start = 0;
                String str = text.toString();
                //如果#words#出现多次,则每一次都要设置颜色
                while (str.indexOf(item, start) > -1) {
                    // Every copy of the matched string is colored, not only the matched one: in
                    // #a# hi #a# the first match colors 0–3 and 7–10, and the second match sets
                    // the same ranges again.
                    int nextCheckStart = str.indexOf(item, start);
                    int nextCheckEnd = nextCheckStart + item.length();

                    spannable.setSpan(new ForegroundColorSpan(topicColor), nextCheckStart, nextCheckEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The next search starts one char past the end of the copy just colored.
                    start = nextCheckEnd + 1;
                }
            }
        }

        return spannable;
    }

    /**
     * Logs each frame of the current thread's stack at debug level, and only when the log level is
     * not above debug; getAllStackTraces takes a snapshot of every thread to find it.
     */
    public static void printMethodCallStack(String tag) {
        StackTraceElement[] stackTraceElements = Thread.getAllStackTraces().get(Thread.currentThread());
        for (StackTraceElement element : stackTraceElements) {
            if (!KLog.isLogLevelAboveDebug()) {
                KLog.debug(tag, element.toString());
            }
        }
    }

    /**
     * A width of 0 usually means the view has not been laid out yet. The view is then measured at
     * exactly the screen width and at most the screen height, which also updates its own measured
     * size. defaultWidth is returned only if that measurement is still 0.
     */
    public static int getViewWidth(View view, int defaultWidth) {
        int width = view.getWidth();
        if (width == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST);
            view.measure(widthSpec, heightSpec);

            width = view.getMeasuredWidth();
            if (width == 0) {
                return defaultWidth;
            }
            return width;
        }
        return width;
    }


    /**
     * Below 10,000 the count is printed as is. From 10,000 to 999,999 the count in 万 rounds up to
     * one decimal: 12,301 gives ceil(12.301) = 13, shown as 1.3万, and 999,999 gives 100.0万. From
     * 1,000,000 on it rounds to a whole 万, so 1,234,567 gives 123万.
     */
    public static String formatSmallVideoPlayCount(int count) {
        String result = "";
        if (count < 10000) {
            result = result + count;
        } else if (count >= 10000 && count < 1000000) {
            result = String.format(Locale.ENGLISH, "%.1f", (Math.ceil(count / 1000d)) / 10d) + "万";
        } else {
            result = Math.round(count / (float) 10000) + "万";
        }
        return result;
    }

    /**
     * Returns true at the first char that isNotEmojiCharacter rejects; an empty string gives
     * false.
     */
    public static boolean hasEmoji(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char character = str.charAt(i);
            if (!(isNotEmojiCharacter(character))) {
                return true;
            }
        }
        return false;
    }


    /**
     * Accepts 0x0, tab, line feed, carriage return and the ranges 0x20–0xD7FF and 0xE000–0xFFFD.
     * Surrogate halves, 0xFFFE, 0xFFFF and the other chars below 0x20 fail. So any character
     * stored as a surrogate pair counts as emoji, while symbols such as U+2600 do not.
     */
    public static boolean isNotEmojiCharacter(char character) {
        return (character == 0x0) ||
                (character == 0x9) ||
                (character == 0xA) ||
                (character == 0xD) ||
                ((character >= 0x20) && (character <= 0xD7FF)) ||
                ((character >= 0xE000) && (character <= 0xFFFD)) ||
                ((character >= 0x10000) && (character <= 0x10FFFF));
    }

    /**
     * Returns true when the running app's version name differs, ignoring case, from the value
     * stored under SPLASH_FIRST_USE_VERSION.
     */
    public static boolean isNewVersion() {
        return !ContextUtils.getAppInfo(BasicConfig.getInstance().getAppContext()).getVersionName().equalsIgnoreCase(CommonPref.instance().getString(SPLASH_FIRST_USE_VERSION));
    }


    /**
     * Top byte of a user id that getVideoType maps to TYPE_DUANPAI.
     */
    private static final int DUANPAI_PREFIX = 127;

    /**
     * 过滤emoji 或者 其他非文字类型的字符
     *
     * @param content
     * @return
     */
    public static String filterEmoji(String content) {
        // The surrogate-pair ranges cover U+1F000–U+1F7FF, and the last range covers
        // U+2600–U+27FF.
        Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        // Every match is removed, so a surrogate pair in these ranges is dropped as a whole and
        // all other text is kept.
        Matcher matcher = pattern.matcher(content);
        return matcher.replaceAll("");
    }

    /**
     * Uses the hasEmoji test rather than the filterEmoji ranges, so a symbol in U+2600–U+27FF is
     * removed by filterEmoji but not reported here.
     */
    public static boolean isContainEmoji(String content) {
        return hasEmoji(content);
    }

    /**
     * 返回视频类型
     *
     * @param userSid
     * @return {@link ShenquUtils#TYPE_SHENQU} {@link ShenquUtils#TYPE_DUANPAI}
     */
    public static int getVideoType(long userSid) {
        // Masks the top 8 bits and shifts them down: 0x7F00000000000001 gives 127 and
        // TYPE_DUANPAI. The shift keeps the sign, so a top byte of 0xFF gives -1 rather than 255,
        // and only a top byte of 0x7F matches.
        long userHigh  = (userSid & 0xff00000000000000L);
        int userH8Bit = (int) (userHigh >> 56);
        if (DUANPAI_PREFIX == userH8Bit) {
            // 短拍视频
            return TYPE_DUANPAI;

        }
        return TYPE_SHENQU;
    }
}
