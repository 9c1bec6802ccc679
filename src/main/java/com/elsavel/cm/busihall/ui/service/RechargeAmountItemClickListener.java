/*
 * Makes each recharge-amount row a toggle and keeps the custom amount field in step with the
 * selection.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.bean.service.ServiceKeyValue;
import com.sh.cm.busihall.R;

class RechargeAmountItemClickListener implements
        AdapterView.OnItemClickListener {
    final RechargeAmountSelect select;

    RechargeAmountItemClickListener(RechargeAmountSelect select) {
        this.select = select;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // A checkedState of 1 marks a selected row, and any other value takes the select branch.
        // For example, tapping row 3 once fills the field with row 3's key; tapping it again
        // deselects it and writes the service_recharge_null_string resource instead.
        // notifyDataSetChanged follows each change so the list redraws.
        if (select.adapter.checkedState(position) == 1) {
            select.adapter.deselect(position);
            select.adapter.notifyDataSetChanged();
            select.customInput.setText(select.getString(R.string.service_recharge_null_string));
        } else {
            select.adapter.select(position);
            select.adapter.notifyDataSetChanged();
            select.customInput.setText(((ServiceKeyValue) select.adapter.getItem(position)).key);
        }
    }
}
