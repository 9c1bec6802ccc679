/*
 * Submits a recharge card password from the recharging screen. An empty entry opens an error
 * dialog with a single button. Only an entry of exactly 18 characters after trimming is posted,
 * with a loading indicator, to the owner's chargeUrl with its built body. Any other length shows a
 * toast.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;

class ServiceRechargingSubmitClick implements OnClickListener {
	
	final ServiceRechargeing owner;
	


	ServiceRechargingSubmitClick(ServiceRechargeing owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onClick(View v) {
		String pwd = owner.pwdEdit.getText().toString().trim();
		if( pwd =="" || pwd == null || owner.pwdEdit.getText().length()==0){
			String[] buttons = {"确定"};
			owner.showDialogDeprecated("充值失败", "请输入正确的充值卡密码", buttons, new ServiceRechargingErrorDialogClick(this));
		}else{
			if(owner.pwdEdit.getText().toString().trim().length() == 18){
				owner.showLoading("充值申请提交中");
				RequestHelper helper = RequestHelper.getInstance();
				// RequestHelper is a shared instance, so sync mode and the owner listener are set
				// right before this post.
				helper.setSync(true);
				helper.setListener(owner);
				helper.post(owner.chargeUrl, owner.buildRequestBody(), new ServiceRechargingResponse(this));
			}else{
				MessageUtil.showToast(owner, owner.getResources().
						getString(R.string.service_recharge_text1), 2);
			}
		}
	}

}
