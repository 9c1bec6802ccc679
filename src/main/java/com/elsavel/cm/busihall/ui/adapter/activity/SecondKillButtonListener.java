/*
 * Click handler for a sale row's button that acts only while the button shows the open-sale label
 * set by SecondKillListAdapter. It then calls requestOperate on the adapter's context, which must
 * be a SecondKillActivity, passing true only when position equals the item count.
 */
package com.elsavel.cm.busihall.ui.adapter.activity;

import android.view.View;
import android.widget.Button;

import com.elsavel.cm.busihall.ui.activities.SecondKillActivity;

class SecondKillButtonListener implements View.OnClickListener {

	final SecondKillListAdapter adapter;
	private final Button button;
	private final int position;

	SecondKillButtonListener(SecondKillListAdapter adapter, Button button, int position) {
		this.adapter = adapter;
		this.button = button;
		this.position = position;
	}

	public void onClick(View v) {
		if (button.getText().equals("秒杀")) {
			SecondKillActivity activity = (SecondKillActivity) adapter.context;
			if (adapter.items.size() == this.position) {
				activity.requestOperate(true);
			} else {
				activity.requestOperate(false);
			}
		}
	}
}
