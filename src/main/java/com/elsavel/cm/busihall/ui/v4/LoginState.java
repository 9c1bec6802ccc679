package com.elsavel.cm.busihall.ui.v4;

/**
 * 最近一次登录的结果：1 失败，3 成功
 */
public class LoginState {
	public static int state;
}
