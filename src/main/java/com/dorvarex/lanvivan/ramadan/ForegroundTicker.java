/*
 * Counts how long the app stays in the foreground each day in a multi-process MMKV store, adding
 * one minute per tick on the main-application handler. start() arms the ticker only once, and only
 * after PlayTimeTask reports play time as unlocked; resume() and pause() then post or cancel the
 * single shared runnable. Each tick resets the count when the stored date is not today and it is
 * 5:00 or later in GMT+8. It then adds the interval, reports one of three task names once the
 * total reaches 10, 20 or 30 minutes, and reschedules itself. getForegroundTime applies the same
 * reset test when reading.
 */
package com.dorvarex.lanvivan.ramadan;

import com.dorvarex.lanvivan.MainApplication;
import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import com.dorvarex.lanvivan.bratadex.utils.FlashLog;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ForegroundTicker {
	/**
	 * Each tick adds this whole amount, so the count grows in one-minute steps regardless of how
	 * much of the minute actually passed before a pause.
	 */
	private static final long tickIntervalMillis = TimeUnit.MINUTES.toMillis(1);
	private static final long warnMillis10 = TimeUnit.MINUTES.toMillis(10);
	private static final long warnMillis20 = TimeUnit.MINUTES.toMillis(20);
	private static final long warnMillis30 = TimeUnit.MINUTES.toMillis(30);
	/**
	 * Opened lazily by initStore; every method that touches the store calls initStore first.
	 */
	private static MMKV store = null;
	/**
	 * Set only by start(); until then pause() and resume() return without touching the handler.
	 */
	private static boolean initted = false;
	/**
	 * A tick that runs while this is set returns before rescheduling, so the loop stops until
	 * resume() posts a new tick.
	 */
	private static boolean paused = false;
	// one shared instance so removeCallbacks finds the posted tick
	private static final Runnable tickRunnable = ForegroundTicker::tick;

	private static String timeKey() {
		return "pubg_foreground_time";
	}

	private static String dateKey() {
		return timeKey() + "_date";
	}

	private static String storeName() {
		return "Ramadan_PUBG";
	}


	private static void clearStore() {
		initStore();
		store.clearAll();
	}

	/**
	 * Synchronized so that concurrent first calls open the MMKV instance only once.
	 */
	private static synchronized void initStore() {
		if (store != null) {
			return;
		}
		store = MMKV.mmkvWithID(storeName(), MMKV.MULTI_PROCESS_MODE);
	}

	/**
	 * Formatted in the device's default time zone, while the reset hour below is taken in GMT+8.
	 */
	private static String todayDate() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(new Date());
	}

	private static int currentHourGmt8() {
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * Reads without writing. For example, with yesterday's date stored and a count of 25 minutes,
	 * this returns 25 minutes at 4:30 GMT+8 and 0 at 5:10, while the store still holds 25 until
	 * the next tick.
	 */
	public static long getForegroundTime(TimeUnit unit) {
		initStore();
		String timeKey = timeKey();
		long time = store.getLong(timeKey, 0);
		// the stored time is kept until the daily reset at 5:00 GMT+8
		boolean clearToday = !todayDate().equals(store.getString(dateKey(), ""));
		if (clearToday && currentHourGmt8() >= 5) {
			time = 0;
		}
		return unit.convert(time, TimeUnit.MILLISECONDS);
	}

	public static void pause() {
		if (!initted) {
			return;
		}
		FlashLog.logInfo("ForegroundTicker", timeKey() + ":pause");
		// Cancels the pending tick so that no minute is added while paused.
		MainApplication.Companion.getHandler().removeCallbacks(tickRunnable);
		paused = true;
	}

	public static void resume() {
		if (!initted) {
			return;
		}
		FlashLog.logInfo("ForegroundTicker", timeKey() + ":resume");
		// Removing first keeps repeated resume() calls from stacking. Two posted runnables would
		// each reschedule themselves, and the count would then grow two minutes per minute.
		MainApplication.Companion.getHandler().removeCallbacks(tickRunnable);
		MainApplication.Companion.getHandler().postDelayed(tickRunnable, tickIntervalMillis);
		paused = false;
	}

	/**
	 * Runs on the handler every interval, and the whole update is wrapped so that a store or
	 * report error is only logged.
	 */
	private static void tick() {
		if (paused) {
			return;
		}
		try {
			initStore();
			// clearStore wipes the count and the date together, and the date is then written again
			// so that later ticks on the same day skip the reset.
			boolean clearToday = !todayDate().equals(store.getString(dateKey(), ""));
			if (clearToday && currentHourGmt8() >= 5) {
				clearStore();
				store.putString(dateKey(), todayDate());
			}

			String key = timeKey();
			long time = store.getLong(key, 0);
			time += tickIntervalMillis;

			long mWarnMillis10 = warnMillis10;
			if(BasicConfig.getInstance().isDebuggable()) {
				mWarnMillis10 = TimeUnit.MINUTES.toMillis(10);
			}
			long mWarnMillis20 = warnMillis20;
			if(BasicConfig.getInstance().isDebuggable()) {
				mWarnMillis20 = TimeUnit.MINUTES.toMillis(20);
			}
			long mWarnMillis30 = warnMillis30;
			if(BasicConfig.getInstance().isDebuggable()) {
				mWarnMillis30 = TimeUnit.MINUTES.toMillis(30);
			}

			// The checks run from the largest threshold down, so each tick sends at most one
			// report. For example, 25 minutes sends only the 20-minute name. Every tick past 10
			// minutes reports again.
			if (time >= mWarnMillis30) {
				PlayTimeTask.reportPlayTimeTask("usePlug_fd5");
			} else if (time >= mWarnMillis20) {
				PlayTimeTask.reportPlayTimeTask("usePlug_fd3");
			} else if (time >= mWarnMillis10) {
				PlayTimeTask.reportPlayTimeTask("usePlug_fd");
			}
			store.putLong(key, time);
			FlashLog.logInfo("ForegroundTicker", key + "=>" +(TimeUnit.MILLISECONDS.toMinutes(time)+"min"));
		} catch (Throwable t) {
			FlashLog.logDebugWithThrowable("ForegroundTicker", "", t);
		}
		// Rescheduled even after a caught exception, so only the paused flag ends the loop.
		MainApplication.Companion.getHandler().postDelayed(tickRunnable, tickIntervalMillis);
	}

	public static void start() {
		// Until the play-time flag is set, nothing is initialised, so pause() and resume() stay
		// inert.
		if (!PlayTimeTask.isPlayTimeUnlocked()) {
			return;
		}
		if (initted) {
			return;
		}
		initStore();
		initted = true;
		resume();
	}
}
