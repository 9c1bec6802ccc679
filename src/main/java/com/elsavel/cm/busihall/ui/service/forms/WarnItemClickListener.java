/*
 * Handles a tap on an amount row of GreatNumberWarnForm. It marks and redraws the row, shows its
 * explanation dialog, then parses the row text into amountLimit; for example, row text "500" gives
 * 500.
 */
package com.elsavel.cm.busihall.ui.service.forms;

import android.view.View;
import android.widget.AdapterView;

//外显金额的ListView的item点击事件监听
class WarnItemClickListener implements AdapterView.OnItemClickListener {

	final GreatNumberWarnForm view;

	WarnItemClickListener(GreatNumberWarnForm view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.view.limitAdapter.select(position);
		this.view.limitAdapter.notifyDataSetChanged();
		this.view.showWarnDialog(position);
		this.view.amountLimit = Integer.parseInt(this.view.limitOptions[position]);
	}

}
