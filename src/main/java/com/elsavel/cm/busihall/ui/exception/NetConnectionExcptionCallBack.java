package com.elsavel.cm.busihall.ui.exception;

/**
 * 网络连接异常回调接口
 */
public interface NetConnectionExcptionCallBack {
	/**
	 * 处理网络连接异常
	 */
	public void handleNetException();
}
