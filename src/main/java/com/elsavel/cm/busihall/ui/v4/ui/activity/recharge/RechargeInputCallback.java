package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.widget.EditText;

public interface RechargeInputCallback {

	/**
	 * 下一步处理
	 */
	public abstract void onNextStep();
	
	/**
	 * 构造遇输入法
	 * @param editText
	 */
	public abstract void setupInputHelper(EditText editText);
	
	/**
	 * 充值面值改变时
	 * @param rechargeAmount
	 */
	public abstract void onAmountSelected(String rechargeAmount);
	
	/**
	 * 支付方式改变时
	 * 
	 * @param isLocalModel
	 */
	public abstract void onPayTypeChanged(boolean isLocalModel);
	
	/**
	 * 充值号码修改时
	 */
	public abstract void onInputReset();
}
