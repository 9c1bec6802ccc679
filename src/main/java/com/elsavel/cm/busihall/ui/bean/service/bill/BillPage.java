package com.elsavel.cm.busihall.ui.bean.service.bill;

import java.util.List;

/**
 * 已出帐单
 */
public class BillPage {

	/** 当前查看帐期 */
	public String accountNo;

	/** 当前查看到达的帐单code */
	public String nextPage;

	/** 是否还有更多可查看 */
	public boolean hasMore;

	/** 帐单分类条目总数 */
	public int totalCount;

	/** 帐单状态 */
	public String status;

	/** 帐单开始日期 */
	public String startDate;

	/** 帐单结束日期 */
	public String endDate;

	/**
	 * Name/value rows for this page. nextPage and hasMore tell whether more can be requested.
	 */
	public List<BillRecord> records;

	/**
	 * 帐单详情
	 */
	public class BillRecord {

		/** 帐单条目名称 */
		public String name;

		/** 帐单条目值 */
		public String value;
	}
}
