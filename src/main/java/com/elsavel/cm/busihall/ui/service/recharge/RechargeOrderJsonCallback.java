/*
 * Sorts a recharge-order JSON reply into one message on the order's handler, checking keys in a
 * fixed order. A url gives 4354 with the URL and fills order.adInfo. A payCode gives 291 or 292
 * depending on result. An orderInfo gives 258, and anything else gives an empty 0. Request errors
 * post 1 with the raw body.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.os.Message;

import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeAdInfo;

import org.json.JSONObject;

class RechargeOrderJsonCallback implements RechargeDispatcher.ResultCallback {
   final RechargeOrder.PayClickListener listener;

   RechargeOrderJsonCallback(RechargeOrder.PayClickListener orderHandler) {
      this.listener = orderHandler;
   }

   @Override
   public void onSuccess(JSONObject response) {
      JSONObject adData;
      String payUrl;
      // A reply with url takes this branch even if it also has payCode or orderInfo. adInfo is
      // replaced each time, so ad fields from an earlier reply never carry over.
      if (response.has("url")) {
         this.listener.order.adInfo = new RechargeAdInfo();
         adData = response.optJSONObject("ad");
         payUrl = response.optString("url");
         this.listener.order.adInfo.resultCode = response.optString("code");
         Message urlMsg = this.listener.order.handler.obtainMessage();
         // Ad fields are copied only when ad holds an object; otherwise adInfo keeps just
         // resultCode.
         if (response.has("ad") && adData != null) {
            this.listener.order.adInfo.adCode = adData.optString("adCode");
            this.listener.order.adInfo.categoryCode = adData.optString("categoryCode");
            this.listener.order.adInfo.code = adData.optString("code");
            this.listener.order.adInfo.icon = adData.optString("icon");
            this.listener.order.adInfo.iosLink = adData.optString("iosLink");
            this.listener.order.adInfo.linkedType = adData.optString("linkedType");
            this.listener.order.adInfo.status = adData.optString("status");
            this.listener.order.adInfo.text = adData.optString("text");
            this.listener.order.adInfo.title = adData.optString("title");
         }

         urlMsg.obj = payUrl;
         urlMsg.what = 4354;
         this.listener.order.handler.sendMessage(urlMsg);
      } else if (response.has("payCode")) {
         String errMsg;
         // optInt gives 0 when result is absent, so a missing result counts as success and posts
         // the payCode as 291; any other value posts errMsg as 292.
         if (response.optInt("result") == 0) {
            errMsg = response.optString("payCode");
            Message codeMsg = this.listener.order.handler.obtainMessage();
            codeMsg.obj = errMsg;
            codeMsg.what = 291;
            this.listener.order.handler.sendMessage(codeMsg);
         } else {
            errMsg = response.optString("errMsg");
            Message errorMsg = this.listener.order.handler.obtainMessage();
            errorMsg.what = 292;
            errorMsg.obj = errMsg;
            this.listener.order.handler.sendMessage(errorMsg);
         }
      } else if (response.has("orderInfo")) {
         String orderInfo = response.optString("orderInfo");
         Message orderMsg = this.listener.order.handler.obtainMessage();
         orderMsg.what = 258;
         orderMsg.obj = orderInfo;
         this.listener.order.handler.sendMessage(orderMsg);
      } else {
         // No known key is present, so an empty message 0 goes out.
         this.listener.order.handler.sendEmptyMessage(0);
      }
   }

   @Override
   public void onError(String body) {
      Message errorMsg = this.listener.order.handler.obtainMessage();
      errorMsg.what = 1;
      errorMsg.obj = body;
      this.listener.order.handler.sendMessage(errorMsg);
   }
}
