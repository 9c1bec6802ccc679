/*
 * Handles a row's action button. It first stores the clicked offer's name and price in the
 * adapter's static fields, turning the price into a tracking code for some page titles. Then,
 * unless the button reads 更换, it logs the event and routes the click to one of four places: a
 * login prompt, a quantity dialog, a direct handler message, or the operation options dialog. The
 * choice depends on adapterType and on the entry's offerId or code.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ItemButtonClickListener implements OnClickListener {
	final BusinessGradeAdapter adapter;
	private final int position;

	ItemButtonClickListener(BusinessGradeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Each click restarts the shared step counter at 21, so the later events of this flow
		// count up from there.
		if (ServiceBusinessGradeActivity.pageSize != 21){ ServiceBusinessGradeActivity.pageSize = 21;  }
		// With smsLogin set, nothing else runs; a confirm dialog showing notApplyTip appears
		// instead.
		if (ServiceBusinessGradeActivity.smsLogin) {
			adapter.showLoginConfirm(ServiceBusinessGradeActivity.notApplyTip);
		} else {
			if(adapter.adapterType.equals("6002")){  //获取资费，设置全局变量
				adapter.currentBusinessName = adapter.items.optJSONObject(position).optString("offerName");
				// For "6002" rows the price falls back to offerPrice when price is empty.
				adapter.currentPrice = adapter.items.optJSONObject(position).optString("price");
				if (TextUtils.isEmpty(adapter.currentPrice)){
					adapter.currentPrice = adapter.items.optJSONObject(position).optString("offerPrice");  
				}
				
				// priceValid becomes true only for the three titles below, and the price text is
				// rewritten as a code. For example, "58元档" becomes "58LLK" under 4G流量卡, and
				// "10元/月" becomes "10YB" under 流量可选包, where a price without 元/月 becomes "0YB". An
				// empty price leaves priceValid as it was.
				if (!TextUtils.isEmpty(adapter.currentPrice))
				{
					adapter.priceValid = true;
					if ("4G流量卡".equals(ServiceBusinessGradeActivity.title)) {
						adapter.currentPrice = adapter.currentPrice.replace("元档", "LLK");
					} else if ("4G飞享套餐".equals(ServiceBusinessGradeActivity.title)) {
						adapter.currentPrice = adapter.currentPrice.replace("元档", "FXTC");
					} else if ("流量可选包".equals(ServiceBusinessGradeActivity.title)) {
						if (adapter.currentPrice.contains("元/月")) {
							adapter.currentPrice = adapter.currentPrice.replace("元/月", "YB");
						}else{
							adapter.currentPrice = "0YB";
						}
					}else{
						adapter.priceValid = false;
					}
				}
			}else{
		   	      // Other adapter types never touch priceValid and only rewrite 元档 for the two 4G
		   	      // titles.
		   	      adapter.currentBusinessName = adapter.items.optJSONObject(position).optString("name");
				  adapter.currentPrice = adapter.items.optJSONObject(position).optString("price"); //设置全局的资费
				  if (TextUtils.isEmpty(adapter.currentPrice))
				  {
				  }else{
				  	if ("4G流量卡".equals(ServiceBusinessGradeActivity.title)) {
						adapter.currentPrice = adapter.currentPrice.replace("元档", "LLK");
					} else if ("4G飞享套餐".equals(ServiceBusinessGradeActivity.title)) {
						adapter.currentPrice = adapter.currentPrice.replace("元档", "FXTC");
					}
				  }
			}
			
			CharSequence btnTilte = ((Button)v).getText();
			// A button reading 更換 stops here, after the static fields have been updated.
			if (!btnTilte.equals("更换")){
				// Logs "21" and leaves pageSize at 22.
				WebtrendsUtil.trackCodeEvent("/BizTrans", WebtrendsUtil.TRACK_PREFIX+ServiceBusinessGradeActivity.title, BusinessGradeAdapter.currentPrice, ServiceBusinessGradeActivity.pageSize++ +"", null);
					
				if(!adapter.isLoggedIn()){
					adapter.showLoginRequired();
				}
				else{
					// For "6002" rows the first match wins. Two offers ask for a quantity first (1
					// to 10, or 1 to 4). One code sends empty message 1008. One offer sends 4113
					// with its offerId. Every other offer opens the operation options for its
					// "button" array.
					if(adapter.adapterType.equals("6002")){
						if(adapter.items.optJSONObject(position).optString("offerId").equals("380000185711")){
							adapter.showAlertDialog("温馨提示", "请输入份数，1到10份", new String[] { "确定",
									"取消" }, true,
									new Quantity10ConfirmListener(this, position),
									new DialogDismissListener(this));
							
						}else if (adapter.items.optJSONObject(position).optString("offerId").equals("390000000081")) {
							adapter.showAlertDialog("温馨提示", "请输入份数，1到4份", new String[] { "确定",
									"取消" }, true,
									new Quantity4ConfirmListener(this, position),
									new DialogDismissLogListener(this));
						}
						else if("1000010_34_177".equals(adapter.items.optJSONObject(position).optString("code"))){
							adapter.handler.sendEmptyMessage(1008);
						}else if ("380000184751".equals(adapter.items.optJSONObject(position).optString("offerId"))){
							Message msg = adapter.handler.obtainMessage();
							msg.what = 4113;
							msg.obj = adapter.items.optJSONObject(position).optString("offerId");
							adapter.handler.sendMessage(msg);
							WebtrendsUtil.logError(WebtrendsUtil.TRACK_PREFIX+ServiceBusinessGradeActivity.title, "多终端流量共享/办理");
						}
						else{
							adapter.showOperationOptions(
									adapter.items.optJSONObject(position).optJSONArray("button"),
									adapter.items.optJSONObject(position).optString("offerId"),  "0");
						}	
					}else{
						// Other adapter types hand the whole entry object to the handler as
						// message 1007.
						Message msg = adapter.handler.obtainMessage();
						msg.what = 1007;
						msg.obj = adapter.items.optJSONObject(position);
						adapter.handler.sendMessage(msg);
					}
				}
			}
		}
		
	}
}
