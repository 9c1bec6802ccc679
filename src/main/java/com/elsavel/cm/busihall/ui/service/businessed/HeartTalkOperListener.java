/*
 * Submits one operation choice from a dialog list. The map at position supplies operType and
 * period, and the static detailInfo supplies offerId; the request goes out through sendRequest
 * with the activity's selectedNumbers.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;

import java.util.List;
import java.util.Map;

class HeartTalkOperListener implements View.OnClickListener {
    final HeartTalkActivity activity;
    private final List list;
    private final int position;

    HeartTalkOperListener(HeartTalkActivity heartTalkActivity, List list, int position) {
        this.activity = heartTalkActivity;
        this.list = list;
        this.position = position;
    }

    public void onClick(View view) {
        // The parameter order is operType, offerId, period. For example, {operType:"1",
        // period:"3"} with offerId "9" sends ["1","9","3"].
        this.activity.sendRequest(this.activity.selectedNumbers, new String[]{(String) ((Map) this.list.get(this.position)).get("operType"), ServiceBusinessDetail.detailInfo.get("offerId"), (String) ((Map) this.list.get(this.position)).get("period")});
        this.activity.dismissDialog();
    }
}
