/*
 * Displays the app version prefixed with v, and a title bar whose back arrow uses
 * MoreAboutMobleClickListener.
 */
package com.elsavel.cm.busihall.ui.more;

import android.os.Bundle;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

public class MoreAboutMoble extends BaseActivity {
	public static final String CLASS_NAME = MoreAboutMoble.class.getName();
	private TextView aboutText;
	private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_about_moblie);
		onInitPage();
	}

	public void onInitPage() {
		aboutText = (TextView) findViewById(R.id.about_id);
		// The version is read through the base activity's app field, so a version string X is
		// shown as vX.
		aboutText.setText("v" + CommonUtils.getAppVersion(app));
		// 初始化标题栏
		titleBar = (TitleBar) findViewById(R.id.rl_title);
		titleBar.setArrowBackButtonListener(new MoreAboutMobleClickListener(this));
	}

}
