/*
 * Detects Huawei EMUI, MIUI, vivo and Le X620 devices from system properties and Build fields. It
 * checks the floating-window op through AppOpsManager.checkOp, which is called by reflection. Each
 * per-ROM permission method first gates on its ROM check, then gets the app's uid from
 * PackageManager and queries op 24. MIUI V6/V7 detection also requires the incremental build
 * string to pass isMiuiIncrementalSupported. Each property-based check reads the property again on
 * every call. The vivo model list is the class's only static state.
 */
package rom.detect;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;

import app.permission.SystemPropertiesReader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RomFeatures {

	/**
	 * Filled once in the static block. isVivoY66Listed compares it with Build.MODEL using exact,
	 * case-sensitive matching.
	 */
	private static List<String> models = new ArrayList<String>();

	static {
		models.add("vivo Y66");
		models.add("vivo Y66L");
		models.add("vivo Y53");
		models.add("vivo Y53n");
	}

	/**
	 * Separates lettered incremental strings from purely dotted numeric ones. Null or empty input
	 * gives false.
	 */
	private static boolean hasLetter(String seed) {
		if (TextUtils.isEmpty(seed)) {
			return false;
		}

		for (int i = 0; i < seed.length(); i++) {
			if (Character.isLetter(seed.charAt(i))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 悬浮窗 op（24）的模式不等于 MODE_ALLOWED 时返回 true
	 */
	private static boolean isAppOpNotAllowed(Context context, int uid, String packageName) {
		// Stays false if any reflective step fails, including a missing field, method or service.
		boolean notAllowed = false;
		try {
			Class<?> contextClazz = Class.forName("android.content.Context");
			Field appOpsServiceField = contextClazz.getDeclaredField("APP_OPS_SERVICE");
			appOpsServiceField.setAccessible(true);
			// APP_OPS_SERVICE is a static field, so the argument passed to get is ignored.
			Object appOpsServiceNameObj = appOpsServiceField.get(contextClazz);
			// If the constant is not a String, nothing is queried and the method returns false.
			if (appOpsServiceNameObj instanceof String) {
				String appOpsServiceName = (String) appOpsServiceNameObj;
				Method getSystemServiceMethod = contextClazz.getMethod("getSystemService", new Class[]{String.class});
				Object appOpsServiceObj = getSystemServiceMethod.invoke(context, appOpsServiceName);
				Class<?> appOpsManagerClazz = Class.forName("android.app.AppOpsManager");
				Field modeAllowedField = appOpsManagerClazz.getDeclaredField("MODE_ALLOWED");
				modeAllowedField.setAccessible(true);
				int modeAllowed = modeAllowedField.getInt(appOpsManagerClazz);
				Method checkOpMethod = appOpsManagerClazz.getMethod("checkOp", new Class[]{int.class, int.class, String.class});
				int mode = (Integer) checkOpMethod.invoke(appOpsServiceObj, new Object[]{24, uid, packageName});
				notAllowed = modeAllowed != mode;
			}
		} catch (Exception e) {
		}
		return notAllowed;
	}

	/**
	 * 判断当前 MIUI 版本是否支持
	 */
	private static boolean isMiuiIncrementalSupported() {
		try {
			// When the property is missing, the default "unkonw" contains letters and does not
			// start with "JLB", so the method returns true.
			String incremental = SystemPropertiesReader.getSystemProperty("ro.build.version.incremental", "unkonw");
			if (TextUtils.isEmpty(incremental)) {
				return false;
			}

			if (hasLetter(incremental)) {
				if (!incremental.startsWith("JLB")) {
					return true;
				}
				int stepVersion = 22;
				// The text after "JLB" is parsed as a float: "JLB22.0" gives 22.0 >= 22, so true;
				// "JLB21" gives false. A non-numeric tail throws, and the catch below returns
				// true.
				float buildVersion = Float.valueOf(incremental.substring(3, incremental.length()));
				return buildVersion < stepVersion ? false : true;
			} else {
				// Compared with 3.3.29 part by part over the shorter length. "3.3.28" is false
				// because 28 < 29 at index 2. "3.4" is true because 4 > 3 at index 1. "3.3"
				// matches on every common part and is true. Any part that is not all digits is
				// skipped.
				String[] src = incremental.split("\\.");
				String[] ref = "3.3.29".split("\\.");

				int len = src.length > ref.length ? ref.length : src.length;

				for (int i = 0; i < len; i++) {
					if (!TextUtils.isEmpty(src[i]) && TextUtils.isDigitsOnly(src[i]) && !TextUtils.isEmpty(ref[i])
							&& TextUtils.isDigitsOnly(ref[i])) {
						int version = Integer.parseInt(src[i]);
						int stepVersion = Integer.parseInt(ref[i]);
						if (version != stepVersion) {
							return version > stepVersion ? true : false;
						}
					}
				}
				return true;
			}
		} catch (Exception e) {
			// Any parse or property failure is treated as supported.
			return true;
		}
	}

	/**
	 * HUAWEI 悬浮窗权限判断（op 模式不等于 MODE_ALLOWED 时返回 true）
	 */
	public static boolean hasFloatPermission(Context context) {
		// On a non-Huawei device the method returns false without querying app ops.
		if (RomFeatures.isHuaweiRom()) {
			Context appContext = context.getApplicationContext();
			String pkgName = appContext.getPackageName();
			boolean ret = false;
			try {
				PackageManager pm = appContext.getPackageManager();
				// Uses the uid of the app's own package. If the package is not found, the method
				// returns false.
				ApplicationInfo pi = pm.getPackageInfo(pkgName, 0).applicationInfo;
				int uid = pi.uid;
				ret = RomFeatures.isAppOpNotAllowed(appContext, uid, pkgName);
			} catch (PackageManager.NameNotFoundException e) {
				return ret;
			}
			return ret;
		}

		return false;
	}

	/**
	 * 通用悬浮窗权限判断
	 */
	public static boolean hasAppOpsFloatPermission(Context context) {
		boolean ret = false;
		try {
			// Unlike the Huawei and MIUI methods, true here means the op mode equals MODE_ALLOWED.
			// Any reflection failure or a null service gives false.
			Object obj = context.getSystemService(Context.APP_OPS_SERVICE);

			if (obj == null) {
				return ret;
			}

			Class<? extends Object> clazz = obj.getClass();
			Class[] tempClass = new Class[3];
			tempClass[0] = int.class;
			tempClass[1] = int.class;
			tempClass[2] = String.class;
			Method method = clazz.getMethod("checkOp", tempClass);

			if (method == null) {
				return ret;
			}

			int op = 24; // OP_SYSTEM_ALERT_WINDOW = 24;
			// Outside an incoming binder call this is the app's own uid.
			int callingUid = Binder.getCallingUid();
			Object[] params = new Object[3];
			params[0] = op;
			params[1] = callingUid;
			params[2] = context.getPackageName();
			int mode = (Integer) method.invoke(obj, params);
			return mode == AppOpsManager.MODE_ALLOWED;
		} catch (Exception e) {
			return ret;
		}
	}

	/**
	 * MIUI 悬浮窗权限判断
	 */
	public static boolean hasOverlayPermission(Context context) {
		// Devices that pass neither MIUI check return false.
		if (RomFeatures.isMiuiDevice() || RomFeatures.isMiuiV5To7()) {
			Context appContext = context.getApplicationContext();
			String pkgName = appContext.getPackageName();
			boolean ret = false;
			try {
				PackageManager pm = appContext.getPackageManager();
				ApplicationInfo pi = pm.getPackageInfo(pkgName, 0).applicationInfo;
				// V6/V7 use the op mode. Other MIUI builds test a bit in ApplicationInfo.flags,
				// and which bit depends on whether the SDK is at least KITKAT.
				if (RomFeatures.isMiuiV6Or7()) {
					return RomFeatures.isAppOpNotAllowed(appContext, pi.uid, pkgName);
				} else {
					// 对应标志位未设置时返回 true
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
						return (pi.flags & 0x2000000) == 0;
					else
						return (pi.flags & 0x8000000) == 0;
				}
			} catch (PackageManager.NameNotFoundException e) {
				return ret;
			}
		} else {
			return false;
		}
	}

	public static boolean isHuaweiRom() {
		// True if any EMUI variant matches. The EMUI 5 check only accepts versions starting with
		// "EmotionUI_5.0".
		return isEmui2() || isEmui23() || isEmui3() || isEmui31() || isEmui4() || isEmui5();
	}

	public static boolean isEmui2() {
		String emuiVersionName = SystemPropertiesReader.getSystemProperty("ro.build.version.emui", "unkonw");
		// The property match ignores case. The display-string branch below is the same test as
		// isEmui23, so isEmui23 being true implies isEmui2 is true.
		if (!TextUtils.isEmpty(emuiVersionName) && emuiVersionName.equalsIgnoreCase("EmotionUI_2.3")) {
			return true;
		}
		String rom = Build.DISPLAY;
		if (rom.contains("EMUI2.3") && "Huawei".equalsIgnoreCase(Build.BRAND)) {
			return true;
		}
		return false;
	}

	public static boolean isEmui23() {
		String rom = Build.DISPLAY;
		if (rom.contains("EMUI2.3") && "Huawei".equalsIgnoreCase(Build.BRAND)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isEmui3() {
		String emuiVersionName = SystemPropertiesReader.getSystemProperty("ro.build.version.emui", "unkonw");
		// startsWith is case-sensitive, unlike the equalsIgnoreCase in isEmui31. "EmotionUI_3.1"
		// satisfies both methods.
		return emuiVersionName.startsWith("EmotionUI_3");
	}

	public static boolean isEmui31() {
		String emuiVersionName = SystemPropertiesReader.getSystemProperty("ro.build.version.emui", "unkonw");
		return emuiVersionName.equalsIgnoreCase("EmotionUI_3.1");
	}

	public static boolean isEmui4() {
		String emuiVersionName = SystemPropertiesReader.getSystemProperty("ro.build.version.emui", "unkonw");
		return emuiVersionName.startsWith("EmotionUI_4");
	}

    public static boolean isEmui5() {
        String emuiVersionName = SystemPropertiesReader.getSystemProperty("ro.build.version.emui", "unkonw");
        // "EmotionUI_5.1" does not match; only the "5.0" prefix does.
        return emuiVersionName.startsWith("EmotionUI_5.0");
    }

    public static boolean isLeX620() {
        return "Le X620".equals(android.os.Build.MODEL);
    }

	/**
	 * Any one of four Build fields is enough. Only DISPLAY is compared without regard to case.
	 */
	public static boolean isMiuiDevice() {
		String buildName = Build.DISPLAY;
		if (buildName != null && buildName.toUpperCase().contains("MIUI")) {
			return true;
		}
		String modelName = Build.MODEL;
		if (modelName != null && modelName.contains("MI-ONE")) {
			return true;
		}
		String deviceName = Build.DEVICE;
		if (deviceName != null && deviceName.contains("mione")) {
			return true;
		}
		String productName = Build.PRODUCT;
		if (productName != null && productName.contains("mione")) {
			return true;
		}
		return false;
	}

	public static boolean isMiuiV5To7() {
		try {
			String emuiVersionName = SystemPropertiesReader.getSystemProperty("ro.miui.ui.version.name", "unkonw");
			// Matches V5, V6 or V7 in any case, then also requires the incremental check. Any
			// Throwable gives false.
			if (emuiVersionName.equalsIgnoreCase("V5") || emuiVersionName.equalsIgnoreCase("V6") || emuiVersionName.equalsIgnoreCase("V7")) {
				return isMiuiIncrementalSupported();
			}
		} catch (Throwable e) {
		}
		return false;
	}

	public static boolean isMiuiV8() {
		String emuiVersionName = SystemPropertiesReader.getSystemProperty("ro.miui.ui.version.name", "unkonw");
		return emuiVersionName.equalsIgnoreCase("V8");
	}

	public static boolean isMiuiV9() {
		String emuiVersionName = SystemPropertiesReader.getSystemProperty("ro.miui.ui.version.name", "unkonw");
		return emuiVersionName.equalsIgnoreCase("V9");
	}

	/**
	 * Same test as isMiuiV5To7 but without V5 and without the surrounding catch.
	 */
	public static boolean isMiuiV6Or7() {
		String emuiVersionName = SystemPropertiesReader.getSystemProperty("ro.miui.ui.version.name", "unkonw");
		if (emuiVersionName.equalsIgnoreCase("V6") || emuiVersionName.equalsIgnoreCase("V7")) {
			return isMiuiIncrementalSupported();
		}
		return false;
	}

	public static boolean isVivoY66Listed() {
		// Exact match, unlike isVivoY66, which ignores case.
		return models.contains(Build.MODEL);
	}

	public static boolean isVivo() {
		return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
	}
    
    public static boolean isVivoY66() {
        return "vivo Y66".equalsIgnoreCase(Build.MODEL);
    }
    
}
