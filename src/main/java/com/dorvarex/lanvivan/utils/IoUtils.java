/*
 * Holds small helpers: dp-to-pixel conversion, a fixed build number, an encrypted and URL-encoded
 * id, a click throttle, UTF-8 stream and asset reading, and version-name lookup. The throttle
 * timestamp and the encoded id live in static fields shared by all callers in the process.
 */
package com.dorvarex.lanvivan.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;

import com.dorvarex.lanvivan.bratadex.hiido.report.HiidoReporter;
import com.dorvarex.lanvivan.bratadex.utils.FlashLog;
import com.dorvarex.lanvivan.bratadex.utils.Logger;
import com.dorvarex.lanvivan.bratadex.utils.RsaEncryptor;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;

public class IoUtils {

	/**
	 * The last click time  4 fast click
	 */
	private static long lastActionTime = 0;

	public static int dpToPx(float dp, Context context) {
		Resources r = context.getResources();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
	}



	public static int getBuildNumber() {
		FlashLog.logVerbose("CommonUtils", " getBuildNumber = " + 3022);
		return 3022;
	}

	private static String encodedHdid = "";

	public static String getEncHdid() {

		// The id is cached only once it is non-empty. If encryption throws, "" is returned and the
		// next call tries again.
		if (TextUtils.isEmpty(encodedHdid)) {
			try {
				encodedHdid = URLEncoder.encode(RsaEncryptor.encrypt(HiidoReporter.INSTANCE.getHiidoId()), "utf-8");
			} catch (Exception e) {
				Logger.INSTANCE.logError("CommonUtils", "getEncHdid occurs exception " + android.util.Log.getStackTraceString(e));
			}
		}

		return encodedHdid;
	}


	/**
	 * 是否高频点击
	 */
	public static boolean isRapidClick() {
		// Uses a 500 ms window on the same shared timestamp as isWithinInterval.
		return isWithinInterval(500);
	}

	/**
	 * 与上次操作时间间隔
	 */
	public static boolean isWithinInterval(long timeInterval) {
		// Rejected calls do not move the timestamp. For example, with a 500 ms window, calls at 0,
		// 300 and 600 give false, true and false, and the call at 600 sets a new start.
		long currentClickTime = System.currentTimeMillis();
		if ((currentClickTime - lastActionTime) < timeInterval) {
			return true;
		} else {
			lastActionTime = currentClickTime;
			return false;
		}
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable == null)
			return;
		try {
			closeable.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String readStream(InputStream is, Boolean isAppendLineFeed, Boolean ignoreComment) {
		InputStreamReader reader = null;
		BufferedReader breader = null;
		try {
			reader = new InputStreamReader(is, "UTF-8");

			breader = new BufferedReader(reader);

			String line;
			StringBuilder builder = new StringBuilder();
			// With ignoreComment, lines whose first non-space characters are // are dropped. With
			// isAppendLineFeed, each kept line ends in \n, including the last one.
			while ((line = breader.readLine()) != null) {
				if (ignoreComment && line.matches("^\\s*\\/\\/.*"))
					continue;
				builder.append(line);
				if (isAppendLineFeed)
					builder.append("\n");
			}
			return builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing the reader also closes the wrapped stream, and close errors are only
			// printed. A read error makes the method return null.
			closeQuietly(reader);
			closeQuietly(breader);
		}
		return null;
	}

	/**
	 * 获取 assets/ 目录下的文件内容
	 *
	 * @param assetsFileName
	 */
	public static String readAssetText(Context mContext, String assetsFileName) {
		try {
			// Returns null when the asset is missing or unreadable; lines are joined with \n, and
			// // lines are kept.
			return readStream(mContext.getAssets().open(assetsFileName), true, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getVersionName(Context context) {
		try {
			// A NameNotFoundException for the app's own package gives "".
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

}
