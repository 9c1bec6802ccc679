/*
 * Keeps the phone bill screen in step with the month pager. Selecting a page updates the tab, the
 * bill summary, the two expandable sections and the bill result for that month, all taken from
 * that page's BillInfoFragment.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.support.v4.view.ViewPager;

import com.elsavel.cm.busihall.ui.bean.service.BillDetails;

class MonthPageChangeListener implements ViewPager.OnPageChangeListener {
    final PhoneBillsActivity activity;

    MonthPageChangeListener(PhoneBillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Stored first because other code reads it, such as the deputy account click handler,
        // which passes it on to the next screen.
        this.activity.currentPage = position;
        this.activity.tabLayout.selectTab(position);
        BillDetails bill = ((BillInfoFragment) this.activity.fragments.get(position)).getBillInfo();
        this.activity.showBillInfo(bill);
        // Each flag is set to true just before its button is clicked, so the button's handler
        // always starts from the same state, whatever the previous month left behind.
        this.activity.accountExpanded = true;
        this.activity.showAccountButton.performClick();
        this.activity.historyExpanded = true;
        this.activity.historyButton.performClick();
        // The second argument is false only on the last month: with 6 months, position 5 gives
        // false and positions 0 to 4 give true. The label is extractMonth's result with a month
        // suffix appended.
        this.activity.showBillResult(((BillInfoFragment) this.activity.fragments.get(position)).getAccountJson(), position != this.activity.months.size() + -1, String.valueOf(this.activity.extractMonth((String) this.activity.months.get(position))) + "月");
    }
}
