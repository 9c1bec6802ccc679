package com.elsavel.cm.busihall.ui.v4;

/**
 * 会话登录标志；退出或失效后为 -1
 */
public class SessionState {
	public static int loginFlag;
}
