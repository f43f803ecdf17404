/*
 * Static entry point for the update library's logging: each call forwards to the single ULogImpl
 * instance, which either hands messages to a custom LogWriter or prints, buffers and batches them.
 * Call init first so that batches have an engine to run on.
 */
package com.yy.yyappupdate.log;

import android.util.Log;

import com.yy.yyappupdate.task.TaskRunner;

public final class LogFacade {
    public static void error(String format, Object... args) {
        ULogImpl.INSTANCE.log(Log.ERROR, format, args);
    }

    public static void warn(String format, Object... args) {
        ULogImpl.INSTANCE.log(Log.WARN, format, args);
    }

    public static void info(String format, Object... args) {
        ULogImpl.INSTANCE.log(Log.INFO, format, args);
    }

    public static void flush() {
        ULogImpl.INSTANCE.flushLog();
    }

    public static void init(String logPath, LogWriter writer, TaskRunner engine) {
        ULogImpl.INSTANCE.init(logPath, writer, engine);
    }

    public static void release() {
        ULogImpl.INSTANCE.unInit();
    }

}
