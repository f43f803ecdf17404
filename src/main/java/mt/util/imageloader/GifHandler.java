/*
 * Below API 24, hides the GifDrawable of a RecycleImageView while that view needs pausing and
 * shows it again later. The yy_gif_set_visible tag remembers which GIFs were hidden here.
 * needPauseGif decides by walking the view's parents, looking for a ViewGroup tagged
 * yy_gif_auto_pause_id true or for a chain that ends detached. invalidateDrawable both hides and
 * re-shows. onDraw and restartGif(ViewGroup), which first clears auto-pause tags over a subtree,
 * only re-show. onVisibilityChanged drops the remembered state.
 */
package mt.util.imageloader;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import mt.util.R;
import mt.util.image.RecycleImageView;

/**
 * Below API 24, hides the GifDrawable drawables of RecycleImageViews that need pausing, and shows them
 * again once pausing is no longer needed.
 */
public class GifHandler {
    private static final String TAG = "GifHandler";

    private static IRecycler sRecycler;

    public static void init(Application application, IRecycler recycler) {
        sRecycler = recycler;
        // Lifecycle callbacks are registered only below API 24; resume and stop forward to the
        // Activity overloads.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    restartGif(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    stopGif(activity);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        }
    }

    /**
     * Any drawable other than a GifDrawable, a null view, or API 24 and above makes this a no-op.
     */
    public static void invalidateDrawable(RecycleImageView imageView, Drawable drawable) {
        if (imageView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (drawable instanceof GifDrawable) {
                // A visible GIF is hidden without restart when pausing is needed and is tagged as
                // hidden here; otherwise any stale tag is cleared.
                if (drawable.isVisible()) {
                    if (needPauseGif(imageView)) {
                        drawable.setVisible(false, false);
                        imageView.setTag(R.id.yy_gif_set_visible, true);
                    } else {
                        imageView.setTag(R.id.yy_gif_set_visible, false);
                    }
                } else {
                    // An already hidden GIF is shown again only if this class hid it, so GIFs
                    // hidden elsewhere stay hidden.
                    Boolean setGifVisible = imageView.getTag(R.id.yy_gif_set_visible) instanceof Boolean ?
                            (Boolean) imageView.getTag(R.id.yy_gif_set_visible) : false;
                    if (setGifVisible) {
                        if (!needPauseGif(imageView)) {
                            imageView.setTag(R.id.yy_gif_set_visible, false);
                            // Passing restart true asks the drawable to restart its animation as
                            // it becomes visible.
                            drawable.setVisible(true, true);
                        }
                    }
                }
            }
        }
    }

    // Pauses when detached or when an ancestor ViewGroup is tagged for auto pause.
    private static boolean needPauseGif(RecycleImageView imageView) {
        if (imageView == null) {
            return false;
        }
        // Starts true, so a view with no parent, or whose parent chain ends in null, counts as
        // detached and paused.
        boolean needPauseGif = true;
        ViewParent parent = imageView.getParent();
        if (parent != null) {
            while (true) {
                if (parent instanceof ViewGroup) {
                    ViewGroup parentGroup = (ViewGroup)parent;
                    boolean viewParentAutoPause = parentGroup.getTag(R.id.yy_gif_auto_pause_id) instanceof Boolean ?
                            (boolean)(Boolean)parentGroup.getTag(R.id.yy_gif_auto_pause_id) : false;
                    if (viewParentAutoPause) {
                        // Breaking here keeps the result true; the tag is read only from
                        // ancestors, never from the image view itself.
                        break;
                    }
                } else {
                    // E.g. ImageView, then FrameLayout, then decor view, then a non-ViewGroup root
                    // gives false; if the FrameLayout is tagged auto pause, the walk stops there
                    // with true.
                    needPauseGif = false;
                    break;
                }
                parent = parent.getParent();
                if (parent == null) {
                    break;
                }
            }
        }

        return needPauseGif;
    }

    public static void onDraw(RecycleImageView imageView, Drawable drawable) {
        if (imageView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (drawable instanceof GifDrawable) {
                Boolean setGifVisible = imageView.getTag(R.id.yy_gif_set_visible) instanceof Boolean ?
                        (Boolean)imageView.getTag(R.id.yy_gif_set_visible) : false;
                // Only a GIF this class hid is touched; if it became visible by other means, the
                // tag is just cleared.
                if (setGifVisible) {
                    if (!drawable.isVisible()) {
                        if (!needPauseGif(imageView)) {
                            imageView.setTag(R.id.yy_gif_set_visible, false);
                            drawable.setVisible(true, true);
                        }
                    } else {
                        imageView.setTag(R.id.yy_gif_set_visible, false);
                    }
                }
            }
        }
    }

    /**
     * imageView must not be null here; once the view is not visible, later invalidates and draws
     * no longer re-show a GIF hidden here.
     */
    public static void onVisibilityChanged(RecycleImageView imageView, int visibility) {
        if (visibility != View.VISIBLE) {
            imageView.setTag(R.id.yy_gif_set_visible, false);
        }
    }

    /**
     * Returns true only when it actually showed a GIF it had hidden.
     */
    private static boolean restartGif(ImageView imageView) {
        if (imageView == null) {
            return false;
        }
        if (imageView instanceof RecycleImageView) {
            Boolean setGifVisible = imageView.getTag(R.id.yy_gif_set_visible) instanceof Boolean ?
                    (Boolean)imageView.getTag(R.id.yy_gif_set_visible) : false;
            if (setGifVisible) {
                RecycleImageView recycleImageView = (RecycleImageView)imageView;
                if (!needPauseGif(recycleImageView)) {
                    Drawable drawable = recycleImageView.getImageDrawableInner();
                    if (drawable instanceof GifDrawable) {
                        imageView.setTag(R.id.yy_gif_set_visible, false);
                        drawable.setVisible(true, true);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void restartGif(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        // The tag is cleared before children are visited, so needPauseGif for them no longer stops
        // at this group; ancestors above parent keep their tags and can still hold the pause.
        parent.setTag(R.id.yy_gif_auto_pause_id, false);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child == null) {
                continue;
            }
            if (child instanceof ViewGroup) {
                restartGif((ViewGroup)child);
            } else if (child instanceof ImageView) {
                restartGif((ImageView)child);
            }
        }
    }

    public static void onImageDrawableUpdated(RecycleImageView imageView, Drawable drawable) {
    }

    private static void restartGif(Activity activity) {
    }

    private static void stopGif(Activity activity) {
    }
}
