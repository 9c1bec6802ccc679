// Stand-in for Umpay QuickPay UmpayQuickPay: opens the stand-in payment page, which answers through the
// caller's onActivityResult with result code 88888 and an unpaid umpResultCode.
package com.umpay.quickpay;

import android.app.Activity;
import android.content.Intent;

public class UmpayQuickPay {
    public static void requestPayWithBind(Activity activity, String tradeNo, String payDate, String notifyUrl,
            String merchantId, UmpPayInfoBean payInfo, int requestCode) {
        Intent intent = new Intent(activity, UmpayPayActivity.class);
        intent.putExtra("tradeNo", tradeNo);
        intent.putExtra("payInfo", payInfo);
        activity.startActivityForResult(intent, requestCode);
    }
}
