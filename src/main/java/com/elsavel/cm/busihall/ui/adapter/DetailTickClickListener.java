/*
 * Toggles the tick on a type 3 OptionAdapter row and reports the change as message 1004, which
 * carries the row name and arg1 1 for ticked or 0 for unticked. When the adapter's login check,
 * isNetworkConnected, fails, it posts 1016 instead.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.os.Message;
import android.view.View;

class DetailTickClickListener implements View.OnClickListener {

	final OptionAdapter adapter;
	private final OptionAdapter.ViewHolder holder;

	DetailTickClickListener(OptionAdapter adapter, OptionAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (adapter.isNetworkConnected()) {
			// 如果是已选的则不再响应点击事件
			if (holder.selectedView.getVisibility() == View.VISIBLE) {
				return;
			}

			Message msg = new Message();
			msg.what = 1004;
			msg.obj = holder.nameView.getText();

			// The message is sent before the tick is flipped, and arg1 already holds the new
			// state.
			if (holder.tickView.getVisibility() == View.VISIBLE) {
				// 取消勾选
				msg.arg1 = 0;
				adapter.handler.sendMessage(msg);
				holder.tickView.setVisibility(View.GONE);
			} else {
				// 勾选
				msg.arg1 = 1;
				adapter.handler.sendMessage(msg);
				holder.tickView.setVisibility(View.VISIBLE);
			}
		} else
			adapter.handler.sendEmptyMessage(1016);

	}

}
