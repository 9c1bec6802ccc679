/*
 * Thin subclass that only passes the context, the strings and the layout resource on to
 * ServiceFeeDetailAdapter.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;

import java.util.List;

public class StringListAdapter extends ServiceFeeDetailAdapter{
	public StringListAdapter(Context context, List<String> objects, int resource) {
		super(context,objects,resource);
	}
}
