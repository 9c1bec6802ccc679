/*
 * Submits a list-driven operation with a fourth string, captured at construction, appended to the
 * parameters. The map at position and ServiceBusinessDetail.detailInfo are read when the view is
 * clicked.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;

import java.util.List;
import java.util.Map;

class HeartTalkOperWithExtraListener implements View.OnClickListener {
    final HeartTalkActivity activity;
    private final List list;
    private final int position;
    private final String extra;

    HeartTalkOperWithExtraListener(HeartTalkActivity heartTalkActivity, List list, int position, String extra) {
        this.activity = heartTalkActivity;
        this.list = list;
        this.position = position;
        this.extra = extra;
    }

    public void onClick(View view) {
        // The parameters are operType, offerId, period, extra: {operType:"2", period:"1"} with
        // offerId "7" and extra "x" gives ["2","7","1","x"]. The dialog is dismissed only after
        // sendRequest returns.
        this.activity.sendRequest(this.activity.selectedNumbers, new String[]{(String) ((Map) this.list.get(this.position)).get("operType"), ServiceBusinessDetail.detailInfo.get("offerId"), (String) ((Map) this.list.get(this.position)).get("period"), this.extra});
        this.activity.dismissDialog();
    }
}
