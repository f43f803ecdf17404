package com.yy.yyappupdate.task;

/**
 * 持有一个可替换的 TaskRunner 的基类
 */
public abstract class ExecutorHolder implements TaskRunner {
  volatile TaskRunner executor;

  public void setExecutor(TaskRunner executor) {
    this.executor = executor;
  }
}
