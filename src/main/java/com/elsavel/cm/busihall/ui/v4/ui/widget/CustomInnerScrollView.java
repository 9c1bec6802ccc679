/*
 * Coordinates a scroll view nested inside `parentScrollView`. While a finger is down, the outer
 * view is stopped from intercepting touches. When the inner content is at its top and the finger
 * drags down, or at its bottom and the finger drags up, the outer view may intercept again.
 * Lifting the finger always lets the outer view intercept. Each of these switches is reported to
 * the `PullRefreshListener`, and scroll offsets are passed on to the `ScrollViewListener`. While
 * `parentScrollView` is null, every touch path falls straight through to `ScrollView`.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 当作子scrollview的时候关闭父scrollview的滚动
 * 当子scrollview滑动到头的时候,开启父scrollview的滚动.如果不重写,子父都滚重复滚动了.
 */

public class CustomInnerScrollView extends ScrollView {

    private PullRefreshListener pullRefreshListener;

    /* 作为子scrollview需要获取父scrollview的引用 */
    public ScrollView parentScrollView;

    public void setOnPullRefresh(PullRefreshListener pullRefreshListener) {
        this.pullRefreshListener = pullRefreshListener;
    }

    public CustomInnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // Example: a 1200 px child in an 800 px view gives 400; a shorter child gives 0.
            scrollRange = Math.max(0, child.getHeight() - getHeight());
        }
        return scrollRange;
    }

    /**
     * Y of the last down or move handled, compared with the current Y to tell drag direction.
     */
    int lastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentScrollView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {// 按下去
            lastY = (int) ev.getY();
            // On touch-down the inner view claims the gesture by blocking the parent from
            // intercepting.
            setParentScrollAble(false);
            // 通知监听器
            if (pullRefreshListener != null) {
                pullRefreshListener.onParentScrollEnabled(false);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {// 松开手
            // 松开手时恢复父ScrollView的滚动
            setParentScrollAble(true);
            // 通知监听器
            if (pullRefreshListener != null) {
                pullRefreshListener.onParentScrollEnabled(true);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {// 移动

        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 这里需要考虑一个问题，如果子控件向上滚动到底后不让父容器滚动，或者子控件向下滚动到顶后不让父容器滚动，或者子控件向下滚到顶到父容器滚动，这个程序没有实现
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        View mContent = getChildAt(0);
        if (parentScrollView == null) {
            result = super.onTouchEvent(ev);
        } else {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {// 移动
                // 滑动的距离 = content的高度 - ScrollView的高度
                int scrollviewRange = mContent.getMeasuredHeight()
                        - getMeasuredHeight();
                // 得到ScrollView滑动的Y方向距离
                int scrollDistance = getScrollY();
                int currentY = (int) ev.getY();

                // A rising Y means the finger moves down, which pulls the content towards its top.
                if (lastY < currentY) {// 向下拉
                    if (scrollDistance <= 0) {// 滚到顶部了,让父控件滚动
                        setParentScrollAble(true);
                        // 通知监听器
                        if (pullRefreshListener != null) {
                            pullRefreshListener.onParentScrollEnabled(true);
                        }
                        // Returns false without passing the move to `ScrollView` or updating
                        // `lastY`, so the next move is still compared with the older position.
                        return result;
                    }
                    setParentScrollAble(false);

                    // 通知监听器
                    if (pullRefreshListener != null) {
                        pullRefreshListener.onParentScrollEnabled(false);
                    }
                } else if (lastY > currentY) {// 向上拉
                    if (scrollDistance >= scrollviewRange) {// 滚到底部了,让父控件滚动
                        setParentScrollAble(true);
                        // 通知监听器
                        if (pullRefreshListener != null) {
                            pullRefreshListener.onParentScrollEnabled(true);
                        }
                        return result;
                    }
                    setParentScrollAble(false);

                    // 通知监听器
                    if (pullRefreshListener != null) {
                        pullRefreshListener.onParentScrollEnabled(false);
                    }
                }
                // Only reached when the inner view keeps the move or the finger did not move
                // vertically.
                lastY = currentY;
            }
            result = super.onTouchEvent(ev);
        }
        return result;
    }

    private void setParentScrollAble(boolean flag) {
        // Inverted because the platform call takes "disallow": `flag` true lets the parent
        // intercept again.
        parentScrollView.requestDisallowInterceptTouchEvent(!flag);//这里的parentScrollView就是上面所说的父scrollView
    }

    private ScrollViewListener scrollViewListener = null;

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            // Called after `super` so the listener sees the view's already updated scroll
            // position.
            scrollViewListener.onScrolled(CustomInnerScrollView.this, l, t, oldl, oldt);
        }

    }

    public interface ScrollViewListener {
        void onScrolled(CustomInnerScrollView scrollView, int x, int y,
                        int oldx, int oldy);
    }

    public interface PullRefreshListener {
        void onParentScrollEnabled(boolean flag);
    }

    private int scrollOffset = 0;
    int scrollThreshold = 10;

}
