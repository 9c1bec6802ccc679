package com.elsavel.cm.busihall.ui.activities;

import android.view.View;
import android.widget.CompoundButton;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;

class RechargeCheckedChangeListener 
implements CompoundButton.OnCheckedChangeListener
{

	final RechargeActivities activity;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Unchecking a visible box disables the next button and shows a toast.
		// A hidden box, or a checked one, always leaves the button enabled.
		if (buttonView.getVisibility() == View.VISIBLE && !isChecked)
		{
			activity.nextButton.setClickable(false);
			activity.nextButton.setBackgroundResource(com.sh.cm.busihall.R.drawable.common_main_btn_b_false_style);
			MessageUtil.showToast(activity, "\u53C2\u52A0\u6D3B\u52A8\u8BF7\u9009\u62E9\u5F00\u901A\u6B64\u4E1A\u52A1", 2);
		} else
		{
			activity.nextButton.setClickable(true);
			activity.nextButton.setBackgroundResource(com.sh.cm.busihall.R.drawable.common_main_btn_b_style);
		}
	}

	RechargeCheckedChangeListener(RechargeActivities activity)
	{
		this.activity = activity;
	}
}
