/*
 * Wraps the issued-bill listing as an ordered list of BillGroup sections.
 */
package com.elsavel.cm.busihall.ui.bean.service.bill;

import java.util.List;

/**
 * 已出帐单列表
 */
public class BillList {

	public List<BillGroup> records;
}
