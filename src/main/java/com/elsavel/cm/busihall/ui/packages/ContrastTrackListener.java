/*
 * Click handler on the contrast screen that closes its dialog and then records a tracking event
 * under the /BizTrans path.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.adapter.BusinessGradeAdapter;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ContrastTrackListener implements View.OnClickListener {
    final PhonePackageContrastActivity activity;

    ContrastTrackListener(PhonePackageContrastActivity phonePackageContrastActivity) {
        this.activity = phonePackageContrastActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog();
        // The label is the shared event prefix followed by the static title of
        // ServiceBusinessGradeActivity, and the value is BusinessGradeAdapter's static current
        // price, both read at click time.
        WebtrendsUtil.trackCodeEvent("/BizTrans", new StringBuilder(String.valueOf(WebtrendsUtil.eventPrefix)).append(ServiceBusinessGradeActivity.title).toString(), BusinessGradeAdapter.currentPrice, "-99", null);
    }
}
