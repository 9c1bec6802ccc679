/*
 * Sends recharge, payment-link, order, verification-code and bank-binding requests by mapping an
 * integer path type and positional string parameters onto calls on the object returned by
 * RechargeAndActivteReq.getInstance(). Every call receives the same callback, mySeparate, which
 * passes each outcome to the SepatareFinish listener given at construction. The constructor must
 * run first, because it gives that request object its context and stores the listener.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.separate.AbsProcessSeparate;
import com.elsavel.cm.busihall.ui.bean.service.recharge.BindStatus;
import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeAndActivteReq;

import java.util.List;

import org.json.JSONObject;

public class RechargeRequest {
	/**
	 * Shared callback for every request. On success it forwards the JSON unchanged. On failure it
	 * ignores the type code and forwards only the "msg" field, which is null when the failure JSON
	 * is null and empty when the field is absent.
	 */
	protected AbsProcessSeparate mySeparate = new AbsProcessSeparate() {

		@Override
		public void processSuccess(JSONObject dataJson) {
			sepatareFinish.success(dataJson);
		}

		@Override
		public void processFail(int type, JSONObject mjson) {
			String msg = null;
			if (mjson != null) {
				msg = mjson.optString("msg");
			}
			sepatareFinish.fail(msg);
		}
	};

	protected ElsaVelApplication elsaVelApplication;
	/**
	 * 查询某组固定金额
	 */
	public static final int AVLBACTS = 4353;
	/**
	 * 充值金额对应的后付费账户
	 */
	public static final int AFTER_FEE_LIST = 4352;
	/**
	 * 移动帐户与银行绑定状态
	 */
	public static final int CCKBDG = 4354;
	/**
	 * 账户直连请求
	 */
	public static final int BIND_PAY = 4355;
	/**
	 * 充值 支付宝服务器到服务器
	 */
	public static final int ALI_CLENT = 4356;
	/**
	 * 充值 支付宝网页到网页
	 */
	public static final int ALI_WAP = 4357;
	/**
	 * 统一下单（包含是否 校验码是否失效）
	 */
	public static final int ONLINE_PAY = 4358;
	/**
	 * 获取效验码
	 */
	public static final int GET_VERIFY = 4359;

	/**
	 * 充值 支付宝(服务端_后付费) 充值 网页支付宝(后付费)
	 */
	public static final int ALI_CLENT_AFTER = 4360;
	public static final int ALI_WAP_AFTER = 4361;

	protected RechargeAndActivteReq request;

	protected SepatareFinish sepatareFinish;

	public interface SepatareFinish {
		public void success(JSONObject json);

		public void fail(String errString);
	}

	public RechargeRequest(ElsaVelApplication elsaVelApplication,
			SepatareFinish listener) {
		request = RechargeAndActivteReq.getInstance();
		request.setContext(elsaVelApplication);
		sepatareFinish = listener;
		this.elsaVelApplication = elsaVelApplication;
	}

	public static List<String> list;

	// params: orderType, phone, activityCode（查询某组固定金额可传） phone, activityCode,accActPriceCodeIn(充值金额对应的后付费账户 需要传入)
	public void sendSeparate(int pathType, String... params) {
		// Each case reads fixed positions in params, so passing too few strings throws
		// ArrayIndexOutOfBoundsException. For example, ALI_WAP reads only params[0] and params[1].
		switch (pathType) {
		case AFTER_FEE_LIST:
			request.getAfterFeeList(params[0], mySeparate);
			break;
		case AVLBACTS:
			request.getRechargeActivteList(params[0], params[1], mySeparate);
			break;
		case ALI_CLENT://参数:verify, price, phone, "1"
			// Passing 0 with a null account marks the non-postpaid path. The _AFTER cases below
			// pass 1 and the account from params[2] instead.
			request.getAipayClentURL(params[0], 0, null, params[1], "1",
					mySeparate);
			break;
		case ALI_WAP://参数:verify, price, phone
			request.getAipayURL(params[0], 0, null, params[1], mySeparate);
			break;
		case CCKBDG:
			request.getUserBindStatus(params[0], mySeparate);
			break;
		case BIND_PAY:
			// The BindStatus is read from the session key "bind_status" only once and then cached
			// on this instance, so later changes in the session are not seen. The session must
			// hold it before the first BIND_PAY call.
			if(bindStatus == null){
				bindStatus = (BindStatus) elsaVelApplication.getSession().get("bind_status");
			}
			// The numeric bind fields are turned into strings by concatenating them with "".
			request.initiativeBind(mySeparate, params[0], params[1], bindStatus.bindCode + "", bindStatus.bankCardHolder, bindStatus.cardType + "", bindStatus.bankCardNo, bindStatus.message + "",params[2]);//bindCode, plantCode,cardType, bankCard,noType
			break;
		case ONLINE_PAY:
			request.getOrderNo(params[0], 0, null, params[1], mySeparate);
			break;
		case GET_VERIFY:
			request.getVerify(mySeparate);
			break;
		case ALI_CLENT_AFTER:
			// params[2]代表充值账户 1 移动账户 3 后付费账户
			request.getAipayClentURL(params[0], 1, params[2], params[1], "1",
					mySeparate);
			break;
		case ALI_WAP_AFTER:
			request.getAipayURL(params[0], 1, params[2], params[1], mySeparate);
			break;
		// Unknown path types do nothing, so the listener is never called.
		default:
			break;
		}
	}

	/**
	 * 带pageCode
	 * @param params
	 * @param pathType
	 */
	public void sendSeparate(final String pageCode, int pathType, String... params) {
		// Only ALI_CLENT, ALI_WAP and ONLINE_PAY accept a pageCode. Any other type is silently
		// ignored.
		switch (pathType) {
		case ALI_CLENT://参数:verify, price, phone, "1"
			request.getAipayClentURL(pageCode, params[0], 0, null, params[1], "1",
					mySeparate);
			break;
		case ALI_WAP://参数:verify, price, phone
			request.getAipayURL(pageCode, params[0], 0, null, params[1], mySeparate);
			break;
		case ONLINE_PAY:
			request.getOrderNo(pageCode, params[0], 0, null, params[1], mySeparate);
			break;
		default:
			break;
		}
	}

	public void sendSeparate(List<String> list, String... params) {
		// The list is kept in a static field, so it is shared by all instances and replaced on
		// every call.
		RechargeRequest.list = list;
		request.checkActivte(params[0], params[1], list, mySeparate);
	}

	private BindStatus bindStatus;

}
