// Stand-in for the Alipay SDK PayTask. No Alipay client or cashier page can be reached here, so every payment
// ends as cancelled by the user: pay() answers resultStatus 6001 in the SDK's result string format.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Blocks like the real call; the order string is never paid. */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户取消支付};result={}";
    }
}
