/*
 * Draws a circular usage gauge: a scaled background image, a blue arc whose sweep shows the used
 * share, an inner image over the centre, and text for the remaining amount plus the total and used
 * amounts. Each constructor derives the square size arcSize and the text sizes from screen
 * density. setData or setDataWithProgress strips units from the total and used strings, sets the
 * sweep, reformats the amounts with unit stepping through formatValue and matching inline rules,
 * then calls refresh. onDraw draws from these fields, showing "--" placeholders until data is set.
 */
package com.elsavel.cm.busihall.ui.v3.charts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.sh.cm.busihall.R;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * Silences lint's warning about allocations in onDraw, which creates new Paint, RectF and scaled
 * Bitmap objects on every draw.
 */
@SuppressLint("DrawAllocation")
public class ChartViewOfLiuLiang extends View {

    private Paint arcPaint;
    private Paint titlePaint;
    private Paint valuePaint;
    private Paint unitPaint;
    private Paint labelPaint;
    private Paint numberPaint;
    /**
     * Used as the arc's full sweep in degrees: a used share of 1 becomes 300 degrees, leaving a
     * 60-degree gap centred at the bottom given the 120-degree start.
     */
    private int daysInMonth = 300;
    private float titleSize = 40;
    /**
     * Integer arithmetic: 18 * 14 / 3 = 84, 18 * 9 / 6 = 27 and 18 * 11 / 6 = 33 before density
     * scaling.
     */
    private float valueSize = 18 * 14 / 3;
    private float unitSize = 44;
    private float labelSize = 18 * 9 / 6;
    private float numberSize = 18 * 11 / 6;

    private String titleText = "本月剩余";
    private String valueText = "--";

    private String unitText = "";
    private String totalLabel = "本月总量";
    private String usedLabel = "本月已用";
    private String totalValue = "--";
    private String usedValue = "--";
    /**
     * Reference density for the default sizes: each constructor multiplies by density / 3, so
     * sizes stay as written at density 3 and become two thirds at density 2 (title 40 to about
     * 26.7).
     */
    private final static float xDensity = 3;
    /**
     * Static, so it is shared by all instances and rewritten by each constructor.
     */
    private static float density;
    /**
     * The ".00" pattern has no required integer digit, so 0.5 formats as ".50" and 0 as ".00",
     * which the code below replaces with "0.00".
     */
    DecimalFormat twoDecimalFormat = new DecimalFormat(".00");
    /**
     * Always keeps a leading digit, e.g. 1.5 becomes "1.5000".
     */
    DecimalFormat fourDecimalFormat = new DecimalFormat("0.0000");

    private int arcMaxAngle;
    // 图表尺寸
    private int arcSize;
    private float startAngle;
    private float sweepAngle;

    public ChartViewOfLiuLiang(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getDensity();
        arcMaxAngle = 60 + 360 - 55;
        // arcMaxAngle is 60 + 360 - 55 = 365, and integer division gives 365 / 2 = 182 before
        // multiplying, a 546-pixel square at density 3.
        arcSize = (int) (arcMaxAngle / 2 * density);
        // 圆弧的起始角度
        startAngle = 120;
        // 圆弧扫过的角度
        sweepAngle = 90;

        // Default sweep before data arrives: 90 / 360 * 300 = 75 degrees.
        sweepAngle = sweepAngle / 360 * daysInMonth;

        titleSize = titleSize * density / xDensity;
        valueSize = valueSize * density / xDensity;
        unitSize = unitSize * density / xDensity;
        labelSize = labelSize * density / xDensity;
        numberSize = numberSize * density / xDensity;

    }

    /**
     * Same initialisation as the three-argument constructor, so size changes must be made in all
     * three.
     */
    public ChartViewOfLiuLiang(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getDensity();
        arcMaxAngle = 60 + 360 - 55;
        arcSize = (int) (arcMaxAngle / 2 * density);
        // 圆弧的起始角度
        startAngle = 120;
        // 圆弧扫过的角度
        sweepAngle = 90;

        sweepAngle = sweepAngle / 360 * daysInMonth;

        titleSize = titleSize * density / xDensity;
        valueSize = valueSize * density / xDensity;
        unitSize = unitSize * density / xDensity;
        labelSize = labelSize * density / xDensity;
        numberSize = numberSize * density / xDensity;
    }

    public ChartViewOfLiuLiang(Context context) {
        super(context);
        density = getDensity();
        arcMaxAngle = 60 + 360 - 55;
        arcSize = (int) (arcMaxAngle / 2 * density);
        // 圆弧的起始角度
        startAngle = 120;
        // 圆弧扫过的角度
        sweepAngle = 90;

        sweepAngle = sweepAngle / 360 * daysInMonth;

        titleSize = titleSize * density / xDensity;
        valueSize = valueSize * density / xDensity;
        unitSize = unitSize * density / xDensity;
        labelSize = labelSize * density / xDensity;
        numberSize = numberSize * density / xDensity;
    }

    /**
     * Expects totalValue and usedValue to end in KB, MB or GB or to contain "--"; valueText is a
     * bare number and unitText its unit, which is also applied to the total and used amounts.
     */
    public void setData(String totalValue, String valueText, String unitText, String usedValue) {
        this.totalValue = totalValue;
        this.valueText = valueText;
        this.unitText = unitText;
        this.usedValue = usedValue;

        // A null used or total string throws here, since extractNumber calls contains on it.
        String usedNumber = extractNumber(usedValue);

        String totalNumber = extractNumber(totalValue);
        if (usedNumber == null || totalNumber == null || !isNumeric(usedNumber) || !isNumeric(totalNumber)) {
            sweepAngle = 0;
        } else {
            // Example: used "256MB" and total "1024MB" give 256 / 1024 * 300 = 75 degrees; a total
            // of "0" yields an infinite or NaN sweep rather than an exception.
            sweepAngle = Float.parseFloat(usedNumber) / Float.parseFloat(totalNumber) * daysInMonth;
        }

        // formatValue receives unitText, not the suffix found in the string, so "2048KB" with
        // unitText "MB" becomes "2.0000GB".
        this.totalValue = formatValue(totalNumber, unitText);
        this.usedValue = formatValue(usedNumber, unitText);


        // If valueText is null, holds a minus sign or is not all digits, valueText and unitText
        // stay as passed.
        if (valueText != null && !valueText.contains("-") && isNumeric(valueText)) {
            if (valueText != null) {
                // Example: "1536" in MB becomes "1.5000" GB; with a 1000 threshold and a 1024
                // divisor, "1000" shows as "0.9766".
                if (Float.parseFloat(valueText) >= 1000) {
                    float value = Float.parseFloat(valueText) / 1024;
                    if ("MB".equals(unitText)) {
                        this.unitText = "GB";
                    } else if ("KB".equals(unitText)) {
                        this.unitText = "MB";
                    } else if ("GB".equals(unitText)) {
                        this.unitText = "TB";
                    }
                    this.valueText = fourDecimalFormat.format(value);
                    if (".0000".equals(this.valueText)) {
                        this.valueText = "0.0000";
                    }
                } else if (Float.parseFloat(valueText) >= 1) {
                    this.valueText = twoDecimalFormat.format(Float.parseFloat(valueText));
                    if (".00".equals(this.valueText)) {
                        this.valueText = "0.00";
                    }
                } else {
                    // Only digit strings pass the check above, so this branch sees all-zero
                    // strings such as "0", shown as "0.00" with the unit stepped down.
                    float value = Float.parseFloat(valueText) * 1024;
                    if ("MB".equals(unitText)) {
                        this.unitText = "KB";
                    } else if ("KB".equals(unitText)) {
                        this.unitText = "B";
                    } else if ("GB".equals(unitText)) {
                        this.unitText = "MB";
                    }
                    this.valueText = twoDecimalFormat.format(value);
                    if (".00".equals(this.valueText)) {
                        this.valueText = "0.00";
                    }
                }
            }
        }
        refresh();
    }

    /**
     * The sweep comes from progress as a fraction of 300 degrees (0.4 gives 120) rather than from
     * the used and total strings.
     */
    public void setDataWithProgress(String totalValue, String valueText, String unitText, String usedValue, float progress) {
        this.totalValue = totalValue;
        this.valueText = valueText;
        this.unitText = unitText;
        this.usedValue = usedValue;

        String usedNumber = extractNumber(usedValue);

        String totalNumber = extractNumber(totalValue);
        // A "--" string extracts to an empty string, which is not null, so the sweep still follows
        // progress.
        if (usedNumber == null || totalNumber == null) {
            sweepAngle = 0;
        } else {
            sweepAngle = daysInMonth * progress;
        }

        this.totalValue = formatValue(totalNumber, unitText);
        this.usedValue = formatValue(usedNumber, unitText);
        // A null or non-numeric valueText clears the unit and keeps
        // valueText as given.
        if (valueText == null || valueText.contains("-") || !isNumeric(valueText)) {
            this.unitText = "";
        } else if (valueText != null && isNumeric(valueText)) {
            if (Float.parseFloat(valueText) >= 1000) {
                float value = Float.parseFloat(valueText) / 1024;
                if ("MB".equals(unitText)) {
                    this.unitText = "GB";
                } else if ("KB".equals(unitText)) {
                    this.unitText = "MB";
                } else if ("GB".equals(unitText)) {
                    this.unitText = "TB";
                }
                this.valueText = fourDecimalFormat.format(value);
                if (".0000".equals(this.valueText)) {
                    this.valueText = "0.0000";
                }
            } else if (Float.parseFloat(valueText) >= 1) {
                this.valueText = twoDecimalFormat.format(Float.parseFloat(valueText));
                if (".00".equals(this.valueText)) {
                    this.valueText = "0.00";
                }
            } else {
                float value = Float.parseFloat(valueText) * 1024;
                if ("MB".equals(unitText)) {
                    this.unitText = "KB";
                } else if ("KB".equals(unitText)) {
                    this.unitText = "B";
                } else if ("GB".equals(unitText)) {
                    this.unitText = "MB";
                }
                this.valueText = twoDecimalFormat.format(value);
                if (".00".equals(this.valueText)) {
                    this.valueText = "0.00";
                }
            }
        }
        refresh();
    }

    /**
     * Returns the text before the first marker, checked in the order KB, MB, GB, "--": "512MB"
     * gives "512", "--" gives an empty string, and a string with no marker gives null. Nothing is
     * trimmed, so "512 MB" gives "512 ", which isNumeric rejects.
     */
    public String extractNumber(String v) {
        if (v.contains("KB")) {
            return v.substring(0, v.indexOf("KB"));
        } else if (v.contains("MB")) {
            return v.substring(0, v.indexOf("MB"));
        } else if (v.contains("GB")) {
            return v.substring(0, v.indexOf("GB"));
        } else if (v.contains("--")) {
            return v.substring(0, v.indexOf("--"));
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制外层背景图
        BitmapDrawable back_three = (BitmapDrawable) getResources()
                .getDrawable(R.drawable.back_three);
        Bitmap b_three = back_three.getBitmap();
        Bitmap bb_three = scaleBitmap(b_three, arcSize);
        // The outer image fills the arcSize square; the arc goes over it and the inner image
        // after, so the inner image covers the centre while the ring stays visible outside it.
        canvas.drawBitmap(bb_three, 0, 0, null);

        // 绘制本月已用内层圆弧
        arcPaint = new Paint();
        arcPaint.setColor(Color.RED);
        arcPaint.setSubpixelText(true);
        arcPaint.setAntiAlias(true);

        // The ring's geometry uses truncated integer fractions of a 350 base: at arcSize 546 the
        // stroke is 546 * 12 / 350 = 18 pixels.
        arcPaint.setStrokeWidth(arcSize * 12 / 350);

        arcPaint.setStyle(Paint.Style.STROKE);
        // 圆弧所在的矩形
        RectF arcRect = new RectF(arcSize * 38 / 350, arcSize * 38 / 350,
                arcSize - arcSize * 42 / 350, arcSize - arcSize * 44 / 350);
        // 圆弧颜色
        arcPaint.setColor(0xFF3391E9);
        // The rectangle is inset 38/350 at top and left, 42/350 at right and 44/350 at bottom
        // (left 59, right 481 at arcSize 546); angles run clockwise from 3 o'clock, so 120 starts
        // at the lower left.
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint);

        // 绘制内层背景图
        BitmapDrawable back_one = (BitmapDrawable) getResources().getDrawable(
                R.drawable.back_one);
        Bitmap b_one = back_one.getBitmap();
        Bitmap bb_one = scaleBitmap(b_one, arcSize * 270 / 350);
        // The inner image is a 270/350 square offset 40/350 on both axes, 421 pixels at offset 62
        // for arcSize 546.
        canvas.drawBitmap(bb_one, arcSize * 40 / 350, arcSize * 40 / 350, null);

        // 标题
        titlePaint = new Paint();
        titlePaint.setColor(0xFF3391E9);
        titlePaint.setSubpixelText(true);
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(titleSize);
        // Centred horizontally with its baseline at one third of the height.
        canvas.drawText(titleText,
                (arcSize - titlePaint.measureText(titleText)) / 2, arcSize / 3,
                titlePaint);

        // 数值
        valuePaint = new Paint();
        valuePaint.setColor(0xFF3391E9);
        valuePaint.setSubpixelText(true);
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(valueSize);

        // 单位
        unitPaint = new Paint();
        unitPaint.setColor(0xFF3391E9);
        unitPaint.setSubpixelText(true);
        unitPaint.setAntiAlias(true);
        unitPaint.setTextSize(unitSize);
        // Value and unit are centred as one run: the value starts at (arcSize - valueWidth -
        // unitWidth) / 2 and the unit at that point plus valueWidth, so they touch.
        canvas.drawText(valueText,
                (arcSize - valuePaint.measureText(valueText) - unitPaint
                        .measureText(unitText)) / 2, arcSize / 2, valuePaint);
        canvas.drawText(unitText,
                (arcSize + valuePaint.measureText(valueText) - unitPaint
                        .measureText(unitText)) / 2, arcSize / 2, unitPaint);

        // 本月总量 && 本月已用
        labelPaint = new Paint();
        labelPaint.setColor(0xFF8E8E8E);
        labelPaint.setSubpixelText(true);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(labelSize);
        // Labels centre on 11/32 and 21/32 of the width at 5/8 height; their amounts use the same
        // centres at 11/16 height.
        canvas.drawText(totalLabel, arcSize * 11 / 32
                - labelPaint.measureText(totalLabel) / 2, arcSize * 5 / 8,
                labelPaint);
        canvas.drawText(usedLabel, arcSize * 21 / 32
                - labelPaint.measureText(totalLabel) / 2, arcSize * 5 / 8,
                labelPaint);

        // 本月总量 && 本月已用的值
        numberPaint = new Paint();
        numberPaint.setColor(0xFF6CAAD3);
        numberPaint.setSubpixelText(true);
        numberPaint.setAntiAlias(true);
        numberPaint.setTextSize(numberSize);
        canvas.drawText(totalValue, arcSize * 11 / 32
                - numberPaint.measureText(totalValue) / 2, arcSize * 11 / 16,
                numberPaint);
        canvas.drawText(usedValue, arcSize * 21 / 32
                - numberPaint.measureText(usedValue) / 2, arcSize * 11 / 16,
                numberPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defers to View's default measuring, so the view's size comes from its layout parameters
        // and parent constraints, not from arcSize.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Scales width and height independently to a ratio-by-ratio square, so a 200 by 100 source at
     * ratio 546 is stretched by 2.73 and 5.46, with filtering on.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int ratio) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) ratio / width);
        float scaleHeight = ((float) ratio / height);

        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    /**
     * The display density factor that drives arcSize and every text size.
     */
    private float getDensity() {
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        return dm.density;
    }

    public void refresh() {
        // Only requests a redraw; like any View.invalidate it must be called on the UI thread.
        invalidate();
    }

    /**
     * Returns "--" unless value is an unsigned digit string. Below 1 the unit steps down, and KB
     * becomes B.
     */
    private String formatValue(String value, String unit) {
        String formatValue = "--";
        // A null value, as extractNumber returns for a string without a marker, or the empty
        // string it returns for "--", yields "--".
        if (value != null && !value.contains("-") && isNumeric(value)) {
            if (value != null) {
                if (Float.parseFloat(value) >= 1000) {
                    // Example: "2048" with unit MB gives 2.0 and "2.0000GB".
                    float number = Float.parseFloat(value) / 1024;
                    if ("MB".equals(unit)) {
                        unit = "GB";
                    } else if ("KB".equals(unit)) {
                        unit = "MB";
                    } else if ("GB".equals(unit)) {
                        unit = "TB";
                    }
                    formatValue = fourDecimalFormat.format(number) + unit;
                    if (".0000".equals(fourDecimalFormat.format(number))) {
                        formatValue = "0.0000" + unit;
                    }
                } else if (Float.parseFloat(value) >= 1) {
                    formatValue = twoDecimalFormat.format(Float.parseFloat(value)) + unit;
                    if (".00".equals(twoDecimalFormat.format(Float.parseFloat(value)))) {
                        formatValue = "0.00" + unit;
                    }
                } else {
                    // Only all-zero digit strings reach here, so MB gives "0.00KB".
                    float number = Float.parseFloat(value) * 1024;
                    if ("MB".equals(unit)) {
                        unit = "KB";
                    } else if ("KB".equals(unit)) {
                        unit = "B";
                    } else if ("GB".equals(unit)) {
                        unit = "MB";
                    }
                    formatValue = twoDecimalFormat.format(number) + unit;
                    if (".00".equals(twoDecimalFormat.format(number))) {
                        formatValue = "0.00" + unit;
                    }
                }
            }
        }
        return formatValue;
    }

    public boolean isNumeric(String str) {
        // Matches only whole strings of one or more ASCII digits, so "12.5", "-3" and "" fail; a
        // null argument throws from matcher.
        Pattern pattern = Pattern.compile("[0-9]+");
        return pattern.matcher(str).matches();
    }
}
