/*
 * Cancel click handler that only asks the threshold page to finish through its redirect path.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class ThresholdCancelListener implements View.OnClickListener {

    final ServiceLiuLangFaZhiActivity owner;

    ThresholdCancelListener(ServiceLiuLangFaZhiActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        // 关闭
        owner.finishWithRedirect();
    }
}
