/*
 * Draws a small line chart of Bar values under eight fixed hour labels. onMeasure stores the view
 * size, and setBeans stores the data and asks for a redraw. onDraw then places one column per
 * value, scales each value against the largest, draws a guide line and a value caption for it, and
 * joins the points with green segments. The layout assumes at most eight values, since the columns
 * and labels share the same x positions.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class TimeDistributeView extends View {
	
	/**
	 * Public and static, so a change alters the caption suffix for every instance on its next
	 * draw.
	 */
	public static String UNIT_SUFFIX = "次";
	
	private int viewWidth;
	private int viewHeight;
	private Paint textPaint;
	private Paint linePaint;
	private Paint gridPaint;
	private List<String> labels = new ArrayList<String>();
	private List<Point> points = new ArrayList<Point>();
	private List<Bar> beans;
			
	public static class Bar {
		
		int value;
		
		public Bar() {
		}
		
		public Bar(int value) {
			this.value = value;
		}
	}
	
	
	public TimeDistributeView(Context context) {
		super(context);
		initPaints();
	}
	
	public TimeDistributeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}
	
	public TimeDistributeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}
	
	private void initPaints(){
		
		labels.add("3点");
		labels.add("6点");
		labels.add("9点");
		labels.add("12点");
		labels.add("15点");
		labels.add("18点");
		labels.add("21点");
		labels.add("24点");

		textPaint = new Paint();
		textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF757575);
        textPaint.setTextSize(spToPx(11));
        textPaint.setAntiAlias(true);
        
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(0xFF8EC31F);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(dpToPx(1));
        
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setColor(0xFFE0E0E0);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(1);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int gridHeight = dpToPx(32);

		int bottomHeight = viewHeight - gridHeight;
		int paddingHorizontal = dpToPx(15);
		// Splits the padded width into 7 gaps, so eight points span it. For example, width 1080 px
		// with 45 px padding gives 990/7 = 141, and the eighth point lands at x = 7*141+45 = 1032.
		int columnWidth = (viewWidth - paddingHorizontal * 2)/7;
		// The highest point sits at bottomHeight - barHeight = gridHeight + 20dp, leaving room
		// below the top grid line.
		int barHeight = viewHeight - gridHeight * 2 - dpToPx(20);
		int maxMovementValue = maxBarValue(beans);
		
		canvas.drawLine(0, gridHeight, viewWidth, gridHeight, gridPaint);
		canvas.drawLine(0, bottomHeight, viewWidth, bottomHeight, gridPaint);
		
		if (beans != null){
			
			points.clear();
			for (int i=0; i < beans.size(); i++){
				
				// Integer scaling with a zero guard against dividing by a zero maximum. For
				// example, barHeight 200, value 30 and max 120 give 50.
				int movementHeight = (maxMovementValue == 0 ? 0 : (barHeight * beans.get(i).value / maxMovementValue));
				
				// Vertical guide from the point up to the top grid line.
				canvas.drawLine(i * columnWidth + paddingHorizontal, bottomHeight - movementHeight, i * columnWidth + paddingHorizontal, gridHeight, gridPaint);
				
				points.add(new Point(i * columnWidth + paddingHorizontal, bottomHeight - movementHeight));
				
				canvas.drawText(beans.get(i).value + UNIT_SUFFIX, i * columnWidth + paddingHorizontal, gridHeight - dpToPx(8), textPaint);
			}
			
			// Hour labels are drawn only when data has been set.
			for (int i=0; i < labels.size(); i++){
				canvas.drawText(labels.get(i), i * columnWidth + paddingHorizontal, dpToPx(18) + bottomHeight, textPaint);
			}
			
			// Starts at 1 so each segment joins a point to the one before it.
			for (int i=1; i < points.size(); i++){
				canvas.drawLine(points.get(i-1).x, points.get(i-1).y, points.get(i).x, points.get(i).y, linePaint);
			}
		}
	}
	
	private int dpToPx(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, this
				.getContext().getResources().getDisplayMetrics());
	}

	private int spToPx(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, this
				.getContext().getResources().getDisplayMetrics());
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int reqWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int reqHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        viewWidth = reqWidth;
        viewHeight = reqHeight;
        setMeasuredDimension(reqWidth, reqHeight);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
    }
    
    /**
     * Returns 0 for a null or empty list. Because the search starts from the first element, an
     * all-negative list yields its largest negative value.
     */
    private int maxBarValue(List<Bar> beans){
    	int max = 0;
    	if (beans != null && beans.size()>0){
    		max = beans.get(0).value;
    		
    		for (int i=1; i<beans.size(); i++){
    			if (max < beans.get(i).value){
    				max = beans.get(i).value;
    			}
    		}
    	}
    	return max;
    }
    
    /**
     * Keeps the caller's list as given. postInvalidate lets this be called off the UI thread.
     */
    public void setBeans(List<Bar> beans){
    	this.beans = beans;
    	postInvalidate();
    }
}
