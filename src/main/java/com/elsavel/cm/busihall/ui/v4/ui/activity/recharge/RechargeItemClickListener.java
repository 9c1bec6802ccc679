/*
 * Item-click handler for the activity list. It resets loading, clears enabled and ignores taps on
 * items whose canChoose is 1. Otherwise it toggles the tapped position and enables the next action
 * once selectedAct holds a non-null activity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.service.recharge.ActivityItem;

class RechargeItemClickListener implements AdapterView.OnItemClickListener {

    final PhoneRecharge20170526Fragment fragment;

    RechargeItemClickListener(PhoneRecharge20170526Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fragment.resetLoading();
                fragment.enabled = false;
                // When availableActs is null, the canChoose check is skipped and the position is
                // toggled without it.
                if(fragment.availableActs != null) {
                    ActivityItem act = (ActivityItem) fragment.availableActs.get(position);
                    if(act.canChoose==1) {
                        return;
                    }
                }
                fragment.toggleAct(position);
                if(fragment.selectedAct != null && fragment.selectedAct.activity != null) {
                    fragment.setNextEnabled(true);
                }
    }
}
