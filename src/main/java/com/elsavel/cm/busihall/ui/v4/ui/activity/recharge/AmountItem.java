package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

/**
 * 充值面值选项（固定面值或“其他金额”输入框）：选中/取消高亮、输入焦点与所选金额
 */
public interface AmountItem {

	void activate();

	void deactivate();

	String getRechargeAmount();

	void clearInput();

	boolean isSelected();

	void releaseFocus();

	long getLastSelectedTime();
}
