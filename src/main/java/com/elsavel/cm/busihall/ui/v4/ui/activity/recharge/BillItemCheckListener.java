/*
 * Keeps BillForPayFragment's running totalAmount in step with the checked bill items. Each check
 * adds the item's price, each uncheck subtracts it, and the new total is written to countFeeText.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import com.elsavel.cm.busihall.ui.bean.service.ServiceOption;
import com.elsavel.cm.busihall.util.BigDecimalUtil;

class BillItemCheckListener implements RechargeItemCheckListener {
    final BillForPayFragment fragment;

    BillItemCheckListener(BillForPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChecked(int position, boolean checked) {
        ServiceOption option = (ServiceOption) fragment.billSelectAdapter
                .getItem(position);
        // The price is the sum of the option's minAmount and maxAmount. For example, 30 and 0 give
        // 30, so checking and then unchecking the same item leaves the total where it was.
        double price = BigDecimalUtil.add2(option.minAmount,
                option.maxAmount);
        if (checked) {
            // 再加上选择的缴费金额
            fragment.totalAmount = BigDecimalUtil.add2(fragment.totalAmount, price);
        } else {
            // 再减去选择的缴费金额
            fragment.totalAmount = BigDecimalUtil.subtract2(fragment.totalAmount, price);
        }
        fragment.countFeeText.setText(String.valueOf(fragment.totalAmount));
    }
}
