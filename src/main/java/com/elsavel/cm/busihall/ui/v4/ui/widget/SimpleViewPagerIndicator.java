/*
 * A horizontal tab strip bound to a ViewPager: setup stores the titles, listens to the pager and
 * builds one equal-weight TextView per title, with thin divider views between them. dispatchDraw
 * paints a one-tab-wide underline over the children at indicatorOffset. updatePosition moves that
 * underline by page position plus swipe fraction and recolours the old and new tabs. setup must
 * come before updatePosition, which divides by pageCount and reads the tab children.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 注!：此Indicator针对于ViewPager
 */
public class SimpleViewPagerIndicator extends LinearLayout {

    ViewPager viewPager;
    /**
     * Horizontal pixel position of the underline's left end, set by updatePosition.
     */
    private float indicatorOffset;
    private String[] titles;
    /**
     * Tab index, not child index; dividers make the child index twice this.
     */
    private int selectedIndex;
    private int indicatorColor = 0xff3390e8;
    private int pageCount;
    private Paint linePaint = new Paint();
    private int pageWidth;

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        linePaint.setColor(indicatorColor);
        // Stroke width is raw pixels.
        linePaint.setStrokeWidth(9);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 尚未设置titles时不计算
        if (pageCount > 0) {
            // pageWidth is computed only here, so setup must run before the first layout for the
            // underline to get a non-zero length.
            pageWidth = w / pageCount;
        }
    }

    public void setup(String[] titles, ViewPager viewPager) {
        this.titles = titles;
        pageCount = titles.length;
        this.viewPager = viewPager;
        if (viewPager != null) {
            // setOnPageChangeListener replaces any single listener already set on the pager.
            viewPager.setOnPageChangeListener(new IndicatorPageChangeListener(this));
        }
        rebuildTabs();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        linePaint.setColor(indicatorColor);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.save();
        // Drawn after the children so the line overlays them, 4 px above the bottom edge.
        canvas.translate(indicatorOffset, (float) getHeight() - 4);
        canvas.drawLine(0, 0, pageWidth, 0, linePaint);
        canvas.restore();
    }

    void updatePosition(int position, float positionOffset) {
    	((TextView)getChildAt(selectedIndex==0?selectedIndex:selectedIndex*2)).setTextColor(0xff666666);
        // The integer width per page is scaled by the fractional position; width 720 with 3 pages
        // at position 1, offset 0.5 gives 240 × 1.5 = 360.
        indicatorOffset = getWidth() / pageCount * (position + positionOffset);
        selectedIndex = position;
        ((TextView)getChildAt(selectedIndex==0?selectedIndex:selectedIndex*2)).setTextColor(0xff3390e8);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private void rebuildTabs() {
        if (this.getChildCount() > 0) {
            this.removeAllViews();
        }
        LayoutParams defaultParams;
        LayoutParams dividerLayoutParams;
        View divider;
        TextView tv;
        int tabsCount = titles.length;
        // Only tabs carry weight 1, so they share the width left after the fixed 1-px dividers.
        this.setWeightSum(tabsCount);
        for (int i = 0; i < tabsCount; i++) {
            tv = new TextView(getContext());
            defaultParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            defaultParams.weight = 1;
            tv.setGravity(Gravity.CENTER);
            // selectedIndex survives a rebuild, so the previously selected tab keeps the highlight
            // colour.
            if(i==selectedIndex){
            	tv.setTextColor(0xff3390e8);
            }else{
            	tv.setTextColor(0xff666666);
            }
            tv.setText(titles[i]);
            tv.setTextSize(15);
            tv.getPaint().setFakeBoldText(true);
            tv.setLayoutParams(defaultParams);
            tv.setOnClickListener(new IndicatorClickListener(this, i));
            this.addView(tv);
            
            // Dividers go between tabs only, with 30 px vertical margins, which keeps the 2i child
            // mapping used by updatePosition.
            if(tabsCount!=1&&i!=tabsCount-1){
            	divider = new View(getContext());
            	divider.setBackgroundColor(0xffEFEFEF);
                dividerLayoutParams = new LayoutParams(1, LayoutParams.MATCH_PARENT);
                dividerLayoutParams.setMargins(0, 30, 0, 30);
                divider.setLayoutParams(dividerLayoutParams);
                this.addView(divider);
            }
        }
    }

    private Context context;
}
