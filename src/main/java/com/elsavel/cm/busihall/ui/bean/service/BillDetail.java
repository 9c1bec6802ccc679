/*
 * A detail bill: column titles plus rows, where each row is a list of cell strings.
 */
package com.elsavel.cm.busihall.ui.bean.service;

import java.util.List;

/**
 * 流量详单
 *
 */
public class BillDetail {
	public List<String> detailTitle;
	public List<List<String>> item;
	public int totalCount; //总记录数
	public String name; //月份

}
