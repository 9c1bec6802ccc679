/*
 * Opens the address stored under "androidLink" in the shared business detail map through a VIEW
 * intent started from the button's context. When the shared smsLogin flag is set, it instead
 * stores the not-apply tip as the error message and asks the button to show the relogin prompt.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

/**
 * 点击打开业务详情中 androidLink 对应的地址
 * 
 */
class AndroidLinkClickListener implements android.view.View.OnClickListener {

	final GetBusinessButton	button;

	AndroidLinkClickListener(GetBusinessButton button) {
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		if (ServiceBusinessDetail.smsLogin) {
			SessionExpiryChecker.errorMessage = ServiceBusinessDetail.notApplyTip;
			button.showRelogin();
			return;
		}
		// Whatever string the map holds for "androidLink" is parsed as is, so the map must already
		// be filled for this business before the click.
		Uri uri = Uri.parse(ServiceBusinessDetail.detailInfo.get("androidLink"));
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		// FLAG_ACTIVITY_NEW_TASK lets the start work when the context is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		button.context.startActivity(intent);
	}
}
