package com.elsavel.cm.busihall.ui.v4.ui.widget;

/**
 * 首页底部导航的一项：标题与颜色资源、选中/未选中图标地址、栏目编码(itemCode)
 */
public class MenuItemData {

	private int titleRes;
	private String selectedIconUrl;
	private String iconUrl;
	private int selectedTextColorRes;
	private int textColorRes;
	private boolean selected;
	private String name;
	private String itemCode;

	/**
	 * 图标资源与菜单 id 只用于本地默认导航，这里只保留标题、图标地址和文字颜色
	 */
	public MenuItemData(Integer titleRes, Integer selectedIconRes, String selectedIconUrl, Integer iconRes,
			String iconUrl, Integer selectedTextColorRes, Integer textColorRes, Integer menuId, boolean selected) {
		this.titleRes = titleRes;
		this.selectedIconUrl = selectedIconUrl;
		this.iconUrl = iconUrl;
		this.selectedTextColorRes = selectedTextColorRes;
		this.textColorRes = textColorRes;
		this.selected = selected;
	}

	public int getTitleRes() {
		return titleRes;
	}

	public String getIconUrl() {
		return selected ? selectedIconUrl : iconUrl;
	}

	public int getTextColorRes() {
		return selected ? selectedTextColorRes : textColorRes;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
}
