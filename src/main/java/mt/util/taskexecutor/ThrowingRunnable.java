/*
 * Wraps a captured throwable so that running it throws a RuntimeException carrying the original's
 * stack trace text.
 */
package mt.util.taskexecutor;

class ThrowingRunnable implements Runnable {
  final Throwable throwable;

  ThrowingRunnable(Throwable throwable) {
    this.throwable = throwable;
  }

  @Override
  public void run() {
    throw new RuntimeException(YYTaskExecutor.getStackTraceString(throwable), throwable);
  }
}
