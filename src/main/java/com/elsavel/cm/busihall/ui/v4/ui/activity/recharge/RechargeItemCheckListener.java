/*
 * Callback told a row's position and new checked state after a tap.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

/**
 * 交费、充值对应的项目的复选框事件
 */
public interface RechargeItemCheckListener {
	void onItemChecked(int selectedPosition, boolean isChecked);
}
