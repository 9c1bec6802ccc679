/*
 * Toggles a type 2 row's tick and reports it as message 1008, with the row type as arg1, 1 or 0 in
 * arg2 and the name as obj. Ticking a row clears the ticks of the other unselected rows of the
 * same type. Selected rows ignore clicks, and a failed login check posts 1016.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.cm.busihall.R;

class PlainTickClickListener implements View.OnClickListener {

	final OptionAdapter adapter;
	private final OptionAdapter.ViewHolder holder;

	PlainTickClickListener(OptionAdapter adapter, OptionAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (adapter.isNetworkConnected())
		{
			// 如果是已选的不允许取消，也不弹提示消息
			if (holder.selectedView.getVisibility() == View.VISIBLE) {
				return;
			}

			// 如果选择框已经打钩，则取消选择
			if (holder.tickView.getVisibility() == View.VISIBLE) {
				// 发送消息，取消选择
				Message msg = new Message();
				msg.what = 1008;
				// typeView text must be an integer string, or parseInt throws before anything is
				// sent.
				msg.arg1 = Integer.parseInt(holder.typeView.getText()
						.toString());
				// 0代表取消选择
				msg.arg2 = 0;
				msg.obj = holder.nameView.getText();
				adapter.handler.sendMessage(msg);

				// Unticking uses INVISIBLE while the other paths use GONE; both fail the VISIBLE
				// test used above.
				holder.tickView.setVisibility(View.INVISIBLE);

			} else {

				// 发送消息，开始选择
				Message msg = new Message();
				msg.what = 1008;
				msg.arg1 = Integer.parseInt(holder.typeView.getText()
						.toString());
				// 1代表开始选择
				msg.arg2 = 1;
				msg.obj = holder.nameView.getText();// 业务名称
				adapter.handler.sendMessage(msg);

				// 取消同类型中未办理项目的勾选
				for (int i = 0; i < OptionAdapter.secondGroupViews.size(); i++) {
					String selected = ((TextView) OptionAdapter.secondGroupViews
							.get(i).findViewById(R.id.type)).getText()
							.toString();
					TextView selectedView = (TextView) OptionAdapter.secondGroupViews
							.get(i).findViewById(R.id.selected);

					if (holder.typeView.getText().toString()
							.equals(selected)
							&& selectedView.getVisibility() != View.VISIBLE) {
						ImageView tickView = (ImageView) OptionAdapter.secondGroupViews
								.get(i).findViewById(R.id.tick);
						tickView.setVisibility(View.GONE);
					}
				}
				holder.tickView.setVisibility(View.VISIBLE);
			}
		} else {
			adapter.handler.sendEmptyMessage(1016);
		}

	}

}
