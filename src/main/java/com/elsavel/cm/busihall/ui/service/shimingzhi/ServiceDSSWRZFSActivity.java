/*
 * Shows the authentication method page, where the only wired option is the bank card button; it
 * opens ServiceDSSWYHKRZFSaActivity with no parameters, and RzfsBackClickListener handles the
 * title bar's back arrow.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

/**
 * 服务-实名制-认证方式页面
 *
 */
public class ServiceDSSWRZFSActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * ServiceDSSWLSHDActivity passes this name to FloorNavigator to open the page after a history
	 * check that does not stop the flow.
	 */
	public static final String className = ServiceDSSWRZFSActivity.class.getName();

	/**
	 * 控件相关
	 */
	private TitleBar titleBar;
	private Button yhkButton; // 银行卡

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_dssw_rzfs_activity);

		/**
		 * 初始化控件
		 */
		onInitPage();

	}

	/**
	 * 初始化控件
	 */
	public void onInitPage() {
		titleBar = (TitleBar) findViewById(R.id.service_dssw_rzfs_titlebar);
		titleBar.setArrowBackButtonListener(new RzfsBackClickListener(this));
		yhkButton = (Button) findViewById(R.id.service_dssw_rzfs_yhk);
		yhkButton.setOnClickListener(this);
	}

	/**
	 * 事件点击
	 * 
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.service_dssw_rzfs_yhk:
			// null params means the next page gets no extras from here and must get anything it
			// needs some other way.
			FloorNavigator.startActivityByClassName(this, null,
					ServiceDSSWYHKRZFSaActivity.className);
			break;
		default:
			break;
		}
	}

}
