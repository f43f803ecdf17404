package mt.util.fileloader;

import android.os.Handler;

import okhttp3.OkHttpClient;

/**
 * One file transfer run by {@link FileLoadingEngine}. Subclasses do the transfer in run() and
 * report through the load* methods, which hand each event to the listener on the handler's
 * thread.
 */
public abstract class LoadTask implements Runnable {

    protected final OkHttpClient mClient;
    protected final FileLoadingEngine fileLoadingEngine;
    protected final Handler mHandler;
    public final String taskId;
    public volatile FileLoadingListener listener;
    /** The last progress reported, in percent. */
    public volatile int mCurrProg;
    protected volatile boolean hadCancel;

    public LoadTask(OkHttpClient client, FileLoadingEngine engine, Handler handler, String taskId,
                    boolean complexListener, FileLoadingListener listener) {
        mClient = client;
        fileLoadingEngine = engine;
        mHandler = handler;
        this.taskId = taskId;
        this.listener = listener;
    }

    /** Stops the transfer: it ends at its next check and reports nothing more. */
    public void cancel() {
        hadCancel = true;
    }

    protected void loadStart(final String uri) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FileLoadingListener l = listener;
                if (l != null && !hadCancel) {
                    l.onLoadingStarted(uri);
                }
            }
        });
    }

    protected void loadProgUpdate(final String uri, final int percent) {
        mCurrProg = percent;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FileLoadingListener l = listener;
                if (l != null && !hadCancel) {
                    l.onLoadingProgressUpdate(uri, percent);
                }
            }
        });
    }

    protected void loadComplete(final String uri, final String localPath) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FileLoadingListener l = listener;
                if (l != null && !hadCancel) {
                    l.onLoadingComplete(uri, localPath);
                }
            }
        });
    }

    protected void loadFailed(final String uri, final String reason) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FileLoadingListener l = listener;
                if (l != null && !hadCancel) {
                    l.onLoadingFailed(uri, reason);
                }
            }
        });
    }
}
