package com.elsavel.cm.busihall.ui.v4.bean;

/**
 * 频道（栏目定制中的一个入口）：名称与标识
 */
public class ChannelItem {
	private String name;
	private String label;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

}
