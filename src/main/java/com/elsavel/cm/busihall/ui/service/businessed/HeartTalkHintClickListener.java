/*
 * Shows, as a toast, the "msg" entry of the row at a fixed position in the shared
 * ServiceBusinessDetail.subNumberList.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;

class HeartTalkHintClickListener implements View.OnClickListener {
    final HeartTalkActivity activity;
    private final int position;

    HeartTalkHintClickListener(HeartTalkActivity heartTalkActivity, int position) {
        this.activity = heartTalkActivity;
        this.position = position;
    }

    public void onClick(View view) {
        // position must still index subNumberList when clicked; a shorter list throws
        // IndexOutOfBoundsException.
        MessageUtil.showToast(this.activity, ServiceBusinessDetail.subNumberList.get(this.position).get("msg"), 2);
    }
}
