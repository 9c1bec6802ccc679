/*
 * Runnable that scrolls the bill page's scroll view back to the top, skipping the call when the
 * view is null.
 */
package com.elsavel.cm.busihall.ui.service;

/*** 退回顶部*/
class FeeBillScrollTopRunnable implements Runnable {
    final ServiceFeeBill bill;

    FeeBillScrollTopRunnable(ServiceFeeBill bill) {
        this.bill = bill;
    }


    @Override
    public void run() {
        if (bill.scrollView != null) {
            bill.scrollView.scrollTo(0, 0);
        }
    }
}
