/*
 * Screen that shows one business form, chosen by the intent that started it. onCreate inflates the
 * layout, finds the body and title bar, wires the back arrow, reads the "code" and "position"
 * extras, and then passes them as a StringPair to loadBusinessView, which fills bodyLayout. Views
 * must be found before the title bar is wired, and extras must be read before the form is loaded.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.ui.bean.StringPair;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.sh.cm.busihall.R;

public class NewBusiness4July extends BaseBusinessActivity {

	public static String TAG = NewBusiness4July.class.getName();

	protected LinearLayout bodyLayout;// 内容切换框架

	private String businessCode;// 当前业务编码

	private String position;// 当前业务所在类型

	private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.new_business_4_july);

		onInitPage();

		setupTitleBar();

		onRefresh();

		loadBusiness();
	}

	private void onInitPage() {

		bodyLayout = (LinearLayout) findViewById(R.id.new_business_body);

		titleBar = (TitleBar) findViewById(R.id.service_busi_setup_titlebar);

	}

	private void onRefresh() {
		Bundle extras = getIntent().getExtras();
		// position is only read when code is present. Without code, both stay null and the pair
		// passed on has a null first element.
		if (extras != null && extras.containsKey("code")) {
			businessCode = extras.getString("code");
			extras.remove("code");
			if (extras.containsKey("position")) {
				position = extras.getString("position");
				extras.remove("position");
			}
		}
	}

	private void setupTitleBar() {

		titleBar.setArrowBackButtonListener(new NewBusinessClickListener(this));

	}

	private void loadBusiness() {
		// The first element is the business code used to pick the form, and the second is the
		// position.
		StringPair strPair = new StringPair(businessCode, position);
		loadBusinessView(bodyLayout, strPair);
	}
}
