/*
 * Frees and later restores large bitmaps in the RecycleImageViews of stopped activities, below API
 * 24 only. A stop posts a main-thread runnable, delayed 5000 ms and kept in sRunnables with the
 * activity as its argument. That runnable walks the decor view tree and passes each
 * RecycleImageView whose bitmap passes a size threshold to the IRecycler. A resume cancels the
 * runnable and walks the tree again to recover views tagged yy_bigpic_recycled; a destroy only
 * cancels it. updateParams changes the switch and the threshold.
 */
package mt.util.imageloader;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.util.ArrayList;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import mt.util.R;
import mt.util.image.ImageConfig;
import mt.util.image.RecycleImageView;
import tv.athena.klog.api.KLog;
import mt.util.taskexecutor.YYTaskExecutor;

public class BigPicRecycler {
    /**
     * Stays null unless init ran below API 24; every recycle or recovery call is skipped while it
     * is null.
     */
    private static IRecycler sRecycler;

    /**
     * Pending delayed recycle runnables, one added per stop, each carrying its activity as
     * argument so that resume and destroy can find and cancel it.
     */
    private static final ArrayList<YYTaskExecutor.RunnableEx> sRunnables = new ArrayList<>(12);

    private static volatile boolean sBigImageAutoRecycle = true;

    /**
     * Factor applied to singleLevelCacheSize; with the default 5 and a small precision, bitmaps of
     * 388800 or more in getBitmapSize units qualify.
     */
    private static volatile int sBigRecycleSizeMultiplier = 5;

    public static void init(Application application, IRecycler recycler) {
        // On API 24 and above nothing is registered and sRecycler stays unset, so the class does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            sRecycler = recycler;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Cancels the recycle still pending for this activity; breaking right after
                    // remove keeps the for-each from throwing ConcurrentModificationException.
                    for (YYTaskExecutor.RunnableEx runnable : sRunnables) {
                        if (runnable.getArg() == activity) {
                            YYTaskExecutor.removeRunnableFromMainThread(runnable);
                            sRunnables.remove(runnable);
                            break;
                        }
                    }
                    // Runs even when nothing was cancelled; the tag checks inside decide what is
                    // restored.
                    recoveryBigPicIfNeed(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // If the activity resumes or is destroyed within the 5000 ms delay, this
                    // runnable is removed and never runs.
                    YYTaskExecutor.RunnableEx runnableEx = new YYTaskExecutor.RunnableEx() {
                        @Override
                        public void run() {
                            if (getArg() instanceof Activity) {
                                recycleBigPicIfNeed((Activity)getArg());
                            }
                            sRunnables.remove(this);
                        }
                    };
                    runnableEx.setArg(activity);
                    sRunnables.add(runnableEx);
                    YYTaskExecutor.postToMainThread(runnableEx, 5000);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Only cancels: a destroyed activity gets no recovery pass, and the list drops
                    // its reference to the runnable.
                    for (YYTaskExecutor.RunnableEx runnable : sRunnables) {
                        if (runnable.getArg() == activity) {
                            YYTaskExecutor.removeRunnableFromMainThread(runnable);
                            sRunnables.remove(runnable);
                            break;
                        }
                    }
                }
            });
        }
    }

    private static void recoveryBigPicIfNeed(Activity activity) {
        if (activity == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        if (decorView instanceof ViewGroup) {
            Boolean isRecycled = decorView.getTag(R.id.yy_bigpic_recycled) instanceof Boolean ?
                    (Boolean)decorView.getTag(R.id.yy_bigpic_recycled) : false;
            // Recovery runs when this window was marked recycled even if auto recycle has since
            // been switched off, and runs on every resume while it is on.
            if (isRecycled || sBigImageAutoRecycle) {
                if (BasicConfig.getInstance().isDebuggable() && ImageLoader.sDebugSwitch && !KLog.isLogLevelAboveDebug()) {
                    KLog.debug("BigPicRecycler", "recovery:" + activity.toString());
                }
                recoveryBigPicIfNeed((ViewGroup)decorView);
                decorView.setTag(R.id.yy_bigpic_recycled, false);
            }
        }
    }

    private static void recycleBigPicIfNeed(Activity activity) {
        if (!sBigImageAutoRecycle || activity == null) {
            return;
        }
        if (BasicConfig.getInstance().isDebuggable() && ImageLoader.sDebugSwitch && !KLog.isLogLevelAboveDebug()) {
            KLog.debug("BigPicRecycler", "recycleBigPic activity:" + activity.toString());
        }
        View decorView = activity.getWindow().getDecorView();
        if (decorView instanceof ViewGroup) {
            recycleBigPicIfNeed((ViewGroup)decorView);
            // The window is marked even when no image view under it met the threshold.
            decorView.setTag(R.id.yy_bigpic_recycled, true);
        }
    }

    public static void updateParams(boolean autoRecycle, int multiplier) {
        sBigImageAutoRecycle = autoRecycle;
        sBigRecycleSizeMultiplier = multiplier;
    }

    private static void recycleBigPicIfNeed(ViewGroup parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child == null) {
                continue;
            }
            if (child instanceof ViewGroup) {
                recycleBigPicIfNeed((ViewGroup)child);
            } else if (child instanceof ImageView) {
                recycleBigPicIfNeed((ImageView)child);
            }
        }
    }

    private static void recoveryBigPicIfNeed(ViewGroup parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child == null) {
                continue;
            }
            if (child instanceof ViewGroup) {
                recoveryBigPicIfNeed((ViewGroup)child);
            } else if (child instanceof ImageView) {
                recoveryBigPicIfNeed((ImageView)child);
            }
        }
    }

    private static void recycleBigPicIfNeed(ImageView imageView) {
        if (imageView == null || !(imageView instanceof RecycleImageView)) {
            return;
        }
        RecycleImageView recycleImageView = (RecycleImageView)imageView;
        Drawable drawable = recycleImageView.getImageDrawableInner();
        // Empty views and GifDrawable drawables are left untouched.
        if (drawable == null || drawable instanceof GifDrawable) {
            return;
        }
        Bitmap bitmap = ImageLoader.getBitmapFromCustomDrawable(drawable);

        float precisionSize = ImageConfig.fullImageConfig().getImagePrecision().getWidth()
                * ImageConfig.fullImageConfig().getImagePrecision().getHeight();
        // Below 777600 the base is fixed at 77760, which is 10% of 777600, so the base never drops
        // under it; e.g. 1080 x 1920 = 2073600 gives 207360, and with multiplier 5 a size of
        // 1036800 is needed.
        float singleLevelCacheSize = precisionSize < 777600 ? 77760 : precisionSize * 0.1f;
        long size = ImageUtil.getBitmapSize(bitmap);
        // Short-circuit order matters: the recycler is asked only for bitmaps over the threshold,
        // and the view is tagged only when it reports success.
        if (size >= sBigRecycleSizeMultiplier * singleLevelCacheSize && sRecycler != null
                && sRecycler.recycle(recycleImageView)) {
            recycleImageView.setTag(R.id.yy_bigpic_recycled, true);
            KLog.info("BigPicRecycler", "recycle imageView:" + recycleImageView.toString());
        }
    }

    private static void recoveryBigPicIfNeed(ImageView imageView) {
        if (imageView == null || !(imageView instanceof RecycleImageView)) {
            return;
        }
        RecycleImageView recycleImageView = (RecycleImageView)imageView;
        // A view that already shows a drawable again is left as it is and keeps its tag.
        if (recycleImageView.getImageDrawableInner() != null) {
            return;
        }
        Boolean isRecycle = recycleImageView.getTag(R.id.yy_bigpic_recycled) instanceof Boolean ?
                (Boolean)recycleImageView.getTag(R.id.yy_bigpic_recycled) : false;
        // The tag is cleared whatever recovery returns, so a failed recovery is not retried on the
        // next resume.
        if (isRecycle && sRecycler != null) {
            sRecycler.recovery(recycleImageView);
            imageView.setTag(R.id.yy_bigpic_recycled, false);
            KLog.info("BigPicRecycler", "recovery imageView:" + recycleImageView.toString());
        }
    }
}
