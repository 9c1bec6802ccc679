/*
 * Makes type 1 rows behave like a single choice. A click hides the tick in every view recorded in
 * OptionAdapter.firstGroupViews, shows this row's tick and posts 1003 with the row name as a
 * String. When the login check fails, it posts 1016 and changes nothing.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.sh.cm.busihall.R;

class OptionTickClickListener implements View.OnClickListener {

	final OptionAdapter adapter;
	private final OptionAdapter.ViewHolder holder;

	OptionTickClickListener(OptionAdapter adapter, OptionAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (adapter.isNetworkConnected()) {
			// 一次只能选中一种套餐
			for (int i = 0; i < OptionAdapter.firstGroupViews.size(); i++) {
				ImageView otherTickView = ((ImageView) OptionAdapter.firstGroupViews
						.get(i).findViewById(R.id.tick));
				otherTickView.setVisibility(View.GONE);
			}

			// 选中此按钮
			holder.tickView.setVisibility(View.VISIBLE);

			// 发送消息
			Message msg = new Message();
			msg.what = 1003;
			msg.obj = holder.nameView.getText().toString();
			adapter.handler.sendMessage(msg);
		} else
			adapter.handler.sendEmptyMessage(1016);

	}

}
