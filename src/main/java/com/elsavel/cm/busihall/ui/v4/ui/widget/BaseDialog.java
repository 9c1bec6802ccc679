/*
 * Gives dialogs a fixed setup sequence. The constructor inflates the subclass's layout into the
 * window, then has the subclass bind its views, then initialize them. Cancelability, window
 * animation and gravity all come from abstract hooks, which are package-private, so subclasses
 * must sit in this package.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseDialog extends Dialog {
	public BaseDialog(Activity activity, int theme) {
		super(activity, theme);
		this.activity = activity;
		
		// These hooks run inside the Dialog constructor, before any subclass field initializers,
		// so they must not rely on subclass fields; bindViews needs contentView, which initContent
		// assigns first.
		initContent(activity);
		bindViews(contentView);
		initViews();
	}
	
	public Activity activity;
	public View contentView;
	
	/**
	 * 初始化屏幕内容
	 * @param context
	 */
	void initContent(Context context) {
		contentView = View.inflate(context, getLayoutId(), null);
		setContentView(contentView, getContentLayoutParams());
		setCancelable(isCancelableOnTouch());
		if (getWindowAnimationRes() != 0) {
			getWindow().setWindowAnimations(getWindowAnimationRes());
		}
		getWindow().setGravity((getGravityValue() == 0 ? Gravity.CENTER : getGravityValue()));
	}
	
	/**
	 * 初始化界面
	 */
	abstract void initViews();
	
	/**
	 * 关联界面控件、绑定监听器
	 * @param parent
	 */
	abstract void bindViews(View parent);
	
	/**
	 * 窗口是否可取消
	 * @return
	 */
	abstract boolean isCancelableOnTouch();
	
	/**
	 * 设置窗口的重心，返回0时居中显示
	 * @return
	 */
	abstract int getGravityValue();
	
	/**
	 * 读取控件配置文件
	 * @return
	 */
	abstract int getLayoutId();
	
	/**
	 * 窗口动画
	 * @return
	 */
	abstract int getWindowAnimationRes();
	
	/**
	 * 窗口布局参数
	 * @return
	 */
	abstract ViewGroup.LayoutParams getContentLayoutParams();
}
