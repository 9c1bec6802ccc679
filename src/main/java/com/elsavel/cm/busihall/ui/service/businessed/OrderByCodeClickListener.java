/*
 * On click, an SMS-login session is blocked with the not-apply tip and the relogin prompt.
 * Otherwise the stored business code and title go to the button's dispatchAction with action type
 * 0.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

/**
 * 
 * 以类型 0 处理该业务编号和标题（与 CancelOrderClickListener 类似）
 *
 */
class OrderByCodeClickListener implements View.OnClickListener {
	final GetBusinessButton button;
	 private final String code;//业务编号
     private final String title;//标题
	
	 OrderByCodeClickListener(GetBusinessButton button, String code, String title) {
         this.button = button;
         this.code = code;
         this.title = title;
    }
	 
	@Override
	public void onClick(View v) {
		if (ServiceBusinessDetail.smsLogin) {
			SessionExpiryChecker.errorMessage = ServiceBusinessDetail.notApplyTip;
			button.showRelogin();
			return;
		}
		// Because of the early return above, dispatchAction never runs while smsLogin is set.
		button.dispatchAction(0, code, title);
	}
}
