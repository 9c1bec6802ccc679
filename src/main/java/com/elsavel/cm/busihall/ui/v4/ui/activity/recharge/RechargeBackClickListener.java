/*
 * Click handler that sends a WebtrendsUtil.trackWithMap call for the /ContentView path, with the
 * escaped title, fixed arguments and a null map, then finishes the recharge activity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

import java.util.Map;

class RechargeBackClickListener implements View.OnClickListener {

    final RechargeActivity activity;

    RechargeBackClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebtrendsUtil.trackWithMap("/ContentView ", "\u624b\u673a\u5145\u503c", "", "-20", "", (Map<String, String>) null);
        activity.finish();
    }
}
