/*
 * Builds the header view of a recharge order. The layout is inflated once in the constructor, and
 * its text views are looked up and kept. setValueToView then fills them with formatted strings and
 * shows or hides the gift row. Every call returns the same inflated view.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sh.cm.busihall.R;

/**
 * 充值详单 顶部布局
 *
 */
public class RechargeTopView {

	private TextView rechargeNumber;
	
	private TextView topUpAmount;
	
	private TextView payAmount;
	
	private TextView gift;

	private View cuttentView;
	
	public RechargeTopView(Context context){
		
		cuttentView = LayoutInflater.from(context).inflate(R.layout.recharge_order_top_layout, null);
		
		finidView();
	}
	/**
	 * 找View
	 */
	private void finidView(){

		rechargeNumber = (TextView) cuttentView.findViewById(R.id.recharge_order_top_layout_recharge_number);
		
		topUpAmount = (TextView) cuttentView.findViewById(R.id.recharge_order_top_layout_recharge_top_up_amount);
		
		payAmount = (TextView) cuttentView.findViewById(R.id.recharge_order_top_layout_recharge_pay_amount);
		
		gift= (TextView) cuttentView.findViewById(R.id.recharge_order_top_layout_recharge_gift);
	}
	
	/**
	 * 设置值到View上并且返回View
	 * @param params 充值金额, 支付金额, 充值手机号, 赠品(可选)
	 * @return 顶部布局View
	 */
	public View setValueToView(String... params){
		
		// The expected order is params[0] top-up amount, params[1] pay amount and params[2]
		// number. Passing fewer than three strings throws.
		rechargeNumber.setText(String.format("充值号码:%s", params[2]));
		
		topUpAmount.setText(String.format("充值金额:%s元", params[0]));
		
		payAmount.setText(String.format("支付金额:%s元", params[1]));
		
		boolean isgift = false;
		
		// A gift is shown only when exactly four params are given and the fourth is non-empty. For
		// example, ("50","49.5","n","") gives isgift false.
		if(params.length == 4){
			
			if(!TextUtils.isEmpty(params[3])){
				isgift = true;
			}
		}
		
		// When there is no gift, the earlier gift text is left as it was. Only its row and divider
		// line are hidden, by visibleOrGone.
		if(isgift){
			
			gift.setVisibility(View.VISIBLE);
			
			gift.setText(String.format("赠 \t品:%s", params[3]));
		}
		
		visibleOrGone(isgift);
		
		return cuttentView;
		
	}
	/**
	 * 设置显示或则隐藏view
	 * @param visibleOrGone true 显示
	 */
	private void visibleOrGone(boolean visibleOrGone){
		
		// The gift row and its line are looked up again on every call rather than cached.
		LinearLayout giftLayout = (LinearLayout) cuttentView.findViewById(R.id.recharge_gift_rootView);
		
		View giftline = cuttentView.findViewById(R.id.recharge_gift_line);
		
		if(!visibleOrGone){// gone
			
			giftLayout.setVisibility(View.GONE);
			
			giftline.setVisibility(View.GONE);
			
		}else{
			
			giftLayout.setVisibility(View.VISIBLE);
			
			giftline.setVisibility(View.VISIBLE);
		}
	}
}
