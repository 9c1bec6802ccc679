/*
 * Keeps the clear button in step with the custom amount input, and drops the list selection once
 * the typed text stops matching the selected amount's key.
 */
package com.elsavel.cm.busihall.ui.service;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.elsavel.cm.busihall.ui.bean.service.ServiceKeyValue;

class RechargeAmountTextWatcher implements TextWatcher {

    final RechargeAmountSelect select;

    RechargeAmountTextWatcher(RechargeAmountSelect select) {
        this.select = select;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            select.clearButton.setVisibility(View.GONE);
        } else {
            select.clearButton.setVisibility(View.VISIBLE);

            // Expects the adapter to report a selected index that getItem accepts. The whole typed
            // text is compared with that item's key, so typing "500" while key "50" is selected
            // deselects it, but typing "50" keeps it.
            int selectedPosition = select.adapter.selectedIndex();
            ServiceKeyValue kv = (ServiceKeyValue) select.adapter.getItem(selectedPosition);

            if (!kv.key.equals(String.valueOf(s))) {
                select.adapter.deselect(selectedPosition);
                select.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (TextUtils.isEmpty(s)) {
            select.clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            select.clearButton.setVisibility(View.GONE);
        }
    }
}
