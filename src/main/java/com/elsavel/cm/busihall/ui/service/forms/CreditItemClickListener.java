/*
 * Handles a tap on a credit row. A row whose position is above the form's maxLevel is refused with
 * a toast; any other row is marked in the adapter, redrawn and stored as selectedIndex for the
 * request.
 */
package com.elsavel.cm.busihall.ui.service.forms;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;

class CreditItemClickListener implements AdapterView.OnItemClickListener {

	final CreditLinesForm form;

	CreditItemClickListener(CreditLinesForm form) {
		this.form = form;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position > form.maxLevel) {
			MessageUtil.showToast(form.app, "您的授信额度不可选择此金额", 2);
		} else {
			form.adapter.select(position);
			form.adapter.notifyDataSetChanged();
			form.selectedIndex = position;
		}
	}

}
