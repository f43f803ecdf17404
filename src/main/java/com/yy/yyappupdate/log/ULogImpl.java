/*
 * Process-wide logger held as a one-value enum. When a LogWriter is set, each message goes to it
 * unformatted. Otherwise the message is formatted, printed to logcat and time-stamped into an
 * in-memory buffer. Once 50 entries pile up, the buffer is handed to a report task on the
 * TaskRunner and then cleared.
 */
package com.yy.yyappupdate.log;

import android.util.Log;

import com.yy.yyappupdate.task.TaskFactory;
import com.yy.yyappupdate.task.TaskRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

enum ULogImpl {
    INSTANCE;

    private static final int MAX_LOG_NUM = 50;
    private static final String lOG_TAG = "AppUpdate";

    /**
     * Pending time-stamped lines. This list is also the lock that guards the shared
     * SimpleDateFormat, which is not thread-safe, and the hand-off in flushLog.
     */
    private final List<String> mLogs = new LinkedList<>();
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private String mLogPath;
    private TaskRunner mEngine;
    private LogWriter mWriter;

    private void saveLogs(String content) {
        synchronized (mLogs) {
            String item = String.format("%s %s", mDateFormat.format(new Date()), content);
            mLogs.add(item);
        }
    }

    private void tryFlushLog() {
        if (mLogs.size() >= MAX_LOG_NUM) {
            flushLog();
        }
    }

    public void flushLog() {
        // Returns without flushing when a writer owns the output, the buffer is empty, or no
        // engine is set (before init or after unInit); in that last case entries stay buffered.
        if (mWriter != null || mLogs.isEmpty() || mEngine == null) {
            return;
        }

        synchronized (mLogs) {
            Runnable task = TaskFactory.createReportTask(mLogPath, mLogs);
            mEngine.execute(task);
            mLogs.clear();
        }
    }

    public void init(final String logPath, final LogWriter writer, final TaskRunner engine) {
        mLogPath = logPath;
        mEngine = engine;
        mWriter = writer;
    }

    public void log(int prio, String content, Object...args) {
        if (mWriter != null) {
            mWriter.write(prio, content ,args);
            return;
        }

        if (args.length > 0) {
            content = String.format(content, args);
        }

        Log.println(prio, lOG_TAG, content);
        saveLogs(content);
        tryFlushLog();
    }

    public void unInit() {
        mEngine = null;
    }

}
