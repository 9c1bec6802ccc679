// Stand-in for the Umpay QuickPay payment page: no payment service can be reached here, so it closes at once
// with result code 88888 and umpResultCode 1001 (not paid), as the SDK's page reports an unfinished payment.
package com.umpay.quickpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmpayPayActivity extends Activity {
    public static final int RESULT_SDK = 88888;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("umpResultCode", "1001");
        result.putExtra("umpResultMessage", "支付未完成：支付服务不可用（订单" + getIntent().getStringExtra("tradeNo") + "）");
        setResult(RESULT_SDK, result);
        finish();
    }
}
