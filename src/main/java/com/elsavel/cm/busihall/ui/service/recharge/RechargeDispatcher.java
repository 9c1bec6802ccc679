/*
 * Sends recharge and query requests through the RechargeApi singleton and reports each outcome to
 * a single ResultCallback. Every request uses the same RechargeResponseHandler2, which forwards
 * the success JSON or the error text to resultCallback, so one dispatcher serves one caller. An
 * integer type code selects the API call and how the varargs map onto it. A code outside the
 * switch sends nothing, and the callback never fires.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.request.BaseJsonCallback;
import com.elsavel.cm.busihall.ui.bean.service.recharge.BindStatus;
import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeApi;

import java.util.List;

import org.json.JSONObject;

public class RechargeDispatcher {

	public static interface ResultCallback {
		void onSuccess(JSONObject resultobj);

		void onError(String msg);
	}

	protected BaseJsonCallback callback = new RechargeResponseHandler2(this);
	protected RechargeApi rechargeService;
	protected ResultCallback resultCallback;
	private BindStatus bindStatus;
	protected ElsaVelApplication app;
	/**
	 * 存储选中的优惠活动offerId
	 */
	public static List<String> selectedOffers;

	public RechargeDispatcher(ElsaVelApplication app, ResultCallback resultCallback) {
		rechargeService = RechargeApi.getInstance();
		rechargeService.init(app);
		this.resultCallback = resultCallback;
		this.app = app;
	}

	/**
	 * Stores the chosen offer ids in the static selectedOffers, which all instances share, then
	 * calls rechargeCck with args[0], args[1] and the offers.
	 */
	public void rechargeWithGifts(List<String> offers, String... args) {
		selectedOffers = offers;
		rechargeService.rechargeCck(args[0], args[1], offers, callback);
	}

	/**
	 * Codes 4369, 4360, 4361 and 4355 read args[2], so they need three arguments. Their
	 * counterparts 4368, 4356 and 4357 pass 0 and null in those positions instead.
	 */
	public void rechargeByType(int type, String... args) {
		switch (type) {
		case 4356:
			rechargeService.requestAliClient(args[0], 0, null,
					args[1], "1", callback);
			break;
		case 4368:
			rechargeService.requestWeChat(args[0], 0, null,
					args[1], "1", callback);
			break;
		case 4369:
			rechargeService.requestWeChat(args[0], 1, args[2],
					args[1], "1", callback);
			break;
		case 4360:
			rechargeService.requestAliClient(args[0], 1, args[2],
					args[1], "1", callback);
			break;
		case 4357:
			rechargeService.requestAliLay(args[0], 0, null,
					args[1], callback);
			break;
		case 4361:
			rechargeService.requestAliLay(args[0], 1, args[2],
					args[1], callback);
			break;
		case 4358:
			rechargeService.queryOrderNo(args[0], 0, null,
					args[1], callback);
			break;
		case 4352:
			rechargeService.queryAfterFee(args[0], callback);
			break;
		case 4353:
			rechargeService.queryAvailableActs(args[0], args[1], callback);
			break;
		case 4354:
			rechargeService.queryCckBdg(args[0], callback);
			break;
		case 4359:
			rechargeService.queryVerify(callback);
			break;
		case 4355:
			// bindStatus is looked up under bind_status in the app data map once per dispatcher.
			// Later charge calls reuse it without reading the map again.
			if (bindStatus == null)
				bindStatus = (BindStatus) app.getDataMap()
				.get("bind_status");
			rechargeService.charge(callback, args[0], args[1],
					String.valueOf(bindStatus.bindCode), bindStatus.bankCardHolder,
					String.valueOf(bindStatus.bankId), bindStatus.bankCardNo,
					String.valueOf(bindStatus.message), args[2]);
			break;
		default:
			break;
		}
	}

	/**
	 * Follows the same flow as rechargeByType, but the login number goes first. Only codes 4356,
	 * 4368, 4357 and 4358 are handled here, each passing 0 and null.
	 */
	public void rechargeForNumber(String loginNumber, int type, String... args) {
		switch (type) {
		case 4356:
			rechargeService.requestAliClientWithNo(loginNumber, args[0],
					0, null,
					args[1], "1", callback);
			break;
		case 4368:
			rechargeService.requestWeChatWithNo(loginNumber, args[0],
					0, null,
					args[1], "1", callback);
			break;
		case 4357:
			rechargeService.requestAliLayWithNo(loginNumber, args[0],
					0, null,
					args[1], callback);
			break;
		case 4358:
			rechargeService.queryOrderNoWithNo(loginNumber, args[0],
					0, null,
					args[1], callback);
			break;
		default:
			break;
		}
	}
}
