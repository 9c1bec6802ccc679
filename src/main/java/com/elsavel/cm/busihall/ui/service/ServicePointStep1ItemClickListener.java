/*
 * Records the tapped row as step one's selection and shows the score it needs. The adapter selects
 * the row and redraws. For position 2, the label then reads "积分/M值：" followed by the needScore of
 * exchangeItems.items[2].
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.widget.AdapterView;

class ServicePointStep1ItemClickListener implements AdapterView.OnItemClickListener {
    final ServicePointExchangeStep1 step1;

    ServicePointStep1ItemClickListener(ServicePointExchangeStep1 step1) {
        this.step1 = step1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        step1.selectedIndex = position;
        step1.adapter.selectItem(position);
        step1.adapter.notifyDataSetChanged();

        step1.mValueText.setText("积分/M值：" + step1.exchangeItems.items.get(position).needScore);
    }
}
