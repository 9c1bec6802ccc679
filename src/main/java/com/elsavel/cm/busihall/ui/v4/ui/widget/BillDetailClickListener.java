/*
 * Opens the bill-detail floor item from TwitterCoverListView when clicked. It builds a
 * FloorItemBean with a fixed code, service type, show and open types, title and menu id, and hands
 * it to the view's helper. It then logs a tracking event and records the view's region name and
 * service code as the last event and page names.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class BillDetailClickListener implements View.OnClickListener {
    final TwitterCoverListView view;

    BillDetailClickListener(TwitterCoverListView twitterCoverListView) {
        this.view = twitterCoverListView;
    }

    @Override
    public void onClick(View v) {
        FloorItemBean floorItemBean = new FloorItemBean();
        floorItemBean.setCode("2002");
        floorItemBean.setServiceType("8003");
        floorItemBean.setShowType("3");
        floorItemBean.setTitle("话费账单");
        floorItemBean.setOpenType("3");
        floorItemBean.setMenuId(10265);
        this.view.helper.openFloorItem(floorItemBean);

        WebtrendsUtil.trackServiceEvent("/ContentView ", this.view.serviceCode, this.view.regionName, "ZDCX_04", "IQ_ZDCX", "20", this.view.serviceCode + "_中部区域_2_当月话费_1", "");
        WebtrendsUtil.lastEventName = this.view.regionName;
        WebtrendsUtil.lastPageName = this.view.serviceCode;
    }
}
