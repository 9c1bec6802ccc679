/*
 * Sends a click on the MzoneGroupChatForm school row to showSchoolPicker, and a click on its
 * submit button to confirmSubmit, but only once validateInput passes.
 */
package com.elsavel.cm.busihall.ui.service.forms;

import android.view.View;

import com.sh.cm.busihall.R;

/**
 * 短信的办理界面点击的所有的事件的处理
 *
 */
class GroupChatClickListener implements View.OnClickListener {

	final MzoneGroupChatForm view;

	GroupChatClickListener(MzoneGroupChatForm view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.busi_mzone_group_school:
			view.showSchoolPicker();
			break;
		case R.id.busi_mzone_group_btn:
			if (view.validateInput()) {
				view.confirmSubmit();
			}
			break;
		}

	}

}
