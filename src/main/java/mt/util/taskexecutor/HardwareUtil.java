package mt.util.taskexecutor;

import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

import mt.util.pref.CommonPref;

public class HardwareUtil {

    //获取CPU的核数
    public static int getCpuCoreCount() {
        // Cached after the first call, so later calls skip the preferences and the file system.
        if (sHasInitCpuCoreCount) {
            return sCpuCoreCount;
        }
        // -1 means never stored. A stored 0 also fails this check and triggers a rescan.
        sCpuCoreCount = CommonPref.instance().getInt("CpuCoreCount", -1);
        if (sCpuCoreCount > 0) {
            sHasInitCpuCoreCount = true;
            return sCpuCoreCount;
        }
        try {
			//Gets the number of CPU cores by filtering files
			class CpuFilter implements FileFilter {
				@Override
				public boolean accept(File pathname) {
					try {
						//Check if the file name is "cpu" followed by a number
						if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
							return true;
						}
					} catch (Throwable e) {
						Log.e(TAG, "Empty Catch on accept", e);
					}
					return false;
				}
			}

			// Get directory which contains 'cpu' files
            File dir = new File(CPU_INFO_CORE_COUNT_FILE_PATH);
            // listFiles returns null if the directory cannot be read. The exception that follows
            // is caught and the count falls back to 1.
            File[] files = dir.listFiles(new CpuFilter());

            // Calculate CPU's core count
            sCpuCoreCount = files.length;
            // Save to local cache
            CommonPref.instance().putInt("CpuCoreCount", sCpuCoreCount);
        } catch (Throwable tt) {
            Log.e(TAG, "Empty Catch on getCpuCoreCount", tt);
        }

        if (sCpuCoreCount < 1 ) {
            // Set to 1 by default in case exception throws
            sCpuCoreCount = 1;
        }
        sHasInitCpuCoreCount = true;

        return sCpuCoreCount;
    }

    private static int sCpuCoreCount = 1;
    private static boolean sHasInitCpuCoreCount = false;

    private static final String CPU_INFO_CORE_COUNT_FILE_PATH = "/sys/devices/system/cpu/";
    private static final String TAG = "HardwareUtil";
}
