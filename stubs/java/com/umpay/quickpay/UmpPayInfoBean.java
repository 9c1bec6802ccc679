// Stand-in for Umpay QuickPay UmpPayInfoBean: the payer details handed to the payment page (the app fills none).
package com.umpay.quickpay;

import java.io.Serializable;

public class UmpPayInfoBean implements Serializable {
}
