/*
 * Click listener on the cover list view that opens RechargeActivity and then sends a tracking
 * event for the balance entry. The event is labelled with the view's service code and region name.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.RechargeActivity;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class TwitterRechargeClickListener implements View.OnClickListener {

    final TwitterCoverListView listView;

    TwitterRechargeClickListener(TwitterCoverListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(listView.context, RechargeActivity.class);
        listView.context.startActivity(intent);
        // The statistic label is the service code followed by a fixed middle-area suffix for the
        // balance entry.
        WebtrendsUtil.trackServiceEvent("/ContentView ", listView.serviceCode, listView.regionName, "话费余额", "IQ_HFCX",
                "20", listView.serviceCode + "_中部区域_2_话费余额" + "_0", "");
    }
}
