package com.yy.yyappupdate.task;

/**
 * 包内使用的任务执行器接口
 */
interface UpdateTaskRunner extends TaskRunner {
}
