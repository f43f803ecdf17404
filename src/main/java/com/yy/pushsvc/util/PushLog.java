package com.yy.pushsvc.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The SDK log. Lines go to logcat at once and are queued; run() (started once on the push pool)
 * writes the queue to "push.log" in the log directory when one is set.
 */
public class PushLog implements Runnable {
    private static final PushLog INSTANCE = new PushLog();
    private final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();
    private volatile String tag = "YYPush";
    private volatile String logPath;

    public static PushLog inst() {
        return INSTANCE;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setupLogDir(String logPath) {
        this.logPath = logPath;
    }

    public String getLogPath() {
        return logPath;
    }

    public void init(Context context) {
        if (logPath == null) {
            logPath = new File(context.getFilesDir(), "yypush/logs").getAbsolutePath();
        }
    }

    public void log(String msg) {
        Log.i(tag, msg);
        queue.offer(System.currentTimeMillis() + " " + msg);
    }

    @Override
    public void run() {
        while (true) {
            String line;
            try {
                line = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            String dir = logPath;
            if (dir == null) {
                continue;
            }
            try {
                File d = new File(dir);
                d.mkdirs();
                try (FileWriter fw = new FileWriter(new File(d, "push.log"), true)) {
                    fw.write(line);
                    fw.write('\n');
                }
            } catch (Exception e) {
                Log.w(tag, "PushLog write failed: " + e);
            }
        }
    }
}
