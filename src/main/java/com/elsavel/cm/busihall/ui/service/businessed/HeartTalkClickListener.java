/*
 * Handles clicks on the heart-talk screen by view id. The back icon finishes the screen with a
 * redirect, the open button submits, and the add-member button inflates a new phone-number row.
 * Each added row gets an AddedNumberRemoveListener on its delete button. Adding a row raises the
 * activity's shared itemCount and removing one lowers it, and that count is checked against
 * maxMember to cap the number of rows.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;

class HeartTalkClickListener implements android.view.View.OnClickListener {

	final HeartTalkActivity	activity;

	HeartTalkClickListener(HeartTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_arrow_back_icon: {
			activity.finishWithRedirect();
		}
			break;

		case R.id.heart_talk_btn_kaitong: {// 开通按钮点击事件
			activity.submit();
		}
			break;

		case R.id.heart_talk_btn: {// 添加成员点击事件
			// With maxMember 5 and itemCount 5, no row is added and the limit toast shows instead.
			if (activity.itemCount < activity.maxMember) {
				LayoutInflater newPhoneInflater = LayoutInflater.from(activity);
				// The row is inflated with a null parent, so its layout params come from
				// layoutparams when it is added below.
				View newPhoneLayoutRoot = newPhoneInflater.inflate(R.layout.busi_group_handle_layout, null);
				EditText ed = (EditText) newPhoneLayoutRoot.findViewById(R.id.busi_group_msg_edittext);

				Button closeSelf = (Button) newPhoneLayoutRoot.findViewById(R.id.busi_group_button_del_view);
				closeSelf.setOnClickListener(new AddedNumberRemoveListener(HeartTalkClickListener.this,
						newPhoneLayoutRoot));

				// 设置layout生成的属性
				LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutparams.topMargin = 5;
				layoutparams.bottomMargin = 5;
				ed.setHint(R.string.heart_talk_add_number);
				// Entry is capped at 11 characters, and the input type below brings up a numeric
				// keypad.
				InputFilter[] filter = { new InputFilter.LengthFilter(11) };
				ed.setFilters(filter);
				ed.setInputType(InputType.TYPE_CLASS_NUMBER);

				// Index 1 puts each new row right after the first child of rootLayout, so the
				// newest row sits above the rows added earlier.
				activity.rootLayout.addView(newPhoneLayoutRoot, 1, layoutparams);
				activity.scrollView.requestLayout();
				activity.itemCount++;
			} else {
				MessageUtil.showToast(activity, "号码已达上限", 2);
			}

		}
			break;

		}

	}
}
