/*
 * Auto-scroll message handler for RollViewPager. Whatever the message's what value, it moves the
 * pager to its currentPage and then calls refreshPages.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.os.Handler;
import android.os.Message;

class RollHandler extends Handler {

    final RollViewPager pager;

    RollHandler(RollViewPager viewPager) {
        this.pager = viewPager;
    }

    @Override
    public void handleMessage(Message msg) {
        pager.setCurrentItem(pager.currentPage);
        pager.refreshPages();
    };
}
