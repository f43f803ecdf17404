package com.yy.yyappupdate.task;

/**
 * 任务执行器
 */
public interface TaskRunner {
  /**
   * 回调执行器
   */
  interface CallbackRunner {
    void post(Runnable task);
  }

  /**
   * 执行任务
   *
   * @param task 需要被执行的任务
   */
  void execute(Runnable task);

  /**
   * 获取回调执行器
   *
   * @return 异步回调执行器
   */
  CallbackRunner getCallbackRunner();

  /** 执行 shutdown 后则不能再调用 execute 和 getCallbackRunner */
  void shutdown();
}
