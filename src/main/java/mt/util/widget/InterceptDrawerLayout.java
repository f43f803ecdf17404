/*
 * A drawer layout that, once setDrawerLayoutOpenFlag(true) is called, also claims mostly
 * horizontal drags before its children see them, and otherwise intercepts exactly as a plain
 * DrawerLayout does. On Android Q and later it can keep the system gesture out of a 30dp strip at
 * its right edge while the end drawer is closed, and drop that strip when the drawer is open or on
 * request. A single Rect, held in a one-element list, is changed in place for each update. This
 * class never calls updateSystemGestureExclusionRects itself, so callers must invoke it after
 * layout or drawer changes.
 */
package mt.util.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.List;

import mt.util.DensityUtils;
import androidx.core.view.ViewCompat;
import tv.athena.klog.api.KLog;
import mt.util.DensityUtils;

public class InterceptDrawerLayout extends DrawerLayout {

  private static String TAG = "InterceptDrawerLayout";

  /**
   * Record point to help intercept
   */
  float mLastMotionX;
  float mLastMotionY;

  /**
   * Flag if drawer layout open, intercept method will done
   */
  private boolean mInterceptOpenFlag = false;

  /**
   * Horizontal travel in pixels that a move must exceed before it is claimed, converted from 10dp
   * in the constructor.
   */
  private int minValidDistinct;

  public InterceptDrawerLayout(@NonNull Context context) {
    this(context, null);
  }

  public InterceptDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public InterceptDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Field initializers run before this constructor body, so the list already exists here and
    // from now on holds the one reusable Rect.
    exclusionRects.add(exclusionRect);
    minValidDistinct = DensityUtils.dp2px(10.0F);
  }

  /**
   * System gesture exclusion rects are only applied from Android Q on
   */
  private static boolean sEdgeSizeUsingSystemGestureInsets = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
  private Rect exclusionRect = new Rect();
  private List<Rect> exclusionRects = new ArrayList<>();

  /**
   * Excludes a strip at the right edge from system gestures while the end drawer is closed
   */
  public void updateSystemGestureExclusionRects() {
    // Skips the update until the view has been laid out with a positive width.
    if (getRight() > getLeft()) {
      // Coordinates are local to this view, so the strip runs its full height starting at top 0.
      updateSystemGestureExclusionRects(0, getWidth(), getHeight());
    }
  }

  private void updateSystemGestureExclusionRects(int top, int right, int bottom) {
    if (sEdgeSizeUsingSystemGestureInsets) {
      if (isDrawerOpen(Gravity.END)) {
        cleanSystemGestureExclusionRects();
      } else {
        // At density 3 with a width of 1080 px, 30dp is 90 px, giving the rect (990, 0, 1080,
        // height).
        exclusionRect.set(right - DensityUtils.dp2px(30.0F), top, right, bottom);
        ViewCompat.setSystemGestureExclusionRects(this, exclusionRects);
        KLog.logFormat("InteceptDrawlayout", "Set Gesture Exclusion Rects %s ", exclusionRect);
      }
    }
  }

  public void cleanSystemGestureExclusionRects() {
    // Emptying the shared rect leaves the list with one zero-size entry, which excludes no area.
    exclusionRect.set(0, 0, 0, 0);
    ViewCompat.setSystemGestureExclusionRects(this, exclusionRects);
    KLog.log("InteceptDrawlayout", "clear Gesture Exclusion Rects");
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    return super.dispatchTouchEvent(ev);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  /**
   * @return 2 types:<br>
   * 1, whether need to intercept<br>
   * 2, whether still need super's way to intercept.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (!mInterceptOpenFlag) {
      return super.onInterceptTouchEvent(ev);
    }

    try {
      boolean isIntercept = false;

      float x = ev.getX();
      float y = ev.getY();
      switch (ev.getAction()) {
        // The down point stays the reference for every later move, since moves never update it, so
        // distance is measured from where the touch began.
        case MotionEvent.ACTION_DOWN:
          mLastMotionX = x;
          mLastMotionY = y;
          break;

        case MotionEvent.ACTION_MOVE:
          float xDiff = Math.abs(x - mLastMotionX);
          float yDiff = Math.abs(y - mLastMotionY);

          // Both parts must hold: more than 10dp sideways, and xDiff at least √3 times yDiff,
          // which means within 30 degrees of horizontal. For example, xDiff 60 and yDiff 30 is
          // claimed because 60 ≥ 51.96, but with yDiff 40 it is not, because 60 < 69.28.
          isIntercept = xDiff > minValidDistinct && xDiff >= Math.sqrt(3) * yDiff;

          KLog.log(TAG, "onInterceptTouchEvent xDiff=" + xDiff + "，yDiff=" + yDiff + "，isIntercept=" + isIntercept);
          break;

        case MotionEvent.ACTION_UP:
          mLastMotionX = 0;
          mLastMotionY = 0;
          break;

        case MotionEvent.ACTION_CANCEL:
          mLastMotionX = 0;
          mLastMotionY = 0;
          break;
        default:
          break;
      }

      // When this check does not claim the event, the superclass still decides, so the normal
      // drawer dragging keeps working.
      return isIntercept || super.onInterceptTouchEvent(ev);

    } catch (IllegalArgumentException e) {
      e.printStackTrace();
      return false;
    }
  }

  public void setDrawerLayoutOpenFlag(boolean flag) {
    mInterceptOpenFlag = flag;
  }

}
