/*
 * Bar chart of bill summaries drawn straight onto a Canvas. Each item gets a vertical bar with its
 * amount above it and its code under a horizontal axis. setData stores the list and the code to
 * highlight. onDraw splits the width into equal columns, scales every bar against the largest
 * amount, and colours the item whose code matches. onMeasure and onSizeChanged keep viewWidth and
 * viewHeight, which onDraw reads.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.model.BillSummary;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoricalConsumeView extends View {
	/**
	 * Draws the amount text above each bar. labelPaint draws the code text under the axis.
	 */
	private Paint edgePaint;
	private Paint labelPaint;
	private Paint axisPaint;
	private Paint barPaint;
	private int textColor;
	private int barColor;
	private int axisColor;
	private int amountTextSize;
	private int labelTextSize;
	private int labelOffset;
	private int axisStrokeWidth;
	private int barStrokeWidth;
	private int viewWidth;
	private int viewHeight;
	private int padding = 0;
	private int highlightColor = 0xFFFF9A38;
	/**
	 * Compared with each item's getCode(). setData strips one leading "0" from it.
	 */
	private String selectedName;
	/**
	 * setData never stores null, so this stays a list, though it may be empty.
	 */
	private List<BillSummary> items = new ArrayList<BillSummary>();

	public HistoricalConsumeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public HistoricalConsumeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		initDefaults();
		initPaints();
	}

	private void initDefaults() {
		textColor = 0xFF757575;
		axisColor = 0xFFCFCFCF;
		barColor = 0xFF6DC0F9;
		amountTextSize = dpToPx(13);
		labelTextSize = dpToPx(14);
		axisStrokeWidth = dpToPx(1);
		// This start value is replaced on every onDraw by a width-based value.
		barStrokeWidth = dpToPx(17);
		labelOffset = dpToPx(7);
	}

	private void initPaints() {
		edgePaint = new Paint();
		edgePaint.setColor(textColor);
		edgePaint.setAntiAlias(true);
		edgePaint.setStyle(Style.STROKE);
		edgePaint.setTextSize(amountTextSize);
		edgePaint.setTextAlign(Align.CENTER);

		labelPaint = new Paint();
		labelPaint.setColor(textColor);
		labelPaint.setAntiAlias(true);
		labelPaint.setStyle(Style.STROKE);
		labelPaint.setTextSize(labelTextSize);
		labelPaint.setTextAlign(Align.CENTER);

		axisPaint = new Paint();
		axisPaint.setColor(axisColor);
		axisPaint.setStrokeWidth(axisStrokeWidth);
		axisPaint.setAntiAlias(true);
		axisPaint.setStyle(Style.STROKE);

		barPaint = new Paint();
		barPaint.setColor(barColor);
		barPaint.setStrokeWidth(barStrokeWidth);
		barPaint.setAntiAlias(true);
		barPaint.setStyle(Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The top 20% of the height holds the amount text, bars run from 0.2h down to the axis at
		// 0.8h, and the bottom 20% holds the code labels.
		float axisY = viewHeight * 0.8f;
		// Each bar is a quarter of its column, using integer division. Width 400 with 4 items
		// gives columns of 100 and bars 25 wide. An empty list uses width / 25.
		if (items.size() == 0)
			barStrokeWidth = viewWidth / 25;
		else
			barStrokeWidth = viewWidth / items.size() / 4;
		barPaint.setStrokeWidth(barStrokeWidth);
		float max = getMaxAmount();
		// A zero maximum becomes 1 so the division below stays finite. All-zero amounts then draw
		// bars of zero height.
		if (max == 0)
			max = 1;
		canvas.drawLine(0, axisY, viewWidth, axisY, axisPaint);
		if (items != null && items.size() != 0) {
			// The division is done in ints before conversion, so 400 / 3 gives 133.
			float averageWidth = viewWidth / items.size();
			for (int i = 0; i < items.size(); i++) {
				// The paints are shared across items, so all three colours are set again for every
				// bar.
				if (selectedName != null && selectedName.equals(items.get(i).getCode())) {
					barPaint.setColor(highlightColor);
					edgePaint.setColor(Color.BLACK);
					labelPaint.setColor(Color.BLACK);
				} else {
					barPaint.setColor(barColor);
					edgePaint.setColor(textColor);
					labelPaint.setColor(textColor);
				}
				// Bar top = 0.2h + 0.6h × (1 − amount/max). With h=500, max 100 and amount 50 this
				// gives 100 + 300 − 150 = 250, and the largest amount reaches 0.2h = 100. The
				// stroke width sets the bar's horizontal thickness.
				canvas.drawLine(
						averageWidth * i + averageWidth * 0.5f,
						viewHeight * 0.2f + (viewHeight * 0.6f - parseAmount(items.get(i).getAmount()) / max * 0.6f * viewHeight),
						averageWidth * i + averageWidth * 0.5f,
						axisY,
						barPaint);
				// "#.00" prints 0.5 as ".50", so a "0" is added in front to give "0.50".
				String amount = this.formatAmount(parseAmount(items.get(i).getAmount()));
				if (amount != null && amount.startsWith("."))
					amount = "0" + amount;
				canvas.drawText(
						amount,
						averageWidth * i + averageWidth * 0.5f,
						viewHeight * 0.2f + (viewHeight * 0.6f - parseAmount(items.get(i).getAmount()) / max * 0.6f * viewHeight)
								- labelOffset,
						edgePaint);
				// The code's baseline sits labelOffset plus one text size below the axis.
				canvas.drawText(
						items.get(i).getCode(),
						averageWidth * i + averageWidth * 0.5f,
						axisY + labelOffset + labelTextSize,
						labelPaint);
			}
		}
	}

	/**
	 * Text that does not parse is logged and counts as 0.
	 */
	private float parseAmount(String amount) {
		float result = 0.0f;
		try {
			result = Float.parseFloat(amount);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// getDefaultSize uses the spec size for both AT_MOST and EXACTLY, so wrap_content takes
		// all the space on offer.
		viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
	}

	private int dpToPx(float dp) {
		// dp × density is rounded by adding 0.5 and truncating. 13dp at density 1.5 gives 19.5 +
		// 0.5, which is 20.
		return (int) (getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	/**
	 * Linear scan that starts from the first item. An empty list gives 0.
	 */
	private float getMaxAmount() {
		float max = 0;
		if (items != null) {
			if (items.size() != 0)
				max = parseAmount(items.get(0).getAmount());
			for (int i = 1; i < items.size(); i++) {
				if (max < parseAmount(items.get(i).getAmount())) {
					max = parseAmount(items.get(i).getAmount());
				}
			}
		}
		return max;
	}

	private String formatAmount(float amount) {
		// Always shows two decimals and no integer digit below 1, so 3 gives "3.00".
		String format = "#.00";
		DecimalFormat df = new DecimalFormat(format);
		return df.format(amount);
	}

	public void setData(List<BillSummary> items, String code) {
		// A null list is ignored entirely, and the highlighted code keeps its old value.
		if (items != null) {
			this.items = items;
			this.selectedName = code;
			if (selectedName != null && selectedName.startsWith("0")) {
				// replaceFirst removes only one zero, so "05" becomes "5" and "005" becomes "05".
				selectedName = selectedName.replaceFirst("0", "");
			}
		}
	}
}
