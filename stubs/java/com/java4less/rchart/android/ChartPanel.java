// Stand-in for RChart ChartPanel: the view that draws its chart, sized to the chart's width and height.
package com.java4less.rchart.android;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.java4less.rchart.Chart;

public class ChartPanel extends View {
    private Chart chart;

    public ChartPanel(Context context) {
        super(context);
    }

    public void setChart(Chart chart) {
        this.chart = chart;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (chart == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(resolveSize(chart.getWidth(), widthMeasureSpec), resolveSize(chart.getHeight(), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (chart != null) {
            chart.paint(canvas);
        }
    }
}
