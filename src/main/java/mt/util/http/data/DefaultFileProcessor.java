package mt.util.http.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;

import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import mt.util.SafeDispatchHandler;
import mt.util.http.ByteArrayPool;
import tv.athena.klog.api.KLog;

/**
 * A request dispatch queue with a thread pool of dispatchers.
 */
public class DefaultFileProcessor implements FileProcessor {

    /**
     * Used for generating monotonically-increasing sequence numbers for requests.
     */
    protected AtomicInteger mSequenceGenerator;

    /**
     * set of all currently processed requests.
     */
    protected final Set<FileRequest> mCurrentRequests;

    /**
     * The queue of requests that are actually go to processing.
     */
    protected final PriorityBlockingQueue<FileRequest> mRequestQueue;

    protected Handler mHandler;

    /**
     * The file dispatch threads.
     */
    protected FileDispatcher[] mFileDispatchers;

    /**
     * Prefix of the dispatcher thread names.
     */
    protected final String mName;

    protected static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 1;


    protected static int DEFAULT_POOL_SIZE = 4096;


    protected final ByteArrayPool mPool;

    protected final Map<String, Queue<FileRequest>> mWaitingRequests = new ArrayMap<>(3);

    protected final Context mContext;

    /**
     * Creates the worker pool. Processing will not begin until {@link #start()} is called.
     * <p>
     * Callbacks will be called in main thread.
     * </p>
     */
    public DefaultFileProcessor(int threadPoolSize, String name, Context context) {
        // A main-looper handler, so all listener callbacks run on the UI thread.
        this(threadPoolSize, new SafeDispatchHandler(Looper.getMainLooper()), name, context);
    }


    /**
     * Creates the worker pool. Processing will not begin until {@link #start()} is called.
     * <p>
     * Callbacks will be posted to the given handler, or run on the dispatcher thread if it is null.
     * </p>
     *
     * @param threadPoolSize Number of file dispatcher threads to create
     * @param name           Prefix of the dispatcher thread names
     */
    public DefaultFileProcessor(int threadPoolSize, Handler handler, String name, Context context) {
        mCurrentRequests = new HashSet<>(3);
        // Ordered by FileRequest.compareTo: higher priority first, then lower sequence.
        mRequestQueue = new PriorityBlockingQueue<>(5);
        mSequenceGenerator = new AtomicInteger();
        // Slots stay null until start fills them.
        mFileDispatchers = new FileDispatcher[threadPoolSize];
        mHandler = handler;
        mPool = new ByteArrayPool(DEFAULT_POOL_SIZE);
        this.mName = name;
        this.mContext = context;
    }

    public FileRequest add(FileRequest request) {
        if (null == request) {
            // A null request is returned unchanged and nothing is queued.
            return request;
        }
        // Tell the request we're the queue that's handle it.
        request.setRequestProcessor(this);
        // Tracked before queuing so cancelAll reaches it even before a dispatcher takes it.
        synchronized (mCurrentRequests) {
            mCurrentRequests.add(request);
        }

        // Then add to the execution queue

        request.setSequence(getSequenceNumber());
        if (!KLog.isLogLevelAboveVerbose()) {
            KLog.verbose("FileRequest", "Add to queue");
        }
        // The sequence must be set before insertion, because the queue orders entries as they are
        // added.
        mRequestQueue.add(request);
        return request;
    }

    public void cancelAll(FileRequestFilter filter) {
        if (filter == null) {
            return;
        }
        // The lock is held while iterating so finish on dispatcher threads cannot change the set
        // mid-loop.
        synchronized (mCurrentRequests) {
            for (FileRequest request : mCurrentRequests) {
                if (filter.apply(request)) {
                    // Only flags the request; a queued one is discarded when taken, a running one
                    // is not delivered.
                    request.cancel();
                }
            }
        }
    }

    public void finish(FileRequest request) {
        if (!KLog.isLogLevelAboveVerbose()) {
            KLog.verbose("FileRequest", "finish");
        }
        if (null == request) {
            return;
        }
        synchronized (mCurrentRequests) {
            mCurrentRequests.remove(request);
        }
    }

    @Override
    public ByteArrayPool getByteArrayPool() {
        return mPool;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    public int getSequenceNumber() {
        // Numbering starts at 1 and increases per added request.
        return mSequenceGenerator.incrementAndGet();
    }

    @Override
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * Starts the dispatchers in this queue.
     */
    public void start() {
        // Old threads are told to quit first; quit only interrupts, so an old thread may finish
        // its current request.
        stop();
        for (int i = 0; i < mFileDispatchers.length; i++) {
            FileDispatcher networkDispatcher = new FileDispatcher(mRequestQueue, mName, this);
            mFileDispatchers[i] = networkDispatcher;
            networkDispatcher.start();
        }
    }

    /**
     * Stops dispatcher threads. Must be called to prevent leaks.
     */
    public void stop() {
        for (int i = 0; i < mFileDispatchers.length; i++) {
            if (mFileDispatchers[i] != null) {
                mFileDispatchers[i].quit();
            }
        }
    }

    @Override
    public void cancelAll(final Object tag) {
        if (tag == null) {
            return;
        }

        cancelAll(new FileRequestFilter() {
            @Override
            public boolean apply(FileRequest<?> request) {
                // Identity comparison, not equals.
                return request.getTag() == tag;
            }
        });
    }
}
