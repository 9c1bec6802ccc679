/*
 * Click handler for a type 2 row's main panel; it posts message 1002, the same code as the type 1
 * handler, with the holder's current panel.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.os.Message;
import android.view.View;

class PlainRootClickListener implements View.OnClickListener {

	final OptionAdapter adapter;
	private final OptionAdapter.ViewHolder holder;

	PlainRootClickListener(OptionAdapter adapter, OptionAdapter.ViewHolder holder) {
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
