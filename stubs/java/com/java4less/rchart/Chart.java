// Stand-in for RChart Chart: a pie chart of width x height pixels inside the given margins (fractions of the
// size); layout 1 puts the legend under the plot, any other value to its right. A pie has no axes.
package com.java4less.rchart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class Chart {
    private final String title;
    private final PiePlotter plotter;
    private final List<PieDataSerie> series = new ArrayList<PieDataSerie>();
    public int layout;
    public double topMargin;
    public double bottomMargin;
    public double leftMargin;
    public Legend legend;
    private int width;
    private int height;

    public Chart(String title, PiePlotter plotter, Object xAxis, Object yAxis) {
        this.title = title;
        this.plotter = plotter;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void addSerie(PieDataSerie serie) {
        series.add(serie);
    }

    public void paint(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float left = (float) (leftMargin * width);
        float top = (float) (topMargin * height);
        float bottom = (float) (height - bottomMargin * height);
        float cx = left + (width - left) / 2f;
        float cy = (top + bottom) / 2f;
        float radius = (float) (Math.min(width, height) / plotter.radiusModifier);
        float depth = plotter.effect3D ? radius * 0.15f : 0;
        if (title != null) {
            paint.setTextSize(16);
            canvas.drawText(title, left, 16, paint);
        }
        for (PieDataSerie serie : series) {
            double total = 0;
            for (double v : serie.values) {
                total += v;
            }
            if (total <= 0) {
                continue;
            }
            for (int pass = depth > 0 ? 0 : 1; pass < 2; pass++) {
                float start = -90;
                for (int i = 0; i < serie.values.length; i++) {
                    float sweep = (float) (serie.values[i] / total * 360);
                    double middle = Math.toRadians(start + sweep / 2);
                    boolean out = serie.detached != null && i < serie.detached.length && serie.detached[i];
                    float dx = out ? (float) (plotter.space * Math.cos(middle)) : 0;
                    float dy = out ? (float) (plotter.space * Math.sin(middle)) : 0;
                    int color = serie.styles != null && i < serie.styles.length ? serie.styles[i].color.getRGB() : Color.GRAY;
                    float shift = pass == 0 ? depth : 0;
                    RectF oval = new RectF(cx - radius + dx, cy - radius + dy + shift, cx + radius + dx, cy + radius + dy + shift);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(pass == 0 ? darker(color) : color);
                    canvas.drawArc(oval, start, sweep, true, paint);
                    if (pass == 1) {
                        drawLabel(canvas, paint, serie, i, total, cx + dx, cy + dy, radius, middle);
                    }
                    start += sweep;
                }
            }
        }
        if (legend != null && legend.legendLabel != null && legend.legendLabel.trim().length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(14);
            if (layout == 1) {
                canvas.drawText(legend.legendLabel, left, Math.min(height - 4, cy + radius + depth + 18), paint);
            } else {
                canvas.drawText(legend.legendLabel, Math.min(width - 60, cx + radius + 10), cy, paint);
            }
        }
    }

    private void drawLabel(Canvas canvas, Paint paint, PieDataSerie serie, int i, double total, float cx, float cy,
            float radius, double angle) {
        String text = plotter.labelFormat
                .replace("#VALUE#", String.valueOf(serie.values[i]))
                .replace("#PERCENTAGE#", Math.round(serie.values[i] / total * 100) + "%")
                .replace("#LABEL#", serie.labels != null && i < serie.labels.length ? serie.labels[i] : "");
        if (text.trim().length() == 0) {
            return;
        }
        paint.setColor(Color.BLACK);
        if (serie.valueFont != null) {
            paint.setTypeface(serie.valueFont.getTypeface());
            paint.setTextSize(serie.valueFont.getSize());
        }
        float r = (float) (radius * serie.textDistanceToCenter);
        canvas.drawText(text, cx + r * (float) Math.cos(angle) - paint.measureText(text) / 2,
                cy + r * (float) Math.sin(angle), paint);
    }

    private static int darker(int color) {
        return Color.rgb(Color.red(color) * 7 / 10, Color.green(color) * 7 / 10, Color.blue(color) * 7 / 10);
    }
}
