/*
 * Draws a bar chart of daily usage on a white canvas, one bar per map in the list, reading each
 * map's "used" and "date" keys. initPaints sizes the chart from the screen width and computes the
 * vertical scale. setDailyFreeGPRS replaces the list, rescales and requests a redraw, after which
 * onDraw lays bars out at a fixed spacing above a shared axis. The scale maxYValue is field state
 * shared by the setter, initPaints and onDraw, and getMaxYNumber also writes it directly.
 */
package com.elsavel.cm.busihall.ui.v3.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public class ChartViewOfDailyFreeGPRS extends View {
    /**
     * 坐标轴画笔
     */
    private Paint axisPaint;
    /**
     * 横向隔线画笔
     */
    private Paint gridPaint;
    /**
     * 默认文字色
     */
    private Paint blackPaint;
    /**
     * 竖隔线填充画笔
     */
    private Paint translucentPaint;

    /**
     * 值文字画笔（数值和日期）
     */
    private Paint valueTextPaint;
    /**
     * 坐标刻度文字画笔
     */
    private Paint labelTextPaint;

    /**
     * 柱状图画笔
     */
    private Paint barPaint;
    /**
     * 柱状图轮廓画笔
     */
    private Paint barOutlinePaint;
    /**
     * 高亮显示柱填充画笔
     */
    private Paint highlightPaint;
    /**
     * 高亮显示柱轮廓画笔
     */
    private Paint highlightOutlinePaint;

    /**
     * Kept so initPaints can read display metrics; each constructor assigns it before calling
     * initPaints, which would otherwise fail on a null context.
     */
    private Context context;
    /**
     * 字体大小
     */
    private int textSize = 20;

    // 图表高度
    private float chartHeight = 350;
    /**
     * Overwritten for each bar in onDraw; holds the top of the latest bar measured from the
     * chart's top edge, before topMargin is added.
     */
    private float barTop = chartHeight;
    /**
     * 表格的总长度
     */
    private int chartWidth;
    /**
     * 每根柱子的间距
     */
    private int barSpacing;

    private int barWidth = 10;
    private int topMargin = 40;
    // 日期与X轴的垂直偏移量
    private int dateOffset = 25;

    /**
     * 距离左边框的偏移量
     */
    private int leftMargin = 0;
    /**
     * 距离y轴的偏移量
     */
    private int barLeftOffset = 65;
    /**
     * 数值与柱顶的偏移量
     */
    private int valueOffset = -15;

    /**
     * Never below 1 because getMaxYNumber starts from 1; the largest entry maps to the full
     * chartHeight.
     */
    private double maxYValue;
    /**
     * 每日流量数据
     */
    private ArrayList<HashMap<String, Object>> dailyData;

    /**
     * 构造函数
     *
     * @param context
     * @param dailyData
     */
    public ChartViewOfDailyFreeGPRS(Context context, ArrayList<HashMap<String, Object>> dailyData) {
        super(context);
        // Set before initPaints so the first scale comes from this list; the attribute constructor
        // has no list, so its scale starts at 1.
        this.dailyData = dailyData;
        this.context = context;
        initPaints();
    }

    public ChartViewOfDailyFreeGPRS(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public void setDailyFreeGPRS(ArrayList<HashMap<String, Object>> dailyData) {
        this.dailyData = dailyData;
        // Rescales before invalidate so the next onDraw uses the new maximum; a missing or
        // non-numeric "used" entry throws here, uncaught, unlike in onDraw.
        maxYValue = getMaxYNumber();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);

        // Starts at chartWidth, the width of seven bar slots.
        int axisWidth = chartWidth;
        // 如果天数超过7天，按多出的天数加长X轴(日)
        if (dailyData != null && dailyData.size() > 7) {
            // The scale is recomputed here only when there are more than seven entries. Otherwise
            // the value from initPaints or the setter is kept.
            maxYValue = getMaxYNumber();
            // Example: a 1080-pixel screen gives chartWidth 980 and barSpacing 140, so 10 entries
            // stretch the axis to 980 + 3 * 140 = 1400.
            axisWidth += (dailyData.size() - 7) * barSpacing;
        }


        // x轴
        canvas.drawLine(leftMargin, chartHeight + topMargin, axisWidth, chartHeight + topMargin, axisPaint);

        // A missing key or unparsable "used" value throws inside the loop; the catch stops drawing
        // at that entry, leaving earlier bars on the canvas.
        try {
            if (dailyData != null) {
                for (int i = 0; i < dailyData.size(); i++) {
                    float value = Float.parseFloat(dailyData.get(i).get("used").toString());
                    // Example: with maxYValue 200 and value 50, barTop = 350 - 87.5 = 262.5, so
                    // after topMargin the bar spans y 302.5 down to the axis at 390.
                    barTop = chartHeight - (float) ((value * chartHeight) / maxYValue);

                    /**
                     * 1 画流量柱状图
                     * 2 画流量数值
                     * 3 画日期
                     */
                    canvas.drawRect(barLeftOffset + barSpacing * i, barTop + topMargin, barLeftOffset + barWidth + barSpacing * i,
                            chartHeight + topMargin, barPaint);

                    // The value label starts 15 pixels left of the bar (2 * barWidth minus 5) and,
                    // through the negative valueOffset, 15 pixels above its top.
                    canvas.drawText(dailyData.get(i).get("used").toString(), barLeftOffset + barSpacing * i - barWidth * 2 + 5,
                            barTop + valueOffset + topMargin, valueTextPaint);

                    // Dates sit 25 pixels below the axis and 20 pixels left of the bar.
                    canvas.drawText(dailyData.get(i).get("date").toString(), barLeftOffset + barSpacing * i - barWidth * 2,
                            chartHeight + dateOffset + topMargin, valueTextPaint);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置各个画笔
     */
    private void initPaints() {
        // x轴
        axisPaint = new Paint();
        axisPaint.setColor(0xFF91C237);
        axisPaint.setAntiAlias(true);
        axisPaint.setStrokeWidth(1);

        gridPaint = new Paint();
        gridPaint.setColor(Color.rgb(240, 240, 240));
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(1);

        blackPaint = new Paint();
        blackPaint.setColor(Color.BLACK);
        blackPaint.setAntiAlias(true);
        blackPaint.setStrokeWidth(1);

        translucentPaint = new Paint();
        translucentPaint.setColor(0x0fffffff);
        translucentPaint.setAntiAlias(true);
        translucentPaint.setStrokeWidth(1);

        barPaint = new Paint();
        barPaint.setColor(0xFF91C237);

        //高亮颜色
        highlightPaint = new Paint();
        highlightPaint.setColor(0xFFFBBA2C);

        valueTextPaint = new Paint();
        valueTextPaint.setARGB(255, 0x8d, 0x8d, 0x8d);
        valueTextPaint.setTextSize(textSize);

        labelTextPaint = new Paint();
        labelTextPaint.setColor(Color.BLACK);
        labelTextPaint.setTextSize(textSize);

        barOutlinePaint = new Paint();
        barOutlinePaint.setColor(0xFF91C237);

        highlightOutlinePaint = new Paint();
        highlightOutlinePaint.setColor(0xFFFBBA2C);

        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Rounds the width down to a multiple of 100 and subtracts 20, then splits it into seven
        // slots; width 1080 gives 980 and 140.
        chartWidth = width - width % 100 - 20;
        barSpacing = chartWidth / 7;

        // Depends on dailyData, so only the list-taking constructor gets a scale above 1 here.
        maxYValue = getMaxYNumber();


        invalidate();
    }

    // 查找最大Y值
    private double getMaxYNumber() {
        // Starting at 1 keeps the divisor in onDraw nonzero for an empty list or all-zero values,
        // and makes values below 1 fill only that fraction: 0.2 and 0.5 draw at 20% and 50% of the
        // height.
        maxYValue = 1;
        if (dailyData != null) {
            for (int i = 0; i < dailyData.size(); i++) {
                float value = Float.parseFloat(dailyData.get(i).get("used").toString());
                if (maxYValue < value) {
                    maxYValue = value;
                }
            }
        }

        return maxYValue;
    }
}
