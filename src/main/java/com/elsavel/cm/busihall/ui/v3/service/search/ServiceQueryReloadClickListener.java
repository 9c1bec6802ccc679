/*
 * Reloads the query page by sending the request named by the mntGprsInfo string resource again
 * with code 1001. It then logs the reload tap under the service query path.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

class ServiceQueryReloadClickListener implements View.OnClickListener {

	private final ServiceQueryActivity activity;

	ServiceQueryReloadClickListener(ServiceQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendRequest(activity.getResources()
				.getString(R.string.mntGprsInfo), 1001);
		WebtrendsUtil.logError(WebtrendsUtil.serviceQueryPath, "点击屏幕  重新加载");
	}

}
