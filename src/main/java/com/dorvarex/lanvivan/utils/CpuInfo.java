/*
 * Works out a CPU name from device hardware strings and splits it at the first digit into a letter
 * prefix and a numeric suffix. For example, "msm8953" gives "msm" and "8953". Sources are tried in
 * order: the ro.hardware.alter system property read by reflection, Build.HARDWARE, Build.BOARD,
 * and finally the Hardware line of /proc/cpuinfo. A non-null result is cached in a static field,
 * while a null result is not, so the next call tries again.
 */
package com.dorvarex.lanvivan.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.dorvarex.lanvivan.bratadex.utils.Logger;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Scanner;

public class CpuInfo {

    /**
     * Holds the first non-null result, which every later call returns without re-reading.
     */
    private static CpuModel cachedInfo;

    @Nullable
    public static CpuModel getCpuInfo() {
        if (cachedInfo != null) {
            return cachedInfo;
        }
        String hardware = null;
        CpuModel cpuInfo = new CpuModel();

        try {
            // SystemProperties is reached by reflection, and any failure just falls through to the
            // Build fields.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", new Class[]{String.class});
            hardware = (String) getMethod.invoke(null, "ro.hardware.alter");
        } catch (Exception e) {
            Logger.INSTANCE.logWarn("Cpu", "get system properties occurs error: " + Log.getStackTraceString(e));
        }
        if (TextUtils.isEmpty(hardware)) {
            hardware = Build.HARDWARE;
        }
        if (TextUtils.isEmpty(hardware)) {
            hardware = Build.BOARD;
        }

        if (TextUtils.isEmpty(hardware)) {
            Logger.INSTANCE.logWarn("Cpu", "Can not access the cpu");
            return null;
        }

        // The stored name keeps any spaces; only the copy used for splitting has them removed.
        cpuInfo.hardware = hardware;

        /**
         * 数据格式
         * 联发科：mt6753、mt4565
         * 三星：exynos8890
         * 高通：msm8953
         *      sdm450
         *      sdm625
         *      sdm626
         */

        hardware = hardware.replaceAll(" ", "");

        // The index of the first ASCII digit, or -1 if there is none; it marks where the prefix
        // ends.
        int index = -1;
        for (int i = 0; i < hardware.length(); i++) {
            if (hardware.charAt(i) >= '0' && hardware.charAt(i) <= '9') {
                index = i;
                break;
            }
        }

        if (index == -1) {

            int index2 = -1;
            // Build.BOARD is re-read here whichever source supplied the hardware string above.
            hardware = Build.BOARD;
            for (int i = 0; i < hardware.length(); i++) {
                if (hardware.charAt(i) >= '0' && hardware.charAt(i) <= '9') {
                    index2 = i;
                    break;
                }
            }

            if (index2 == -1) {
                CpuModel boardInfo = parseBoardInfo();
                // If the /proc read gives null, the result is null. If /proc has no Hardware line,
                // boardInfo.hardware is null and the earlier hardware name is kept with no prefix
                // or suffix.
                if (boardInfo == null || boardInfo.hardware != null) {
                    cpuInfo = boardInfo;
                }
            } else {
                cpuInfo.namePrefix = hardware.substring(0, index2);
                cpuInfo.nameSuffix = hardware.substring(index2);
                // Unlike the first-digit branch below, the name is rebuilt with a space, so a
                // board "sdm625" becomes "sdm 625".
                cpuInfo.hardware = cpuInfo.namePrefix + " " + cpuInfo.nameSuffix;
            }
        } else {
            cpuInfo.namePrefix = hardware.substring(0, index);
            cpuInfo.nameSuffix = hardware.substring(index);
        }

        cachedInfo = cpuInfo;
        return cachedInfo;
    }

    /**
     * Uses the last space-separated word of the Hardware line. For example, "Vendor Inc ABC123"
     * gives prefix "ABC", suffix "123" and hardware "ABC 123". An unreadable file or a missing
     * line leaves all three fields null.
     */
    private static CpuModel parseBoardInfo() {
        CpuModel cpuInfo = new CpuModel();
        String boardHardware = readHardwareLine();
        if (boardHardware != null) {
            String[] array = boardHardware.split(" ");
            String hardware = array[array.length - 1];
            int index = -1;
            for (int i = 0; i < hardware.length(); i++) {
                if (hardware.charAt(i) >= '0' && hardware.charAt(i) <= '9') {
                    index = i;
                    break;
                }
            }

            if (index == -1) {
                // A word with no digits becomes the whole name with a null suffix, and an empty
                // word makes the result null.
                if (!TextUtils.isEmpty(hardware)) {
                    cpuInfo.namePrefix = hardware;
                    cpuInfo.hardware = cpuInfo.namePrefix;
                } else {
                    cpuInfo = null;
                }
            } else {
                cpuInfo.namePrefix = hardware.substring(0, index);
                cpuInfo.nameSuffix = hardware.substring(index);
                cpuInfo.hardware = cpuInfo.namePrefix + " " + cpuInfo.nameSuffix;
            }
        }
        return cpuInfo;
    }

    /**
     * findInLine looks only within the current line; on a match, nextLine returns the rest of that
     * line after "Hardware\t:", trimmed. It returns null when no line matches or the file cannot
     * be read.
     */
    private static String readHardwareLine() {
        Scanner dataIn = null;
        try {
            FileInputStream in = new FileInputStream("/proc/cpuinfo");
            dataIn = new Scanner(in);
            while (dataIn.hasNextLine()) {
                if (dataIn.findInLine("Hardware\t:") != null) {
                    return dataIn.nextLine().trim();
                } else {
                    dataIn.nextLine();
                }
            }
            dataIn.close();

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (dataIn != null) {
                dataIn.close();
            }
        }
        return null;
    }

    /**
     * Any field may be null: nameSuffix stays null when the name has no digit.
     */
    public static class CpuModel {
        public String hardware;
        public String namePrefix;
        public String nameSuffix;
    }
}
