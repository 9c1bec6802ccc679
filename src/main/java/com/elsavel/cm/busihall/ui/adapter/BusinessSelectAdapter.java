/*
 * Reuses ServiceFeeDetailBillAdapter unchanged, passing context, the date strings and the remind
 * value straight to its constructor, and only adds a type constant.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * ServiceFeeDetailBillAdapter的子类，此类可以看作将该父类命名为业务选择
 */
public class BusinessSelectAdapter extends ServiceFeeDetailBillAdapter{
	public static final int BUSINESS_ADAPTER=1;// 业务选择自定义适配器
	public BusinessSelectAdapter(Context context, List<String> dates,
			int remindValue) {
		super(context, dates, remindValue);
	}

}
