/*
 * Exchange button of the confirm page. It first logs a business-transaction event when the shared
 * floor item has a code. It then either requests /user/loginType, if the user is logged in, or
 * shows a two-button login prompt wired to LoginNowClickListener and LoginLaterClickListener.
 */
package com.elsavel.cm.busihall.ui.service;

import android.text.TextUtils;
import android.view.View;

import com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvert20170608Activity;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

import java.util.Map;

class ServicePointAffirmExchangeClickListener implements View.OnClickListener {
    final ServicePointExchangeAffirm20151022 affirm;

    ServicePointAffirmExchangeClickListener(ServicePointExchangeAffirm20151022 affirm) {
        this.affirm = affirm;
    }

    @Override
    public void onClick(View view) {
        // exchangeFloorItem is static on SerivceMarkConvert20170608Activity. A null item or an
        // empty code skips only the tracking, not the login check.
        if (SerivceMarkConvert20170608Activity.exchangeFloorItem != null && !TextUtils.isEmpty(SerivceMarkConvert20170608Activity.exchangeFloorItem.getCode())) {
            WebtrendsUtil.trackWithMap("/BizTrans",
                    SerivceMarkConvert20170608Activity.exchangeFloorItem.getCode(), affirm.commodityName, "22",
                    (String) null, (Map) null);
        }

        if (affirm.isLoggedIn()) {
            affirm.requestData("/user/loginType", 0x2001);
        } else {
            // Passing this lets both button listeners reach the page through exchangeClick.affirm.
            affirm.showDialogDeprecated("温馨提示", "亲，请您先登录", new String[]{"立即登录", "再逛逛"}, new LoginNowClickListener(this), new LoginLaterClickListener(this));
        }
    }
}
