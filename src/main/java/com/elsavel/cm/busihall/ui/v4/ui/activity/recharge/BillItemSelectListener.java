/*
 * When a row in BillForPayFragment's pay-mode list is tapped, this records its index as
 * selectedPayIndex and makes it the only selected entry in chargeModeAdapter.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;
import android.widget.AdapterView;

class BillItemSelectListener implements AdapterView.OnItemClickListener {
    final BillForPayFragment fragment;

    BillItemSelectListener(BillForPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        fragment.selectedPayIndex = position;
        // clearSelection followed by markSelected leaves exactly one enabled item. Neither call
        // notifies the list, so the explicit notifyDataSetChanged is what redraws the rows.
        fragment.chargeModeAdapter.clearSelection();
        fragment.chargeModeAdapter.markSelected(fragment.selectedPayIndex);
        fragment.chargeModeAdapter.notifyDataSetChanged();
    }
}
