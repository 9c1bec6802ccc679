package com.elsavel.cm.busihall.ui.v4.bean;

import java.util.List;

/**
 * 生活栏目楼层应答：data.floors[].items[] 与 status.message
 */
public class LifeFloorsBean {

	public Data data;
	public Status status;

	public static class Data {
		public List<Floors> floors;

		public static class Floors {
			public List<Items> items;

			public static class Items {
			}
		}
	}

	public static class Status {
		public String message;
	}
}
