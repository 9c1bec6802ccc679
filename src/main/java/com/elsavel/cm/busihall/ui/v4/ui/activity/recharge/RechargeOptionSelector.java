/*
 * Contract for one selectable recharge amount option. It can be selected or cleared, reports its
 * amount, selection state and last selection time, and reacts to being shown or hidden.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

public interface RechargeOptionSelector {

	/**
	 * 取消选中状态
	 */
	public abstract void clearSelection();
	
	/**
	 * 设置充值面值
	 * @param rechargeAmount
	 */
	public abstract void setRechargeAmount(String rechargeAmount);

	/**
	 * 选定事件
	 */
	public abstract void select();
	
	/**
	 * 组件显示时
	 */
	public abstract void onShow();
	
	/**
	 * 组件隐藏时
	 */
	public abstract void onHide();

	/**
	 * 获取上次选定事件
	 * @return
	 */
	public abstract long getLastSelectedTime();

	/**
	 * 获取选定的面值
	 * @return
	 */
	public abstract String getRechargeAmount();

	public abstract boolean isSelected();
}
