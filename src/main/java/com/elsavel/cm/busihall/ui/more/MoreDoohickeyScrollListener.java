/*
 * Watches the scrolling of MoreDoohickey's list; only the idle scroll state runs any code, and the
 * per-frame onScroll callback is left empty.
 */
package com.elsavel.cm.busihall.ui.more;

import android.widget.AbsListView;

class MoreDoohickeyScrollListener implements AbsListView.OnScrollListener {
    final MoreDoohickey owner;

    MoreDoohickeyScrollListener(MoreDoohickey doohickey) {
        this.owner = doohickey;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is AbsListView.SCROLL_STATE_IDLE; touch scrolling and flinging fall through to
        // default and return.
        switch (scrollState) {
            case 0:
                // the positions are read but not used
                this.owner.listView.getLastVisiblePosition();
                this.owner.listView.getCount();
                this.owner.listView.getFirstVisiblePosition();
                return;
            default:
                return;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
