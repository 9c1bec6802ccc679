/*
 * Click handler that logs a share event, requests share points through the SendScoreRequest
 * singleton, and then opens sharing with default settings.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.data.SendScoreRequest;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.elsavel.cm.busihall.util.share.ShareData;

/**
 * 业务办理结果页:分享
 */
class ResultShareClickListener implements OnClickListener {
	final ServiceBusinessResult result;

	ResultShareClickListener(ServiceBusinessResult result) {
		this.result = result;
	}

	@Override
	public void onClick(View v) {
		WebtrendsUtil.logError(WebtrendsUtil.handleComplete, "分享");
		// 分享送积分
		SendScoreRequest sendScoreRequest = SendScoreRequest.getInstance();
		// The score data uses the business type, the result page's login number, and the
		// serviceCode read from the static ServiceBusinessDetail.detailInfo map.
		sendScoreRequest.setData(SendScoreRequest.buildData(
				SendScoreRequest.ScoreType.business, result.getLoginNumber(),
				ServiceBusinessDetail.detailInfo.get("serviceCode"), "", ""));
		sendScoreRequest.shareScore();
		ShareData data = new ShareData();
		data.shareWithDefaults(result, "",
				"业务办理,四期无", null, null);
	}

}
