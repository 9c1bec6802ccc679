package com.elsavel.cm.busihall.ui;

import android.view.View;

/**
 * Page contract: getView supplies the root view, and start runs the page's logic.
 */
public interface BaseService {

	/**
	 * 用来获得当前Service页面的root View
	 * 
	 * @return View
	 */
	public View getView();

	/**
	 * 开始执行对应页面逻辑
	 */
	public void start();

}
