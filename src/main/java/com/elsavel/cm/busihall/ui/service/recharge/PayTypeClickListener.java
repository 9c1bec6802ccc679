/*
 * Click handler for the ConfirmPaying screen that keeps its two payment checkboxes mutually
 * exclusive and starts payment. Tapping the client row or the web row checks that box and clears
 * the other, Next opens the confirm dialog for the checked row, and back leaves through
 * finishWithRedirect. Each handled click is also logged with WebtrendsUtil.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

class PayTypeClickListener implements View.OnClickListener {

    final ConfirmPaying activity;

    PayTypeClickListener(ConfirmPaying paying) {
        activity = paying;
    }

        @Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_bar_arrow_back_icon: // 返回
				activity.finishWithRedirect();
				WebtrendsUtil.logError(WebtrendsUtil.paymentConfirm, "返回");
				break;

			case R.id.paying_confirm_alipay_client_ll:// 支付宝客户端支付
			    activity.clientCheckBox.setChecked(true);
			    activity.wapCheckBox.setChecked(false);
			    WebtrendsUtil.logError(WebtrendsUtil.paymentConfirm, "支付宝客户端支付");
				break;

			case R.id.paying_confirm_alipay_wap_ll:// 支付宝网页支付
			    activity.clientCheckBox.setChecked(false);
			    activity.wapCheckBox.setChecked(true);
			    WebtrendsUtil.logError(WebtrendsUtil.paymentConfirm, "支付宝网页支付");
				break;

			case R.id.paying_confirm_next:// 下一步
				// Any state other than the client box being checked, including neither box
				// checked, falls through to the web-payment dialog.
				if(activity.clientCheckBox.isChecked()){
				    activity.showConfirmDialog(R.id.paying_confirm_alipay_client_ll);
				}else{
				  activity.showConfirmDialog(R.id.paying_confirm_alipay_wap_ll);
				}
				WebtrendsUtil.logPageView(WebtrendsUtil.paymentConfirm, "21");
				break;

			default:
				break;
			}
		}

	}
