/*
 * Runnable that records the bottom menu background's width and the radio group's child count on
 * MainFrame. It then sets the radio group's height to match that background.
 */
package com.elsavel.cm.busihall.ui;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sh.cm.busihall.R;

class MeasureRadioGroupTask implements Runnable {
    final MainFrame frame;

    MeasureRadioGroupTask(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        // Sizes are read from laid-out views, and getWidth and getHeight return 0 before layout,
        // so this must run after the first layout pass.
        LinearLayout radioGroup = (LinearLayout) this.frame.findViewById(R.id.main_radioGroup);//获取底部菜单跳转栏
        this.frame.menuWidth = this.frame.bottomMenuBg.getWidth();
        this.frame.menuTabs = radioGroup.getChildCount();
        ViewGroup.LayoutParams params = radioGroup.getLayoutParams();
        // setLayoutParams hands the changed params back to the view, which requests a new layout.
        params.height = this.frame.bottomMenuBg.getHeight();
        radioGroup.setLayoutParams(params);
    }
}
