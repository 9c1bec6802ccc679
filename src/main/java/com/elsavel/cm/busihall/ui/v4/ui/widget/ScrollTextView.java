/*
 * A custom View that scrolls items from a list vertically through its area, one at a time. Each
 * item is an optional short label inside a rounded stroke box, followed on the same baseline by a
 * black detail string that is ellipsized to fit the width. onDraw both renders and animates: it
 * draws the current item at scrollOffset, moves the offset toward a centred baseline, and posts
 * another redraw while rolling is true. At the centre it clears rolling and schedules a
 * ScrollTextTimerTask after pauseDuration. Once the item has left the top, it restarts the offset
 * below the bottom edge and advances currentIndex, wrapping at the list size.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ScrollTextView extends View {

    public static String TAG = "ScrollTextView";

    private static int DEFAULT_SPACING = 2;

    /**
     * 滚动速度(毫秒/当前控件高度)
     */
    private int scrollSpeed = 100;

    /**
     * 滚动停留的间隔时间
     */
    private int pauseDuration = 4000;

    /**
     * 滚动文字对应的list
     */
    List<FloorItemBean> dataList;

    /**
     * 当前正在展示的内容的下标
     */
    int currentIndex = 0;

    /**
     * 矩形框的边框颜色
     */
    private int rectColor = 0xfff15453;
    /**
     * 方框的边  绘制 画笔
     */
    private Paint boxPaint;

    /**
     * 文字1 绘制画笔
     */
    private Paint titlePaint;

    /**
     * 文字2 绘制画笔
     */
    private Paint detailPaint;

    /**
     * 边框宽度
     */
    private float strokeWidth = 3;

    /**
     * 边距
     */
    private int paddingLeft = 10, paddingTop = 5;

    /**
     * 滚动时 绘制文字 的偏移
     */
    private int scrollOffset = 0;

    /**
     * 当前textView的测量后的宽高
     */
    private int measuredWidth, measuredHeight;

    /**
     * 是否已经初始化了偏移量
     */
    private boolean initialized = false;

    /**
     * 控制滚动
     */
    boolean rolling = true;

    /**
     * 第一个文字的左边距
     */
    private int leftMarginOfFirst = 10;

    /**
     * 矩形圆角的半径
     */
    private int corner = 5;

    /**
     * 第一个文字左边距 和  第二个文字左边距 的距离
     */
    private int leftMarginOfSecond = 12;

    private boolean isPaused = false;

    public ScrollTextView(Context context) {
        super(context);
        initView();
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize returns the spec size for both EXACTLY and AT_MOST, so under wrap_content
        // the view takes all the space the parent offers; the cached width drives the truncation
        // checks in onDraw.
        measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        measuredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the cached size in step with the final layout, since onDraw reads measuredWidth
        // for the fit check.
        measuredWidth = this.getMeasuredWidth();
        measuredHeight = this.getMeasuredHeight();
    }

    //初始化view
    private void initView() {
        // These dp conversions replace the field initializers, because every constructor calls
        // initView; at density 2, for example, leftMarginOfFirst becomes 14 px.
        paddingLeft = dpToPx(3, getContext());
        leftMarginOfFirst = dpToPx(7, getContext());
        paddingTop = dpToPx(5, getContext());
        corner = dpToPx(3, getContext());
        leftMarginOfSecond = dpToPx(4, getContext());

        currentIndex = 0;
        //画  方框 画笔
        boxPaint = new Paint();
        boxPaint.setAntiAlias(true);
        boxPaint.setDither(true);
        //空心效果
        boxPaint.setStyle(Paint.Style.STROKE);
        //设置框框的颜色
        boxPaint.setColor(rectColor);
        // strokeWidth is applied as raw pixels, unlike the dp-scaled margins above.
        boxPaint.setStrokeWidth(strokeWidth);
        //画  文字1  画笔
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setDither(true);
        titlePaint.setTextSize(spToPx(11, getContext()));
        //文字颜色
        titlePaint.setColor(rectColor);
        //画  文字2 画笔
        detailPaint = new Paint();
        detailPaint.setAntiAlias(true);
        detailPaint.setDither(true);
        detailPaint.setTextSize(spToPx(13, getContext()));
        //文字颜色
        detailPaint.setColor(Color.BLACK);
        setOnClickListener(new ScrollTextClickListener(this));
    }

    private int frameCount = 0;

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(final Canvas canvas) {

        // With no data nothing is drawn and no redraw is posted, so the animation stays stopped
        // until something else invalidates the view.
        if (dataList == null || dataList.size() <= 0) {
            return;
        }

        // The modulo keeps the lookup in range even if the list shrank after currentIndex was
        // advanced.
        FloorItemBean item = dataList.get(currentIndex % dataList.size());
        //获取文字1 内容
        String fname = item.getContent1();
        //获取文字2 内容
        String lname = item.getContent();
        //获取文字1 内容的颜色
        String color = item.getContent2();

        // 获取文字1 的高度和宽度
        Rect rec1 = new Rect();
        if (!TextUtils.isEmpty(fname)) {
            titlePaint.getTextBounds(fname, 0, fname.length(), rec1);
        } else {
            // An empty title is measured as "1" so rec1 still has a real text height; the box
            // position, the start offset and the centre baseline below all depend on it.
            titlePaint.getTextBounds("1", 0, "1".length(), rec1);
        }

        // 获取文字2 的高度和宽度
        Rect rec2 = new Rect();
        if (!TextUtils.isEmpty(lname)) {
            detailPaint.getTextBounds(lname, 0, lname.length(), rec2);
        } else {
            detailPaint.getTextBounds("1", 0, "1".length(), rec2);
        }

        /**
         *  如果文字和边框的总宽度超过 最大宽度
         *  文字1 超过8个字时截断，截取详细描述，添加省略号直到满足最大宽度
         */
        if (measuredWidth - dpToPx(15, getContext()) <= leftMarginOfFirst + paddingLeft * 2 + rec1.right - rec1.left + leftMarginOfSecond + rec2.right - rec2.left) {

            // 前缀
            if (!TextUtils.isEmpty(fname) && fname.length() > 8) {
                // Titles longer than 8 characters keep 8 plus an ellipsis, and are re-measured so
                // the detail's remaining width uses the shorter title.
                fname = (fname.substring(0, 8) + "…");
                titlePaint.getTextBounds(fname, 0, fname.length(), rec1);
            }
            // The detail gets whatever is left after the title box and gap, less another 13 dp; a
            // width of zero or less makes ellipsize return "".
            lname = ellipsize(lname, detailPaint, measuredWidth - (leftMarginOfFirst + paddingLeft * 2 + rec1.right - rec1.left + leftMarginOfSecond) - dpToPx(13, getContext()));
        }

        //绘制方框
        RectF roundRectF = null;
        // 判断是否需要绘制方框
        if (!TextUtils.isEmpty(fname)) {

            // rec1 is relative to the text baseline (top is negative), so adding scrollOffset
            // wraps the box around the title drawn at baseline scrollOffset, with paddingLeft on
            // each side.
            roundRectF = new RectF(
                    leftMarginOfFirst + rec1.left,
                    rec1.top - paddingTop + scrollOffset,
                    rec1.right + paddingLeft * 2 + leftMarginOfFirst,
                    rec1.bottom + paddingTop + scrollOffset);
            if (!TextUtils.isEmpty(color)) {
                // 改变颜色
                boxPaint.setColor(Color.parseColor(color));
            } else {
                boxPaint.setColor(rectColor);
            }
            canvas.drawRoundRect(roundRectF, corner, corner, boxPaint);
        }

        // 为了防止初次显示的时候，scrollOffset = 0 但是实际的scrollOffset 应该等于当前高度的
        if (scrollOffset <= 0 && !initialized) {

            if (roundRectF != null) {
                scrollOffset = getMeasuredHeight() - (int) roundRectF.top;
                frameCount = 0;
            } else {
                scrollOffset = getMeasuredHeight() - rec1.top;
                frameCount = 0;
            }
            initialized = true;

        }


        // 绘制文字 2
        if (!TextUtils.isEmpty(lname)) {
            // Detail text starts right after the box plus leftMarginOfSecond and shares the
            // title's baseline, so both scroll together.
            canvas.drawText(lname, 0, lname.length(), rec1.right - rec1.left + leftMarginOfFirst + paddingLeft * 2 + leftMarginOfSecond, scrollOffset, detailPaint);
        }

        //绘制文字 1
        if (!TextUtils.isEmpty(fname)) {

            // 改变颜色
            if (!TextUtils.isEmpty(color)) {
                titlePaint.setColor(Color.parseColor(color));
            } else {
                titlePaint.setColor(rectColor);
            }

            canvas.drawText(fname, 0, fname.length(), leftMarginOfFirst + paddingLeft, scrollOffset, titlePaint);
        } else {
            canvas.drawText(" ", 0, " ".length(), leftMarginOfFirst + paddingLeft, scrollOffset, titlePaint);
        }

        //判断是否需要切换到下一个数据 currentIndex+1
        if (roundRectF != null) {
            // roundRectF already includes this frame's offset; once the test passes, the item is
            // treated as gone. The offset restarts below the view, the index advances and
            // frameCount resets so the next item runs its own seven-frame approach.
            if (scrollOffset <= 0 - roundRectF.bottom) {
                scrollOffset = getMeasuredHeight() - (int) roundRectF.top;
                currentIndex++;
                frameCount = 0;
            }
        } else {
            if (scrollOffset <= 0 - rec1.bottom) {
                scrollOffset = getMeasuredHeight() - rec1.top;
                currentIndex++;
                frameCount = 0;
            }
        }

        // 正在展示的时候
        // 控制是否继续滚动
        /*
         * 中间值
		 */
        int baseLine = getMeasuredHeight() / 2 - (rec1.top + rec1.bottom) / 2;

        // Reaching the centre stops self-invalidation. A single-item list returns here, so it
        // stays centred with no timer, while longer lists resume after pauseDuration via the timer
        // task.
        if (scrollOffset == baseLine) {
            rolling = false;
            if (dataList.size() == 1) {
                return;
            }

            TimerTask timerTask = new ScrollTextTimerTask(this);

            new Timer().schedule(timerTask, pauseDuration);
        }

        frameCount += 1;
        // Six steps of baseLine/13 (for example 57/13 = 4 px) never land exactly on the centre, so
        // frame seven after a reset snaps to baseLine; the next draw then matches the equality
        // check above. Later frames only decrement, because frameCount is past 7 until the next
        // reset.
        if (frameCount == 7) {
            scrollOffset = baseLine;
        } else {
            scrollOffset -= baseLine / 13;
        }


        // Wraps the index advanced in the exit check above back to the first item.
        if (currentIndex == dataList.size()) {
            currentIndex = 0;
        }

        if (rolling) {
            // The delay is integer division, so with the default 100 ms any height above 100 px
            // gives 0 and frames are posted back to back.
            postInvalidateDelayed(scrollSpeed / getMeasuredHeight());
        }

    }

    /**
     * 获取数据
     */
    public List<FloorItemBean> getDataList() {
        return dataList;
    }

    /**
     * Only stores the reference; currentIndex and the offset are kept, and no redraw is requested
     * here.
     */
    public void setDataList(List<FloorItemBean> dataList) {
        this.dataList = dataList;
    }

    public int getmColorOfRec() {
        return rectColor;
    }

    /**
     * Paints already hold the old colour; the new one shows only for items without their own
     * colour string, through the else branches in onDraw.
     */
    public void setmColorOfRec(int mColorOfRec) {
        this.rectColor = mColorOfRec;
    }


    private int dpToPx(int dp, Context context) {
        // The cast truncates, so fractional pixel results round toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private int spToPx(int sp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action goes on to View's default handling, which is what fires the click listener
        // set in initView.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                break;

        }
        return super.onTouchEvent(event);
    }

    /**
     * 根据测量的宽度计算省略，末尾用省略号
     *
     * @param input
     * @param paint
     * @param measuredWidth
     * @return: String
     */
    private String ellipsize(String input, Paint paint, int measuredWidth) {
        // Measures growing prefixes until one is as wide as the limit, then keeps two fewer
        // characters plus an ellipsis to leave room for it. If the limit is 100 px and a
        // 10-character prefix measures 102, the result is 8 characters plus "…"; text that never
        // reaches the limit is returned unchanged.
        if (paint == null) {
            return "";
        }
        if (TextUtils.isEmpty(input) || measuredWidth <= 0) {
            return "";
        }

        Rect rec2 = new Rect();

        for (int i = 0; i < input.length(); i++) {
            paint.getTextBounds(input, 0, i, rec2);
            if (measuredWidth > rec2.right - rec2.left) {
                continue;
            } else {
                if (i > 2 && i <= input.length()) {
                    i = i - 2;
                    input = input.substring(0, i) + "…";
                    break;
                }
            }
        }
        return input;
    }

    /**
     * Takes raw pixels, unlike the dp-converted default, and is read on the next onDraw.
     */
    public void setLeftMargginOfFirst(int m) {
        this.leftMarginOfFirst = m;
    }

    /**
     * Same as above, for the gap between the title box and the detail text.
     */
    public void setLeftMargginOfSecond(int m) {
        this.leftMarginOfSecond = m;
    }
}
