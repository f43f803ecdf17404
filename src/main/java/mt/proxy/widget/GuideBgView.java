/*
 * Builds an animated guide background by inflating a layout and then adding four gradient circles,
 * one line of text and a logo image into the inflated RelativeLayout. Each view is sized and
 * placed as a fraction of the display's width and height. Each create method reads one row from
 * parallel tables by its position index, fills the shared DisplayMetrics on first use, and adds
 * the new view to mRoot. playAnimation builds a single AnimationSet on its first call, staggering
 * a move-up animation over every view in half-second steps; later calls restart that same set, and
 * cancelAnimation stops it.
 */
package mt.proxy.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import mt.proxy.R;

public class GuideBgView extends ConstraintLayout {

    public GuideBgView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Loads the move-up animation, replaces its interpolator with an overshoot one and delays its
     * start by 500 ms per delay step, so delay 3 starts after 1500 ms. The animation is attached
     * to the view and also returned so that playAnimation can collect it into the set.
     */
    private Animation animation(View view, int delay) {
        Animation animation =
                AnimationUtils.loadAnimation(getContext(), R.anim.rs_guide_move_up);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setStartOffset(500*delay);
        view.setAnimation(animation);
        return animation;
    }

    /**
     * initView creates the circles from row 3 down to row 0, so circle1 (row 0, the largest at
     * 0.80 of width) is added last and drawn above the other circles.
     */
    private CircleView circle1, circle2, circle3, circle4;
    private TextView text2;
    private ImageView img1;
    private RelativeLayout mRoot;
    /**
     * Built on the first playAnimation call and reused after that; it stays null until then, which
     * is why cancelAnimation checks it.
     */
    private AnimationSet mAnimatorSet;

    /**
     * Gradient start and end colors for each circle, indexed by the same position as the padding,
     * size and layoutDef rows.
     */
    private int[][] color_2 = new int[][]{
            new int[]{0xfffa9300, 0xfffa9a55},
            new int[]{0xffffcc00, 0xffffcc99},
            new int[]{0xff00bfff, 0xff22cfff},
            new int[]{0xffff9696, 0xffff9696},
    };
    /**
     * Two RelativeLayout alignment rules per circle that pin it to a corner of the parent: row 0
     * goes top-left, row 1 top-right, row 2 bottom-left and row 3 bottom-right.
     */
    private int[][] padding = new int[][]{
            new int[]{RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP},
            new int[]{RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP},
            new int[]{RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM},
            new int[]{RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM},
    };
    /**
     * Circle diameter as a fraction of display width. Only column 0 is read, and it sets both
     * width and height, so every circle stays square; on a 1080 px wide display, row 1 gives
     * (int)(1080*0.60) = 648 px.
     */
    private double[][] size = new double[][]{
            new double[]{0.80,0.80},
            new double[]{0.60,0.60},
            new double[]{0.15,0.15},
            new double[]{0.20,0.20},
    };
    /**
     * Margin fractions in which left and right scale by display width and top and bottom by
     * height. Negative values push a circle partly past the parent edge; for example, row 0 on a
     * 1080x1920 display gives a left margin of -108 and a top margin of 288.
     */
    private double[][] layoutDef = new double[][]{
            //left,top,right,bottom
            new double[]{-0.10,0.15,0,0},
            new double[]{0,0.07,-0.05,0},
            new double[]{-0.10,0,0,0.20},
            new double[]{0,0,-0.05,0.3},
    };
    private float[] blur = new float[]{0, 0, 50, 0};
    /**
     * Filled by whichever create method runs first, which it detects by widthPixels still being
     * zero; all three create methods then share it.
     */
    DisplayMetrics metrics = new DisplayMetrics();
    /**
     * Single-row tables for the logo image; imgLayout and imgSize below are indexed the same way,
     * so createImage only works with position 0.
     */
    private int[][] imgPadding = new int[][]{
            new int[]{RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_TOP},
    };

    private double[][] imgLayout = new double[][]{
            //left,top,right,bottom,
            new double[]{0, 0.18, 0, 0},
    };
    /**
     * Width is a fraction of display width and height a fraction of display height, so unlike the
     * circles the image is not square; on 1080x1920 it is 280 by 307 px.
     */
    private double[][] imgSize = new double[][]{
            new double[]{0.26, 0.16}
    };

    /**
     * Two text rows exist, but initView uses only row 1, which sits at 0.33 of display height with
     * a 16 sp size from textSize.
     */
    private int[][] textPadding = new int[][]{
            new int[]{RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_TOP},
            new int[]{RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_TOP},
    };

    private double[][] textLayout = new double[][]{
            //left,top,right,bottom,
            new double[]{0, 0.25, 0, 0},
            new double[]{0, 0.33, 0, 0},
    };
    /**
     * Text sizes in sp, indexed like textPadding and textLayout.
     */
    private int[] textSize = new int[]{40,16};

    /**
     * Needs mRoot to be set already, because the new circle is added to it; initView therefore
     * calls this only after findViewById.
     */
    private CircleView createCircle(final Context context, int postion) {
        // A zero width means metrics has not been filled yet. The display is queried only then,
        // and the result is kept for every later create call.
        if (metrics.widthPixels <= 0) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final Display display = windowManager.getDefaultDisplay();
            display.getMetrics(metrics);
        }
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int size1 = (int) (screenWidth*size[postion][0]);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size1, size1);
        lp.addRule(padding[postion][0]);
        lp.addRule(padding[postion][1]);
        // Margins go in left, top, right, bottom order, with horizontal values from width and
        // vertical values from height; the int cast truncates toward zero, so -0.10*1080 gives
        // -108.
        lp.setMargins((int)(screenWidth*layoutDef[postion][0]),
                (int)(screenHeight*layoutDef[postion][1]),
                (int)(screenWidth*layoutDef[postion][2]),
                (int)(screenHeight*layoutDef[postion][3]));
        CircleView circle = new CircleView(context, null);
        circle.setLayoutParams(lp);
        mRoot.addView(circle);
        // The gradient runs from column 0 at the bottom to column 1 at the top; row 3 has equal
        // colors, so that circle comes out a flat color.
        circle.setCircleColorDirection(CircleView.GradientDirection.BOTTOM_TO_TOP);
        circle.setCircleColorStart(color_2[postion][0]);
        circle.setCircleColorEnd(color_2[postion][1]);
        return circle;
    }

    /**
     * Creates the logo ImageView at a fixed fraction of display size, centered horizontally below
     * the top edge, with resId loaded as its drawable.
     */
    private ImageView createImage(Context context, int postion, int resId) {
        if (metrics.widthPixels <= 0) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final Display display = windowManager.getDefaultDisplay();
            display.getMetrics(metrics);
        }
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                (int) (screenWidth * imgSize[postion][0]),
                (int) (screenHeight * imgSize[postion][1])
        );
        lp.addRule(imgPadding[postion][0]);
        lp.addRule(imgPadding[postion][1]);
        lp.setMargins((int)(screenWidth*imgLayout[postion][0]),
                (int)(screenHeight*imgLayout[postion][1]),
                (int)(screenWidth*imgLayout[postion][2]),
                (int)(screenHeight*imgLayout[postion][3]));
        ImageView img = new ImageView(context, null);
        img.setLayoutParams(lp);
        img.setImageDrawable(ContextCompat.getDrawable(context, resId));
        mRoot.addView(img);
        return img;
    }

    /**
     * Creates a white, horizontally centered text view that wraps its content and is offset from
     * the top by textLayout, with a size in sp from textSize.
     */
    private TextView createText(Context context, int postion, String text) {
        if (metrics.widthPixels <= 0) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final Display display = windowManager.getDefaultDisplay();
            display.getMetrics(metrics);
        }
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(textPadding[postion][0]);
        lp.addRule(textPadding[postion][1]);
        lp.setMargins((int)(screenWidth*textLayout[postion][0]),
                (int)(screenHeight*textLayout[postion][1]),
                (int)(screenWidth*textLayout[postion][2]),
                (int)(screenHeight*textLayout[postion][3]));
        TextView txt = new TextView(context, null);
        txt.setLayoutParams(lp);
        txt.setTextColor(getResources().getColor(R.color.white));
        // The font is loaded from the app assets again on each call.
        txt.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf"));
        txt.setText(text);
        // Using COMPLEX_UNIT_SP makes the size follow the user's font scale setting.
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize[postion]);
        txt.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        mRoot.addView(txt);
        return txt;
    }

    public GuideBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GuideBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Order matters here: the layout is inflated and mRoot found before any create call, because
     * every create method adds to mRoot. The text and image are added after all circles, so they
     * draw above them.
     */
    private void initView(Context context) {
        inflate(context, R.layout.layout_guide_bg, this);
        mRoot = findViewById(R.id.root_view);
        circle4 = createCircle(context, 3);
        circle3 = createCircle(context, 2);
        circle2 = createCircle(context, 1);
        circle1 = createCircle(context, 0);

        text2 = createText(context, 1, "Everyone Can Create Magic Videos");
        img1 = createImage(context, 0, R.drawable.biugologo);
    }

    /**
     * Does nothing until playAnimation has built the set.
     */
    public void cancelAnimation() {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
    }

    /**
     * The delays are 0 to 3 for the circles (0 to 1500 ms), 3 for the image (1500 ms) and 5 for
     * the text (2500 ms). The set is built only once, so a later call replays the same animations.
     */
    public void playAnimation() {
        if (mAnimatorSet == null) {
            mAnimatorSet = new AnimationSet(true);
            mAnimatorSet.addAnimation(animation(circle1, 0));
            mAnimatorSet.addAnimation(animation(circle2, 1));
            mAnimatorSet.addAnimation(animation(circle3, 2));
            mAnimatorSet.addAnimation(animation(circle4, 3));
            mAnimatorSet.addAnimation(animation(text2, 5));
            mAnimatorSet.addAnimation(animation(img1, 3));
        }
        mAnimatorSet.start();
    }
}
