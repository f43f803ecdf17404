/*
 * Checks whether one named package is installed and, if it is, sends a single event report. The
 * server's success status is saved in multi-process shared preferences so that later calls skip
 * the request. The request runs on the RxJava IO scheduler, and its result is handled on the main
 * thread.
 */
package com.dorvarex.lanvivan.ramadan;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref;
import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import com.dorvarex.lanvivan.bratadex.utils.FlashLog;
import com.dorvarex.lanvivan.task.TaskRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Reports the fdFromllb event when the com.evvara.lulubox package is present on the device.
 */
public class LulubInstallTask {
	public static void runIfLulubInstalled() {
		boolean installed = isPackageInstalled("com.evvara.lulubox");
		if (installed) {
			reportInstallTask();
		}
	}

	/**
	 * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
	 * that exception is turned into false here.
	 */
	private static boolean isPackageInstalled(String packagename) {
		if (packagename == null) {
			return false;
		}
		try {
			ApplicationInfo applicationInfo = BasicConfig.getInstance().getAppContext().getPackageManager().getApplicationInfo(packagename, 0);
			if (applicationInfo != null) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}
	private static final String KEY_LULUB_INSTALL = "from_llb_task";

	public static boolean isFromLlbTaskDone() {
		return MultiProcessSharedPref.Companion.getInstance().getBoolean(KEY_LULUB_INSTALL, false);
	}

	@SuppressLint("CheckResult")
	private static void reportInstallTask() {
		// The flag is set only after a successful response. Calls made before that response
		// arrives, or after a failure, send the report again.
		if (isFromLlbTaskDone()) {
			return;
		}
		String tag = "[Ramadan] InstallLanviVanTask";
		FlashLog.logInfo(tag, "taskComplete");
		TaskRepository.INSTANCE.eventReport("fdFromllb_pubg", "fdFromllb")
			.subscribeOn(io.reactivex.schedulers.Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				commonModel -> {
					if(commonModel == null) return;
					FlashLog.logInfo(tag, "taskComplete" + " eventReport:" + commonModel);
					// 成功才本地记录
					if (commonModel.getStatus() == 0 || commonModel.getStatus() == 200) {
						MultiProcessSharedPref.Companion.getInstance().putBoolean(KEY_LULUB_INSTALL, true);
					}
				},
				throwable -> FlashLog.logDebugWithThrowable(tag, "", throwable)
			);
	}
}
