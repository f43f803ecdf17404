package com.yy.yyappupdate.log;

/**
 * Custom log output set through UpdateConfig2. When one is given, every update log line goes to it
 * instead of logcat and the log file.
 */
public interface LogWriter {
    void write(int priority, String format, Object... args);
}
