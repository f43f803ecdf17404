/*
 * A progress dialog that advances its own percentage on a main-thread timer, so the bar keeps
 * moving between real updates. show resets the value to 0 and starts the timer. Each tick adds 1
 * and reschedules, with a delay that grows as progress rises. setProgress can only raise the shown
 * value, and dismiss cancels any pending tick.
 */
package mt.util.widget.progress;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BiugoFakeProgressDialog extends BiugoProgressDialog {

    private int curProgress = 0;
    private int realSdkProgress = 0;
    private HashMap<String, String> param;
    private WeakReference<Activity> activity;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Pending ticks are cleared before rescheduling, so at most one tick stays queued.
                handler.removeMessages(0);
                curProgress += 1;
                curProgress = Math.min(curProgress, 100);
                onUpdateSaveProgressDialog(curProgress);
                startTimerTask();
            }
        }
    };

    public BiugoFakeProgressDialog(Activity context) {
        super(context);
        activity = new WeakReference<>(context);
    }

    private void onUpdateSaveProgressDialog(int progress) {
        // A tick while the dialog is hidden updates nothing, but the timer still reschedules.
        if (isShowing() && activity != null) {
            setProgress(progress);
        }
    }

    private void startTimerTask() {
        // Below 50 each step waits 100 to 399 ms, from 50 to 74 it waits 2 s, and from 75 to 94 it
        // waits 3 s. At 95 the ticks stop, so the timer alone never passes 95.
        if (curProgress < 50) {
            handler.sendEmptyMessageDelayed(0, 100 + (int) (Math.random() * 300));
        } else if (curProgress < 75) {
            handler.sendEmptyMessageDelayed(0, 2000);
        } else if (curProgress < 95) {
            handler.sendEmptyMessageDelayed(0, 3000);
        } else {
            handler.removeMessages(0);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        handler.removeMessages(0);
    }

    @Override
    public void setProgress(int progress) {
        realSdkProgress = progress;
        // For example, a shown value of 60 with a real report of 40 stays at 60, while a report of
        // 80 moves it to 80.
        curProgress = Math.max(progress, curProgress);
        super.setProgress(curProgress);
    }

    public void show(HashMap<String, String> param) {
        this.param = param;
        show();
    }

    @Override
    public void show() {
        // Every show starts again from 0.
        realSdkProgress = 0;
        curProgress = realSdkProgress;
        super.show();
        super.setProgress(curProgress);
        startTimerTask();
    }

}
