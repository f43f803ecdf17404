package com.yy.yyappupdate.task;

import com.yy.yyappupdate.TaskHelper;

/**
 * 持有一个可替换的 TaskRunner 的基类
 */
public class ExecutorHolder implements TaskHelper {
  volatile TaskHelper executor;

  public void setExecutor(TaskHelper executor) {
    this.executor = executor;
  }
}
