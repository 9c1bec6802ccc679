package com.elsavel.cm.busihall.ui.v4.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsavel.cm.busihall.service2.FloatWindow2Service;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 首页各栏目及充值、账单等页面的基类：按 getLayoutId 生成页面，先 initViews 再 loadData，
 * 并把加载框、提示框、登录状态交给宿主 BaseActivity。
 */
public abstract class BaseFragment extends Fragment {

	public BaseActivity activity;

	public BaseActivity context;

	private View rootView;

	public abstract int getLayoutId();

	public abstract void initViews(View view);

	/**
	 * initViews 之后取页面数据；在 initViews 里就取完数据的页面不必覆盖
	 */
	public void loadData() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.activity = (BaseActivity) context;
		this.context = this.activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 页面只建一次；ViewPager 重新挂载时先从旧父容器取下
		if (rootView == null) {
			rootView = inflater.inflate(getLayoutId(), container, false);
			initViews(rootView);
			loadData();
		} else if (rootView.getParent() instanceof ViewGroup) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			onHidden();
		} else {
			onPageSelected();
		}
	}

	/**
	 * 页面被隐藏时调用，默认关闭悬浮窗
	 */
	public void onHidden() {
		FloatWindow2Service.stop(activity);
	}

	/**
	 * 页面重新显示时调用，默认刷新悬浮窗
	 */
	public void onPageSelected() {
		updateFloatWindow();
	}

	/**
	 * 显示本页的悬浮入口；没有悬浮入口的页面关闭悬浮窗
	 */
	public void updateFloatWindow() {
		FloatWindow2Service.stop(activity);
	}

	/**
	 * 切换到本页签时调用
	 */
	public void onVisible() {
		updateFloatWindow();
	}

	/**
	 * 宿主页面回到前台、本页签正在显示时调用
	 */
	public void onTabResume() {
		if (activity != null) {
			updateFloatWindow();
		}
	}

	public boolean isLoggedIn() {
		return activity != null && activity.isLoggedIn();
	}

	public void showLoading() {
		activity.showRandomLoading();
	}

	public void showProgress() {
		activity.showProgress();
	}

	public void dismissLoading() {
		if (activity != null) {
			activity.dismissLoading();
		}
	}

	public void showDialog(boolean isRequiredShowMessage, String title, String message, String[] buttons,
			View.OnClickListener... onClickListeners) {
		activity.showDialog(isRequiredShowMessage, activity, title, message, buttons, onClickListeners);
	}

	public void dismissDialog() {
		if (activity != null) {
			activity.dismissDialog();
		}
	}

	/**
	 * 只有“确定”按钮的提示框
	 */
	public void showAlertDialog(String message, View.OnClickListener[] onClickListeners) {
		activity.showDialogDeprecated("温馨提示", message, new String[] { "确定" }, onClickListeners);
	}

	public void showDialogDeprecated(String title, String message, String[] buttons,
			View.OnClickListener... onClickListeners) {
		activity.showDialogDeprecated(title, message, buttons, onClickListeners);
	}

	/**
	 * 登录失效等情况直接打开短信登录页
	 */
	public void gotoLogin() {
		Intent intent = new Intent(activity, LoginActivityWithShortMessage.class);
		intent.putExtra("source", -100);
		startActivity(intent);
	}

	/**
	 * 打开登录页，登录后按 key 对应的值返回
	 */
	public void startLogin(String key, int value) {
		Intent intent = new Intent(activity, LoginActivityWithShortMessage.class);
		intent.putExtra(key, value);
		startActivity(intent);
	}

	/**
	 * “确定”“取消”两个按钮的确认框，点任一按钮先关闭对话框再执行其监听
	 */
	public void showConfirmDialog(String message, View.OnClickListener onConfirm, View.OnClickListener onCancel) {
		activity.showOkCancelDialog(activity, message, dismissThen(onConfirm), dismissThen(onCancel));
	}

	private View.OnClickListener dismissThen(final View.OnClickListener listener) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
				listener.onClick(v);
			}
		};
	}
}
