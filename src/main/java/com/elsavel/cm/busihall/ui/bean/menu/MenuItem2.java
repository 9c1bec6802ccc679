package com.elsavel.cm.busihall.ui.bean.menu;

/**
 * Exactly one of link or detail is set, depending on the constructor used; the other stays null.
 * Enabled starts false.
 */
public class MenuItem2 {
	public MenuItem2(int id, String title, String link) {
		super();
		this.id = id;
		this.title = title;
		this.link = link;
	}
	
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
}
