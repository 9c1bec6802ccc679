/*
 * Handles the confirm button on the number-lookup page. The typed number is checked locally first,
 * and only a well-formed number starts the request through MoreBelong.onInitPage. An empty or
 * badly formed number only produces a toast.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

/** 手机号码归属  点击    监听 */
class BelongClickListener implements View.OnClickListener {

	final MoreBelong belong;

	BelongClickListener(MoreBelong about) {
		belong = about;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager manager = (InputMethodManager) belong.getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (v.getId()) {
		// 确定选择
		case R.id.more_belong_btn_1:
			// Blank and whitespace-only input both count as empty here, because the text is
			// trimmed before its length is checked.
			if (belong.mobileInput.getText().toString().trim().length() == 0) {
				MessageUtil.showToast(belong, belong.resources.getString(R.string.more_wrong_number1), 2);
			} else if (belong.mobileInput.getText().toString().length() == 11 && belong.matchesPattern(belong.mobileInput.getText().toString(), "^1(3[0-9]|5[0-9]|8[0-9])\\d{8}$")) {
				// The number passed both checks: exactly 11 characters, and a 1 followed by 3x, 5x
				// or 8x and eight digits. For example, "13812345678" reaches here, while
				// "14712345678" falls through to the format-error toast.
				belong.onInitPage();//请求网络数据
				Map<String, String> param = new HashMap<String, String>();
				param.put("wt.pn", "归属地查询");
				param.put("wt.en", "搜索");
				param.put("wt.key", belong.mobileInput.getText().toString());
				// The keyboard is hidden only after a valid submission, so it stays open while the
				// user corrects a rejected number.
				manager.hideSoftInputFromWindow(belong.mobileInput.getWindowToken(), 0);// 隐藏输入框      键盘
			} else {
				// 号码格式不匹配
				MessageUtil.showToast(belong, belong.resources.getString(R.string.more_wrong_number), 2);
			}
			break;
		}
	}
}
