/*
 * Holds the detail captured when a row was bound and, on click, asks the MarkAdapter to show it in
 * a dialog with the adapter's context.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.MarkDetailBean;

class MarkClickListener implements View.OnClickListener{
	final MarkAdapter adapter;
	private final MarkDetailBean detail;

	MarkClickListener(MarkAdapter adapter,MarkDetailBean detail){
		this.adapter=adapter;
		this.detail=detail;
	}

	@Override
	public void onClick(View v) {
		adapter.showDetailDialog(adapter.context,detail);
	}
}
