/*
 * Handles clicks on MoreHotSpot's search button and title back icon, choosing by the clicked
 * view's id. Search starts hotSpot.loadData, and back hides the keyboard before leaving.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;

class HotSpotClickListener implements View.OnClickListener {
	final MoreHotSpot hotSpot;

	HotSpotClickListener(MoreHotSpot hotSpot) {
		this.hotSpot = hotSpot;
	}



	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.more_4_bt_1:// 触发搜索的按钮
			// An empty keyword shows a toast and sends no request. A single space is not empty, so
			// it goes through.
			if (hotSpot.searchEdit.getText().toString().equals(""))
				MessageUtil.showToast(hotSpot, "请输入查询关键字", 2);
			else {
				// HotSpotResponseHandler sends message.what back to handler on success, so
				// this value decides how the result is handled.
				hotSpot.message.what = 3;
				hotSpot.message.arg1 = 3;
				hotSpot.loadData();
			}
			break;
		case R.id.title_back_icon:
			// Hides the soft keyboard tied to backButton's window before finishWithRedirect leaves
			// the screen.
			InputMethodManager inputMethodManager = (InputMethodManager) hotSpot
					.getSystemService("input_method");
			inputMethodManager.hideSoftInputFromWindow(
					hotSpot.backButton.getWindowToken(), 0);
			hotSpot.finishWithRedirect();
		}
	}
}
