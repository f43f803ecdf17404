/*
 * Gates play-time reporting behind one shared-preference flag: startPlayTimeTask sets it,
 * isPlayTimeUnlocked reads it, and reportPlayTimeTask sends an event only while it is set.
 * ForegroundTicker checks the same flag before starting. A successful report stores true under the
 * task name.
 */
package com.dorvarex.lanvivan.ramadan;

import android.annotation.SuppressLint;

import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref;
import com.dorvarex.lanvivan.bratadex.utils.FlashLog;
import com.dorvarex.lanvivan.task.TaskRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PlayTimeTask {
	public static boolean isPlayTimeUnlocked() {
		return MultiProcessSharedPref.Companion.getInstance().getBoolean("usePlug_fd5", false);
	}

	@SuppressLint("CheckResult")
	public static void reportPlayTimeTask(String taskName) {
		// No per-task completion flag is checked here, so every call while unlocked sends a
		// request.
		if (!isPlayTimeUnlocked()) {
			return;
		}
		String tag = "[Ramadan] PlayTimeTask";
		FlashLog.logInfo(tag, "taskComplete");
		TaskRepository.INSTANCE.eventReport("sq_rlr_pubg", taskName)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						commonModel -> {
							if (commonModel == null) return;
							FlashLog.logInfo(tag, taskName + ":taskComplete" + " eventReport:" + commonModel);
							// 成功才本地记录
							if (commonModel.getStatus() == 0 || commonModel.getStatus() == 200) {
								// Writes true under the task name to remember completion.
								MultiProcessSharedPref.Companion.getInstance().putBoolean(taskName, true);
							}
						},
						throwable -> FlashLog.logDebugWithThrowable(tag, "", throwable)
				);
	}

	public static void startPlayTimeTask() {
		String tag = "[Ramadan] PlayTimeTask";
		FlashLog.logInfo(tag, "taskStart");

		// This is the same key that isPlayTimeUnlocked reads, and it is also one of the task names
		// that a successful report writes to.
		MultiProcessSharedPref.Companion.getInstance().putBoolean("usePlug_fd5", true);
	}
}
