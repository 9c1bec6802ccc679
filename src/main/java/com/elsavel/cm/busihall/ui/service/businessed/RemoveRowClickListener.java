/*
 * Removes its own member row from nextMembersLayout and lowers the shared memberCount by one, so
 * the count drops with each removed row.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

/**
 * 点击删除按钮，移除对应的成员输入行
 * 
 */
class RemoveRowClickListener implements android.view.View.OnClickListener {

	final BusinessGroupFamilySetup	setup;
	private final View				row;

	RemoveRowClickListener(BusinessGroupFamilySetup setup, View row) {
		this.setup = setup;
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		setup.nextMembersLayout.removeView(row);
		setup.memberCount--;
	}
}
