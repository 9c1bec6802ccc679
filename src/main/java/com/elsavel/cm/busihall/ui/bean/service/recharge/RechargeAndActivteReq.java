/*
 * Builds JSON request bodies for recharge, payment, bank-card binding and activity calls and hands
 * them to a RequestHelper that the constructor switches to POST. A single lazily created instance
 * holds the helper, the application and the login number read from the session in setContext.
 * setContext must therefore run before requests whose bodies include the login number. Each public
 * method picks a ReqEnum path and calls a private builder that wraps its fields in a "body"
 * object. It then passes the resulting string along with the caller's LoadCallback. Payment
 * builders also read the activity selection from the static RechargeRequest.list, and the password
 * builders overwrite the static Constants.randomCount before encrypting.
 */
package com.elsavel.cm.busihall.ui.bean.service.recharge;

import android.content.Context;
import android.text.TextUtils;

import com.elsavel.cm.busihall.Constants;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.riinterface.LoadCallback;
import com.elsavel.cm.busihall.ui.exception.NetConnectionExcptionCallBack;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeRequest;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.elsavel.cm.busihall.util.XXTEAUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于话费充值的数据请求
 * 
 */
public class RechargeAndActivteReq {
	/**
	 * Cached from the first context passed to setContext and kept afterwards, and later calls
	 * reuse it to read the session.
	 */
	private ElsaVelApplication application;

	/**
	 * Login number copied from the session key currentLoginNumber; builders put it under mobileNo,
	 * so it reflects the last setContext call rather than later session changes.
	 */
	private String currentLoginNo;

	/**
	 * Obtained once in the constructor and switched to POST there, and every request from this
	 * class goes through it.
	 */
	private RequestHelper requestHelper;
	private NetConnectionExcptionCallBack handleNet;

	/**
	 * Lazily created single instance, and within this class getInstance is its only creator since
	 * the constructor is private.
	 */
	private static RechargeAndActivteReq rechargeReq = null;

	private RechargeAndActivteReq() {
		requestHelper = RequestHelper.getHelperInstance();
		requestHelper.setPost(true);
	}

	/**
	 * synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized RechargeAndActivteReq getInstance() {
		if (rechargeReq == null) {
			rechargeReq = new RechargeAndActivteReq();
		}
		return rechargeReq;
	}

	/**
	 * Must be called before building any body with mobileNo, and the context is forwarded to the
	 * helper on every call, not only the first.
	 */
	public void setContext(Context context) {
		requestHelper.setContext(context);
		if (application == null) {
			application = (ElsaVelApplication) context
					.getApplicationContext();
		}
		// Re-read on every call, so calling setContext again after a login change picks up the new
		// number.
		currentLoginNo = (String) application.getSession().get(
				"currentLoginNumber");
	}

	/**
	 * Forwards the callback to the helper, where requests are actually sent.
	 */
	public void setHandleNet(NetConnectionExcptionCallBack handleNet) {
		this.handleNet = handleNet;
		requestHelper.setHandleNet(handleNet);
	}

	public void miguMusic(LoadCallback callback) {
		// Sends an empty string as the body, unlike the other calls, which send a JSON body
		// object.
		requestHelper.clientSendRequest(ReqEnum.MIGUMUSIC.getPath(), "",
				callback);
	}
	/**充值送红包*/
	public void donation(String path,LoadCallback callback,String... params) {
		// params must hold at least three values in the order presentNo, awardTime, awardName, and
		// fewer throws ArrayIndexOutOfBoundsException before any request is sent. The caller's
		// path goes first and the ReqEnum path second.
		requestHelper.clientSendRequest(path, ReqEnum.DONATION.getPath(),
				getDonationParams(params[0], params[1],params[2]), callback);
	}

	public void operate(String path,LoadCallback callback) {
		// Sends the same mobileNo plus fixed actId body as getActConfig, differing only in ReqEnum
		// path.
		requestHelper.clientSendRequest(path, ReqEnum.OPERATE.getPath(),
				getActParams(), callback);
	}

	public void getActConfig(String path,LoadCallback callback) {
		requestHelper.clientSendRequest(path, ReqEnum.get_Act_Config.getPath(),
				getActParams(), callback);
	}

	/**
	 * 根据充值号码查询号码类型
	 * 
	 * @param rechargeNo
	 * @param callback
	 */
	public void getUserBindStatus(String rechargeNo,
			LoadCallback callback) {
		// Body carries the login number as mobileNo and rechargeNo as payNo.
		requestHelper.clientSendRequest(ReqEnum.CCKBDG.getPath(),
				getParams(rechargeNo), callback);
	}

	/**
	 * 活动可用校验
	 */
	public void checkActivte(String rechargeNo, String mobileNo, List<String> offerIdList,
			LoadCallback callback) {
		// Unlike getUserBindStatus, mobileNo here comes from the argument rather than the session.
		requestHelper.clientSendRequest(ReqEnum.RCGCCK.getPath(), getParams(
				rechargeNo, mobileNo, offerIdList), callback);
	}

	/**
	 * 可用活动列表查询
	 */
	public void getRechargeActivteList(String rechargeNo, String rcgAmt,
			LoadCallback callback) {
		// The body has no mobileNo, only payNo and rcgAmt.
		requestHelper.clientSendRequest(ReqEnum.AVLBACTS.getPath(), getParams(
				rechargeNo, rcgAmt), callback);
	}

	/**
	 * 充值后反馈
	 */
	public void getAfterFeeList(String rechargeNo, LoadCallback callback) {
		requestHelper.clientSendRequest(ReqEnum.AFTERFEE.getPath(), getParams(
				rechargeNo), callback);
	}

	/**
	 * 根据号码回当前用户状态和参数
	 * 
	 * @param rechargeNo
	 * @param callback
	 */
	public void getStatusByPhone(String rechargeNo, LoadCallback callback) {
		// Same body shape as getUserBindStatus and getAfterFeeList; only the path differs.
		requestHelper.clientSendRequest(ReqEnum.GET_STATUS_BY_PHONE.getPath(),
				getParams(rechargeNo), callback);
	}

	/**
	 * 请求orderNo
	 * 
	 * @param rechargeNo
	 * @param payType
	 * @param month
	 * @param payTotalFee
	 * @param callback
	 */
	public void getOrderNo(String rechargeNo, int payType, String month,
			String payTotalFee, LoadCallback callback) {
		// The four-argument builder also attaches the activities currently in
		// RechargeRequest.list, so the selection must be made before this call.
		requestHelper.clientSendRequest(ReqEnum.GET_ORDER_NO.getPath(),
				getParams(rechargeNo, payType, month, payTotalFee), callback);
	}

	/**
	 * 获取支付宝支付参数
	 */
	public void getAipayURL(String rechargeNo, int payType, String month,
			String payTotalFee, LoadCallback callback) {
		// Same body as getOrderNo with matching arguments; only the ReqEnum path differs.
		requestHelper.clientSendRequest(ReqEnum.ALILAY.getPath(), getParams(
				rechargeNo, payType, month, payTotalFee), callback);
	}

	/**
	 * 获取支付宝支付参数
	 */
	public void getAipayClentURL(String rechargeNo, int payType, String month,
			String payTotalFee, String platType, LoadCallback callback) {
		// Adds platType to the getAipayURL body.
		requestHelper.clientSendRequest(ReqEnum.ALICLENT.getPath(), getParams(
				rechargeNo, payType, month, payTotalFee, platType), callback);
	}

	/**
	 * 获取支付宝支付参数
	 */
	public void getAipayClentURL(String pageCode, String rechargeNo,
			int payType, String month, String payTotalFee, String platType,
			LoadCallback callback) {
		// The leading pageCode is what selects the six-argument builder.
		requestHelper.clientSendRequest(ReqEnum.ALICLENT.getPath(), getParams(
				pageCode, rechargeNo, payType, month, payTotalFee, platType),
				callback);
	}

	/**
	 * 无canvas获取支付宝支付参数
	 */
	public void getAipayURL(String pageCode, String rechargeNo, int payType,
			String month, String payTotalFee, LoadCallback callback) {
		// Overload resolution picks the pageCode builder because a String comes first and the int
		// third, rather than the int second.
		requestHelper.clientSendRequest(ReqEnum.ALILAY.getPath(), getParams(
				pageCode, rechargeNo, payType, month, payTotalFee), callback);
	}

	/**
	 * 无canvas请求orderNo
	 */
	public void getOrderNo(String pageCode, String rechargeNo, int payType,
			String month, String payTotalFee, LoadCallback callback) {
		requestHelper.clientSendRequest(ReqEnum.GET_ORDER_NO.getPath(),
				getParams(pageCode, rechargeNo, payType, month, payTotalFee),
				callback);
	}

	/**
	 * 发送验证码
	 * 
	 * @param callback
	 */
	public void getVerify(LoadCallback callback) {
		// Body holds only the login number, and getBankAndUserInfo and getBankList send the same
		// body.
		requestHelper.clientSendRequest(ReqEnum.VERIFY.getPath(), getParams(),
				callback);
	}
	
	/**
	 * 判断用户是否已绑定银行卡
	 * 
	 * @param callback
	 */
	public void getBankAndUserInfo(LoadCallback callback) {
		requestHelper.clientSendRequest(ReqEnum.INFO.getPath(), getParams(),
				callback);
	}

	/**
	 * 请求开通话费的银行列表
	 * 
	 * @param callback
	 */
	public void getBankList(LoadCallback callback) {
		requestHelper.clientSendRequest(ReqEnum.BANKLIST.getPath(), getParams(),
				callback);
	}

	/**
	 * 开启绑定列表
	 * 
	 * @param callback
	 */
	public void startBinding(LoadCallback callback,
			BindAndBindChargeParams params) {
		// Binding bodies carry no password; compare getParamsForChargeAndBind.
		requestHelper.clientSendRequest(ReqEnum.BINDING.getPath(),
				getParamsForBinding(params), callback);
	}

	/**
	 * 实名认证绑定银行卡
	 * 
	 * @param callback
	 */
	public void realIdentityBinding(LoadCallback callback,
			BindAndBindChargeParams params) {
		// Same body as startBinding, sent to a different path.
		requestHelper.clientSendRequest(
				ReqEnum.REALIDENTITYBINDING.getPath(), getParamsForBinding(params),
				callback);
	}

	/**
	 * 直接开通绑定银行卡充值（有充值界面）
	 * 
	 * @param callback
	 */
	public void startChargeAndBind(LoadCallback callback,
			BindAndBindChargeParams params) {
		// Uses the charge-and-bind builder, which also encrypts params.pwd and changes
		// Constants.randomCount.
		requestHelper.clientSendRequest(ReqEnum.CHARGEANDBIND.getPath(),
				getParamsForChargeAndBind(params), callback);
	}

	/**
	 * 实名认证开通并绑定银行卡（有充值界面）
	 * 
	 * @param callback
	 * @param params
	 */
	public void realIdentityChargeAndBind(LoadCallback callback,
			BindAndBindChargeParams params) {
		// Same body as startChargeAndBind; only the path differs.
		requestHelper.clientSendRequest(
				ReqEnum.REALIDENTITYCHARGEANDBIND.getPath(), getParamsForChargeAndBind(params),
				callback);
	}

	/**
	 * 已绑定用户支付
	 * 
	 * @param callback
	 * @param paramStrings
	 */
	public void initiativeBind(LoadCallback callback, String... paramStrings) {
		// paramStrings needs eight entries in the order read by getParamsForInitiativeBind.
		requestHelper.clientSendRequest(ReqEnum.CHARGE.getPath(),
				getParamsForInitiativeBind(paramStrings), callback);
	}

	/**
	 * 已绑定用户支付话费
	 * 
	 * @param callback
	 */
	public void payOrder(LoadCallback callback,
			BindAndBindPayFeeParams params) {
		// params.currentSelectBackType must be non-null, since the builder calls equals on it.
		requestHelper.clientSendRequest(ReqEnum.PAYORDER.getPath(),
				getParamsForPayOrder(params), callback);
	}

	/**
	 * 已绑定用户支付Params
	 * 
	 * @param params
	 * @return
	 */
	private String getParamsForInitiativeBind(String... params) {
		// Index order is 0 password, 1 amount, 2 bankCode, 3 plat_form, 4 bankCardType, 5 pan, 6
		// noType, 7 mobileNo. A shorter array throws ArrayIndexOutOfBoundsException, which the
		// JSONException catch does not handle.
		JSONObject jsonObject = new JSONObject();
		JSONObject dataJson = new JSONObject();
		try {
			// A new random count is stored in the shared static before encrypting, so each
			// password request overwrites the value left by the previous one.
			Constants.randomCount = ElsaVelUtil.getRandomCount();
			String encryptPWD = XXTEAUtils.encrypt(params[0], Constants.randomCount);
			dataJson.put("password", encryptPWD);
			dataJson.put("amount", params[1]);
			dataJson.put("bankCode", params[2]);
			dataJson.put("plat_form", params[3]);
			dataJson.put("bankCardType", params[4]);
			dataJson.put("pan", params[5]);
			dataJson.put("noType", params[6]);
			dataJson.put("mobileNo", params[7]);
			jsonObject.put("body", dataJson);
		} catch (JSONException e) {
			// On JSONException the trace is printed and the partly filled object is still
			// serialized, giving {} if body was never attached; every builder below follows this
			// pattern.
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * 支付Params
	 * 
	 * @param params
	 * @return
	 */
	private String getParamsForPayOrder(BindAndBindPayFeeParams params) {
		// Unlike getParamsForChargeAndBind, bankCode here comes from bankId, no password is sent,
		// and mobileNo is the login number rather than a field of params.
		JSONObject jsonObject = new JSONObject();
		JSONObject dataJson = new JSONObject();
		try {
			dataJson.put("mobileNo", currentLoginNo);// 充值手机号
			dataJson.put("bankCode", params.bankId);// 提交银行编码
			dataJson.put("month", params.month);// 提交月份
			dataJson.put("amount", params.amount);// 提交金额
			dataJson.put("preCode", params.preCode);// 获取验证码
			dataJson.put("bankCardType", params.currentSelectBackType);// 卡类型
			dataJson.put("pan", params.bankCardNumber);// 卡号
			// Only card type "2" adds cvn2 and validDate, so any other value such as "1" leaves
			// both out even when cvd and date are set. A null type throws NullPointerException
			// here.
			if (params.currentSelectBackType.equals("2")) {// 信用卡
				dataJson.put("cvn2", params.cvd);// CVN2
				dataJson.put("validDate", params.date);// 有效期
			}
			dataJson.put("noType", params.noType);// 前缀
			dataJson.put("plat_form", params.platForm);//中国移动手机类型标识
			jsonObject.put("body", dataJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * 可用活动提交Params
	 * 
	 * @param rechargeNo
	 * @param mobileNo
	 * @param offerIdList
	 * @return
	 */
	private String getParams(String rechargeNo, String mobileNo, List<String> offerIdList) {
		JSONObject jsonObject = new JSONObject();
		JSONObject dataJson = new JSONObject();
		try {
			dataJson.put("payNo", rechargeNo);
			dataJson.put("mobileNo", mobileNo);
			JSONArray array = null;
			// A null or empty list leaves array null, so avlbActOfferIds is omitted rather than
			// sent as an empty array. For ["a","b"] the key gets ["a","b"] in the same order.
			if (offerIdList != null && offerIdList.size() > 0) {
				array = new JSONArray();
				for (int i = 0; i < offerIdList.size(); i++) {
					array.put(i, offerIdList.get(i));
				}
			}
			if (array != null) {
				dataJson.put("avlbActOfferIds", array);
			}
			jsonObject.put("body", dataJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * 实时用户选中的活动
	 * 
	 * @return
	 */
	private JSONArray returnActivteList() {
		// Returns null rather than an empty array when the static list is null or empty, which
		// lets callers skip the key. The list is read at call time, so bodies built earlier are
		// not affected by later changes to it.
		JSONArray array = null;
		if (RechargeRequest.list != null) {
			int conut = RechargeRequest.list.size();
			if (RechargeRequest.list != null && conut > 0) {
				array = new JSONArray();
				for (int i = 0; i < conut; i++) {
					try {
						// A JSONException on one element is printed and the loop continues with
						// the next element.
						array.put(i, RechargeRequest.list.get(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return array;
	}

	/**
	 * 查询的Params
	 * 
	 * @param
	 * @return
	 */
	private String getParams(String rechargeNo, String rcgAmt) {
		// Neither mobileNo nor any other login data is included here.
		JSONObject jsonObject = new JSONObject();
		JSONObject dataJson = new JSONObject();
		try {
			dataJson.put("payNo", rechargeNo);
			dataJson.put("rcgAmt", rcgAmt);
			jsonObject.put("body", dataJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
	
	/**
	 * 活动领取Params
	 * 
	 * @param
	 * @return
	 */
	private String getActParams() {
		JSONObject jsonObject = new JSONObject();
		JSONObject dataJson = new JSONObject();
		try {
			dataJson.put("mobileNo", currentLoginNo);
			// Fixed actId, also used by getDonationParams, so the two should change together.
			dataJson.put("actId", "1003");
			jsonObject.put("body", dataJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * 活动领取Params
	 * 
	 * @param
	 * @return
	 */
	private String getDonationParams(String presentNo, String awardTime, String awardName) {
		JSONObject jsonObject = new JSONObject();
		JSONObject dataJson = new JSONObject();
		try {
			dataJson.put("mobileNo", currentLoginNo);
			dataJson.put("actId", "1003");
			// TextUtils.isEmpty treats null and zero-length alike, so either one omits presentNo
			// entirely.
			if (!TextUtils.isEmpty(presentNo)) {
				dataJson.put("presentNo", presentNo);
			}
			dataJson.put("awardTime", awardTime);
			dataJson.put("awardName", awardName);
			jsonObject.put("body", dataJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * 查询的Params
	 * 
	 * @param rechargeNo
	 * @return
	 */
	private String getParams(String rechargeNo) {
		JSONObject jsonObject = new JSONObject();
		JSONObject dataJson = new JSONObject();
		try {
			dataJson.put("mobileNo", currentLoginNo);
			dataJson.put("payNo", rechargeNo);
			jsonObject.put("body", dataJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Example: a null month and an empty RechargeRequest.list give a body with only mobileNo,
	 * payNo, payTotalFee and payType. payType is always sent because an int cannot be null.
	 */
	private String getParams(String rechargeNo, int payType, String month,
			String payTotalFee) {
		JSONObject jsonObject = new JSONObject();
		JSONObject dataJson = new JSONObject();
		try {
			dataJson.put("mobileNo", currentLoginNo);
			dataJson.put("payNo", rechargeNo);
			if (month != null)
				dataJson.put("payMonth", month);
			dataJson.put("payTotalFee", payTotalFee);
			dataJson.put("payType", payType);
			// 可用活动提交
			JSONArray array = returnActivteList();
			if (array != null) {
				dataJson.put("avlbActOfferIds", array);
			}

			jsonObject.put("body", dataJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Same as the four-argument payment builder plus pageCode. It and the platType overload both
	 * take five parameters and differ only in where the int sits.
	 */
	private String getParams(String pageCode, String rechargeNo, int payType,
			String month, String payTotalFee) {
		JSONObject jsonObject = new JSONObject();
		JSONObject dataJson = new JSONObject();
		try {
			dataJson.put("mobileNo", currentLoginNo);
			dataJson.put("payNo", rechargeNo);
			dataJson.put("pageCode", pageCode);
			if (month != null)
				dataJson.put("payMonth", month);

			dataJson.put("payTotalFee", payTotalFee);
			dataJson.put("payType", payType);
			// 可用活动提交
			JSONArray array = returnActivteList();
			if (array != null) {
				dataJson.put("avlbActOfferIds", array);
			}
			jsonObject.put("body", dataJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Adds platType to the four-argument payment fields; the order of the put calls does not
	 * change the JSON content.
	 */
	private String getParams(String rechargeNo, int payType, String month,
			String payTotalFee, String platType) {
		JSONObject jsonObject = new JSONObject();
		JSONObject dataJson = new JSONObject();
		try {
			dataJson.put("mobileNo", currentLoginNo);
			dataJson.put("payNo", rechargeNo);
			if (month != null)
				dataJson.put("payMonth", month);

			// 可用活动提交
			JSONArray array = returnActivteList();
			if (array != null) {
				dataJson.put("avlbActOfferIds", array);
			}

			dataJson.put("platType", platType);
			dataJson.put("payTotalFee", payTotalFee);
			dataJson.put("payType", payType);
			jsonObject.put("body", dataJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Union of the pageCode and platType variants, sending both keys alongside the payment fields.
	 */
	private String getParams(String pageCode, String rechargeNo, int payType,
			String month, String payTotalFee, String platType) {
		JSONObject jsonObject = new JSONObject();
		JSONObject dataJson = new JSONObject();
		try {
			dataJson.put("mobileNo", currentLoginNo);
			dataJson.put("payNo", rechargeNo);
			dataJson.put("pageCode", pageCode);
			if (month != null)
				dataJson.put("payMonth", month);

			// 可用活动提交
			JSONArray array = returnActivteList();
			if (array != null) {
				dataJson.put("avlbActOfferIds", array);
			}

			dataJson.put("platType", platType);
			dataJson.put("payTotalFee", payTotalFee);
			dataJson.put("payType", payType);
			jsonObject.put("body", dataJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * 只含当前登录手机号的Params
	 * 
	 * @return
	 */
	private String getParams() {
		// Yields {"body":{"mobileNo":...}}, and org.json drops a null value on put, so a null
		// login number leaves the body empty.
		JSONObject jsonObject = new JSONObject();
		JSONObject dataJson = new JSONObject();
		try {
			dataJson.put("mobileNo", currentLoginNo);
			jsonObject.put("body", dataJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * bankCode is filled from bankId here, while getParamsForChargeAndBind sends bankId under its
	 * own key and bankCode from externCode.
	 */
	private String getParamsForBinding(BindAndBindChargeParams params) {
		JSONObject jsonObject = new JSONObject();
		JSONObject dataJson = new JSONObject();
		try {
			dataJson.put("mobileNo", currentLoginNo);// 充值手机号
			dataJson.put("bankCardType", params.currentSelectBackType);// 卡类型
			dataJson.put("bankCode", params.bankId);// 银行编码
			dataJson.put("pan", params.bankCardNumber);// 卡号
			dataJson.put("name", params.name);// 姓名
			dataJson.put("idCard", params.idCard);// 身份证号
			// Same credit-card rule as getParamsForPayOrder: only type "2" sends cvn2 and
			// validDate, and a null type throws here.
			if (params.currentSelectBackType.equals("2")) {// 信用卡
				dataJson.put("cvn2", params.cvd);// cvn2
				dataJson.put("validDate", params.date);// 有效期
			}
			jsonObject.put("body", dataJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * The only builder that takes the password from the params object. It also sends bankId,
	 * panType, userId and bankName on top of the binding fields.
	 */
	private String getParamsForChargeAndBind(
			BindAndBindChargeParams params) {
		JSONObject jsonObject = new JSONObject();
		JSONObject dataJson = new JSONObject();
		try {
			dataJson.put("mobileNo", currentLoginNo);// 充值手机号
			dataJson.put("bankId", params.bankId);// 提交银行编码
			dataJson.put("panType", params.currentSelectBackType);// 卡类型
			dataJson.put("userId", params.userId);//用户ID	
			dataJson.put("pan", params.bankCardNumber);// 卡号
			dataJson.put("name", params.name);// 姓名
			dataJson.put("idCard", params.idCard);// 身份证
			if (params.currentSelectBackType.equals("2")) {// 信用卡
				dataJson.put("cvn2", params.cvd);// CVN2
				dataJson.put("validDate", params.date);// 有效期
			}
			dataJson.put("bankName", params.bankName);// 银行名称
			// Refreshes the shared random count before encrypting, as getParamsForInitiativeBind
			// does, and a later password request replaces it.
			Constants.randomCount = ElsaVelUtil.getRandomCount();
			String encryptPWD = XXTEAUtils.encrypt(params.pwd, Constants.randomCount);
			dataJson.put("password", encryptPWD);// 密码
			dataJson.put("bankCode", params.externCode);// 银行编码
			jsonObject.put("body", dataJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

}
