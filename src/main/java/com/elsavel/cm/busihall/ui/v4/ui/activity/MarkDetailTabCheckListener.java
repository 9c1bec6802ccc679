/*
 * Maps the checked radio button to a pager page: rb1 to 0, rb2 to 1, rb3 to 2. It switches without
 * animation, then tells that page's fragment it is visible. Any other id is ignored.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.widget.RadioGroup;

import com.sh.cm.busihall.R;

class MarkDetailTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MarkDetailActivity activity;

    MarkDetailTabCheckListener(MarkDetailActivity markDetailActivity) {
        this.activity = markDetailActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb1:
                this.activity.viewPager.setCurrentItem(0, false);
                // The null check lets a tab be checked before its fragment exists; the page still
                // switches, but no visibility call is made.
                if (this.activity.allFragment != null) {
                    this.activity.allFragment.onVisible();
                    return;
                }
                return;
            case R.id.rb2:
                this.activity.viewPager.setCurrentItem(1, false);
                if (this.activity.extendFragment != null) {
                    this.activity.extendFragment.onVisible();
                    return;
                }
                return;
            case R.id.rb3:
                this.activity.viewPager.setCurrentItem(2, false);
                if (this.activity.useFragment != null) {
                    this.activity.useFragment.onVisible();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
