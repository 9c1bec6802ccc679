/*
 * Lets a winner claim a prize for their own number or give it to another mobile number. onRefresh
 * reads the award name and time from the launching intent's extras, and onInitPage then shows the
 * name in the title and description. submit checks the phone field only in gift mode, then sends
 * request type 4371 with phone, time and name under a loading indicator. onMessage shows whatever
 * text arrives, or a generic error, and clears the indicator.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

/**
 * 中奖后领取或转赠的页面
 * 
 */
public class HappyGodDonation extends BaseActivity {
	LinearLayout editLayout;
	private EditText phoneInput;
	CallbackHandler handler;
	private String awardName, awardTime;
	private final int SELF_MODE = 0x1000;
	private final int GIFT_MODE = 0x1001;
	/**
	 * Starts in SELF_MODE; submit validates the phone number only when it equals GIFT_MODE.
	 */
	int mode = SELF_MODE;
	CheckBox selfCheck, giftCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.happy_god_donation_layout);

		handler = handlerManager.getHandler(this);

		// Must run before onInitPage, which displays awardName.
		onRefresh();

		onInitPage();
	}

	private void onInitPage() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.happy_god_donation_titlebar);
		phoneInput = (EditText) findViewById(R.id.happy_god_donation_userinput);
		selfCheck = (CheckBox) findViewById(R.id.happy_god_donation_self_check);
		giftCheck = (CheckBox) findViewById(R.id.happy_god_donation_gift_check);
		editLayout = (LinearLayout) findViewById(R.id.happy_god_donation_layout_edit_root);
		TextView desc = (TextView) findViewById(R.id.happy_god_donation_busi_name_desc);

		Button nextButton = (Button) findViewById(R.id.happy_god_donation_next_btn);
		nextButton.setOnClickListener(clickListener);

		desc.setText(awardName);

		selfCheck.setOnCheckedChangeListener(checkListener);
		giftCheck.setOnCheckedChangeListener(checkListener);

		//绑定标题栏
        titleBar.setTitle(awardName);
		titleBar.setArrowBackButtonListener(clickListener);


	}
	
	private View.OnClickListener clickListener = new HappyGodDonationClickListener(this);
	private CompoundButton.OnCheckedChangeListener checkListener = new HappyGodDonationCheckListener(this);
	
	public static int instanceCount = 0;


	private void onRefresh() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A missing key leaves the field null, and a null awardName then shows as empty text
			// in the title and description.
			if (extras.containsKey("awardName")) {
				awardName = extras.getString("awardName");
				extras.remove("awardName");
			}

			if (extras.containsKey("awardTime")) {
				awardTime = extras.getString("awardTime");
				extras.remove("awardTime");
			}
		}
	}

	void submit() {
		if (mode == GIFT_MODE) {
			// In gift mode an empty number is rejected first, then a number that fails
			// CommonUtils.isMobileNumber; self mode skips both checks.
			if (TextUtils.isEmpty(phoneInput.getText().toString())) {
				MessageUtil.showToast(getApplication(), "请输入转赠手机号码", 2);
				return;
			}

			// 验证手机号码
			if (!CommonUtils.isMobileNumber(phoneInput.getText().toString())) {
				MessageUtil.showToast(this, getString(R.string.donation_check_error), 2);
				return;
			}
		}

		showRandomLoading();
		// Arguments are positional: phone text, award time, award name; the phone text is sent
		// even in self mode.
		new ActiveAddrRechargeRequest(app, new HappyGodDonationCallback(this)).rechargeByType(4371,
				new String[] { phoneInput.getText().toString(), awardTime, awardName });
	}

	@Override
	public void onMessage(Message msg) {
		// Every message code is handled the same way: obj is read as the text to show, and the
		// generic error appears when it is null or empty.
		String msgstr = (String) msg.obj;
		if (!TextUtils.isEmpty(msgstr)) {
			MessageUtil.showToast(this, msgstr, 2);
		} else {
			MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
		}
		dismissLoading();
	}
}
