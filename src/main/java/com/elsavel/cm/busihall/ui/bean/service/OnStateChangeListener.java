package com.elsavel.cm.busihall.ui.bean.service;

/**
 * 设置项状态变化监听器
 * 
 */
public interface OnStateChangeListener {
	/**
	 * 当设置项状态变化时调用
	 * @param state 状态
	 * @param param 对应参数
	 */
	void onStateChanged(int state, boolean param);
}
