/*
 * Receives WeChat SDK callbacks and wires two click listeners. onCreate creates the IWXAPI through
 * WxApiFactory, then passes the launching intent to handleIntent with this activity as handler, so
 * a response carried by that intent is delivered to onResp. onResp logs the error code at two log
 * levels and, only for responses whose type is 5, shows a dialog containing that code.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.util.WxApiFactory;
import com.sh.cm.busihall.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class TestPay extends BaseActivity implements IWXAPIEventHandler{
	IWXAPI wxApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_test);
        wxApi = WxApiFactory.create(this);
        // Must follow the create call, since it needs wxApi; intents that arrive later through
        // onNewIntent are not passed on here.
        wxApi.handleIntent(getIntent(), this);
        bindClickListeners();
        
    }

    private void bindClickListeners() {
		// Each listener is built with this activity, so it can act on it when its text view is
		// tapped.
		findViewById(R.id.activity_pay_test_tv1).setOnClickListener(new TestPayFirstClickListener(this));
		findViewById(R.id.activity_pay_test_tv2).setOnClickListener(new TestPaySecondClickListener(this));
	}

	@Override
    public void onReq(BaseReq arg0) {
    }

    @Override
	public void onResp(BaseResp resp) {
	     Log.d("system.out", "onPayFinish, errCode = " + resp.errCode);
	     Log.v("system.out", "onPayFinish, errCode = " + resp.errCode);
	    // Responses of any other type are only logged, with no dialog.
	    if( resp.getType() == 5) {
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setTitle("提示");
	builder.setMessage("微信支付结果:" + String.valueOf(resp.errCode));
	builder.show();
	      }

	}

}
