/*
 * Opens the page at R.string.market_life in HTMLActivity with a fixed title, going through
 * FloorNavigator, and then logs the click.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.home.HTMLActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

class StepTwoActivityClickListener implements android.view.View.OnClickListener {
    final ServicePointExchangeStepSuccess20151026 activity;

    StepTwoActivityClickListener(ServicePointExchangeStepSuccess20151026 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // FloorNavigator receives the target class by its TAG name and the page data as a string
        // map with the keys title and webUrl.
        Map<String, String> param = new HashMap<String, String>();
        param.put("title", "\u6caa\u52a8\u751f\u6d3b");
        param.put("webUrl", activity.getResources().getString(R.string.market_life));
        FloorNavigator.startActivityByClassName(activity, param,
                HTMLActivity.TAG);
        WebtrendsUtil.logClickEvent("\u79ef\u5206\u5151\u6362", "\u6caa\u52a8\u751f\u6d3b");
    }
}
