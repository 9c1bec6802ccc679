/*
 * Item-click handler for the list backed by payModeAdapter. It calls resetLoading, clears the
 * fragment's enabled flag, calls setNextEnabled(true) and marks the tapped position as selected in
 * the adapter.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;
import android.widget.AdapterView;

class PhoneRechargeListItemClick implements AdapterView.OnItemClickListener {

    final PhoneRecharge20170526Fragment fragment;

    PhoneRechargeListItemClick(PhoneRecharge20170526Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.resetLoading();
        fragment.enabled = false;
        fragment.setNextEnabled(true);
        fragment.payModeAdapter.setSelectedPosition(position);
    }
}
