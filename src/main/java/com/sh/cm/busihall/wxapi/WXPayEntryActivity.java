/*
 * Receives WeChat payment results and shows the outcome. onCreate and onNewIntent both pass the
 * incoming intent to the API, which calls onResp. A zero errCode opens the success page built from
 * the static next fields and closes this screen. Any other code shows a non-cancelable dialog
 * whose button closes both the dialog and the activity through DismissClickListener. The static
 * fields must be set before payment starts, since this class reads them but never assigns them.
 */
package com.sh.cm.busihall.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    
    private IWXAPI api;
    
    public static String nextTitle;
    public static String nextSubTitle;
    public static String nextController;
    public static String nextCategory;
    public static String nextType;
    public static String nextSuccess;
    public static String nextTips;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent pointing at the newest result when the activity is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}
									
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Every nonzero code, including a user cancel, goes to the failure dialog.
		if(resp.errCode == 0){
			//支付成功
				FloorNavigator.launchSuccessPageWithDetails(this, nextTitle, nextSubTitle, null, nextTips, nextController, nextCategory, nextType, null, null, null, null);
			finish();
		}else{
			// An empty errStr falls back to a generic failure message.
			reChargeUnseccuss(resp.errStr);
		}
	}
	
	 private void reChargeUnseccuss(final String tips){
	    	createDialog(true, this,"温馨提示",TextUtils.isEmpty(tips)?"支付失败":tips, new String[]{"确定"}, new DismissClickListener(this));
	 }
	 
		protected MessageDialog dialog;
		/**
		 * 创建信息 对话框
		 * */
		public void createDialog(boolean isThreeButton,Context context,String title,String content,String[] titleAndContents,View.OnClickListener... onClickListeners){
			
				// Only one dialog is kept: a showing one is dismissed first, while one that is not
				// showing is simply replaced.
				if (dialog != null) {
					disMissDialog();
				}
				dialog = new MessageDialog(isThreeButton,context,title,content,titleAndContents,onClickListeners);
				dialog.setCancelable(false);
				if(!dialog.isShowing()){
					try {
						// show can throw when the activity's window is already gone; the exception
						// is printed and no dialog appears.
						dialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		}
		
		public void disMissDialog() {
			// The field is cleared only after a showing dialog is dismissed.
			if (dialog != null&&dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
		}

}
