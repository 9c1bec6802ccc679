/*
 * Menu entry with an id and a title plus either a link or a detail object, depending on which
 * constructor builds it, and a nested holder for a login credential.
 */
package com.elsavel.cm.busihall.ui.bean.menu;

import org.json.JSONObject;

public class MenuItem2 {
	public MenuItem2(int id, String title, String link) {
		super();
		this.id = id;
		this.title = title;
		this.link = link;
	}
	
	/**
	 * Leaves link null, just as the first constructor leaves detail null.
	 */
	public MenuItem2(int id, String title, BalanceMessage detail) {
		super();
		this.detail = detail;
		this.id = id;
		this.title = title;
	}
	public int id;
	public String title;
	public String link;
	public BalanceMessage detail;
	public boolean enabled;
	public UserInfo userInfo;

	/**
	 * 登录回复 data.userInfo 中的用户凭证（通讯录同步登录用）；回复中没有时为空串
	 */
	public static class UserInfo {
		public String credential;

		public UserInfo(JSONObject data) {
			// A null data object is handled like a reply without userInfo, giving an empty
			// credential.
			JSONObject userInfo = data == null ? null : data.optJSONObject("userInfo");
			credential = userInfo == null ? "" : userInfo.optString("credential");
		}
	}
}
