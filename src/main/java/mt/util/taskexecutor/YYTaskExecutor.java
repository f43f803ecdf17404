/*
 * Schedules work on a fixed-size priority pool, a growable I/O pool, a single database thread or
 * the main thread, with optional delay, main-thread callback and cancellation. Each pool task is
 * wrapped in a reusable ExecutorRunnable. Delayed tasks wait on the main handler before they are
 * submitted. Maps keyed by the caller's Runnable track the current wrapper, so removeTask can pull
 * it back from the main handler or the pool queue. Idle-time main-thread work goes through
 * CustomIdelHandler with a 10 second fallback, and QueueRunnableExcuter builds a serial queue on
 * the same pool.
 */
package mt.util.taskexecutor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import tv.athena.klog.api.KLog;

import okhttp3.internal.Util;

public class YYTaskExecutor {
	private static final String TAG = "YYTaskExecutor";
	
	/**
	 * Pool priorities are clamped to -2..7 in execute, so THREAD_PRIORITY_LOW (10) is treated as
	 * 7, the same as THREAD_PRIORITY_BACKGROUND.
	 */
	public static final int THREAD_PRIORITY_HIGH = -2;
	public static final int THREAD_PRIORITY_NORMAL = 5;
	public static final int THREAD_PRIORITY_LOW = 10;
	public static final int THREAD_PRIORITY_BACKGROUND = 7;

	/**
	 * Used as both core and maximum size: 10 threads when at least four cores are reported,
	 * otherwise 6.
	 */
	private static final int THREADPOOL_SIZE = (HardwareUtil.getCpuCoreCount() >= 4) 
												? 10
												: 6;
	/**
	 * Debug builds use the THROW strategy for uncaught task errors, others LOG. destroy sets this
	 * to null, after which pool submissions are dropped.
	 */
	private static FifoPriorityThreadPoolExecutor sThreadPool = new FifoPriorityThreadPoolExecutor(
			THREADPOOL_SIZE, THREADPOOL_SIZE,
			(BasicConfig.getInstance().isDebuggable())  ? FifoPriorityThreadPoolExecutor.UncaughtThrowableStrategy.THROW : FifoPriorityThreadPoolExecutor.UncaughtThrowableStrategy.LOG);

	/**
	 * No core threads and a SynchronousQueue, so each task goes straight to an idle thread or a
	 * new one, up to 100. Idle threads exit after 60 seconds. A task arriving while 100 are busy
	 * is rejected by the default policy with RejectedExecutionException.
	 */
	private static ThreadPoolExecutor sIOThreadPool = new ThreadPoolExecutor(0, 100, 60L, TimeUnit.SECONDS,
			new SynchronousQueue(), Util.threadFactory("Template-IO-Pool", false));

	// 主线程
	private static volatile HandlEx sMainThreadHandler = null;

	/**
	 * Maps a caller's task to the main-thread Runnable waiting out its delay, so removeTask can
	 * cancel it before it reaches the pool.
	 */
	private static final HashMap<Runnable, Runnable> sDelayExecutorRunnableCache = new HashMap<>();
	/**
	 * Maps a caller's task to the wrapper submitted to the pool. The wrapper removes its entry
	 * when it starts running, so only still-queued work can be pulled out.
	 */
	static final HashMap<Runnable, Runnable> sExecutorRunnableCache = new HashMap<>();

	/**
	 * Maps a runnable to its pending idle handler so removeRunnableFromMainThread can stop it.
	 */
	private static final HashMap<Runnable, CustomIdelHandler> sMainThreadIdelRunnableCache = new HashMap<>();
	private static Thread sMainThread = null;

	/**
	 * 创建一个队列异步任务执行器
	 */
	public static IQueueTaskExecutor createAQueueExcuter() {
		return new QueueRunnableExcuter();
	}
	
	/** 数据库子线程 */
	final private static HandlerThread sDbHandlerThread = new DBHandlerThread("db handler thread");
	/**
	 * Every runnable posted here runs one after another on this single thread, so a long task
	 * delays all later database work.
	 */
	final private static Handler sDbHandler = new Handler(sDbHandlerThread.getLooper());
	/**
	 * 数据库子任务执行，不能是耗时过长的任务
	 */
	public static void dbThreadExecute(Runnable r) {
		sDbHandler.post(r);
	}
	
	/**
	 * Starts itself in the constructor so the static handler can take its looper at once;
	 * getLooper returns null for a thread that was never started.
	 */
	static class DBHandlerThread extends HandlerThread {

		public DBHandlerThread(String name) {
			super(name);
			start();
		}
	}
	
	/**
	 * Shuts down the priority pool and clears the reference. Under shutdown() tasks already queued
	 * still run, but later execute calls drop their work and getThreadPool returns null. The I/O
	 * pool, database thread and main handler are left running.
	 */
	public static synchronized void destroy() {
		ThreadPoolExecutor pool = sThreadPool;
		if (pool != null) {
			try {
				pool.shutdown();
			} catch (Throwable e) {
				KLog.error(TAG, "Empty Catch on destroy", e);
			}
			sThreadPool = null;
		}
	}

	public static void execute(Runnable task) {
		execute(task, (long) 0);
	}

	public static Executor getIOThreadPool() {
		return sIOThreadPool;
	}

	static HandlEx getMainThreadHandler() {
		// Double-checked locking on the volatile field builds the main-thread handler once, on
		// first use from any thread.
		if (sMainThreadHandler == null) {
			synchronized (YYTaskExecutor.class) {
				if (sMainThreadHandler == null) {
					sMainThreadHandler = new HandlEx("MainThreadHandler + 8",
							Looper.getMainLooper());
				}
			}
		}
		return sMainThreadHandler;
	}

	static String getStackTraceString(Throwable t) {
		return Log.getStackTraceString(t);
	}

	public static Executor getThreadPool() {
		return sThreadPool;
	}

	/**
	 * 判断是否是主线程正确并且快速
	 * 
	 * @return 是是主线程返回true, 否则返回false
	 */
	public static boolean isMainThread() {
		Thread currThread = Thread.currentThread();
		// The main thread is looked up once and cached; after that the check is a single reference
		// comparison.
		if (sMainThread == null) {
			Looper mainLooper = Looper.getMainLooper();
			if (mainLooper != null) {
				sMainThread = mainLooper.getThread();
			}
		}
		return sMainThread == currThread;
	}

	/**
	 * switch to main thread when it's idel, if it's not idel in 10s, the task
	 * will force run in main thread. but you can remove the
	 * Runnable with {@link #removeRunnableFromMainThread(Runnable)}.
	 */
	public static void postIdleRunnableToMainThread(Runnable runnable) {
		CustomIdelHandler handler = new CustomIdelHandler(runnable);
		synchronized (sMainThreadIdelRunnableCache) {
			// Cached before posting, so a removal issued right after this call can already find
			// and stop the handler.
			sMainThreadIdelRunnableCache.put(runnable, handler);
		}
		handler.post();
	}

	public static void postToMainThread(Runnable r) {
		postToMainThread(r, 0);
	}

	/**
	 * remove a posted or idel runnable from main thread.
	 */
	public static void removeRunnableFromMainThread(Runnable runnable) {
		if (runnable == null) {
			return;
		}
		// Removing callbacks for the runnable itself also cancels anything queued with
		// postToMainThread; the idle path is cancelled separately through its handler.
		YYTaskExecutor.getMainThreadHandler().removeCallbacks(runnable);
		CustomIdelHandler handler = null;
		synchronized (sMainThreadIdelRunnableCache) {
			handler = sMainThreadIdelRunnableCache.remove(runnable);
		}
		if (handler != null) {
			handler.stop();
		}
	}

	public static void removeTask(Runnable task) {
		// A task already running is not interrupted, because its wrapper left
		// sExecutorRunnableCache when it started.
		if (task == null) {
			return;
		}

		// 按代码应该不会出现一个runnable同时存在sDelayExecutorRunnableCache 和
		// sExecutorRunnableCache 中
		Runnable executorRunnable = null;
		synchronized (sDelayExecutorRunnableCache) {
			executorRunnable = sDelayExecutorRunnableCache.remove(task);
		}
		if (executorRunnable != null) {
			getMainThreadHandler().removeCallbacks(executorRunnable);
		}

		synchronized (sExecutorRunnableCache) {
			executorRunnable = sExecutorRunnableCache.remove(task);
		}
		// idle runnable
		removeRunnableFromMainThread(task);
		if (executorRunnable != null) {
			try {
				ThreadPoolExecutor pool = sThreadPool;
				if (pool != null) {
					// remove only takes effect while the wrapper is still waiting in the pool's
					// queue.
					pool.remove(executorRunnable);
				}
			} catch (Throwable e) {
				KLog.error(TAG, " error ignore: " + e.getMessage());
			}

		}
	}

	public static void execute(Runnable task, long delayMills) {
		execute(task, null, delayMills, THREAD_PRIORITY_BACKGROUND);
	}

	public static void postToMainThread(Runnable r, long delayMillis) {
		if (r == null) {
			return;
		}
		getMainThreadHandler().postDelayed(r, delayMillis);
	}

	public static void execute(Runnable task, long delayMills, int priority) {
		execute(task, null, delayMills, priority);
	}

	public static void execute(Runnable task, Runnable callBack, long delayMills) {
		execute(task, callBack, delayMills, THREAD_PRIORITY_BACKGROUND);
	}

	public static void execute(Runnable task, Runnable callBack) {
		execute(task, callBack, 0);
	}
	
	public static void execute(Runnable task, Runnable callBack, long delayTime,
			int priority) {
		// A null task is ignored and a negative delay counts as zero.
		if (task == null) {
			return;
		}
		if (delayTime < 0) {
			delayTime = 0;
		}
		// Example: priority 10 becomes 7 and -5 becomes -2; values in between are kept.
		if (priority > THREAD_PRIORITY_BACKGROUND) {
			priority = THREAD_PRIORITY_BACKGROUND;
		} else if (priority < THREAD_PRIORITY_HIGH) {
			priority = THREAD_PRIORITY_HIGH;
		}
		final ExecutorRunnable executorRunnable;
		// A recycled wrapper is reused when one is free; every field is overwritten below.
		ExecutorRunnable result = ExecutorRunnable.obtain();
		if (result != null) {
			// 取出来带过来的，拿来复用
			executorRunnable = result;
		} else {//新建
			// Inside this class body, task, callBack and priority name the wrapper's own fields,
			// not the enclosing parameters. That lets a recycled instance run whichever task was
			// last assigned to it.
			executorRunnable = new ExecutorRunnable() {
				@Override
				public void run() {
					// 回收时字段会被重置，先取出
					Runnable currTask = task;
					Runnable currCallBack = callBack;
					int currPriority = priority;
					// With the cache entry dropped first, removeTask can no longer reach a task
					// once it starts.
					synchronized (sExecutorRunnableCache) {
						sExecutorRunnableCache.remove(currTask);
					}
					long startRunnableTimeStamp = System.currentTimeMillis();
					try {
						currTask.run();
						
						if (currCallBack != null) {
							// The callback is posted to the main thread only after the task
							// returns normally; a throw skips it.
							getMainThreadHandler().post(currCallBack);
						}
					} catch (final Throwable t) {
						if (BasicConfig.getInstance().isDebuggable()) {
							// In debug builds the error is rethrown on the main thread through
							// ThrowingRunnable; otherwise it is only logged.
							getMainThreadHandler().post(new ThrowingRunnable(t));
						}
						KLog.error(TAG, "execute error:", t);
					}
					// Resets the fields and returns this wrapper to the free list, so it must
					// follow every read of the fields. The timing log below uses the locals copied
					// above.
					recycle();
					if (BasicConfig.getInstance().isDebuggable()){
						long currTimeStamp = System.currentTimeMillis();
						long elapseTime = currTimeStamp - startRunnableTimeStamp;
						// Only debug builds time tasks, and only runs over 3000 ms are logged.
						if (elapseTime > 3000) {
							KLog.error("run-long-task", "startTaskTimeStamp: "
									+ startRunnableTimeStamp
									+ "  mTotalTaskElapseTimeStamp: "
									+ elapseTime + "  task: " + currTask 
									+ " name: " + " task_priority: "
									+ currPriority);
						}
					}
				}
			};
		}
		// The running wrapper reads these fields, so they must be set before it is posted or
		// submitted.
		executorRunnable.task = task;
		executorRunnable.callBack = callBack;
		executorRunnable.priority = priority;
		executorRunnable.delayTime = delayTime;
		executorRunnable.startTaskTimeStamp = System.currentTimeMillis();

		if (delayTime > 0) {

			// 延迟期间把包装的runnable放入sDelayExecutorRunnableCache，
			// 以便removeTask()能取消它；到点后移除并交给线程池执行
			ExecutorRunnable finalTask = executorRunnable;
			Runnable r = new Runnable() {

				@Override
				public void run() {
					synchronized (sDelayExecutorRunnableCache) {
						sDelayExecutorRunnableCache.remove(task);
					}
					// The same wrapper is submitted after the delay, keeping the fields set above.
					YYTaskExecutor.execute(finalTask);
				}
			};

			synchronized (sDelayExecutorRunnableCache) {
				sDelayExecutorRunnableCache.put(task, r);
			}
			// The countdown runs on the main handler, so the handoff to the pool happens on the
			// main thread.
			postToMainThread(r, delayTime);
		} else {
			YYTaskExecutor.execute(executorRunnable);
		}
	}

	/**
	 * 记录到sExecutorRunnableCache并提交到线程池
	 */
	private static void execute(ExecutorRunnable task) {
		if (task == null || task.task == null) {
			return;
		}
		try {
			// On a shut-down or destroyed pool the task is dropped without being cached or run.
			ThreadPoolExecutor pool = sThreadPool;
			if (pool != null && !pool.isShutdown()) {
				synchronized (sExecutorRunnableCache) {
					// Cached before pool.execute so removeTask can find the wrapper as soon as it
					// is queued.
					sExecutorRunnableCache.put(task.task, task);
				}
				pool.execute(task);
			}
		} catch (final Throwable e) {
			if (BasicConfig.getInstance().isDebuggable()) {
				// If submission throws, debug builds crash the main thread with the stack trace;
				// the task is not retried.
				getMainThreadHandler().post(new Runnable() {
					@Override
					public void run() {
						throw new RuntimeException(getStackTraceString(e), e);
					}
					
				});
			}
			KLog.error(TAG, "execute error two:", e);
		}
	}

	private static class CustomIdelHandler implements MessageQueue.IdleHandler {
		/**
		 * The main looper's message queue is read once by reflection. If that yields null, post
		 * throws an Error and stop does nothing.
		 */
		private static final MessageQueue mMainThreadQueue = (MessageQueue) ReflectionHelper
				.getFieldValue(Looper.getMainLooper(), "mQueue");
		private static final long mRunnableDelayTime = 10 * 1000;
		private static final Handler mHandler = new HandlEx("IdleHandler",
				Looper.getMainLooper());

		private Runnable mRunnable;
		private final Runnable mPostRunnable = new Runnable() {

			@Override
			public void run() {
				// This is the 10 second fallback. It drops the idle handler first, so the runnable
				// cannot run again when the queue goes idle.
				if (mMainThreadQueue != null) {
					mMainThreadQueue
							.removeIdleHandler(CustomIdelHandler.this);
				}
				mRunnable.run();
				synchronized (sMainThreadIdelRunnableCache) {
					sMainThreadIdelRunnableCache.remove(mRunnable);
				}
			}
		};

		CustomIdelHandler(Runnable r) {
			mRunnable = r;
		}

		public void post() {
			MessageQueue queue = mMainThreadQueue;
			if (queue == null) {
				throw new Error("CustomIdelHandler main thread queue is null!");
			}
			// Whichever comes first, the delayed post or the idle callback, runs the runnable and
			// cancels the other.
			mHandler.postDelayed(mPostRunnable, mRunnableDelayTime);
			queue.addIdleHandler(this);
		}

		@Override
		public boolean queueIdle() {
			// Returning false makes the queue discard this handler after this one call.
			mHandler.removeCallbacks(mPostRunnable);
			mRunnable.run();
			synchronized (sMainThreadIdelRunnableCache) {
				sMainThreadIdelRunnableCache.remove(mRunnable);
			}
			return false;
		}

		public void stop() {
			MessageQueue queue = mMainThreadQueue;
			if (queue != null) {
				queue.removeIdleHandler(this);
				mHandler.removeCallbacks(mPostRunnable);
			}
		}
	}

	/**
	 * Pool-facing wrapper whose task, callback and priority live in mutable fields, so instances
	 * can be reused through a shared free list capped at 100.
	 */
	abstract static class ExecutorRunnable implements Runnable, Prioritized,
    Comparable<Prioritized> {
		
		private static final int MAX_POOL_SIZE = 100;

		int priority;
		
		/** 主任务 */
		Runnable task;
		
		/** 回调到主线程的任务 */
		Runnable callBack;
		
		//开始处理任务的起始时间戳
		long startTaskTimeStamp = 0l;
		//延迟执行的时间
		long delayTime = 0l;
		
		private static final Object sPoolSync = new Object();
        private static ExecutorRunnable sPool;
        private static int sPoolSize;
        private ExecutorRunnable mNext;
		
		@Override
	    public int compareTo(Prioritized another) {
	        // Negative when this priority is larger: with this at 7 and another at -2 the result
	        // is -9, so in ascending order larger priority values sort first.
	        return another.getPriority() - priority;
	    }

	    @Override
	    public int getPriority() {
	        return priority;
	    }
	    
	    @Override
	    public int hashCode() {
	        // Equal priorities give equal hashes; equals is inherited, so two wrappers still
	        // compare by identity.
	        return priority;
	    }
	    
	    /**
	     * Obtain a recycled instance from the pool, or null if the pool is empty.
	     *
	     * @see #recycle()
	     */
	    public static ExecutorRunnable obtain() {
	        // Pops the head of the singly linked free list and unlinks it before returning it.
	        synchronized (sPoolSync) {
	            if (sPool != null) {
	            	ExecutorRunnable m = sPool;
	                sPool = m.mNext;
	                m.mNext = null;
	                sPoolSize--;
	                return m;
	            }
	        }
	        return null;
	    }

	    /**
	     * Return this instance to the pool, when you are done with it.
	     *
	     * @see #obtain()
	     */
	    void recycle() {
	    	//确保重置
	    	reset();
	        synchronized (sPoolSync) {
	            // When 100 instances are already pooled, this one is not linked in and is left for
	            // garbage collection.
	            if (sPoolSize < MAX_POOL_SIZE) {
	                mNext = sPool;
	                sPool = this;
	                sPoolSize++;
	            }
	        }
	    }
	    
	    private void reset() {
	    	task = null;
	    	callBack = null;
	    	// Priority returns to background (7), the default the public overloads use.
	    	priority = THREAD_PRIORITY_BACKGROUND;
	    	startTaskTimeStamp = 0l;
			delayTime = 0l;
	    }

	}
	
	/**
	 * Carries the delay that the serial queue passes on when it submits this wrapper.
	 */
	private abstract static class QueueExecutorRunnable extends ExecutorRunnable {
    	long delayMills;
    }

	/**
	 * Holds one untyped argument that the caller sets and reads; YYTaskExecutor's own methods
	 * never use it.
	 */
	public static abstract class RunnableEx implements Runnable {
		private Object mArg;

		public Object getArg() {
			return mArg;
		}

		public void setArg(Object arg) {
			mArg = arg;
		}
	}
	
	/**
	 * Serial queue on the shared pool. It submits its tasks one at a time in the order kept in
	 * mTasks, and starts the next only when the previous finishes or is removed as head.
	 */
	private static class QueueRunnableExcuter implements
			IQueueTaskExecutor {
		/**
		 * mTasks holds submission order and mQueueExecutorRunnables maps each task to its current
		 * wrapper; both change together under this instance's lock.
		 */
		private ArrayList<Runnable> mTasks = new ArrayList<>();
		private ArrayMap<Runnable, QueueExecutorRunnable> mQueueExecutorRunnables = new ArrayMap<>();

		private boolean mRunning = false;
		/** The wrapper last handed to the pool; it leaves mQueueExecutorRunnables when it starts. */
		private QueueExecutorRunnable mSubmitted;

		private void executeNext() {
			QueueExecutorRunnable entity = null;
			synchronized (this) {
				// While a task is submitted or running, later ones wait; the finishing task's
				// finally block calls back here.
				if (mRunning) {
					return;
				}
				if (!mRunning && mTasks.size() > 0) {
					entity = mQueueExecutorRunnables.get(mTasks
							.get(0));
					mSubmitted = entity;
					mRunning = true;
				}
			}
			if (entity != null) {
				// The wrapper itself is submitted as the task, with no callback because it posts
				// its own. Priority is clamped there, and this wrapper is the key removeTask later
				// cancels by.
				YYTaskExecutor.execute(entity, null, entity.delayMills, entity.priority);
			}
		}

		@Override
		public void execute(Runnable task, long delayTime) {
			execute(task, delayTime, THREAD_PRIORITY_BACKGROUND);
		}

		@Override
		public void execute(Runnable task, long delayTime, int priority) {
			execute(task, null, delayTime, priority);
		}

		@Override
		public void execute(Runnable task, Runnable callBack, long delayTime) {
			execute(task, callBack, delayTime, THREAD_PRIORITY_BACKGROUND);
		}

		@Override
		public void execute(final Runnable task, final Runnable callBack,
				final long delayMills, int priority) {
			if (task == null) {
				return;
			}
			QueueExecutorRunnable runnable = new QueueExecutorRunnable() {
				@Override
				public void run() {
					synchronized (QueueRunnableExcuter.this) {
						// Leaving both structures before running means removeTask no longer sees
						// this task as head, so it cannot clear mRunning mid-run.
						mTasks.remove(task);
						mQueueExecutorRunnables.remove(task);
					}
					try {
						task.run();
						if (callBack != null) {
							getMainThreadHandler().post(callBack);
						}
					} finally {
						// Runs even when the task throws, so the queue keeps moving; the exception
						// then reaches the outer pool wrapper, which logs it.
						synchronized (QueueRunnableExcuter.this) {
							mRunning = false;
						}
						executeNext();
					}
				}
			};
			runnable.task = task;
			runnable.callBack = callBack;
			runnable.delayMills = delayMills;
			runnable.priority = priority;
			synchronized (this) {
				// Re-submitting a waiting task moves it to the end and replaces its wrapper; e.g.
				// with queue [A, B, C], submitting B again gives [A, C, B].
				mTasks.remove(task);
				mTasks.add(task);
				mQueueExecutorRunnables.put(task, runnable);
			}
			executeNext();
		}

		@Override
		public void removeTask(Runnable task) {
			if (task == null) {
				return;
			}
			ExecutorRunnable r = null;
			boolean wasHead;
			synchronized (this) {
				mTasks.remove(task);
				r = mQueueExecutorRunnables.remove(task);
				// Only the wrapper already handed to the pool counts as head; removing a task
				// still waiting in the list just drops it.
				wasHead = r != null && r == mSubmitted;
			}
			if (r != null) {
				// Cancels the wrapper in the global caches, whether it is still in its delay or
				// queued in the pool.
				YYTaskExecutor.removeTask(r);
			}
			// A removed head never reaches its finally block, so the flag is cleared here and the
			// next task is started.
			if (wasHead) {
				synchronized (this) {
					mRunning = false;
				}
				executeNext();
			}
		}
	}

}
