package com.elsavel.cm.busihall.ui.v4.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 某一栏目(surfaceCode)的全部楼层
 */
public class FloorsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private List<FloorBean> floors;

	public void setName(String name) {
		this.name = name;
	}

	public List<FloorBean> getFloors() {
		return floors;
	}

	public void setFloors(List<FloorBean> floors) {
		this.floors = floors;
	}

}
