/*
 * Opens the flow-zone page from TwitterCoverListView when clicked. It builds a FloorItemBean with
 * a fixed title, URL, service and show types, open type and menu id, passes it to the view's
 * helper and logs a tracking event.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.View;

import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class FlowZoneClickListener implements View.OnClickListener {
    final TwitterCoverListView view;

    FlowZoneClickListener(TwitterCoverListView twitterCoverListView) {
        this.view = twitterCoverListView;
    }

    @Override
    public void onClick(View v) {
        // The cast sits outside the try, so a value under homeData that is not a MenuItem2 throws
        // ClassCastException here. A null value is allowed.
        MenuItem2 menuItem2 = (MenuItem2) this.view.application.getDataMap().get("homeData");
        // Opening and tracking both sit inside this try, so an encoding failure skips them.
        try {
            if (!(menuItem2 == null || menuItem2.detail == null)) {
                URLEncoder.encode(menuItem2.detail.content, "UTF-8");
            }
            FloorItemBean floorItemBean = new FloorItemBean();
            floorItemBean.setTitle("流量专区");
            floorItemBean.setUrl("https://portal.example:1443/cmbh3/bill/zone?ssoFlag=act");
            floorItemBean.setServiceType("8002");
            floorItemBean.setOpenType("3");
            floorItemBean.setMenuId(20781);
            floorItemBean.setShowType("2");
            this.view.helper.openFloorItem(floorItemBean);
            WebtrendsUtil.trackServiceEvent("/ContentView ", this.view.serviceCode, this.view.regionName, "LLCX_08", "IQ_LLCX", "20", this.view.serviceCode + "_中部区域_2_剩余总流量_2", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
