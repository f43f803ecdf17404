/*
 * Draws a radar chart. onSizeChanged fixes the radius from the view's short side. onDraw moves the
 * origin to the view centre and splits the full circle evenly among the data items; once at least
 * three items are set, it draws the grid, then the labels, then the value polygon. Every vertex
 * sits at angle θ = step/2 + step·i, with x = r·sin θ and y = r·cos θ. So the axes start half a
 * step past straight down and run through the right side toward the top. Styling comes from XML
 * attributes, read once in the constructor into three paints.
 */
package com.fb.gameassist.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.fb.gameassist.ResIds;

import java.util.List;

public class RadarView extends View{

    /**
     * 控件宽度
     */
    private int viewWidth;
    /**
     * 控件高度
     */
    private int viewHeight;
    /**
     * 半径
     */
    private float radius;
    /**
     * 角度间隔
     */
    private float angleStep;
    /**
     * 数据最大值
     */
    private float maxValue = 100;
    /**
     * 网格线宽
     */
    private int gridStrokeWidth;
    /**
     * 值线宽
     */
    private int valueStrokeWidth;
    /**
     * 顶点半径
     */
    private int pointRadius;
    /**
     * 标签文本大小
     */
    private int labelTextSize;
    /**
     * 数据曲线颜色
     */
    private int valueColor;
    /**
     * 数据曲线填充颜色
     */
    private int valueFillColor;
    /**
     * 网格线颜色
     */
    private int gridColor;
    /**
     * 标签文字颜色
     */
    private int labelColor;
    /**
     * 半径占控件短边一半的比例
     */
    private float radiusRatio;
    /**
     * 多边形个数
     */
    private int polygonCount;
    /**
     * 网格线画笔
     */
    private Paint gridPaint;
    /**
     * 值线画笔
     */
    private Paint valuePaint;
    /**
     * 标签文字画笔
     */
    private Paint labelPaint;
    /**
     * 数据list
     */
    private List<RadarItem> dataList;

    /**
     * Delegates with defStyleAttr 0, so only XML attributes and the defaults below apply.
     */
    public RadarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before initPaints because the paints take gridColor and labelColor
        // from these fields; the dimension defaults are raw pixels, not dp.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResIds.styleable.RadarView, defStyleAttr, 0);

        gridStrokeWidth = typedArray.getDimensionPixelSize(ResIds.styleable.RadarView_gridStrokeWidth, 2);
        valueStrokeWidth = typedArray.getDimensionPixelSize(ResIds.styleable.RadarView_valueStrokeWidth, 3);
        pointRadius = typedArray.getDimensionPixelSize(ResIds.styleable.RadarView_pointRadius, 4);
        labelTextSize = typedArray.getDimensionPixelSize(ResIds.styleable.RadarView_labelTextSize, 30);
        polygonCount = typedArray.getInt(ResIds.styleable.RadarView_polygonCount, 4);
        radiusRatio = typedArray.getFloat(ResIds.styleable.RadarView_radiusRatio, 0.7f);
        gridColor = typedArray.getColor(ResIds.styleable.RadarView_gridColor,Color.GRAY);
        valueColor = typedArray.getColor(ResIds.styleable.RadarView_valueColor, 0xFF79D4FD);
        valueFillColor = typedArray.getColor(ResIds.styleable.RadarView_valueFillColor, 0x5579D4FD);
        labelColor = typedArray.getColor(ResIds.styleable.RadarView_labelColor, 0xFF808080);
        typedArray.recycle();

        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(gridColor);
        gridPaint.setStyle(Paint.Style.STROKE);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(labelColor);
    }

    /**
     * True only for three or more items, the smallest count that forms a polygon; onDraw draws
     * nothing otherwise.
     */
    private boolean hasEnoughData() {
        return dataList != null && dataList.size() >= 3;
    }

    /**
     * 获取正多边形的角数
     */
    private int getPolygonAngerCount() {
        // The number of axes equals the number of data items, and is 0 when no list is set.
        return null == dataList ? 0 : dataList.size();
    }

    /**
     * One axis of the chart: a value scaled against maxValue and a label given by a string
     * resource id; getLabelText falls back to the label field only when the id is 0 or less.
     */
    public static class RadarItem{

        private String label;
        @StringRes
        private int labelResId = 0;
        private float value;

        public RadarItem(int labelRes,float value){
            this.labelResId = labelRes;
            this.value = value;
        }

        public String getLabel(){
            return label;
        }

        public int getLabelResId() {
            return labelResId;
        }

        public float getValue() {
            return value;
        }
    }

    /**
     * 设置数据列表
     */
    public void setDataList(List<RadarItem> list){
        // Rejects null or fewer than three items with a RuntimeException, so the chart always has
        // at least a triangle; the caller's list is kept by reference, so later edits to it appear
        // on the next redraw.
        if(list == null || list.size() < 3)
            throw new RuntimeException("The number of dataList can not be less than 3");
        this.dataList = list;
        invalidate();
    }

    public List<RadarItem> getDataList() {
        return dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Moving the origin to the centre makes all vertex math below relative to it; integer
        // division drops half a pixel on odd sizes, e.g. a width of 301 gives 150.
        canvas.translate(viewWidth / 2,viewHeight / 2);
        // With no list this is 2π/0, which is Infinity in floating point, but hasEnoughData then
        // skips all drawing; 6 items give a step of π/3 (60°).
        angleStep = (float) (Math.PI * 2 / getPolygonAngerCount());
        if (hasEnoughData()) {
            drawGrid(canvas);
            drawLabels(canvas);
            drawValues(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example: a 400×300 view with ratio 0.7 gets radius 150 × 0.7 = 105.
        radius = Math.min(h,w) / 2f * radiusRatio;
        viewWidth = w;
        viewHeight = h;
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 绘制值区域
     */
    private void drawValues(Canvas canvas){
        // 绘制数据区域
        valuePaint.setStrokeWidth(valueStrokeWidth);
        Path valuePath = new Path();
        valuePaint.setColor(valueColor);
        valuePath.reset();
        float r;
        for (int i = 0, size = getPolygonAngerCount(); i < size; i++) {
            float data = dataList.get(i).getValue();
            // Values are scaled against maxValue and capped at the outer ring: with maxValue 100,
            // value 50 lands at radius/2 and value 150 at the full radius.
            float percent = data / maxValue;
            r = percent > 1 ? radius : (float) (radius * percent);
            float x = (float) (r * Math.sin(angleStep / 2 + angleStep * i));
            float y = (float) (r * Math.cos(angleStep / 2 + angleStep * i));
            if (i == 0) {
                valuePath.moveTo(x, y);
            } else {
                valuePath.lineTo(x, y);
            }
            // Vertex dots use the paint's current FILL_AND_STROKE style in valueColor; the end of
            // this method restores that style for the next frame.
            canvas.drawCircle(x ,y, pointRadius,valuePaint);
        }
        valuePath.close();
        // The outline is drawn first in valueColor, then the same path is filled over it with
        // valueFillColor, which is translucent by default.
        valuePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(valuePath,valuePaint);
        valuePaint.setColor(valueFillColor);
        valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(valuePath, valuePaint);
    }

    /**
     * 绘制网格
     */
    private void drawGrid(Canvas canvas) {
        gridPaint.setStrokeWidth(gridStrokeWidth);
        Path gridPath = new Path();
        Path linePath = new Path();
        float x, y;
        int count = getPolygonAngerCount();
        // Rings are evenly spaced: radius 105 with 4 polygons gives rings at 26.25, 52.5, 78.75
        // and 105; a polygonCount of 0 or less draws no grid.
        float r = radius / polygonCount;
        for (int i = 1; i < polygonCount + 1; i++) {
            float curR = r * i;
            gridPath.reset();
            for (int j = 0; j < count; j++) {
                if (j == 0) {
                    x = (float) (curR * Math.sin(angleStep / 2 + angleStep * j));
                    y = (float) (curR * Math.cos(angleStep / 2 + angleStep * j));
                    gridPath.moveTo(x, y);
                } else {
                    x = (float) (curR * Math.sin(angleStep / 2 + angleStep * j));
                    y = (float) (curR * Math.cos(angleStep / 2 + angleStep * j));
                    gridPath.lineTo(x, y);
                }
                // Spokes from the centre to each vertex are drawn only on the last ring, so each
                // spoke reaches the outer edge once.
                if (polygonCount == i) {
                    linePath.reset();
                    linePath.moveTo(0, 0);
                    linePath.lineTo(x, y);
                    canvas.drawPath(linePath, gridPaint);
                }
            }
            gridPath.close();
            canvas.drawPath(gridPath, gridPaint);
        }
    }

    /**
     * 绘制标签
     */
    private void drawLabels(Canvas canvas) {
        labelPaint.setTextSize(labelTextSize);
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        // fontHeight is the full ascent-to-descent height; offset below is a fifth of it, so 35 px
        // gives a 7 px gap between vertex and text.
        float fontHeight = fm.descent - fm.ascent;
        float x, y;
        for (int i = 0, size = getPolygonAngerCount(); i < size; i++) {
            x = (float) (radius * Math.sin(angleStep / 2 + angleStep * i));
            y = (float) (radius * Math.cos(angleStep / 2 + angleStep * i));

            String label = getLabelText(dataList.get(i));
            float angle = angleStep  / 2 + angleStep * i;
            float fontWidth = labelPaint.measureText(label);
            float offset = fontHeight / 5f;
            // drawText puts the baseline at y and starts the text at x, so each branch shifts by
            // screen position; this one covers upper-right vertices (x ≥ 0, y ≤ 0), nudging text
            // right and up.
            if(angle >= Math.PI / 2 && angle < Math.PI){ // 第二象限
                x += offset;
                y -= offset;
            }else if(angle >= Math.PI && angle < 3 * Math.PI / 2){ // 第三象限
                if (angle >= Math.PI && angle < Math.PI * 11/10){
                    x -= fontWidth/2;
                    offset *= 2;
                }else{
                    x -= (fontWidth + offset);
                }
                y -= offset;
            }else if (angle >= 3 * Math.PI / 2 && angle < Math.PI * 2){ // 第四象限
                x -= (fontWidth + offset);
                y += fontHeight;
            }else if(angle >= 0 && angle <= Math.PI / 2){ // 第一象限
                x += offset;
                y += fontHeight;
            }
            canvas.drawText(label, x, y, labelPaint);
        }
    }

    private String getLabelText(RadarItem radarItem) {
        // A positive resource id wins; otherwise the plain label is used, with null shown as empty
        // text.
        return radarItem.getLabelResId() <= 0 ? (radarItem.getLabel() == null ? "" : radarItem.getLabel()) : getContext().getResources().getString(radarItem.getLabelResId());
    }

    /**
     * Replaces the value paint; drawValues still resets its stroke width, color and style on every
     * draw.
     */
    public void setValuePaint(Paint valuePaint) {
        this.valuePaint = valuePaint;
        postInvalidate();
    }

    /**
     * Divisor for every value in drawValues; it applies from the next draw.
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Number of grid rings, read by drawGrid on each draw.
     */
    public void setPolygonCount(int polygonCount) {
        this.polygonCount = polygonCount;
    }
}
