/*
 * Shows the logged-in header: once the host activity exists, it looks up the header views in that
 * activity, fills them from the application cache, wires the login button and registers a receiver
 * for logout clicks. That receiver is unregistered in onDestroy. showLogoutConfirm asks the user
 * to confirm. logout clears the cached login data and shared static UI state, then broadcasts a
 * logout intent.
 */
package com.elsavel.cm.busihall.ui.fragment.title;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.adapter.ServicePagerAdapter;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.service.ServiceStatus;
import com.sh.cm.busihall.R;

/**
 * 已登录状态头部
 * 
 */
public class LoginStatusTitleFragment extends TitlebarFragment {

	/**
	 * 已登录状态按钮
	 */
	private Button loginButton;

	/**
	 * 对话框
	 */
	private MessageDialog dialog;

	/**
	 * 全局singleton
	 */
	private ElsaVelApplication app;

	/**
	 * 当前登录的号码
	 */
	private TextView loginNumberText;

	/**
	 * 当前登录号码套餐名称
	 */
	private TextView packageNameText;

	/**
	 * 当前剩余话费
	 */
	private TextView surplusFeeText;

	/**
	 * 本月通信费
	 */
	private TextView monthFeeText;
	
	/**
	 * Home data read from the cache on the last fill; it stays null when the cache has none.
	 */
	private MenuItem2 homeData;
	
	private BroadcastReceiver logoutReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout parameters are not resolved against a
		// container.
		return inflater.inflate(R.layout.title_bar_layout_style1_logined, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		app = (ElsaVelApplication) getActivity().getApplication();
		// Views are found before listeners and data are bound, because both of those use the
		// fields set here. The lookup goes through the activity, which holds the inflated header
		// by this point.
		findViews();
		bindListeners();
		fillLoginInfo();
		registerLogoutReceiver();
	}
	
	private void registerLogoutReceiver(){
		// Paired with the unregister in onDestroy. The action listened for here differs from the
		// one logout() broadcasts.
		logoutReceiver = new LogoutClickReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.elsavel.cm.logout_click");
		getActivity().registerReceiver(logoutReceiver, filter);
	}

	/**
	 * 显示登录号码信息
	 */
	@SuppressWarnings("unchecked")
	private void fillLoginInfo() {
		String loginNumber = (String) app.getCache().get("currentLoginNumber");
		homeData = (MenuItem2) app.getCache().get("homeData");

		// The views are filled only when both the number and the home data are cached; otherwise
		// they keep their layout text.
		if (loginNumber != null && homeData != null) {
			loginNumberText.setText(loginNumber);
			packageNameText.setText(homeData.detail.packageName);
			monthFeeText.setText(homeData.detail.realFee);
			// The balance is turned into its string form by concatenation before being set.
			surplusFeeText.setText(homeData.detail.usableBalance + "");
		}

	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		loginButton.setOnClickListener(new LoginButtonClickListener(this));
	}

	/**
	 * 显示对话框
	 */
	public void showDialog(String title, String message, String[] buttons, View.OnClickListener... ls) {
		dialog = new MessageDialog(getActivity(), title, message, buttons, ls);
		// Not cancelable, so it closes only through a button listener or dismissDialog. The field
		// keeps the latest dialog so dismissDialog can reach it.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 消失对话框
	 */
	public void dismissDialog() {
		// Does nothing when no dialog was ever shown or the dialog is already closed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 显示注销确认对话框
	 */
	final void showLogoutConfirm() {
		// Listeners match buttons by position: the first confirms and the second cancels.
		showDialog("温馨提示", "亲，您确定要注销吗?", new String[] { "确定", "取消" }, new ConfirmLogoutListener(this), new CancelLogoutListener(this));
	}

	/**
	 * 初始化view对象
	 */
	private void findViews() {
		loginButton = (Button) getActivity().findViewById(R.id.index_home_logined_btn);
		loginNumberText = (TextView) getActivity().findViewById(R.id.index_title_bar_login_no);
		packageNameText = (TextView) getActivity().findViewById(R.id.index_title_bar_login_package_name);
		surplusFeeText = (TextView) getActivity().findViewById(R.id.index_title_bar_login_surplus_fee);
		monthFeeText = (TextView) getActivity().findViewById(R.id.index_title_bar_login_fee_this_month);

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(logoutReceiver);
	}

	/**
	 * 退出登录：清除登录相关缓存，重置状态并发送注销广播
	 */
	final void logout() {
		// Cached login state is cleared first, so receivers of the broadcast sent at the end see
		// the user as logged out.
		app.getCache().put("isLogin", false);
		app.getCache().remove("currentLoginNumber");
		app.getCache().remove("homeData");
		app.getCache().remove("user_package_info");
		app.getCache().remove("exchangeList");
		app.getCache().remove("bind_status");
		app.getCache().remove("recharge_number");
		TitleBar.drawableCache.clear();
		// Static state shared with other screens is reset: the title bar's drawable cache, the
		// service state (set to "0") and the pager's third-page flag.
		ServiceStatus.state = String.valueOf(0);
		ServicePagerAdapter.thirdPageLoaded = true;
		Intent intent = new Intent();
		intent.setAction("com.elsavel.cm.logout");
		ServicePagerAdapter.thirdPageLoaded = true;
		getActivity().sendBroadcast(intent);
	}

}
