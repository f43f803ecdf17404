/*
 * Collects the kernel, Android release, model and display strings. Classifies OPPO, vivo and
 * Samsung devices from the brand, the manufacturer and the ROM version system properties.
 * isOppoRom and isVivoRom parse the leading parts of the version property and accept only versions
 * at or above a threshold. isOppoX9007 reads the model slot of getSystemInfo.
 */
package rom.detect;

import android.os.Build;

import app.permission.SystemPropertiesReader;

public class RomInfo {
	/**
	 * Lowercased once when the class loads; isSamsung uses it.
	 */
	private static final String manufacturer = Build.MANUFACTURER.toLowerCase();

	static {
		String model = Build.MODEL.toLowerCase();
	}

	/**
	 * [0]--linux 内核号， [1]--安卓系统版本号， [2]--rom机型号， [3]--显示的版本号
	 */
	public static String[] getSystemInfo() {
		// A slot keeps the literal "null" text when its source fails.
		String[] sysInfos = { "null", "null", "null", "null" };
		try {
			java.io.FileReader fReader = new java.io.FileReader("/proc/version");
			java.io.BufferedReader locBufferedReader = new java.io.BufferedReader(fReader, 8192);
			// The first line of /proc/version reads like "Linux version 4.9.112 (...)". After
			// splitting on whitespace, index 2 is the kernel release, here "4.9.112".
			String[] linuxVersion = locBufferedReader.readLine().split("\\s+");
			if (linuxVersion.length > 2) {
				sysInfos[0] = linuxVersion[2];
			}
			locBufferedReader.close();
		} catch (java.io.IOException localIOException) {
		}

		try {
			sysInfos[1] = Build.VERSION.RELEASE;
		} catch (java.lang.NoSuchFieldError e) {
			e.printStackTrace();
		}
		sysInfos[2] = Build.MODEL;
		sysInfos[3] = Build.DISPLAY;

		return sysInfos;
	}

	public static boolean isOppoRom() {
		String romFlag = "ro.build.version.opporom";
		String romVersion = SystemPropertiesReader.getSystemProperty(romFlag, "unkonw");
		String brandName = Build.BRAND;
		if (romVersion == null || brandName == null) {
			return false;
		} else if (brandName.toLowerCase().equalsIgnoreCase("oppo")) {
			// "V3.0.0" splits into "V3", which parses to 3 >= 3, so true. "V2.1" gives false. "V"
			// alone fails the length check. The default "unkonw" does not start with "v", so it
			// gives false.
			String[] versionList = romVersion.split("\\.");
			if ((versionList.length >= 1) && (versionList[0].toLowerCase().startsWith("v"))) {
				int versionV = 0;
				if (versionList[0].length() < 2) {
					return false;
				}

				String versionVStr = versionList[0].substring(1, versionList[0].length());
				try {
					versionV = Integer.parseInt(versionVStr);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}

				if (versionV >= 3) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	public static boolean isVivoRom() {
		try {
			String romFlag = "ro.vivo.rom.version";
			String romVersion = SystemPropertiesReader.getSystemProperty(romFlag, "unkonw");

			String brandName = Build.BRAND;
			if (romVersion == null || brandName == null) {
				return false;
			}
			if (brandName.toLowerCase().equalsIgnoreCase("vivo")) {
				// Expects a form like "rom_3.1". "rom_3.1" is true because major 3 >= 2. "rom_2.0"
				// is false because the minor is below 5. "rom_2.5" is true. A non-numeric part
				// throws and gives false.
				String[] versionList = romVersion.split("\\_");
				if ((versionList.length >= 2) && (versionList[0].toLowerCase().startsWith("rom"))) {

					String preVersion = versionList[1];
					String[] preVersionList = preVersion.split("\\.");
					if (preVersionList.length < 2) {
						return false;
					}
					int major = Integer.parseInt(preVersionList[0]);
					int Minor = Integer.parseInt(preVersionList[1]);
					if (major >= 2) {
						if (major == 2 && Minor < 5) {
							return false;
						}
						return true;
					}
					return false;
				}

				return false;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean isOppoBrand() {
		String brandName = Build.BRAND.toLowerCase();
		return brandName.contains("oppo");
	}

	public static boolean isOppoX9007() {
		String[] info = getSystemInfo();
		// The model is lowercased before the "x9007" test, so the match ignores case.
		return isOppoBrand() && info[2].toLowerCase().contains("x9007");
	}

	public static boolean isSamsung() {
		return manufacturer.contains("samsung");
	}

}
