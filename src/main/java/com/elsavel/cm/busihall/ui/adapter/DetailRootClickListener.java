/*
 * Click handler for a type 3 OptionAdapter row's main panel: it posts message 1001 to the
 * adapter's handler, carrying the panel the holder points at when clicked.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.os.Message;
import android.view.View;

class DetailRootClickListener implements View.OnClickListener {

	final OptionAdapter adapter;
	private final OptionAdapter.ViewHolder holder;

	DetailRootClickListener(OptionAdapter adapter, OptionAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 1001;
		msg.obj = holder.rootLayout;
		adapter.handler.sendMessage(msg);
	}

}
