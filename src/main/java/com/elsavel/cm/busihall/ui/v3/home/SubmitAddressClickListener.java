/*
 * Checks AddAddressActivity's address form and submits it. regionEt's text is copied to
 * pendingText and checked together with selectedArea in a fixed order, and each failure shows a
 * long toast. Otherwise loadAreas sends 131073, the code whose body AddAddressResponseHandler
 * stores in response, with the text, the area and that area's entry in areaCodes.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;
import android.widget.Toast;

import com.sh.cm.busihall.R;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;

class SubmitAddressClickListener implements android.view.View.OnClickListener {
    final AddAddressActivity activity;

    SubmitAddressClickListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pendingText = activity.regionEt
                .getText().toString();
        // Checked first, so two empty fields get one combined toast rather than the detail-only
        // one.
        if (activity.pendingText.isEmpty()
                && activity.selectedArea.isEmpty()) {
            MessageUtil.showToast(activity,
                    "请输入正确的地址，谢谢",
                    Toast.LENGTH_LONG);
        } else if (activity.pendingText.isEmpty()) {
            MessageUtil.showToast(activity,
                    "请输入正确的详细地址，谢谢",
                    Toast.LENGTH_LONG);
        } else if (activity.selectedArea.isEmpty()) {
            MessageUtil.showToast(activity,
                    "请选择正确的区域，谢谢",
                    Toast.LENGTH_LONG);
        } else if (activity.pendingText.length() > 100) {
            // Reached only with both fields filled; length counts chars, so 100 passes and 101 is
            // rejected.
            MessageUtil.showToast(activity,
                    "最多支持100个字符，请重新输入",
                    Toast.LENGTH_LONG);
        } else {
            activity.loadAreas(
                    activity.getResources()
                            .getString(
                                    R.string.add_daily_address),
                    131073,
                    activity.pendingText,
                    activity.selectedArea,
                    activity.areaCodes.get(activity.selectedArea));
        }
    }
}
