/*
 * Wraps a Runnable so that each call to run starts the task on a new Thread.
 */
package tv.athena.thirdparty.api

/**
 * 在新线程中执行传入的任务
 */
internal class RunOnNewThread : Runnable {

    private lateinit var task: Runnable

    /**
     * 构造方法
     * @param task 操作实现
     **/
    constructor(task: Runnable) {
        this.task = task
    }

    override fun run() {
        Thread(task).start()
    }

}
