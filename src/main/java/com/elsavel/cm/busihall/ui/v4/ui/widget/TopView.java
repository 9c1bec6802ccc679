package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话次数排行：每行左边是日期，右边是按最大次数折算长度的横条和次数
 */
public class TopView extends View {

	public static class Entry {
		String date;
		int count;

		public Entry(String date, int count) {
			this.date = date;
			this.count = count;
		}
	}

	private List<Entry> entries = new ArrayList<Entry>();
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setColor(0xFF757575);
		textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		barPaint.setColor(0xFF8EC31F);
	}

	public void setList(List<Entry> entries) {
		this.entries = entries;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int rowHeight = (int) (textPaint.getTextSize() * 2);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rowHeight * entries.size());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int max = 0;
		for (Entry entry : entries) {
			max = Math.max(max, entry.count);
		}
		float rowHeight = textPaint.getTextSize() * 2;
		float labelWidth = getWidth() / 3f;
		float barSpace = getWidth() - labelWidth - textPaint.measureText("0000次");
		for (int i = 0; i < entries.size(); i++) {
			Entry entry = entries.get(i);
			float top = i * rowHeight;
			float baseline = top + rowHeight * 0.65f;
			canvas.drawText(entry.date == null ? "" : entry.date, 0, baseline, textPaint);
			float barEnd = labelWidth + (max == 0 ? 0 : barSpace * entry.count / max);
			canvas.drawRect(labelWidth, top + rowHeight * 0.25f, barEnd, top + rowHeight * 0.75f, barPaint);
			canvas.drawText(entry.count + "次", barEnd + 8, baseline, textPaint);
		}
	}
}
