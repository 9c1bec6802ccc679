/*
 * Represents one row in a flat three-level usage tree. Each constructor fixes the level at 1, 2 or
 * 3 and links a row to its parent through parentId. The parser fills the remaining public fields
 * directly after construction, and isExpanded is left false by every constructor.
 */
package com.elsavel.cm.busihall.ui.bean;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;

public class FreeResource {
	public String id;
	public String title;
	public String busiName;  //业务名称display
	public String parentId;	//上一级id parentId
	public boolean hasParent;
	public boolean hasChild;
	public boolean isExpanded;
	public String used;
	public String surplus;
	public String ratio;
	public String sign;
	public String expireDate;
	public String proportion;
	public String detailExpiry; // 流量包临近过期提示

	public int level;
	public float transferRatio;
	public String transfer;

	public String curMonth;

	public int warnValue;

	public String busiCode;
	public String showType;
	public String tip;
	public boolean specialFlow; // 是否是特殊流量包
	public FloorItemBean recommendItem; // 推荐组件
	public String unit;

	public FreeResource() {
	}

	/**
	 * Builds a level 1 group row. hasChild is always true and hasParent stays false.
	 */
	public FreeResource(String id, String title, String busiCode, String showType, String tip) {
		this.id = id;
		this.title = title;
		this.hasChild = true;
		this.level = 1;
		this.busiCode = busiCode;
		this.showType = showType;
		this.tip = tip;
	}

	/**
	 * Builds a level 2 package row, where used and surplus hold the used and total values.
	 * hasChild comes from the caller and is true only when detail rows exist.
	 */
	public FreeResource(String id, String busiName, String parentId, boolean hasChild, String used, String surplus,
			String ratio, String sign, String expireDate,String proportion) {
		this.id = id;
		this.busiName = busiName;
		this.hasParent = true;
		this.parentId = parentId;
		this.hasChild = hasChild;
		this.used = used;
		this.surplus = surplus;
		this.ratio = ratio;
		this.proportion = proportion;
		this.level = 2;
		this.sign = sign;
		this.expireDate = expireDate;
	}

	/**
	 * Builds a level 3 detail row with no id of its own. parentId is the id of the package it
	 * belongs to.
	 */
	public FreeResource(String busiName, String parentId, String used, String surplus, String ratio, String unit,
			String sign, String expireDate,String proportion) {
		this.busiName = busiName;
		this.parentId = parentId;
		this.hasParent = true;
		this.used = used;
		this.surplus = surplus;
		this.ratio = ratio;
		this.proportion = proportion;
		this.unit = unit;
		this.level = 3;
		this.sign = sign;
		this.expireDate = expireDate;
	}

	@Override
	public String toString() {
		return "TelFee [id=" + id + ", title=" + title + ", busiName=" + busiName + ", parentId=" + parentId
				+ ", hasParent=" + hasParent + ", hasChild=" + hasChild + ", isExpanded=" + isExpanded + ", used="
				+ used + ", tip=" + tip + ", busiCode=" + busiCode + ", showType=" + showType + ", surplus=" + surplus
				+ ", ratio=" + ratio + ", level=" + level + ",proportion＝" + proportion + "]\n";
	}

}
