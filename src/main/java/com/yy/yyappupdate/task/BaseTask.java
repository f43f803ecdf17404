/*
 * Shared base for runnable update tasks: it holds the update context and a callback runner, and
 * post hands a Runnable to that runner.
 */
package com.yy.yyappupdate.task;

import com.yy.yyappupdate.UpdateRequest.UpdateContext;

abstract class BaseTask implements Runnable {
    UpdateContext context;
    TaskRunner.CallbackRunner handler;

    public BaseTask(UpdateContext context, TaskRunner.CallbackRunner handler) {
        this.context = context;
        this.handler = handler;
    }

    protected void post(Runnable runnable) {
        handler.post(runnable);
    }
}
