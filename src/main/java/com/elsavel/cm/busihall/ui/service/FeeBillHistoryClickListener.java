/*
 * Click handler that opens ServiceRechargeHistoryActivity with the title extra 变动历史 when the user
 * is logged in, and otherwise shows a not-logged-in toast.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v3.service.search.ServiceRechargeHistoryActivity;

/**
 * 我的计费账单-查看历史
 */
class FeeBillHistoryClickListener implements OnClickListener {
    final ServiceFeeBill bill;

    FeeBillHistoryClickListener(ServiceFeeBill bill) {
        this.bill = bill;
    }

    @Override
    public void onClick(View v) {
        // When not logged in, no screen opens and the page stays where it is; only the toast tells
        // the user why.
        if (bill.isLoggedIn()) {
            Intent intent = new Intent(bill,
                    ServiceRechargeHistoryActivity.class);
            intent.putExtra("title", "变动历史");
            bill.startActivity(intent);
        } else {
            MessageUtil.showToast(bill, "亲，您还未登录哦！",
                    1);
        }

    }
}
