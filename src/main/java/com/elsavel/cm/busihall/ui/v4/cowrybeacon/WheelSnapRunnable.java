/*
 * Moves the wheel to the offset computed for a given position, then turns off gesture scrolling
 * and makes the view visible, so the wheel appears only after it is aligned.
 */
package com.elsavel.cm.busihall.ui.v4.cowrybeacon;

import android.view.View;

/**滑动组件对齐方法*/
class WheelSnapRunnable implements Runnable {

    private final int position;
    final WheelBeaconView view;
    
    WheelSnapRunnable(WheelBeaconView view, int position) {
        this.view = view;
        this.position = position;
    }
    
    @Override
    public void run() {
        //滑到指定位置
        this.view.scrollToOffset(this.view.calculatePosition(position));
        //关闭手势滑动
        this.view.setScrollEnabled(false);
        //显示视图
        this.view.setVisibility(View.VISIBLE);

    }

}
