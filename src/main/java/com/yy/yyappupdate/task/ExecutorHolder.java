/*
 * Keeps a replaceable TaskHelper in a volatile field, so reads on other threads see the latest
 * value set.
 */
package com.yy.yyappupdate.task;

import com.yy.yyappupdate.TaskHelper;

/**
 * 持有一个可替换的 TaskHelper（已废弃的 downloadApk(callback, controller) 所用）
 */
public class ExecutorHolder implements TaskHelper {
  volatile TaskHelper executor;

  public void setExecutor(TaskHelper executor) {
    this.executor = executor;
  }
}
