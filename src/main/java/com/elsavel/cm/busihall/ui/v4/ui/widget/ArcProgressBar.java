/*
 * Draws a circular gauge as two arcs on a square canvas: a translucent white background arc of a
 * fixed 240 degrees and an opaque white arc on top whose sweep grows with the progress value.
 * `setProgress` turns a 0–100 value into an angle and asks for a redraw. `onMeasure` fixes the
 * square side that `onDraw` uses to rebuild the paints and bounding rectangle on every pass.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class ArcProgressBar extends View { // 圆弧进度条指示器
    private Paint progressPaint;
    private Paint backgroundPaint;
    private RectF arcRect;

    /**
     * Sweep of the foreground arc in degrees, from 0 up to `maxAngle`.
     */
    private float progressAngle; // 进度角度
    private float startAngle;

    private int size;

    private int strokeWidth = 20;
    private int maxAngle = 240;

    /**
     * Static, so the last instance to run `init` sets it for all instances; it is only read inside
     * `init`.
     */
    private static float density = 2;

    public ArcProgressBar(Context context) {
        super(context);
        init(context);
    }

    public ArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) { // 初始化
        // With a 240-degree sweep the arc runs clockwise from 150 to 390 (30) degrees. The
        // 120-degree gap is therefore centred on 90 degrees, which is the bottom of the view in
        // canvas angles.
        startAngle = 150;
        maxAngle = 240;

        density = getDensity();
        // Converts the 20 base into pixels at half the density, e.g. density 3 gives 30 px; each
        // constructor calls `init` once, so the scaling is applied once per instance.
        strokeWidth = (int) (density * strokeWidth / 2);

        setProgress(0.0f);
        refresh();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() { // 前景
        progressPaint = new Paint();
        progressPaint.setColor(Color.WHITE);
        progressPaint.setSubpixelText(true);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);

        // Insets the arc's box by a full stroke width on each side. The stroke is centred on the
        // path, so half a stroke of margin remains and the arc is not clipped at the view edge.
        arcRect = new RectF(strokeWidth, strokeWidth, size - strokeWidth,
                size - strokeWidth);
        // 背景
        backgroundPaint = new Paint();
        backgroundPaint.setColor(0x55FFFFFF);
        backgroundPaint.setSubpixelText(true);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStyle(Paint.Style.STROKE);
    }

    // 更新 设置进度
    // @param progress 0-100
    public void setProgress(float progress) {
        // Clamps the input to 0–100 before converting it.
        progress = progress > 100 ? 100 : progress;
        progress = progress < 0 ? 0 : progress;
        // Example: progress 50 gives 50 / 100 * 240 = 120 degrees.
        progressAngle = progress / 100 * maxAngle; // 得到角度
        refresh();
    }

    /* 刷新显示 */
    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw so `arcRect` follows the latest `size` from `onMeasure`.
        initPaints();

        // 绘制背景

        canvas.drawArc(arcRect, startAngle, maxAngle, false, backgroundPaint);
        // 绘制已经完成的进度
        canvas.drawArc(arcRect, startAngle, progressAngle, false,
                progressPaint);

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Takes the smaller of the two spec sizes, whatever their mode, so the view is always
        // square.
        size = Math.min(widthSize, heightSize);

        setMeasuredDimension(size, size);
    }

    private float getDensity() {
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();

        return dm.density;
    }
}
