/*
 * Click handler for a type 1 row's main panel: it posts message 1002 to the adapter's handler with
 * the panel the holder points at when clicked.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.os.Message;
import android.view.View;

class OptionRootClickListener implements View.OnClickListener {

	final OptionAdapter adapter;
	private final OptionAdapter.ViewHolder holder;

	OptionRootClickListener(OptionAdapter adapter, OptionAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 1002;
		msg.obj = holder.rootLayout;
		adapter.handler.sendMessage(msg);
	}

}
