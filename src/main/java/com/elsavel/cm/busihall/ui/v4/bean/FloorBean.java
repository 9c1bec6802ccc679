package com.elsavel.cm.busihall.ui.v4.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个楼层：模板编码(type)、标题(code)、样式、地址及其入口项
 */
public class FloorBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int index;
	private String type;
	private String code;
	private String style;
	private String url;
	private boolean hasMore;
	private boolean visible;
	private String extra;
	private FloorsBean floors;
	private int position;
	private String floorName;
	private List<FloorItemBean> items;

	public void setIndex(int index) {
		this.index = index;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setFloors(FloorsBean floors) {
		this.floors = floors;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getFloorName() {
		return floorName;
	}

	public void setFloorName(String floorName) {
		this.floorName = floorName;
	}

	public List<FloorItemBean> getItems() {
		return items;
	}

	public void setItems(List<FloorItemBean> items) {
		this.items = items;
	}

}
