/*
 * Forwards a request error to CostShoppingActivity as message 1 on the activity's handler.
 */
package com.elsavel.cm.busihall.ui.more;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/** 无数据的回调函数 */
class CostShoppingCallback implements ErrorCallback {
	final CostShoppingActivity activity;
	
	CostShoppingCallback(CostShoppingActivity a){
		this.activity = a;
	}
	/**当没有数据时，回调函数<br/>发送空数据的消息*/ 
	@Override
	public void onError() {
		activity.handler.sendEmptyMessage(1);
	}
}
