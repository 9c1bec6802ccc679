/*
 * A singleton that turns each recharge and payment call into a JSON string of the form
 * {"body":{...}} and posts it, with a path from ReqEnum, through the shared RequestHelper. init
 * has to run before any builder that reads loginNumber, and 11 of the 14 builders put that number
 * in as "mobileNo". The order-building methods attach offers through buildOfferIds, which reads
 * the static RechargeDispatcher.selectedOffers list, so offers chosen elsewhere travel with the
 * payment request. The charge and charge-and-bind builders write a fresh random string to the
 * static AppConfig.desKey and encrypt the password with it, so each such call replaces the key the
 * previous one set.
 */
package com.elsavel.cm.busihall.ui.bean.service.recharge;

import android.content.Context;
import android.text.TextUtils;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeDispatcher;
import com.elsavel.cm.busihall.util.Base64Cipher;
import com.elsavel.cm.busihall.util.CommonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Public methods only pick a path and a body builder; the private build*Params methods hold all
 * field naming and optional-field rules.
 */
public class RechargeApi {
	/**
	 * Kept here and also handed to requestHelper in setErrorCallback, which is where error events
	 * are reported.
	 */
	private ErrorCallback callback;
	/**
	 * Read from the session map on every init call; stays null until init runs, and org.json drops
	 * any key put with a null value, so mobileNo is then left out of the body.
	 */
	private String loginNumber;
	private ElsaVelApplication app;
	/**
	 * Created lazily by getInstance; the synchronized method keeps two threads from each building
	 * an instance.
	 */
	private static RechargeApi instance = null; 
	/**
	 * Taken from RequestHelper.getInstance() when the field is initialised, so every request from
	 * this class goes through that one helper object.
	 */
	private RequestHelper requestHelper = RequestHelper.getInstance();
	
	private RechargeApi() {
		// Sync mode is set once in the private constructor, before any request is posted through
		// this helper.
		requestHelper.setSync(true);
	}
	
	/**
	 * @return 单例模式
	 */
	public static synchronized RechargeApi getInstance() {
		if(instance == null) {
			instance =  new RechargeApi();
		}
		return instance;
	}
	
	/**
	 * 充值类初始化
	 * @param context
	 */
	public void init(Context context) {
		requestHelper.init(context);
		// The application is cached only on the first init; later contexts are used just for
		// requestHelper.init and for re-reading the session.
		if(app == null) {
			app = (ElsaVelApplication) context.getApplicationContext();
		}
		// Re-read on each call, so calling init again after the logged-in number changes refreshes
		// every later request body.
		loginNumber = (String) app.getSessionMap().get("currentLoginNumber");
	}
	
	/**
	 * @param callback 设置错误事件处理
	 */
	public void setErrorCallback(ErrorCallback callback) {
		this.callback = callback;
		// Passing the callback on lets request failures reach the caller without each method
		// taking an error handler.
		requestHelper.setListener(callback);
	}
	
	/**
	 * queryMiguMusic(咪咕音乐)
	 */
	public void queryMiguMusic(ResultCallback resultCallback) {
		// Sends an empty string rather than a JSON body, unlike every other request here.
		requestHelper.post(ReqEnum.MIGUMUSIC.getPath(), "", resultCallback);
	}
	
	/**提交获奖信息
	 * queryDonation
	 * @param token
	 * @param resultCallback
	 * @param params presentNo, awardTime, awardName
	 */
	public void queryDonation(String token, ResultCallback resultCallback, String ...params) {
		// params must hold at least three values in the order presentNo, awardTime, awardName;
		// fewer throws ArrayIndexOutOfBoundsException before anything is posted.
		requestHelper.postEncrypted(token, ReqEnum.DONATION.getPath(), buildAwardParams(params[0], params[1], params[2]), resultCallback);
	}
	
	/**获取平台操作
	 * queryOperate
	 * @param token
	 * @param resultCallback
	 */
	public void queryOperate(String token, ResultCallback resultCallback) {
		// Same body as queryActConfig (login number plus actId "1003"); only the path differs.
		requestHelper.postEncrypted(token, ReqEnum.OPERATE.getPath(), buildActConfigParams(), resultCallback);
	}
	
	/**查询平台规则
	 * queryActConfig
	 * @param token
	 * @param resultCallback
	 */
	public void queryActConfig(String token, ResultCallback resultCallback) {
		requestHelper.postEncrypted(token, ReqEnum.get_Act_Config.getPath(), buildActConfigParams(), resultCallback);
	}
	
	/**查询可用OCS
	 * queryCckBdg
	 * @param payNo
	 * @param resultCallback
	 */
	public void queryCckBdg(String payNo,ResultCallback resultCallback) {
		// Shares buildPayNoParams with queryAfterFee and queryStatusByPhone, so all three send
		// mobileNo and payNo only.
		requestHelper.post(ReqEnum.CCKBDG.getPath(), buildPayNoParams(payNo), resultCallback);
	}
	
	/**提交OCS充值
	 * rechargeCck
	 * @param payNo
	 * @param mobileNo
	 * @param offerIds
	 * @param resultCallback
	 */
	public void rechargeCck(String payNo, String mobileNo, List<String> offerIds, ResultCallback resultCallback) {
		// Offer ids come from the argument here, not from RechargeDispatcher.selectedOffers as in
		// the Alipay and WeChat builders.
		requestHelper.post(ReqEnum.RCGCCK.getPath(), buildRechargeCckParams(payNo, mobileNo, offerIds), resultCallback);
	}
	
	/**queryAvailableActs
	 * @param payNo
	 * @param rcgAmt
	 * @param resultCallback
	 */
	public void queryAvailableActs(String payNo, String rcgAmt, ResultCallback resultCallback) {
		// This body carries payNo and rcgAmt only, with no mobileNo.
		requestHelper.post(ReqEnum.AVLBACTS.getPath(), buildRechargeParams(payNo, rcgAmt), resultCallback);
	}
	
	/**查询支付状态
	 * queryAfterFee
	 * @param payNo
	 * @param resultCallback
	 */
	public void queryAfterFee(String payNo, ResultCallback resultCallback) {
		requestHelper.post(ReqEnum.AFTERFEE.getPath(), buildPayNoParams(payNo), resultCallback);
	}

	/**根据号码查询支付状态
	 * queryStatusByPhone
	 * @param payNo
	 * @param resultCallback
	 */
	public void queryStatusByPhone(String payNo, ResultCallback resultCallback) {
		requestHelper.post(ReqEnum.GET_STATUS_BY_PHONE.getPath(), buildPayNoParams(payNo), resultCallback);
	}
	
	/**
	 * queryOrderNo(获取支付宝账单)
	 */
	public void queryOrderNo(String payNo, int payType, String payMonth, String paytotalFee, ResultCallback resultCallback) {
		// Same body as requestAliLay; the two differ only in the path.
		requestHelper.post(ReqEnum.GET_ORDER_NO.getPath(), buildOrderParams(payNo, payType, payMonth, paytotalFee), resultCallback);
	}
	
	/**
	 * requestAliLay(支付宝先调接口)
	 */
	public void requestAliLay(String payNo, int payType, String payMonth, String paytotalFee, ResultCallback resultCallback) {
		requestHelper.post(ReqEnum.ALILAY.getPath(), buildOrderParams(payNo, payType, payMonth, paytotalFee), resultCallback);
	}

	/**
	 * requestAliClient(调支付宝客户端)
	 */
	public void requestAliClient(String payNo, int payType, String payMonth, String paytotalFee, String useridentiticodes, ResultCallback resultCallback) {
		// useridentiticodes is sent under the key platType.
		requestHelper.post(ReqEnum.ALICLENT.getPath(), buildAliLayParams(payNo, payType, payMonth, paytotalFee, useridentiticodes), resultCallback);
	}

	/**
	 * requestAliClientWithNo(调支付宝客户端)
	 */
	public void requestAliClientWithNo(String orderNo, String payNo, int payType, String payMonth, String paytotalFee, String useridentiticodes, ResultCallback resultCallback) {
		// orderNo is sent under the key pageCode, which is the only difference from
		// requestAliClient's body.
		requestHelper.post(ReqEnum.ALICLENT.getPath(), buildAliClientParams(orderNo, payNo, payType, payMonth, paytotalFee, useridentiticodes), resultCallback);
	}

	/**
	 * requestAliLayWithNo(支付宝先调接口)
	 */
	public void requestAliLayWithNo(String orderNo, String payNo, int payType, String payMonth, String paytotalFee, ResultCallback resultCallback) {
		requestHelper.post(ReqEnum.ALILAY.getPath(), buildPageOrderParams(orderNo, payNo, payType, payMonth, paytotalFee), resultCallback);
	}
	
	/**
	 * queryOrderNoWithNo(获取支付宝账单)
	 */
	public void queryOrderNoWithNo(String orderNo, String payNo, int payType, String payMonth, String payTotalFee, ResultCallback resultCallback) {
		requestHelper.post(ReqEnum.GET_ORDER_NO.getPath(), buildPageOrderParams(orderNo, payNo, payType, payMonth, payTotalFee), resultCallback);
	}
	
	/**
	 *queryVerify(获取签名)
	 */
	public void queryVerify(ResultCallback resultCallback) {
		// queryVerify, queryInfo and queryBankList all send just mobileNo.
		requestHelper.post(ReqEnum.VERIFY.getPath(), buildMobileParams(), resultCallback);
	}

	/**
	 * 微信先调接口
	 */
	public void requestWeChat(String payNo, int payType, String payMonth, String paytotalFee, String useridentiticodes, ResultCallback resultCallback) {
		// Same body builder as requestAliClient, posted to the WeChat path.
		requestHelper.post(ReqEnum.WE_CHAT.getPath(), buildAliLayParams(payNo, payType, payMonth, paytotalFee, useridentiticodes), resultCallback);
	}

	/**
	 * 微信先调接口
	 */
	public void requestWeChatWithNo(String orderNo, String payNo, int payType, String payMonth, String paytotalFee, String useridentiticodes, ResultCallback resultCallback) {
		requestHelper.post(ReqEnum.WE_CHAT.getPath(), buildAliClientParams(orderNo, payNo, payType, payMonth, paytotalFee, useridentiticodes), resultCallback);
	}
	
	/**获取用户信息
	 *queryInfo
	 */
	public void queryInfo(ResultCallback resultCallback) {
		requestHelper.post(ReqEnum.INFO.getPath(), buildMobileParams(), resultCallback);
	}
	
	/**获取银行列表
	 *queryBankList
	 */
	public void queryBankList(ResultCallback resultCallback) {
		requestHelper.post(ReqEnum.BANKLIST.getPath(), buildMobileParams(), resultCallback);
	}
	
	/**银行绑定
	 * bindCard
	 * @param resultCallback
	 * @param chgbparams
	 */
	public void bindCard(ResultCallback resultCallback, BankChargeParams chgbparams) {
		// bindCard and bindRealIdentity send an identical body to different paths.
		requestHelper.post(ReqEnum.BINDING.getPath(), buildBindParams(chgbparams), resultCallback);
	}
	
	/**
	 * binding(绑定实名信息)
	 */
	public void bindRealIdentity(ResultCallback resultCallback, BankChargeParams chgbparams) {
		requestHelper.post(ReqEnum.REALIDENTITYBINDING.getPath(), buildBindParams(chgbparams), resultCallback);
	}

	/**
	 * ChgAndBind(充值并绑定固定)
	 */
	public void chargeAndBind(ResultCallback resultCallback, BankChargeParams chgbparams) {
		// The charge-and-bind pair likewise share one builder and differ only in path; this
		// builder also replaces AppConfig.desKey.
		requestHelper.post(ReqEnum.CHARGEANDBIND.getPath(), buildChargeAndBindParams(chgbparams), resultCallback);
	}
	
	/**
	 * ChgAndBind(充值并绑定固定)
	 */
	public void chargeAndBindRealIdentity(ResultCallback resultCallback, BankChargeParams chgbparams) {
		requestHelper.post(ReqEnum.REALIDENTITYCHARGEANDBIND.getPath(), buildChargeAndBindParams(chgbparams), resultCallback);
	}
	
	
	/**充值接口
	 * charge
	 * @param resultCallback
	 * @param params
	 */
	public void charge(ResultCallback resultCallback, String...params) {
		// params must hold eight values: password, amount, bankCode, plat_form, bankCardType, pan,
		// noType, mobileNo, in that order.
		requestHelper.post(ReqEnum.CHARGE.getPath(), buildChargeParams(params), resultCallback);
	}
	
	/**pay(新购支付接口)
	 * @param resultCallback
	 * @param rechargeOrder
	 */
	public void payOrder(ResultCallback resultCallback, RechargeOrder2 rechargeOrder) {
		requestHelper.post(ReqEnum.PAYORDER.getPath(), buildPayParams(rechargeOrder), resultCallback);
	}
	
	/**
	 * 创建充值接口的请求参数
	 * @return
	 */
	private String buildChargeParams(String ...params) {
		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			// A new random key is stored in the static AppConfig.desKey before the password is
			// encrypted with it, overwriting any key from an earlier request.
			AppConfig.desKey=CommonUtils.getRandomString();
			body.put("password", Base64Cipher.encryptWithKey(params[0], AppConfig.desKey));
			body.put("amount", params[1]);
			body.put("bankCode", params[2]); 
			body.put("plat_form", params[3]);
			body.put("bankCardType", params[4]);
			body.put("pan", params[5]);
			body.put("noType", params[6]);
			body.put("mobileNo", params[7]);
			root.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root .toString();
	}
	
	/**
	 * pay(新购支付接口)
	 * @return
	 */
	private String buildPayParams(RechargeOrder2 rechargeOrder) {
		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			// Keys and fields do not match one to one: bankCode gets bankId, month gets orderNo,
			// preCode gets bankCode, noType gets phone, plat_form gets payUrl.
			body.put("mobileNo", loginNumber);
			body.put("bankCode", rechargeOrder.bankId);
			body.put("month", rechargeOrder.orderNo);
			body.put("amount", rechargeOrder.amount);
			body.put("preCode", rechargeOrder.bankCode);
			body.put("bankCardType", rechargeOrder.bankCardType);
			body.put("pan", rechargeOrder.pan);
			// Card type "2" adds cvn2 and validDate; any other value leaves them out. A null
			// bankCardType throws NullPointerException, which the JSONException catch does not
			// stop.
			if (rechargeOrder.bankCardType.equals("2")) {
				body.put("cvn2", rechargeOrder.cvn2);
				body.put("validDate", rechargeOrder.validDate);
			}
			body.put("noType", rechargeOrder.phone);
			body.put("plat_form", rechargeOrder.payUrl);
			root.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root.toString();

	}
	
	/**
	 * 创建recharge_Cck的请求
	 * @param payNo			支付号码
	 * @param mobileNo 		购买号码
	 * @param offerIds		优惠ids
	 * @return
	 */
	private String buildRechargeCckParams(String payNo, String mobileNo, List<String> offerIds) {
		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();
		JSONArray ids = null;
		try {
			body.put("payNo", payNo);
			body.put("mobileNo", mobileNo);
			// A null or empty list leaves avlbActOfferIds out entirely, so the server never sees
			// an empty array; for ["A","B"] the array is ["A","B"] at indexes 0 and 1.
			if(null != offerIds && offerIds.size() > 0) {
				ids =  new JSONArray(); 
				for(int i=0; i<offerIds.size(); i++) {
					ids.put(i, offerIds.get(i));
				}
			}
			if(null != ids) {
				body.put("avlbActOfferIds", ids);
			}
			root.put("body", body);
		} catch(JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}
	
	/**
	 * 创建offerIds
	 * @return
	 */
	private JSONArray buildOfferIds() {
		// Returns null when selectedOffers is null or empty, which is the signal every caller uses
		// to omit avlbActOfferIds.
		int length = 0;
		JSONArray ids = null;
		if(null != RechargeDispatcher.selectedOffers) {
			// The size is read once before the loop, so the shared static list must not shrink
			// while this runs or get(i) throws.
			length = RechargeDispatcher.selectedOffers.size();
		}
		if (null != RechargeDispatcher.selectedOffers && length > 0) {
			ids = new JSONArray();
			for (int i = 0; i < length; i++) {
				try {
					ids.put(i, RechargeDispatcher.selectedOffers.get(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return ids;
	}
	
	/**
	 * 创建recharge接口请求
	 * @param payNo				付费号码
	 * @param rcgAmt			充值改变后的金额
	 * @return
	 */
	private String buildRechargeParams(String payNo, String rcgAmt) {
		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("payNo", payNo);
			body.put("rcgAmt", rcgAmt);
			root.put("body", body);
		} catch(JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}
	
	/**
	 * 创建查询平台参数的请求数据
	 * @return
	 */
	private String buildActConfigParams() {
		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", loginNumber);
			// actId is the same fixed value used by buildAwardParams.
			body.put("actId", "1003");
			root.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}
	
	/**
	 * 创建获奖信息的请求数据
	 * @return
	 */
	private String buildAwardParams(String presentNo, String awardTime, String awardName) {
		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", loginNumber);
			body.put("actId", "1003");
			// presentNo is sent only when non-empty; awardTime and awardName are always put, and a
			// null value drops the key.
			if(!TextUtils.isEmpty(presentNo)) {
				body.put("presentNo", presentNo);
			}
			body.put("awardTime", awardTime);
			body.put("awardName", awardName);
			root.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}

	/**
	 * 创建需要payNo做为参数的请求数据(CCKBDG, AfterFee)
	 * @return
	 */
	private String buildPayNoParams(String payNo) {
		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", loginNumber);
			// Used by the CCKBDG, AFTERFEE and GET_STATUS_BY_PHONE requests.
			body.put("payNo", payNo);
			root.put("body", body);
		} catch(JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}
	
	/**
	 * 创建生成订单号的请求数据
	 * @return
	 */
	private String buildOrderParams(String payNo, int payType, String payMonth, String payTotalFee) {
		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", loginNumber);
			body.put("payNo", payNo);
			// payMonth is optional; a null leaves the key out of the body.
			if(null != payMonth) {
				body.put("payMonth", payMonth);
			}
			body.put("payTotalFee", payTotalFee);
			// payType goes in as a JSON number, not a string.
			body.put("payType", payType);
			// Offers are taken from the static RechargeDispatcher.selectedOffers, so they must be
			// chosen before this request is built.
			JSONArray ids = buildOfferIds();
			if(null != ids) {
				body.put("avlbActOfferIds", ids);
			}
			root.put("body", body);
		} catch(JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}

	/**
	 * 创建生成订单号的请求数据
	 * @return
	 */
	private String buildPageOrderParams(String pageCode, String payNo, int payType, String payMonth, String payTotalFee) {
		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", loginNumber);
			body.put("payNo", payNo);
			// Matches buildOrderParams except for the added pageCode, which holds the order number
			// passed by the caller.
			body.put("pageCode", pageCode);
			if(null != payMonth) {
				body.put("payMonth", payMonth);
			}
			body.put("payTotalFee", payTotalFee);
			body.put("payType", payType);
			JSONArray ids = buildOfferIds();
			if(null != ids) {
				body.put("avlbActOfferIds", ids);
			}
			root.put("body", body);
		} catch(JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}

	/**
	 * 创建生成订单号的请求数据
	 * @return
	 */
	private String buildAliLayParams(String payNo, int payType, String payMonth, String payTotalFee, String platType) {
		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", loginNumber);
			body.put("payNo", payNo);
			if(null != payMonth) {
				body.put("payMonth", payMonth);
			}
			JSONArray ids = buildOfferIds();
			if(null != ids) {
				body.put("avlbActOfferIds", ids);
			}
			// platType is filled from the caller's useridentiticodes argument.
			body.put("platType", platType);
			body.put("payTotalFee", payTotalFee);
			body.put("payType", payType);
			root.put("body", body);
		} catch(JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}

	/**
	 * 创建生成订单号的请求数据
	 * @return
	 */
	private String buildAliClientParams(String orderNo, String payNo, int payType, String payMonth, String payTotalFee, String platType) {
		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", loginNumber);
			body.put("payNo", payNo);
			// Differs from buildAliLayParams only by this pageCode field.
			body.put("pageCode", orderNo);
			if(null != payMonth) {
				body.put("payMonth", payMonth);
			}
			JSONArray ids = buildOfferIds();
			if(null != ids) {
				body.put("avlbActOfferIds", ids);
			}
			body.put("platType", platType);
			body.put("payTotalFee", payTotalFee);
			body.put("payType", payType);
			root.put("body", body);
		} catch(JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}

	/**
	 * 创建只需要手机号的请求数据(UserMobileInfo, BankList)
	 * @return
	 */
	private String buildMobileParams() {
		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			// Shared by the verify, user info and bank list requests.
			body.put("mobileNo", loginNumber);
			root.put("body", body);
		} catch(JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}
	
	/**
	 * 创建银行绑定的请求数据
	 * @return
	 */
	private String buildBindParams(BankChargeParams chgbparams) {
		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", loginNumber);
			body.put("bankCardType", chgbparams.bankCardType);
			body.put("bankCode", chgbparams.bankCode);
			body.put("pan", chgbparams.pan);
			body.put("name", chgbparams.name);
			body.put("idCard", chgbparams.idCard);
			
			// Same card-type rule as buildPayParams: "2" adds cvn2 and validDate, and a null
			// bankCardType throws NullPointerException.
			if( chgbparams.bankCardType.equals("2") ) {
				body.put("cvn2", chgbparams.cvn2);
				body.put("validDate", chgbparams.validDate);
			}
			
			root.put("body", body);
		} catch(JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}
	
	/**
	 * 创建充值并绑定的请求数据
	 * @return
	 */
	private String buildChargeAndBindParams(BankChargeParams chgbparams) {
		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();
		
		try {
			body.put("mobileNo", loginNumber);
			// Key names differ from buildBindParams: bankId gets bankCode and panType gets
			// bankCardType, while bankCode later gets bankId.
			body.put("bankId", chgbparams.bankCode);
			body.put("panType", chgbparams.bankCardType);
			body.put("userId", chgbparams.userId);
			body.put("pan", chgbparams.pan);
			body.put("name", chgbparams.name);
			body.put("idCard", chgbparams.idCard);
			
			if( chgbparams.bankCardType.equals("2") ) {
				body.put("cvn2", chgbparams.cvn2);
				body.put("validDate", chgbparams.validDate);
			}
			// bankName and userId are sent only by this builder, not by buildBindParams.
			body.put("bankName", chgbparams.bankName);
			
			// Overwrites AppConfig.desKey with a fresh random string, exactly as buildChargeParams
			// does, before encrypting the password.
			AppConfig.desKey=CommonUtils.getRandomString();
			body.put("password", Base64Cipher.encryptWithKey(chgbparams.password, AppConfig.desKey));
			body.put("bankCode", chgbparams.bankId);
			root.put("body", body);
		} catch(JSONException e) {
			e.printStackTrace();
		}
		
		return root.toString();
	}
}
