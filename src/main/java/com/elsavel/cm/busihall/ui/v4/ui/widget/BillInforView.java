/*
 * Draws a bill summary. On the left is a donut chart of item ratios, centred at a quarter of the
 * width, with "话费总额", the amount and its unit in the hole. On the right half is a legend of
 * coloured dots, item names and percentages. Each `onDraw` first removes the "减免费用" items and
 * items whose fee starts with "-", then shortens long names; both steps change the shared `items`
 * list in place. Sectors appear one at a time: each draw adds one to `animatedCount` and schedules
 * another draw 150 ms later until every item is shown. `setList` restarts that count.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.elsavel.cm.busihall.ui.bean.service.BillDetails;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BillInforView extends View {

    private Paint sectorPaint, titlePaint, valuePaint;
    // 画布的大小
    private int viewWidth;
    private int viewHeight;
    // 标题的颜色、金额的颜色、标题的字体大小、金额的字体大小、比重的字体大小
    private int titleColor = 0xff919598, valueColor = 0xff333333,
            titleTextSize = dpToPx(11), amountTextSize = dpToPx(17),
            percentTextSize = dpToPx(12);
    // 行间距、小色块的大小、小色块的偏移量
    private float itemGap = dpToPx(11), dotSize = dpToPx(9),
            dotOffset = dpToPx(1);
    // 饼状图的半径、去除中间空白部分的半径
    private int pieRadius = dpToPx(62), holeRadius = dpToPx(38);
    // 饼状图下标记集合
    private List<BillDetails.BillItem> items = new ArrayList<BillDetails.BillItem>();
    // 颜色集合
    private List<Integer> colors = new ArrayList<Integer>();

    private Rect amountBounds = new Rect();
    private Rect unitBounds = new Rect();

    private float unitSpacing = dpToPx(2);

    String amount = "";
    String unit = "元";

    // 现在动画一共进行到第几个项目了
    private int animatedCount = 0;

    /**
     * Does the same set-up as `initAttrs`. It must run here because `initColors` fills an
     * initially empty palette that `onDraw` indexes.
     */
    public BillInforView(Context context) {
        super(context);
        initColors();
        initPaints();
    }

    public BillInforView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public BillInforView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        initColors();
        initPaints();
    }

    private void initPaints() {
        sectorPaint = new Paint();
        sectorPaint.setStyle(Style.FILL);
        sectorPaint.setColor(Color.RED);
        sectorPaint.setAntiAlias(true);
        sectorPaint.setStrokeWidth(1);

        titlePaint = new Paint();
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setColor(titleColor);
        titlePaint.setAntiAlias(true);
        titlePaint.setTextAlign(Align.CENTER);

        valuePaint = new Paint();
        valuePaint.setTextSize(amountTextSize);
        valuePaint.setColor(valueColor);
        valuePaint.setAntiAlias(true);
        valuePaint.setTextAlign(Align.CENTER);

    }

    private void initColors() {
        colors.add(0xFF96CE3E);
        colors.add(0xFF1DAC91);
        colors.add(0xFFFDB128);
        colors.add(0xFFF46950);
        colors.add(0xFF59C2F2);
        colors.add(0xFF5DCCC8);
        colors.add(0xFF778DD7);
        colors.add(0xFF5980B4);
        colors.add(0xFFFF3399);
        colors.add(0xFF20F06F);
        colors.add(0xFFF0095F);
        colors.add(0xFFCFC00F);
        colors.add(0xFF8E3CEF);
        colors.add(0xFF68F083);
        colors.add(0xFFE639F5);
        colors.add(0xFF15809F);
        colors.add(0xFFEC59CF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // An empty list returns before anything is drawn, so no follow-up redraw is scheduled.
        if (items == null || items.size() == 0) {
            return;
        }
        // Runs on every draw and removes entries from the shared list itself, so it can leave the
        // list empty even when it was not empty before.
        filterItems();
        if (items.size() == 0) {
            return;
        }

        RectF sectorRect = new RectF(viewWidth / 4 - pieRadius, viewHeight / 2
                - pieRadius, viewWidth / 4 + pieRadius, viewHeight / 2
                + pieRadius);

        // 绘制扇形
        float temAngle = -90 + (float) (360 * items.get(0).ratio);
        for (int i = 0; i < this.animatedCount; i++) {
            sectorPaint.setColor(colors.get(i % colors.size()));
            // The modulo keeps the index inside the list even if `animatedCount` is larger than
            // the filtered list.
            float sweepAngle = (float) (360 * items.get(i % items.size()).ratio);
            canvas.drawArc(sectorRect, temAngle, -sweepAngle, true, sectorPaint);
            temAngle = temAngle - sweepAngle;
        }

        // A white filled circle of `holeRadius` over the sectors turns the pie into a ring.
        sectorPaint.setColor(Color.WHITE);
        // 绘制中心空白部分
        canvas.drawCircle(viewWidth / 4, viewHeight / 2, holeRadius,
                sectorPaint);
        // 绘制标题
        titlePaint.setTextAlign(Align.CENTER);
        canvas.drawText("话费总额", viewWidth / 4, viewHeight / 2 - dpToPx(8),
                titlePaint);
        // 绘制金额
        valuePaint.setTextSize(amountTextSize);
        // Both widths are measured so the amount-plus-unit pair is centred as one unit. The
        // centred amount moves left by half the unit width plus half the spacing, and the centred
        // unit moves right by half the amount width plus half the spacing.
        valuePaint.getTextBounds(amount, 0, amount.length(), amountBounds);
        titlePaint.getTextBounds(unit, 0, unit.length(), unitBounds);
        valuePaint.setTextAlign(Align.CENTER);
        canvas.drawText(amount, viewWidth / 4
                - (unitBounds.right - unitBounds.left) / 2 - unitSpacing / 2,
                viewHeight / 2 + amountTextSize, valuePaint);
        // 绘制单位
        titlePaint.setTextAlign(Align.CENTER);
        canvas.drawText(unit, viewWidth / 4
                + (amountBounds.right - amountBounds.left) / 2 + unitSpacing
                / 2, viewHeight / 2 + amountTextSize, titlePaint);
        // 名称超过固定的宽度时截断并加省略号
        ellipsizeNames();

        // 绘制右边的列表：计算出整个列表的高度，偏移值是多少
        float totalHeight = dotSize * items.size() + itemGap
                * (items.size() - 1);
        float offsetHeight = (viewHeight - totalHeight) / 2;
        // 计算出item的开始坐标
        float temOffset = (viewWidth / 2);
        for (int i = 0; i < items.size(); i++) {
            // 绘制小色块
            sectorPaint.setColor(colors.get(i % colors.size()));
            // Row i's top is `offsetHeight + i·(gap + dot)`; the dot is centred half a dot below
            // that, nudged by `dotOffset`.
            canvas.drawCircle(temOffset + dotSize / 2, offsetHeight + i
                    * (itemGap + dotSize) + dotSize / 2 + dotOffset, dotSize
                    / 2, sectorPaint);
            // 绘制名称
            titlePaint.setTextAlign(Align.LEFT);
            canvas.drawText(items.get(i).itemName, temOffset + dotSize
                    + dpToPx(8), offsetHeight + i * (itemGap + dotSize)
                    + dotSize, titlePaint);
            // 绘制比重
            valuePaint.setTextSize(percentTextSize);
            valuePaint.setTextAlign(Align.RIGHT);
            // Example: ratio 0.1234 formats as "12.34%". The two checks below turn a leading "."
            // into "0." and any result starting with "NaN" into "0.00%".
            String px = formatPercent(items.get(i).ratio * 100) + "%";
            if (px != null && px.startsWith("."))
                px = "0" + px;
            if (px != null && px.startsWith("NaN"))
                px = "0.00%";
            // Right-aligned 15 dp from the right edge, which is the same margin `ellipsizeNames`
            // reserves.
            canvas.drawText(px, viewWidth - dpToPx(15), offsetHeight + i
                    * (itemGap + dotSize) + dotSize, valuePaint);
        }

        // 用于记录当前绘制的进度，
        this.animatedCount++;
        if (this.animatedCount <= this.items.size()) {
            this.postInvalidateDelayed(150);// 延迟重绘
        } else {
            // 将内容索引重新设置回去。
            this.animatedCount = this.items.size();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec size for both AT_MOST and EXACTLY, so the view fills what its parent
        // offers.
        viewWidth = getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec);
        viewHeight = getDefaultSize(getSuggestedMinimumHeight(),
                heightMeasureSpec);

        setMeasuredDimension(viewWidth, viewHeight);
    }

    // 根据手机的分辨率从 dp 的单位 转成为 px
    private int dpToPx(float dp) {
        DisplayMetrics metrics = getContext().getResources()
                .getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 11 dp at density 2.75 is
        // 30.25 + 0.5, which truncates to 30.
        return (int) (dp * metrics.density + 0.5f);
    }

    private String formatPercent(double px) {
        // Always gives two decimals and at least one integer digit, e.g. 5 becomes "5.00".
        DecimalFormat format = new DecimalFormat("######0.00");
        return format.format(px);
    }

    // 过滤不需要显示的项：减免费用和金额为负的项目
    private void filterItems() {
        for (int i = 0; i < this.items.size(); i++) {
            if ("减免费用".equals(items.get(i).itemName)) {
                items.remove(i);
                // Steps back after a removal so the element that shifted into slot i is also
                // checked.
                i--;
            }
        }
        for (int i = 0; i < this.items.size(); i++) {
            // Only a non-empty fee string beginning with "-" counts as negative; items with an
            // empty fee are kept.
            if (!TextUtils.isEmpty(items.get(i).fee)) {
                if (items.get(i).fee.startsWith("-")) {
                    // 过滤小于0的值
                    items.remove(i);
                    i--;
                }
            }
        }

    }

    /**
     * 名称超过固定的宽度时截断并加省略号。
     */
    private void ellipsizeNames() {
        if (items == null || items.size() == 0) {
            return;
        }
        // 计算出最多显示的位数
        int maxWidth = (int) (viewWidth / 2 - dotSize - dpToPx(15) - dpToPx(8));
        Rect rect = new Rect();
        Rect numberRect = new Rect();
        Rect word = new Rect();

        titlePaint.setTextSize(titleTextSize);
        valuePaint.setTextSize(percentTextSize);
        for (int i = 0; i < items.size(); i++) {
            titlePaint.getTextBounds(items.get(i).itemName, 0,
                    items.get(i).itemName.length(), rect);
            titlePaint.getTextBounds("数", 0, 1, word);
            // Reserves the width of "100.00", the widest percentage, next to each name.
            valuePaint.getTextBounds("100.00", 0, "100.00".length(), numberRect);
            int length = rect.right - rect.left + numberRect.right
                    - numberRect.left;
            // The "…" check stops a name from being shortened again on every redraw, since the
            // shortened name is written back into the item.
            if (length > maxWidth && !items.get(i).itemName.endsWith("…")) {
                // 减去的字符个数
                int charCount = (length - maxWidth) / (word.right - word.left);
                items.get(i).itemName = items.get(i).itemName.substring(0,
                        Math.max(0, items.get(i).itemName.length() - charCount - 2)) + "…";
            }
        }
    }

    /**
     * Returns the internal list, which reflects any filtering and shortening done by earlier
     * draws.
     */
    public List<BillDetails.BillItem> getList() {
        return items;
    }

    /**
     * Copies the given entries into the internal list, so later changes to the caller's list do
     * not affect the view. It does not call `invalidate`; the animation restarts from zero on the
     * next draw.
     */
    public void setList(List<BillDetails.BillItem> list) {
        this.items.clear();
        this.items.addAll(list);
        this.animatedCount = 0;
    }

    /**
     * Stores the text only; it appears on the next draw. The text must be non-null because
     * `onDraw` reads its length.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }
}
