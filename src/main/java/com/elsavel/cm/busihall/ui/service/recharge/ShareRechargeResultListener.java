/*
 * Share button on ServiceRechargeResult: each click first submits a recharge-type score request
 * through the SendScoreRequest singleton, then opens sharing with default content for the result
 * page.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

import com.elsavel.cm.busihall.data.SendScoreRequest;
import com.elsavel.cm.busihall.util.share.ShareData;

class ShareRechargeResultListener implements View.OnClickListener {

    final ServiceRechargeResult activity;

    ShareRechargeResultListener(ServiceRechargeResult result) {
        activity = result;
    }

        @Override
        public void onClick(View v) {
            SendScoreRequest request = SendScoreRequest.getInstance();
            // The four extra fields of the score data are all passed as empty strings.
            request.setData(SendScoreRequest.buildData(SendScoreRequest.ScoreType.recharge, "", "", "", ""));
            request.shareScore();// 调用积分接口
            ShareData shareData = new ShareData();
            shareData.shareWithDefaults(activity, "10007", "话费充值结果页", null, null);
        }
    }
