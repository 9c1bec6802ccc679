package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;

import java.util.Iterator;

import org.json.JSONArray;

/**
 * Submit handler for threshold choices. It requires between one and five selected products and
 * sends their map keys as a JSON array of offer ids to the page's order request.
 */
class ThresholdSubmitListener implements View.OnClickListener {

    final ServiceLiuLangFaZhiActivity owner;

    ThresholdSubmitListener(ServiceLiuLangFaZhiActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        if (owner.selectedProducts.size() == 0) {
            MessageUtil.showToast(owner, "请选择阀值", 1);
        } else if (owner.selectedProducts.size() > 5) {
            MessageUtil.showToast(owner, "选择阀值过多", 1);
        } else {
            JSONArray offerIds = new JSONArray();
            for (Iterator iter = owner.selectedProducts.keySet().iterator(); iter
                    .hasNext();) {
                offerIds.put(iter.next());
            }
            owner.requestOrder(offerIds);
        }
    }
}
