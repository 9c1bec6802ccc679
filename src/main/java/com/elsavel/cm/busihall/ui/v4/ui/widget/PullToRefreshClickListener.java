/*
 * Click handler on the pull-to-refresh view that opens the first floor item held in FloorState. It
 * logs a view event labelled with the page's tab name and the item's title, then launches the item
 * behind a login check. If the item is enabled and its subtitle parses as a non-empty JSON object,
 * that object is sent as a market feedback request.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.MarketFeedbackRequester;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

import org.json.JSONObject;

class PullToRefreshClickListener implements View.OnClickListener {

    final PullToRefreshView pullView;

    PullToRefreshClickListener(PullToRefreshView view) {
        this.pullView = view;
    }

    @Override
    public void onClick(View v) {
        String serviceCode = WebtrendsUtil.resolveTabName(pullView.pageName);
        String prefixCode = serviceCode + "_app刷新_查看";
        // FloorState.floorItems needs at least one entry, because this get(0) and the launch below
        // run outside the try block.
        WebtrendsUtil.trackConditionalEvent(true, "/ContentView ", serviceCode, "", "查看" + FloorState.floorItems.get(0).getTitle(), "", "", prefixCode, "");
        FloorNavigator.launchFloorItemWithLogin(pullView.getContext(), FloorState.floorItems.get(0));
        // Any exception in this block, including subtitle text that is not valid JSON, is caught
        // and ignored after navigation has already happened.
        try {
            FloorItemBean floorItem = FloorState.floorItems.get(0);
            if (floorItem != null && floorItem.getEnabled()) {
                JSONObject advObject = new JSONObject(floorItem.getSubtitle());
                if (advObject.length() > 0) {
                    MarketFeedbackRequester requester = new MarketFeedbackRequester(pullView.getContext());
                    requester.requestMarketFeedback(advObject);
                }
            }
        } catch (Exception e) {
        }
    }
}
