/*
 * Builds the header of the recharge order page. The constructor inflates the layout with no parent
 * and finds four text views. fillOrderInfo then writes the number, top-up amount, pay amount and
 * optional gift, and returns the root view for the caller to attach.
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
 * <ul>
 * 充值界面 头部信息视图
 * </ul>
 */
public class RechargeOrderTopView {

	private View rootView;
	private TextView rechargeNumberText;

	private TextView topUpAmountText;

	private TextView payAmountText;

	private TextView giftText;

	/**
	 * Inflating with a null parent means the view gets its layout params only when the caller adds
	 * it to a container.
	 */
	public RechargeOrderTopView(Context context) {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.recharge_order_top_layout, null);
		initViews();
	}

	private void initViews() {
		rechargeNumberText = (TextView) rootView
				.findViewById(R.id.recharge_order_top_layout_recharge_number);
		topUpAmountText = (TextView) rootView
				.findViewById(R.id.recharge_order_top_layout_recharge_top_up_amount);
		payAmountText = (TextView) rootView
				.findViewById(R.id.recharge_order_top_layout_recharge_pay_amount);
		giftText = (TextView) rootView
				.findViewById(R.id.recharge_order_top_layout_recharge_gift);
	}

	/**
	 * <ul>
	 * 填充信息
	 * </ul>
	 * 
	 * @param args
	 *            其中args[0]是金额，args[1]是支付金额，args[2]是要充值的电话号码, args[3]是赠品
	 *            赠品为空则args中只有前面三项
	 */
	public View fillOrderInfo(String... args) {
		// 填充充值号码
		rechargeNumberText.setText(String.format("充值号码:%s", args[2]));
		// 填充充值金额
		topUpAmountText.setText(String.format("充值金额:%s元", args[0]));
		// 填充支付金额
		payAmountText.setText(String.format("支付金额:%s元", args[1]));

		
			// fillOrderInfo needs at least three arguments. The gift is shown only when there are
			// exactly four and the fourth is non-empty. For example ("50", "49.5", number) hides
			// the gift row and its divider.
			boolean visible = (args.length == 4 && !TextUtils.isEmpty(args[3]));
			if (visible) {
				giftText.setVisibility(View.VISIBLE);
				giftText.setText(String.format("赠 \t品:%s", args[3]));
			}
			// 设置赠品信息是否显示
			setGiftVisible(visible);
		return rootView;
	}

	/**
	 * Both the row and the divider are set on every call, so a reused header hides a gift that was
	 * shown earlier.
	 */
	private void setGiftVisible(boolean show) {
		LinearLayout giftRootView = (LinearLayout) rootView
				.findViewById(R.id.recharge_gift_rootView);
		 View line = rootView.findViewById(R.id.recharge_gift_line);
		 if (!show) {
			 giftRootView.setVisibility(View.GONE);
			 line.setVisibility(View.GONE);
		 } else {
			 giftRootView.setVisibility(View.VISIBLE);
			 line.setVisibility(View.VISIBLE);	 
		}
	}
}
