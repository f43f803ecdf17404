/*
 * Appends a snapshot of log lines, one per line, to appupdatelog.txt in the given directory,
 * creating the directory and file when missing. Any failure while writing is swallowed.
 */
package com.yy.yyappupdate.task;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * 日志写入文件中，追加到当前文件后
 */
class LogWriter implements Runnable {
  private String logDir;
  private List<String> lines;

  public LogWriter(String logDir, List<String> lines) {
    this.logDir = logDir;
    // The lines are copied into a new list at construction, so later changes to the caller's list
    // do not alter what run writes.
    this.lines = new LinkedList<String>();
    this.lines.addAll(lines);
  }

  @Override
  public void run() {
    File dir = new File(logDir);
    if (!dir.exists()) {
      dir.mkdirs();
    }

    BufferedWriter writer = null;
    final File logFile = new File(logDir, "appupdatelog.txt");
    try {
      if (!logFile.exists()) {
        logFile.createNewFile();
      }

      writer = new BufferedWriter(new FileWriter(logFile, true));
      for (String line : lines) {
        writer.write(line);
        writer.newLine();
      }
    } catch (Exception e) {
    } finally {
      if (writer != null) {
        try {
          writer.close();
        } catch (IOException e) {}
      }
    }
  }
}
