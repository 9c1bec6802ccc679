// Stand-in for the app servers' interfaces: computes each reply ({"status":{"code","msg"},"success","data"})
// from the Store and the request body; a request that needs a login and brings an unknown token gets -110120.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

final class Api {
	static final int EXPIRED = -110120;
	private static final String[] PREFIXES = {"/api", "/cmbh3", "/app", "/portal"};
	final Store store;
	private final Random random = new Random();

	Api(Store store) {
		this.store = store;
	}

	static String apiPath(String path) {
		for (String p : PREFIXES) {
			if (path.startsWith(p + "/")) {
				return path.substring(p.length());
			}
		}
		return path;
	}

	static final class Fail extends RuntimeException {
		final int code;
		JSONObject data = new JSONObject();

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	static JSONObject o(Object... kv) {
		JSONObject j = new JSONObject(true);
		for (int i = 0; i + 1 < kv.length; i += 2) {
			j.put((String) kv[i], kv[i + 1]);
		}
		return j;
	}

	JSONObject answer(String path, JSONObject request) {
		JSONObject body = request.getJSONObject("body");
		JSONObject device = request.getJSONObject("device");
		if (body != null && !body.containsKey("secret") && request.containsKey("secret")) {
			body.put("secret", request.get("secret")); // the service password page sends it beside the body
		}
		Call c = new Call(path, body == null ? request : body, device == null ? new JSONObject() : device);
		String sessionId = request.getString("session");
		c.session = sessionId == null ? new JSONObject() : store.session(sessionId);
		int code = 0;
		String msg = "";
		Object data;
		synchronized (store) {
			try {
				data = route(c);
				msg = c.msg;
			} catch (Fail f) {
				code = f.code;
				msg = f.getMessage();
				data = f.data;
			} catch (RuntimeException e) {
				e.printStackTrace();
				code = -500;
				msg = "服务暂时不可用：" + e;
				data = new JSONObject();
			}
		}
		return o("status", o("code", code, "msg", msg), "success", code == 0, "data", code == EXPIRED ? null : data); // an expired session gets no data
	}

	final class Call {
		final String path;
		final JSONObject body;
		final String token;
		final JSONObject device;
		JSONObject session;
		String msg = "";

		Call(String path, JSONObject body, JSONObject device) {
			this.path = path;
			this.body = body;
			this.device = device;
			this.token = device.getString("token");
		}

		String s(String key) {
			String v = body.getString(key);
			return v == null ? "" : v.trim();
		}

		/** The logged-in number, or -110120 when the token is not one the server gave out. */
		String mobile() {
			String m = token == null ? null : store.tokens.get(token);
			if (m == null) {
				throw new Fail(EXPIRED, "登录已失效，请重新登录");
			}
			return m;
		}

		JSONObject me() {
			return store.user(mobile());
		}

		/** The number the request is about: body mobileNo (or the given keys) when it is the user's own or a sub-number. */
		String number(String... keys) {
			String own = mobile();
			JSONObject user = store.user(own);
			for (String k : keys.length == 0 ? new String[] {"mobileNo"} : keys) {
				String v = s(k);
				if (v.length() > 0 && (v.equals(own) || Store.list(user, "subNumbers").contains(v))) {
					return v;
				}
			}
			return own;
		}
	}

	private Object route(Call c) {
		String p = c.path;
		switch (p) {
		case "/ui/launch":
		case "/ui/lunch":
			return launch(c);
		case "/ui/homePage":
			return o("homePage", store.list("launchAds"));
		case "/ui/getNavigation":
			return o("navigation", store.list("navigation"));
		case "/ui/getSurface":
			return surface(c);
		case "/ui/upgrade":
			JSONObject latest = version(c);
			latest.put("appVersion", version(c));
			latest.put("html", "https://portal.example:1443/cmbh3/html5/more/problem.html");
			return latest;
		case "/user/login":
		case "/user/pwdCheck":
			return login(c);
		case "/user/wsyytLogin":
			if (c.s("key").length() == 0) {
				throw new Fail(-31, "二维码无效");
			}
			Store.list(store.root, "webHallLogins").add(o("key", c.s("key"), "mobileNo", c.mobile(), "time", today("yyyy-MM-dd HH:mm:ss")));
			c.msg = "网上营业厅登录成功";
			return o("key", c.s("key"));
		case "/user/checkToken":
			return o("mobileNo", c.mobile());
		case "/user/logout":
			store.tokens.remove(c.token);
			return new JSONObject();
		case "/user/getRandomCodeSms":
			String mobileNo = c.s("mobileNo");
			if (store.user(mobileNo) == null) {
				throw new Fail(-2, "该号码不是本网用户");
			}
			String randomCode = Integer.toString(1000 + random.nextInt(9000));
			store.smsCodes.put("random:" + mobileNo, randomCode);
			return o("randomCode", randomCode, "port", store.root.getString("uplinkPort"));
		case "/user/sendMsg":
		case "/pay/send":
		case "/servicedeal/sendCode":
		case "/exchange/getsendExchangeSms":
			return sendSms(c);
		case "/pay/verify":
			return verifySms(c);
		case "/servicedeal/confirmAct":
			return confirmCard(c);
		case "/user/getInfo":
		case "/user/usrFee":
			return fee(c);
		case "/user/userCheckInfo":
			if (c.s("certNo").length() > 0) {
				return checkCert(c);
			}
		case "/user/crdtLvl":
		case "/user/vipLvl":
		case "/user/getSex":
			return userInfo(c);
		case "/user/flowPrefecture":
		case "/user/pkgInfo":
			return allowance(c);
		case "/user/mntGprs":
		case "/user/mntGprsInfo":
		case "/user/flowFloat":
		case "/user/flowNotCleared":
		case "/user/whiteListContr":
			return monthlyFlow(c);
		case "/user/dlyGprs":
			return dailyFlow(c);
		case "/user/recBizs":
			return recommend(c);
		case "/package/upgrade4gservice":
			return upgrades(c);
		case "/bill/billQuery":
			return bill(c);
		case "/bill/account":
			return billAccount(c);
		case "/bill/getFlowBill":
			return flowBill(c);
		case "/bill/getChargeDetail":
			return detailMenu(c);
		case "/bill/startDetailBill":
			sendSms(c);
			String ticket = store.nextId("DB");
			store.smsCodes.put(ticket, c.mobile());
			return o("smsCode", ticket, "isContinue", "1", "continueMsg", "");
		case "/bill/billVerify":
			checkSms(store.smsCodes.get(c.s("smsCode")), c.s("verifyCode"));
			c.msg = "验证成功";
			return o("tips", c.msg);
		case "/bill/getDetail":
			return callDetails(c);
		case "/bill/analysis":
			return callAnalysis(c);
		case "/charge/history2":
			return rechargeHistory(c);
		case "/charge/cardPay":
			return cardPay(c);
		case "/pay/getRcgactsAmounts":
			return o("optionList", store.list("rechargeAmounts"));
		case "/pay/avlbActs":
		case "/pay/rcgCckAndActInfo":
			return rechargeActs(c);
		case "/pay/rcgCck":
		case "/pay/ismatch":
			return rechargeCheck(c);
		case "/pay/cckBdg":
		case "/pay/info":
			return bankBinding(c);
		case "/pay/getOtherPays":
			return otherPays(c);
		case "/pay/lstBll":
			return unpaidBills(c);
		case "/pay/checkBeforePay":
		case "/pay/getAlipayOrder":
		case "/pay/getAlipayUrl":
		case "/pay/getOrderNo":
		case "/pay/getWechatOrder":
		case "/pay/payOrder":
		case "/pay/charge":
		case "/pay/chargeAndBind":
		case "/realIdentity/chargeAndBind":
			return order(c);
		case "/pay/binding":
		case "/realIdentity/binding":
			return bindCard(c);
		case "/pay/getBankList":
		case "/realIdentity/getBankList":
			return o("bankList", store.list("banks"));
		case "/pay/isOpenAutoPay":
		case "/pay/isOpenAutoPayButton":
		case "/pay/setAutoPay":
			return autoPay(c);
		case "/package/list":
		case "/package/summary":
		case "/package/changeable":
		case "/package/optionalList":
			return packages(c);
		case "/package/detail":
		case "/package/optionalDetail":
		case "/package/optionalDetail_4g":
		case "/servicedeal/detail":
			return detail(c);
		case "/package/select":
		case "/servicedeal/select":
			return select(c);
		case "/package/verify":
			return packageVerify(c);
		case "/servicedeal/getTwice":
		case "/package/checkSecondTip":
		case "/package/checkSecondTip_4g":
		case "/servicedeal/getTip":
		case "/servicedeal/cancelFlowShareTips":
			return confirmText(c);
		case "/servicedeal/apply":
		case "/servicedeal/serviceApply":
		case "/servicedeal/groupapply":
		case "/servicedeal/shareFlowApply":
		case "/package/handle":
		case "/package/optionalApply":
		case "/package/optionalApply_4g":
			return subscribe(c);
		case "/servicedeal/cancelBusi":
			return unsubscribe(c);
		case "/servicedeal/SFmemberManage":
		case "/servicedeal/cancelFlowShare":
			return shareMembers(c);
		case "/servicedeal/newStatus":
		case "/servicedeal/status":
		case "/servicedeal/queryFlowShareInfo":
		case "/servicedeal/flowShareShow":
		case "/servicedeal/freeChat":
			return subscribed(c);
		case "/servicedeal/history": // the list reads dealService, dealDate and status ("0" ordered, else cancelled)
			JSONArray handled = new JSONArray();
			for (Object h : Store.list(c.me(), "businessHistory")) {
				JSONObject row = (JSONObject) ((JSONObject) h).clone();
				handled.add(row.fluentPut("dealService", row.getString("name")).fluentPut("status", "取消".equals(row.getString("operType")) ? "1" : "0"));
			}
			return o("items", handled);
		case "/servicedeal/list":
		case "/servicedeal/group":
		case "/servicedeal/shieldingUsers":
			return businesses(c);
		case "/exchange/queryScore":
		case "/exchange/query":
		case "/exchange/exchangeScore":
			return points(c);
		case "/exchange/getMarkChange":
			return pointsPage(c);
		case "/exchange/getHistory":
		case "/exchange/getMarkDetail":
			return pointHistory(c);
		case "/exchange/list":
			return o("items", store.list("exchangeItems"), "score", c.me().getIntValue("points"));
		case "/exchange/detail":
			return o("detail", must(Store.find(store.list("exchangeItems"), "id", first(c, "id", "exchangeNo", "exchangeType")), "兑换商品不存在"));
		case "/exchange/applyExchange":
		case "/exchange/baiLianOk":
		case "/exchange/cakeTicket":
		case "/exchange/dq":
		case "/exchange/lottery":
		case "/exchange/mobilePayTicket":
		case "/exchange/movie":
			return exchange(c);
		case "/activity/list":
		case "/activity/sp4g":
		case "/activity/discountSubpage":
			return activities(c);
		case "/activity/detail":
		case "/sactivity/getActConfig":
			return actConfig(c);
		case "/activity/rewards":
			return rewards(c);
		case "/activity/getMyActivities":
			return myActivities(c);
		case "/sactivity/operate":
		case "/sactivity/shakeReward":
			return draw(c);
		case "/sactivity/getAwardRecords":
			return awardRecords(c);
		case "/sactivity/setAward":
			return setAward(c);
		case "/sactivity/sign":
			return sign(c);
		case "/activity/activityLogin":
		case "/activity/hapPayLogin":
		case "/activity/activityCheck":
		case "/activity/goOnPayCheck":
		case "/activity/activityApply":
		case "/activity/hapPayApply":
		case "/activity/chargePresentApply":
		case "/activity/chargePresents":
			return activityOrder(c);
		case "/activity/activityCancelOrder":
		case "/activity/actCancelOrder":
			return cancelOrder(c);
		case "/activity/activityPresentNoCheck":
			c.mobile();
			if (store.user(c.s("mobileNo")) == null) {
				throw new Fail(-2, c.s("mobileNo") + "不是本网用户");
			}
			return o("mobileNo", c.s("mobileNo"), "tips", "号码校验通过");
		case "/ui/getMessage":
		case "/ui/getMessageStatus":
		case "/ui/delMessage":
		case "/ui/getmsgcount":
		case "/ui/getMailNum":
			return messages(c);
		case "/user/myBag":
			return o("notConvertNum", Store.list(c.me(), "bag").size(), "webUrl", pageUrl("/html5/user/myBag.html", c));
		case "/user/setGesture":
		case "/user/checkGesture":
			return gesture(c);
		case "/user/changePassword":
		case "/user/verifyCurPassword":
		case "/user/pwdInfo":
			return password(c);
		case "/user/addDailyAddress":
		case "/user/deleteDailyAddress":
		case "/user/setDailyAddress":
		case "/user/modifyAddr":
		case "/servicedeal/message":
			return addresses(c);
		case "/search/hotKeywords":
			return hotKeywords();
		case "/search/simple":
			return search(c);
		case "/ui/offices":
			return offices(c);
		case "/ui/gps":
			return places(c, "offices");
		case "/ui/wlans":
			return places(c, "wlans");
		case "/search/searchRim":
			return c.body.containsKey("lat") ? places(c, "wlans") : districts();
		case "/ui/getUserLocaltion":
			return nearby(c);
		case "/ui/getAuthorizedOutlets":
			return outlet(c);
		case "/ui/numberArea":
			return numberArea(c);
		case "/ui/prices": { // tariffs of an area: "" international, "hk" Hong Kong/Macao/Taiwan, "maritimeAndAviation"
			JSONObject tariff = store.obj("tariffs").getJSONObject(c.s("area").isEmpty() ? "international" : c.s("area"));
			if (tariff == null) {
				throw new Fail(-26, "暂无该地区资费");
			}
			return tariff;
		}
		case "/ui/hints":
		case "/ui/downloads":
		case "/ui/more":
		case "/ui/getSetting":
		case "/ui/moreSkipInfo":
		case "/servicedeal/getAdministrationInfo":
		case "/servicedeal/kdGz":
			return catalogue(p);
		case "/ui/getShareAndMore":
			JSONArray rightItems = new JSONArray(); // the title bar reads each item as its key: btnItem, share or more
			for (Object b : store.list("shareButtons")) {
				rightItems.add(((JSONObject) b).getString("type"));
			}
			return o("items", rightItems, "more", new JSONArray(), "btnItem", null, "surfaceCode", c.s("surfaceCode"),
					"share", o("canShare", "1", "title", "掌上营业厅", "content", "话费流量随时查", "pic", "http://images.example:8082/images/share.png",
							"shareItems", "100,101,102,104,105,106", "shareType", "4", "webUrl", store.obj("launch").getString("androidShareUrl")));
		case "/ui/getCustomerSurvey":
			return o("btInfo", store.list("surveys"));
		case "/ui/getRandomBanner":
			JSONArray banners = store.list("banners");
			return o("randomBanner", banners.isEmpty() ? new JSONObject() : banners.get(random.nextInt(banners.size())));
		case "/ui/precisionMarket":
			return o("marketinfo", store.list("marketInfo"));
		case "/ui/freeLoginUrl":
		case "/ui/prepareCardUrl":
		case "/ui/prepareAuthUrl":
		case "/ui/getJtUrl":
		case "/ui/getLink":
		case "/ui/myOrder":
		case "/ui/miguMusic":
		case "/servicedeal/checkBusiStatus":
		case "/activity/Taren4g_personal":
		case "/activity/miaosha":
			return webPage(c);
		case "/ui/feedback":
		case "/ui/shareLog":
		case "/ui/share":
		case "/ui/score":
		case "/ui/getMarketFeedback":
		case "/ui/push":
		case "/ui/addcollect":
		case "/ui/collect":
		case "/ui/delcollect":
		case "/ui/good":
		case "/sactivity/share":
			return record(c);
		case "/user/loginType":
			return o("loginType", c.me().getJSONObject("bankCard") == null ? "1" : "2", "mobileNo", c.mobile());
		case "/user/pukInfo":
			return o("puk", c.me().getString("puk"), "mobileNo", c.mobile());
		case "/sactivity/checkStatus":
			return o("signed", Store.list(c.me(), "signDays").contains(today("yyyy-MM-dd")), "signDays", Store.list(c.me(), "signDays").size(),
					"score", c.me().getIntValue("points"));
		case "/pay/getAds":
			return o("ads", store.list("banners"));
		case "/bill/shareNew":
			return o("members", Store.list(store.user(c.number()), "subNumbers"), "gprsList", resources(store.user(c.number()), "gprs"));
		case "/servicedeal/getResTime":
			return o("resTime", today("yyyy-MM-dd HH:mm:ss"));
		case "/servicedeal/precardAct":
			if (c.number().equals(c.session.getString("cardChecked"))) {
				c.session.remove("cardChecked");
				store.list("activatedCards").remove(c.number());
				c.me().put("realName", true);
				c.msg = "3".equals(c.s("pageType")) ? "号码" + c.number() + "实名登记成功" : "号码" + c.number() + "已激活";
				return o("tips", c.msg, "pageType", c.s("pageType"));
			}
			return o("tips", store.list("activatedCards").contains(c.number()) ? "该号码已激活" : "请核对机主证件信息后激活", "pageType", c.s("pageType"));
		case "/servicedeal/electronicAgt":
			if (store.obj("agreements").containsKey(c.s("type"))) { // rules of a kind of booking, e.g. BERP (broadband)
				JSONObject rules = (JSONObject) store.obj("agreements").getJSONObject(c.s("type")).clone();
				rules.put("webUrl", pageUrl("/html5/servicedeal/" + c.s("type").toLowerCase() + ".html", c));
				return rules;
			}
			JSONObject agreed = offer(c);
			return o("BusiInfo", o("name", agreed.getString("name"), "introduce", agreed.getString("summary"), "icon", agreed.getString("icon"),
					"webUrl", pageUrl("/html5/servicedeal/agreement.html", c), "btnTitle", "同意并办理"));
		case "/ui/getIBeaconAct":
			return beacon(c);
		case "/credential/login.json":
		case "/registerAndLogin.json":
			return contactsLogin(c);
		case "/ui/changeCardRemind":
			return o("bombBox", false, "content", "");
		case "/servicedeal/appKdyy":
			return broadbandBooking(c);
		case "/servicedeal/kdxfDtl":
		case "/servicedeal/kdxfApp":
			return broadbandRenewal(c);
		case "/servicedeal/isFlowRemindTips":
		case "/servicedeal/getFlowRemind":
		case "/servicedeal/flowRemind":
			return flowRemind(c);
		case "/realIdentity/checkRegister":
		case "/realIdentity/getRealRegiDetail":
		case "/realIdentity/skipToApplyPage":
		case "/realIdentity/checkFailCount":
		case "/realIdentity/canUseHistoryCheck":
		case "/realIdentity/checkHistoryQuestions":
		case "/realIdentity/checkCommunicationList":
		case "/realIdentity/checkBankCardPre":
		case "/realIdentity/saveRegiInfo":
			return realName(c);
		default:
			throw new Fail(-404, "未知接口 " + p);
		}
	}

	// ---- start, floors, version

	private Object launch(Call c) {
		JSONObject data = (JSONObject) store.obj("launch").clone();
		data.put("appVersion", version(c));
		return data;
	}

	private Object surface(Call c) {
		String code = c.s("surfaceCode");
		JSONObject floors = store.obj("surfaces").getJSONObject(code);
		if (floors == null) {
			throw new Fail(1, "没有楼层 " + code);
		}
		JSONObject data = o("surfaceCode", code, "floors", floors.getJSONArray("floors"));
		for (Object floor : floors.getJSONArray("floors")) { // an image floor puts each item into the slot its fieldIndex (1-based) names
			JSONArray items = ((JSONObject) floor).getJSONArray("items");
			for (int i = 0; items != null && i < items.size(); i++) {
				items.getJSONObject(i).putIfAbsent("fieldIndex", i + 1);
			}
		}
		String m = c.token == null ? null : store.tokens.get(c.token);
		if (m != null) {
			data.put("hasSubNum", Store.list(store.user(m), "subNumbers").isEmpty() ? "0" : "1");
		}
		return data;
	}

	private JSONObject version(Call c) {
		JSONObject v = (JSONObject) store.obj("version").clone();
		String mine = c.s("appVersion").length() > 0 ? c.s("appVersion") : (c.device.containsKey("appVersion") ? c.device.getString("appVersion") : "");
		v.put("isNew", mine.length() > 0 && compareVersions(v.getString("version"), mine) > 0);
		return v;
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = num(i < x.length ? x[i] : "0") - num(i < y.length ? y[i] : "0");
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ---- login and SMS codes

	private Object login(Call c) {
		String mobile = c.s("mobileNo");
		JSONObject user = store.user(mobile);
		if (user == null) {
			throw new Fail(-2, "该号码不是本网用户");
		}
		String type = c.s("loginType");
		String sms = c.s("smsCode");
		if ("4".equals(type) || "5".equals(type)) {
			if (!c.s("randomCode").equals(store.smsCodes.get("random:" + mobile))) {
				throw new Fail(-3, "随机码错误，请重新获取");
			}
			throw new Fail(-35, "尚未收到您发送至" + store.root.getString("uplinkPort") + "的短信，请发送后再登录");
		} else if ("smsLogin".equals(type)) {
			checkSms(mobile, Xxtea.decryptPassword(c.s("password"), c.s("secret")));
		} else if (sms.length() > 0 && !"2".equals(type) && !"1".equals(type)) {
			checkSms(mobile, sms);
		} else if (!user.getString("password").equals(Xxtea.decryptPassword(c.s("password"), c.s("secret")))) {
			throw new Fail(-1, "服务密码错误");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		store.tokens.put(token, mobile);
		return o("key", token, "token", token, "mobileNo", mobile, "loginType", type,
				"userInfo", o("credential", token, "name", user.getString("name"), "brand", user.getString("brand")),
				"retryTimes", "5", "flowRemind", user.getBooleanValue("flowRemind"));
	}

	private Object sendSms(Call c) {
		String mobile = c.s("mobileNo");
		if (mobile.length() == 0) {
			mobile = c.mobile();
		}
		if (store.user(mobile) == null) {
			throw new Fail(-2, "该号码不是本网用户");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		store.smsCodes.put(mobile, code);
		System.out.println("SMS to " + mobile + ": " + code); // what the user reads on the phone
		c.session.put("smsMobile", mobile);
		c.msg = "短信验证码已发送至" + mobile;
		String ticket = store.nextId("SMS"); // the send's id: pages verify {verifyCode: typed code, smsCode: this id}
		store.smsCodes.put(ticket, mobile);
		return o("mobileNo", mobile, "validSeconds", 60, "tips", "短信验证码已发送至" + mobile, "smsCode", ticket);
	}

	/** Checks the SMS code of the number asked about, the logged-in one, or the one this session had a code sent to. */
	private Object verifySms(Call c) {
		String sentTo = store.smsCodes.get(c.s("smsCode"));
		String code = c.body.containsKey("smsCode") && sentTo == null ? c.s("smsCode") : c.s("verifyCode");
		String mobile = sentTo != null ? sentTo : c.s("mobileNo");
		if (mobile.length() == 0) {
			mobile = c.token != null && store.tokens.containsKey(c.token) ? c.mobile() : c.session.getString("smsMobile");
		}
		if (mobile == null) {
			for (java.util.Map.Entry<String, String> e : store.smsCodes.entrySet()) {
				mobile = e.getValue().equals(code) ? e.getKey() : mobile;
			}
		}
		checkSms(mobile, code);
		c.session.put("verified", mobile);
		return o("tips", "验证通过", "mobileNo", mobile);
	}

	/** New card checks before activation: SMS code (pageType 1) or SIM number (2) with the owner's certificate, or SMS code and service password (3). */
	private Object confirmCard(Call c) {
		String mobile = c.number();
		JSONObject u = store.user(mobile);
		if ("3".equals(c.s("pageType")) && !u.getString("password").equals(Xxtea.decryptPassword(c.s("password"), c.s("secret")))) {
			throw new Fail(-1, "服务密码错误");
		}
		if (!"3".equals(c.s("pageType")) && !c.s("certNo").equalsIgnoreCase(u.getString("certNo"))) {
			throw new Fail(-33, "证件信息与机主资料不符");
		}
		if ("2".equals(c.s("pageType")) ? !c.s("simCode").matches("\\d{19,20}") : !c.s("smsCode").equals(store.smsCodes.remove(mobile))) {
			throw new Fail(-3, "2".equals(c.s("pageType")) ? "SIM卡号错误" : "短信验证码错误");
		}
		c.session.put("cardChecked", mobile);
		c.msg = "3".equals(c.s("pageType")) ? "确认为号码" + mobile + "登记实名信息？" : "确认激活号码" + mobile + "？";
		return o("tips", c.msg, "mobileNo", mobile);
	}

	/** Forgotten password, step 2: the number's owner proves it with the certificate number. */
	private Object checkCert(Call c) {
		JSONObject u = store.user(c.s("mobileNo"));
		if (u == null || !c.s("certNo").equalsIgnoreCase(u.getString("certNo"))) {
			throw new Fail(-33, "证件信息与机主资料不符");
		}
		c.session.put("certChecked", c.s("mobileNo"));
		return o("tips", "验证通过", "mobileNo", c.s("mobileNo"));
	}

	private void checkSms(String mobile, String code) {
		String sent = store.smsCodes.get(mobile);
		if (sent == null || !sent.equals(code)) {
			throw new Fail(-3, "短信验证码错误");
		}
		store.smsCodes.remove(mobile);
	}

	// ---- balance, allowance, bills

	static BigDecimal money(Object v) {
		return v == null || String.valueOf(v).isEmpty() ? BigDecimal.ZERO : new BigDecimal(String.valueOf(v));
	}

	static String yuan(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private Object fee(Call c) {
		String n = c.number();
		JSONObject u = store.user(n);
		BigDecimal remain = BigDecimal.ZERO;
		for (Object o : resources(u, "gprs")) {
			remain = remain.add(money(((JSONObject) o).getString("remain_value")));
		}
		String flow = remain.compareTo(new BigDecimal(1024)) >= 0
				? yuan(remain.divide(new BigDecimal(1024), 2, RoundingMode.HALF_UP)) + "GB" : yuan(remain) + "MB";
		return o("mobileNo", n, "usableBalance", yuan(money(u.get("balance"))), "realFee", yuan(monthTotal(u, latestMonth(u))),
				"count_gprs", flow, "name", u.getString("name"), "brandName", u.getString("brand"), "creditLevel", u.getString("creditLevel"),
				"arcUrl", pageUrl("/html5/service/arc/blank", c));
	}

	private Object userInfo(Call c) {
		JSONObject u = c.me();
		return o("mobileNo", c.mobile(), "name", u.getString("name"), "brand", u.getString("brand"), "sex", u.getString("sex"),
				"creditLevel", u.getString("creditLevel"), "vipLevel", u.getString("vipLevel"), "certNo", mask(u.getString("certNo")),
				"retInfo", o("CustInfo", o("Gender", u.getString("sex"), "CustName", u.getString("name"))));
	}

	private static String mask(String s) {
		if (s == null || s.length() < 8) {
			return s;
		}
		StringBuilder b = new StringBuilder(s.substring(0, 3));
		for (int i = 7; i < s.length(); i++) {
			b.append('*');
		}
		return b.append(s.substring(s.length() - 4)).toString();
	}

	/** The user's allowances of one type (gprs, yy, dx, cx, wlan) from the package and subscribed businesses, less what was used. */
	private JSONArray resources(JSONObject u, String type) {
		JSONArray out = new JSONArray();
		List<JSONObject> offers = new ArrayList<JSONObject>();
		JSONObject pkg = Store.find(store.list("packages"), "offerId", u.getString("package"));
		if (pkg != null) {
			offers.add(pkg);
		}
		for (Object b : Store.list(u, "businesses")) {
			JSONObject offer = anyOffer(((JSONObject) b).getString("offerId"));
			if (offer != null) {
				offers.add(offer);
			}
		}
		JSONObject used = u.getJSONObject("used");
		for (JSONObject offer : offers) {
			for (Object r : Store.list(offer, "resources")) {
				JSONObject res = (JSONObject) r;
				if (!type.equals(res.getString("type"))) {
					continue;
				}
				BigDecimal amount = money(res.get("amount"));
				BigDecimal use = used == null ? BigDecimal.ZERO : money(used.get(res.getString("id"))).min(amount);
				BigDecimal left = amount.subtract(use);
				out.add(o("resource_name", res.getString("name"), "fname", res.getString("name"), "cname", type.toUpperCase(),
						"amount", yuan(amount), "total_value", yuan(amount), "used_value", yuan(use), "remain_value", yuan(left),
						"unit", res.getString("unit"), "expire_date", monthEnd(), "isRatio", true,
						"ratio", amount.signum() == 0 ? "0" : use.divide(amount, 4, RoundingMode.HALF_UP).toPlainString(), // the pages read a fraction of 1
						"info", offer.getString("name")));
			}
		}
		return out;
	}

	private Object allowance(Call c) {
		JSONObject u = store.user(c.number());
		JSONObject pkg = Store.find(store.list("packages"), "offerId", u.getString("package"));
		JSONObject next = Store.find(store.list("packages"), "offerId", u.getString("nextPackage"));
		JSONObject btns = new JSONObject(true);
		for (Object b : store.list("packageButtons")) {
			btns.put(((JSONObject) b).getString("key"), b);
		}
		java.time.LocalDate day = java.time.LocalDate.now(); // the older allowance page: entry 0 the days of the month, then a group a type
		JSONArray freeRes = new JSONArray();
		freeRes.add(o("name", "本月已过天数", "used_value", String.valueOf(day.getDayOfMonth()), "total_value", String.valueOf(day.lengthOfMonth()),
				"ratio", new BigDecimal(day.getDayOfMonth()).divide(new BigDecimal(day.lengthOfMonth()), 2, RoundingMode.HALF_UP).toPlainString()));
		for (String[] type : new String[][] {{"gprs", "流量"}, {"yy", "语音"}, {"dx", "短信"}, {"wlan", "WLAN"}}) {
			JSONArray list = resources(u, type[0]);
			for (Object r : list) {
				((JSONObject) r).put("name", ((JSONObject) r).getString("resource_name"));
			}
			if (!list.isEmpty()) {
				freeRes.add(o("freeResName", type[1], "busiCode", type[0], "showType", "1", "tip", "", "freeResList", list));
			}
		}
		return o("freeRes", freeRes, "curPkgName", pkg == null ? "" : pkg.getString("name"), "nextPkgName", next == null ? "" : next.getString("name"),
				"IsMain", Store.list(u, "subNumbers").isEmpty() ? "0" : "1", "isMainNumber", Store.list(u, "subNumbers").isEmpty() ? "0" : "1",
				"brandName", u.getString("brand"), "gprsList", resources(u, "gprs"), "yyList", resources(u, "yy"),
				"dcxList", resources(u, "dx"), "wlanList", resources(u, "wlan"), "queryBtnList", btns,
				"freerestInfo", resources(u, "gprs"), "outFreeRes", new JSONArray(), "showInfo", "");
	}

	private Object monthlyFlow(Call c) {
		JSONObject u = store.user(c.number());
		JSONArray gprs = resources(u, "gprs");
		JSONArray floatRows = new JSONArray(); // the floating window reads row 0 as all the data (cname GPRS) and row 1 as WLAN, in KB, and shows them /1024 in MB
		for (String type : new String[] {"gprs", "wlan"}) {
			BigDecimal typeUsed = BigDecimal.ZERO, typeTotal = BigDecimal.ZERO;
			for (Object o : resources(u, type)) {
				typeUsed = typeUsed.add(money(((JSONObject) o).getString("used_value")));
				typeTotal = typeTotal.add(money(((JSONObject) o).getString("total_value")));
			}
			if (typeTotal.signum() > 0) {
				floatRows.add(o("cname", type.toUpperCase(), "used_value", typeUsed.multiply(BigDecimal.valueOf(1024)).toPlainString(), "total_value",
						typeTotal.multiply(BigDecimal.valueOf(1024)).toPlainString(), "unit", "MB", "ratio", typeUsed.divide(typeTotal, 4, RoundingMode.HALF_UP).toPlainString()));
			}
		}
		BigDecimal used = BigDecimal.ZERO, remain = BigDecimal.ZERO, total = BigDecimal.ZERO;
		for (Object o : gprs) {
			used = used.add(money(((JSONObject) o).getString("used_value")));
			remain = remain.add(money(((JSONObject) o).getString("remain_value")));
			total = total.add(money(((JSONObject) o).getString("amount")));
		}
		JSONArray skills = new JSONArray(); // what the remaining data is good for: songs at 4MB, video at 300MB and navigation at 10MB an hour
		String[][] uses = {{"music", "听音乐", "首", "4"}, {"video", "看视频", "小时", "300"}, {"navigation", "用导航", "小时", "10"}};
		for (String[] s : uses) {
			skills.add(o("code", s[0], "fname", s[1], "name", s[1], "icon", "http://images.example:8082/images/" + s[0] + ".png",
					"useSkl", "约" + remain.divide(new BigDecimal(s[3]), 0, RoundingMode.DOWN) + s[2]));
		}
		boolean kb = c.path.equals("/user/mntGprs"); // the monthly-use pages read this one in KB (and show value/1024 as M)
		for (Object o : gprs) {
			JSONObject row = (JSONObject) o;
			row.put("name", row.getString("resource_name"));
			row.put("cname2", row.getString("resource_name")); // the data area's picker labels
			for (String key : kb ? new String[] {"amount", "total_value", "used_value", "remain_value"} : new String[0]) {
				row.put(key, yuan(money(row.get(key)).multiply(new BigDecimal(1024))));
				row.put("unit", "KB");
			}
		}
		return o("moniFlowList", gprs, "floatFlowList", floatRows, "resourcesData", gprs, "used_value", yuan(used),
				"remain_value", yuan(remain), "total_value", yuan(total), "remainValForUseSkill", yuan(kb ? remain.multiply(new BigDecimal(1024)) : remain),
				"columnName", "本月流量", "proInfo", "", "UseSkill", skills, "freerestType", "0", "trafficOver_tipe", "",
				"url", pageUrl("/html5/flow/whiteList.html", c), "recommendBusi", recommend(c).get("items"));
	}

	/** Main packages other than the current one, as 4G upgrade choices. */
	private Object upgrades(Call c) {
		String current = c.me().getString("package");
		JSONArray items = new JSONArray();
		for (Object o : store.list("packages")) {
			JSONObject pkg = (JSONObject) o;
			if (!pkg.getBooleanValue("optional") && !pkg.getString("offerId").equals(current)) {
				items.add(o("name", pkg.getString("name"), "pkgCode", pkg.getString("pkgCode"), "offerId", pkg.getString("offerId"), "ispackage", "1"));
			}
		}
		return o("items", items);
	}

	private Object dailyFlow(Call c) {
		JSONArray days = Store.list(store.user(c.number()), "dailyGprs");
		BigDecimal used = BigDecimal.ZERO;
		for (Object o : days) {
			used = used.add(money(((JSONObject) o).getString("used")));
		}
		return o("dailyFreeGPRS", days, "date", today("yyyy-MM-dd"), "used", yuan(used));
	}

	private JSONObject recommend(Call c) {
		JSONArray items = new JSONArray();
		JSONArray mine = Store.list(c.me(), "businesses");
		for (Object b : store.list("businesses")) {
			JSONObject offer = (JSONObject) b;
			if (offer.getBooleanValue("recommend") && Store.find(mine, "offerId", offer.getString("offerId")) == null) {
				items.add(offer);
			}
		}
		return o("items", items, "recBizs", items, "recBizeList", items);
	}

	private static String latestMonth(JSONObject u) {
		List<String> months = months(u);
		return months.isEmpty() ? "" : months.get(0);
	}

	private static List<String> months(JSONObject u) {
		JSONObject bills = u.getJSONObject("bills");
		List<String> months = new ArrayList<String>(bills == null ? Collections.<String>emptySet() : bills.keySet());
		Collections.sort(months, Collections.reverseOrder());
		return months;
	}

	private static BigDecimal monthTotal(JSONObject u, String month) {
		BigDecimal total = BigDecimal.ZERO;
		JSONObject bills = u.getJSONObject("bills");
		JSONArray items = bills == null ? null : bills.getJSONArray(month);
		for (int i = 0; items != null && i < items.size(); i++) {
			total = total.add(money(items.getJSONObject(i).get("fee")));
		}
		return total;
	}

	private Object bill(Call c) {
		JSONObject u = store.user(c.number("mobileNo", "billNo"));
		List<String> months = months(u);
		if (months.isEmpty()) {
			throw new Fail(2001, "暂无账单");
		}
		String month = first(c, "billMonth", "date", "month");
		if (month.length() > 6) {
			month = month.replace("-", "").substring(0, 6);
		}
		JSONArray returned = new JSONArray();
		for (String m : months) {
			returned.add(m.substring(0, 4) + "-" + m.substring(4));
		}
		if (!months.contains(month)) {
			if (month.length() > 0) {
				Fail notYet = new Fail(2001, month + "账单尚未出账");
				notYet.data.put("returnedMonths", returned);
				throw notYet;
			}
			month = months.get(0);
		}
		BigDecimal total = monthTotal(u, month);
		JSONArray items = new JSONArray();
		for (Object o : u.getJSONObject("bills").getJSONArray(month)) {
			JSONObject item = (JSONObject) o;
			BigDecimal fee = money(item.get("fee"));
			items.add(o("item", item.getString("item"), "fee", yuan(fee), "totalAmount", yuan(fee), "unit", "元",
					"ratio", total.signum() == 0 ? "0" : fee.divide(total, 4, RoundingMode.HALF_UP).toPlainString(), // the bill pie reads a fraction of 1
					"bills", item.containsKey("details") ? item.getJSONArray("details") : new JSONArray()));
		}
		boolean unpaid = Store.list(u, "unpaidMonths").contains(month);
		return o("returnedMonths", returned, "billMonth", month, "billTotal", yuan(total), "bills", items, "subNo", Store.list(u, "subNumbers"),
				"isBill", unpaid ? "false" : "true", "btInfo", store.list("surveys"),
				"noBill", unpaid ? o("billFeeRow", "本月账单", "bill_fee", yuan(total) + "元", "payFeeRow", "待缴金额", "pay_fee", yuan(total) + "元",
						"title", "去缴费", "controller", "8003", "category", "201608003", "needLogin", "1") : null,
				"Bill", unpaid ? null : o("payFeeRow", "本月账单", "pay_fee", yuan(total) + "元", "point", "<font color='#188038'>已缴清</font>"));
	}

	/** The months a detailed bill can be asked for (this one and the five before) and the kinds of records. */
	private Object detailMenu(Call c) {
		c.mobile();
		JSONArray months = new JSONArray();
		java.util.Calendar cal = java.util.Calendar.getInstance();
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd"), month = new SimpleDateFormat("yyyy-MM");
		for (int i = 0; i < 6; i++) {
			String last = i == 0 ? day.format(cal.getTime()) : null;
			cal.set(java.util.Calendar.DAY_OF_MONTH, 1);
			String first = day.format(cal.getTime());
			if (last == null) {
				cal.set(java.util.Calendar.DAY_OF_MONTH, cal.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
				last = day.format(cal.getTime());
			}
			months.add(o("date", month.format(cal.getTime()), "date1", first, "date2", last));
			cal.set(java.util.Calendar.DAY_OF_MONTH, 1);
			cal.add(java.util.Calendar.MONTH, -1);
		}
		return o("detailMonths", months, "detailTypes", store.list("detailTypes"));
	}

	private List<JSONObject> records(Call c, String type) {
		String from = c.s("startDate").replace("-", ""), to = c.s("endDate").replace("-", ""); // yyyy-MM-dd or yyyyMMdd
		List<JSONObject> out = new ArrayList<JSONObject>();
		String other = c.s("terminalNo"); // a number searched for: the other party of the records
		for (Object o : Store.list(store.user(c.number()), "callDetails")) {
			JSONObject r = (JSONObject) o;
			String d = r.getString("date").substring(0, 10).replace("-", "");
			if ((type.isEmpty() || type.equals(r.getString("type"))) && (from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0)
					&& (other.isEmpty() || other.equals(r.getString("other")))) {
				out.add(r);
			}
		}
		return out;
	}

	/** One page of detailed records of a kind and date range, as rows under the kind's column names. */
	private Object callDetails(Call c) {
		String type = c.s("type").length() > 0 ? c.s("type") : "1";
		JSONObject kind = Store.find(store.list("detailTypes"), "drType", type);
		JSONArray fields = kind == null ? new JSONArray() : kind.getJSONArray("fields");
		List<JSONObject> all = records(c, type);
		int size = Math.max(1, c.body.containsKey("pageSize") ? c.body.getIntValue("pageSize") : 20), page = Math.max(1, c.body.getIntValue("page"));
		JSONArray rows = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
			JSONArray row = new JSONArray();
			for (Object f : Store.list(kind == null ? new JSONObject() : kind, "keys")) {
				row.add(all.get(i).getString((String) f));
			}
			rows.add(row);
		}
		return o("detailType", kind == null ? type : kind.getString("detailType"), "numIndex", Store.list(kind == null ? new JSONObject() : kind, "keys").indexOf("fee"), // the fee's column
				"billAnalysisOn_Off", "1", "isSortTypeDesc", false, "curQeryMobileNo", c.number(),
				"secondaryNo", Store.list(c.me(), "subNumbers"), "totalCount", all.size(), "fields", fields, "items", rows); // detailType: the page's column mode for the kind
	}

	/** Call analysis of a date range: counts, minutes, share of outgoing calls, busiest days and time slots. */
	private Object callAnalysis(Call c) {
		List<JSONObject> calls = records(c, "1");
		java.util.TreeMap<String, int[]> days = new java.util.TreeMap<String, int[]>();
		int seconds = 0, outgoing = 0;
		int[] slots = new int[4];
		for (JSONObject r : calls) {
			int sec = r.getIntValue("duration");
			seconds += sec;
			outgoing += "主叫".equals(r.getString("mode")) ? 1 : 0;
			slots[Integer.parseInt(r.getString("date").substring(11, 13)) / 6]++;
			int[] d = days.get(r.getString("date").substring(0, 10));
			if (d == null) {
				d = new int[2];
				days.put(r.getString("date").substring(0, 10), d);
			}
			d[0]++;
			d[1] += sec;
		}
		JSONArray detail = new JSONArray(), topCount = new JSONArray(), topDate = new JSONArray(), slotList = new JSONArray();
		List<java.util.Map.Entry<String, int[]>> byCount = new ArrayList<java.util.Map.Entry<String, int[]>>(days.entrySet());
		for (java.util.Map.Entry<String, int[]> e : byCount) {
			detail.add(o("date", e.getKey(), "count", String.valueOf(e.getValue()[0]), "longTime", String.valueOf((e.getValue()[1] + 59) / 60)));
		}
		Collections.sort(byCount, new java.util.Comparator<java.util.Map.Entry<String, int[]>>() {
			@Override
			public int compare(java.util.Map.Entry<String, int[]> a, java.util.Map.Entry<String, int[]> b) {
				return b.getValue()[0] - a.getValue()[0];
			}
		});
		for (int i = 0; i < Math.min(5, byCount.size()); i++) {
			topCount.add(byCount.get(i).getValue()[0]);
			topDate.add(byCount.get(i).getKey());
		}
		for (int n : slots) {
			slotList.add(n);
		}
		int minutes = (seconds + 59) / 60, n = calls.size(), d = Math.max(1, days.size());
		return o("callNum", String.valueOf(n), "talkTimeNum", String.valueOf(minutes), "AverageCallNum", yuan(new BigDecimal(n).divide(new BigDecimal(d), 2, RoundingMode.HALF_UP)),
				"AverageTalkTimeNum", yuan(new BigDecimal(minutes).divide(new BigDecimal(d), 2, RoundingMode.HALF_UP)),
				"callingPercent", (n == 0 ? 0 : outgoing * 100 / n) + "%", "calledPercent", (n == 0 ? 0 : 100 - outgoing * 100 / n) + "%",
				"dailyCallTop", o("count", topCount, "date", topDate), "dailyCallDetail", detail, "timeSlot", slotList);
	}

	/** Bill history by month and the money accounts (general and special) of the number. */
	private Object billAccount(Call c) {
		JSONObject u = store.user(c.number());
		JSONArray history = new JSONArray();
		for (String m : months(u)) {
			history.add(o("billMonth", m, "intBillMonth", Integer.parseInt(m.substring(4)) + "月", "totalFee", yuan(monthTotal(u, m))));
		}
		JSONArray fee = new JSONArray(), special = new JSONArray();
		fee.add(o("fund", yuan(money(u.get("balance"))), "kind", "通用账户", "time", "长期有效", "type", "现金"));
		if (money(u.get("specialBalance")).signum() > 0) {
			special.add(o("fund", yuan(money(u.get("specialBalance"))), "kind", "专款账户", "time", monthEnd(), "type", "赠送", "name", "充值赠送"));
		}
		return o("billFeeHis", history, "feeAccount", fee, "specialAccount", special, "fund", "0.00", "point", u.getIntValue("points"));
	}

	private Object flowBill(Call c) {
		JSONObject u = store.user(c.number());
		JSONArray items = new JSONArray(), detail = new JSONArray();
		BigDecimal total = BigDecimal.ZERO;
		for (Object o : resources(u, "gprs")) {
			JSONObject r = (JSONObject) o;
			total = total.add(money(r.getString("used_value")));
			JSONArray fees = new JSONArray();
			fees.add(o("item_name", "套餐内使用" + r.getString("used_value") + r.getString("unit"), "item_fee", "0.00"));
			items.add(o("item_name", r.getString("resource_name"), "items", fees));
			detail.add(o("itemName", o("item_name", r.getString("resource_name"), "item_use", r.getString("used_value") + r.getString("unit"),
					"item_count", r.getString("amount") + r.getString("unit"), "item_percent", new BigDecimal(r.getString("ratio")).movePointRight(2).stripTrailingZeros().toPlainString() + "%", "item_fee", "0.00"), "items", fees));
		}
		JSONArray returned = new JSONArray(); // this month and the five before, newest first, as detailMenu's months
		java.util.Calendar cal = java.util.Calendar.getInstance();
		for (int i = 0; i < 6; i++, cal.add(java.util.Calendar.MONTH, -1)) {
			cal.set(java.util.Calendar.DAY_OF_MONTH, 1);
			returned.add(new SimpleDateFormat("yyyy-MM").format(cal.getTime()));
		}
		JSONObject bills = u.getJSONObject("bills");
		JSONObject net = bills == null || !bills.containsKey(c.s("month")) ? null : Store.find(bills.getJSONArray(c.s("month")), "item", "上网费");
		if (net == null) {
			Fail f = new Fail(-24, c.s("month") + "流量账单尚未出账");
			f.data.put("returnedMonths", returned);
			throw f;
		}
		items.add(0, o("item_name", net.getString("item"), "items", Collections.singletonList(o("item_name", "套餐外流量费", "item_fee", net.getString("fee")))));
		return o("returnedMonths", returned, "month", c.s("month"),
				"flowBill_fee", o("itemName", "流量费用", "totalFee", net.getString("fee") + "元", "items", items),
				"flowBillDetail", o("itemName", "流量使用" + yuan(total) + "MB", "items", detail, "items1", new JSONArray()));
	}

	// ---- recharge and payment

	private Object rechargeHistory(Call c) {
		JSONArray items = new JSONArray();
		String type = c.s("type");
		for (Object o : Store.list(store.user(c.number()), "rechargeHistory")) {
			JSONObject h = (JSONObject) o;
			if (type.length() == 0 || type.equals(h.getString("type"))) { // money goes out in fen, as the history list divides it by 100
				items.add(((JSONObject) h.clone()).fluentPut("money", money(h.get("money")).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString()));
			}
		}
		return o("items", items);
	}

	private Object cardPay(Call c) {
		c.mobile();
		String target = c.s("chargeNo").length() > 0 ? c.s("chargeNo") : c.s("mobileNo");
		JSONObject u = store.user(target);
		if (u == null) {
			throw new Fail(-2, "充值号码不是本网用户");
		}
		JSONObject card = Store.find(store.list("rechargeCards"), "password", c.s("cardPassword"));
		if (card == null) {
			throw new Fail(-5, "充值卡密码错误");
		}
		if (card.getBooleanValue("used")) {
			throw new Fail(-6, "该充值卡已使用");
		}
		card.put("used", true);
		BigDecimal amount = money(card.get("amount"));
		u.put("balance", yuan(money(u.get("balance")).add(amount)));
		Store.list(u, "rechargeHistory").add(0, o("payDate", today("yyyy-MM-dd HH:mm:ss"), "payType", "充值卡", "payService", "话费充值",
				"money", yuan(amount), "type", "1"));
		return o("title", "充值成功", "tips", "已为" + target + "充值" + yuan(amount) + "元，当前余额" + u.getString("balance") + "元",
				"subheading", "充值卡充值", "controller", "", "category", "", "usableBalance", u.getString("balance"));
	}

	/** Offers open to the amount asked for: those without an amount, or with exactly that amount. */
	private Object rechargeActs(Call c) {
		String amount = c.s("rcgAmt");
		if (c.s("payNo").length() > 0 && store.user(c.s("payNo")) == null) {
			throw new Fail(-2, "该号码不是本网用户，暂不支持充值");
		}
		JSONArray acts = new JSONArray();
		for (Object o : store.list("rechargeActs")) {
			String need = ((JSONObject) o).getString("rcgAmt");
			if (need.isEmpty() || amount.isEmpty() || money(need).compareTo(money(amount)) == 0) {
				acts.add(o);
			}
		}
		return o("avlbActs", acts, "payMode", store.list("payModes"));
	}

	private Object rechargeCheck(Call c) {
		String payNo = first(c, "payNo", "mobileNo");
		JSONObject u = store.user(payNo);
		if (u == null) {
			throw new Fail(-2, "该号码不是本网用户，暂不支持充值");
		}
		JSONObject data = o("payNo", payNo, "isMatch", "1", "custName", mask(u.getString("name")), "nCurPlanType", u.getString("planType"),
				"avlbActs", store.list("rechargeActs"), "payMode", store.list("payModes"), "bindStatus", o("bindSatus", u.getJSONObject("bankCard") == null ? "0" : "1"));
		for (Object m : store.list("payModes")) { // the channels as flags: "1" = open
			for (String key : new String[] {"ali_clt_pay", "ali_wap_pay", "wechat_pay", "bank_pay", "easy_pay"}) {
				data.put(key, key.startsWith(((JSONObject) m).getString("btName")) ? ((JSONObject) m).getString("isOpen") : data.getString(key));
			}
		}
		return data;
	}

	private Object bankBinding(Call c) {
		JSONObject u = guestOrUser(c);
		JSONObject card = u.getJSONObject("bankCard");
		return o("bindStatus", card == null ? o("bindSatus", "0", "message", "0")
				: o("bindSatus", "1", "message", "0", "bankCode", card.getString("bankCode"), "externCode", card.getString("externCode"),
						"cardType", card.getString("cardType"), "bankName", card.getString("bankName"), "plantForm", "umpay",
						"bankCard", mask(card.getString("cardNo")), "plantCode", "01"),
				"nCurPlanType", u.getString("planType"), "webUrl", pageUrl("/html5/pay/bindIntro.html", c),
				"custName", u.getString("name"), "mobileNo", first(c, "mobileNo", "payNo"), "custCertCode", mask(u.getString("certNo")),
				"certName", "身份证", "nextType", u.getString("planType"), "bankList", store.list("banks"));
	}

	/** Recharging needs no login: without one, the number to recharge (payNo) must be a subscriber of ours. */
	private JSONObject guestOrUser(Call c) {
		if (c.token != null && store.tokens.containsKey(c.token)) {
			return c.me();
		}
		JSONObject u = store.user(first(c, "payNo", "phoneNumber", "mobileNo"));
		if (u == null) {
			throw new Fail(EXPIRED, "登录已失效，请重新登录");
		}
		return u;
	}

	private Object bindCard(Call c) {
		JSONObject u = c.me();
		JSONObject bank = Store.find(store.list("banks"), "bankId", first(c, "bankId", "bankCode"));
		for (Object o : store.list("banks")) { // the bind page sends the bank's externCode as a number ("0102" as "102")
			bank = bank == null && c.s("bankCode").equals(String.valueOf(((JSONObject) o).getIntValue("externCode"))) ? (JSONObject) o : bank;
		}
		String cardNo = first(c, "bankCard", "cardNo", "pan");
		if (bank == null || cardNo.length() < 12) {
			throw new Fail(-7, "银行卡信息有误");
		}
		u.put("bankCard", o("cardNo", cardNo, "bankCode", bank.getString("bankId"), "externCode", bank.getString("externCode"),
				"cardType", bank.getString("codeType"), "bankName", bank.getString("bankName")));
		return o("userId", c.mobile(), "info", "绑定成功");
	}

	private Object otherPays(Call c) {
		JSONObject u = c.me();
		return o("otherPays", store.list("otherPays"), "payButtons", store.list("payButtons"), "nCurPlanType", u.getString("planType"));
	}

	private Object unpaidBills(Call c) {
		JSONObject u = store.user(c.number("payNo", "mobileNo"));
		JSONArray list = new JSONArray();
		if (!"1".equals(u.getString("planType"))) {
			for (Object m : Store.list(u, "unpaidMonths")) {
				list.add(o("bill_month", m, "unpay_fee", yuan(monthTotal(u, (String) m)), "late_fee", "0.00"));
			}
		}
		return o("fee2month", list, "nCurPlanType", u.getString("planType"));
	}

	/** Every payment step makes or finds an order; the stand-in never pays it, so it stays unpaid. */
	private Object order(Call c) {
		JSONObject u = guestOrUser(c);
		if (c.path.equals("/pay/checkBeforePay") && c.s("payMode").contains("easy")) {
			return null; // easy pay charges the bound card at once (/pay/charge): no order to confirm first
		}
		JSONArray orders = Store.list(u, "orders");
		JSONObject order = Store.find(orders, "orderNo", first(c, "pageCode", "orderNo", "orderId"));
		if (order == null) {
			String payNo = first(c, "payNo", "phoneNumber", "mobileNo");
			String asked = first(c, "payTotalFee", "amount", "rcgAmt", "totalFee", "money");
			BigDecimal amount = money((asked.isEmpty() && c.path.endsWith("chargeAndBind") ? "0.01" : asked).replaceAll("[^0-9.]", "")); // binding charges one cent
			if (amount.signum() <= 0) {
				throw new Fail(-8, "请选择充值金额");
			}
			order = o("orderNo", store.nextId("PO"), "payNo", payNo.length() > 0 ? payNo : c.mobile(), "amount", yuan(amount),
					"offerId", c.s("offerId"), "payMonth", c.s("payMonth"), "payMode", first(c, "payMode", "payType", "payWay"),
					"status", "unpaid", "createDate", today("yyyy-MM-dd HH:mm:ss"));
			orders.add(order);
		}
		String no = order.getString("orderNo");
		String amount = order.getString("amount");
		JSONObject data = o("pageCode", no, "orderNo", no, "orderId", no, "realPayAmt", amount, "totalPayAmt", amount,
				"payAmount", amount, "rechargeAmount", amount, "tips", "订单已生成，待支付", "warmTips", "请在30分钟内完成支付",
				"success", false, "title", "订单待支付", "status", order.getString("status"));
		switch (c.path) {
		case "/pay/getAlipayOrder":
			data.put("orderInfo", "partner=\"standin\"&out_trade_no=\"" + no + "\"&total_fee=\"" + amount + "\"&subject=\"话费充值\"");
			break;
		case "/pay/getAlipayUrl":
			data.put("url", "https://portal.example:1443/cmbh3/html5/pay/alipay.html?orderNo=" + no);
			break;
		case "/pay/getOrderNo":
			data.put("payCode", no);
			data.put("result", 0);
			break;
		case "/pay/getWechatOrder":
			data.put("item", o("appid", "YOUR_WECHAT_APP_ID", "partnerid", "standin", "prepayid", no, "package", "Sign=WXPay",
					"noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
					"sign", Integer.toHexString((no + amount).hashCode())));
			break;
		case "/pay/charge":
		case "/pay/chargeAndBind":
		case "/realIdentity/chargeAndBind":
			throw new Fail(-9, "银行扣款未完成，订单" + no + "待支付");
		default:
			break;
		}
		return data;
	}

	private Object autoPay(Call c) {
		JSONObject u = c.me();
		JSONObject auto = u.getJSONObject("autoPay");
		if (auto == null) {
			auto = o("isAuto", "0", "setTrigger", "10", "setPay", "50");
			u.put("autoPay", auto);
		}
		if (c.path.equals("/pay/setAutoPay")) {
			if (u.getJSONObject("bankCard") == null) {
				throw new Fail(-10, "请先绑定银行卡");
			}
			auto.put("isAuto", c.body.containsKey("isAuto") ? c.s("isAuto") : "1");
			auto.put("setTrigger", first(c, "setTrigger", "trigger").length() > 0 ? first(c, "setTrigger", "trigger") : auto.getString("setTrigger"));
			auto.put("setPay", first(c, "setPay", "payAmount").length() > 0 ? first(c, "setPay", "payAmount") : auto.getString("setPay"));
		}
		JSONObject data = (JSONObject) auto.clone();
		data.put("isOpenAuto", u.getJSONObject("bankCard") == null ? "0" : "1");
		data.put("title", "设置成功");
		data.put("tips", "1".equals(auto.getString("isAuto")) ? "余额低于" + auto.getString("setTrigger") + "元时自动充值" + auto.getString("setPay") + "元" : "自动充值未开通");
		return data;
	}

	// ---- packages and businesses

	private JSONArray offersOf(String kind) {
		return store.list("/package/list".equals(kind) || kind.startsWith("/package") ? "packages" : "businesses");
	}

	private Object packages(Call c) {
		JSONArray items = new JSONArray();
		String current = c.token == null || store.tokens.get(c.token) == null ? null : c.me().getString("package");
		boolean optional = c.path.equals("/package/optionalList");
		for (Object o : store.list("packages")) {
			JSONObject pkg = (JSONObject) o;
			if (optional != pkg.getBooleanValue("optional") || (c.path.equals("/package/changeable") && pkg.getString("offerId").equals(current))) {
				continue;
			}
			JSONObject item = (JSONObject) pkg.clone();
			item.put("id", pkg.getString("offerId"));
			item.put("offerName", pkg.getString("name"));
			item.put("isSelected", pkg.getString("offerId").equals(current) ? "1" : "0");
			if (optional) { // the build-your-own page reads type 0 voice, 1 data, 3 other, and whether the user holds the module
				item.put("type", "yy".equals(pkg.getString("type")) ? 0 : "ll".equals(pkg.getString("type")) ? 1 : 3);
				item.put("isSelected", current != null && Store.find(Store.list(c.me(), "businesses"), "offerId", pkg.getString("offerId")) != null);
			}
			items.add(item);
		}
		Object offers = items;
		if (!optional) { // the list and exchange pages read offers grouped: by brand, and as 4G套餐 / 其它套餐
			JSONArray groups = new JSONArray();
			for (Object i : items) {
				JSONObject item = ((JSONObject) i).fluentPut("controller", "8002").fluentPut("status", "1");
				for (String category : new String[] {item.getString("category"), item.getString("name").contains("4G") ? "4G套餐" : "其它套餐"}) {
					JSONObject group = Store.find(groups, "category", category);
					if (group == null) {
						groups.add(group = o("category", category, "items", new JSONArray()));
					}
					group.getJSONArray("items").add(item);
				}
			}
			offers = groups;
		}
		JSONObject mine = current == null ? null : Store.find(store.list("packages"), "offerId", current); // the summary is the user's own package
		return o("items", items, "offers", offers, "summary", new JSONArray(mine == null ? new ArrayList<Object>() : new ArrayList<Object>(java.util.Arrays.asList(mine.getString("summary").split("、")))) /* the package page lists its lines */, "offerId", current == null ? "" : current,
				"offerName", mine == null ? "" : mine.getString("name"), "price", mine == null ? "" : mine.getString("price"),
				"icon", mine == null ? "" : mine.getString("icon"), "pkgCode", mine == null ? "" : mine.getString("pkgCode"),
				"voiceCallTips", "", "netFlowTips", "", "mzoneTips", "", "dataBusiTips", "");
	}

	private JSONObject offer(Call c) {
		String id = first(c, "offerId", "packageofferId", "newOfferId", "pkgCode", "code", "id", "serviceId");
		for (String list : new String[] {"packages", "businesses"}) {
			for (String key : new String[] {"offerId", "pkgCode", "code"}) {
				JSONObject o = Store.find(store.list(list), key, id);
				if (o != null) {
					return o;
				}
			}
		}
		throw new Fail(-11, "业务不存在");
	}

	private Object detail(Call c) {
		boolean plan4g = c.path.equals("/package/optionalDetail_4g") && first(c, "offerId", "newOfferId", "pkgCode", "code", "id", "serviceId").isEmpty();
		JSONObject offer = plan4g ? Store.find(store.list("packages"), "optional", true) : offer(c); // the 4G plan page asks with mobileNo only
		if (c.path.equals("/package/optionalDetail_4g")) {
			JSONObject data = o("offer_id", offer.getString("offerId"), "OfferName", plan4g ? "4G自选套餐" : offer.getString("name"), "price", offer.getString("price"), "summary1", offer.getString("summary"),
					"summary2", "", "summary3", "", "summary4", "", "zxnum", "0");
			for (String type : new String[] {"ll", "yy", "dx", "cx"}) {
				JSONArray choices = new JSONArray();
				for (Object o : store.list("packages")) {
					JSONObject x = (JSONObject) o;
					if (x.getBooleanValue("optional") && type.equals(x.getString("type"))) {
						choices.add(o("offerId", x.getString("offerId"), "offer_id", x.getString("offerId"), "name", x.getString("name"), "summary", x.getString("name"),
								"price", x.getString("price").replace("/月", ""), "sign", "0", "tips", type)); // the grid shows price + "/月" and summary
					}
				}
				data.put(type, choices);
				data.put(type + "msg", new String[] {"自选流量包", "自选语音包", "自选短信包", "自选彩信包"}["llyydxcx".indexOf(type) / 2] + (choices.isEmpty() ? "：暂无可选" : "")); // each group's heading over its grid
			}
			return data;
		}
		JSONArray grades = new JSONArray(); // the shared-plan page reads the grades of the offer's group and whether the user holds it
		for (Object o : offersOf(Store.find(store.list("packages"), "offerId", offer.getString("offerId")) != null ? "/package" : "/servicedeal")) {
			JSONObject x = (JSONObject) o;
			if (String.valueOf(x.getString("serviceId")).equals(offer.getString("serviceId"))) {
				grades.add(o("offerId", x.getString("offerId"), "name", x.getString("name"), "price", x.getString("price")));
			}
		}
		JSONObject own = c.token != null && store.tokens.containsKey(c.token) ? Store.find(Store.list(c.me(), "businesses"), "offerId", offer.getString("offerId")) : null;
		boolean held = own != null;
		JSONArray shareNo = new JSONArray(); // the numbers a held shared plan shares with, for its set-up page
		for (Object m : held ? Store.list(c.me(), "shareMembers") : new JSONArray()) {
			shareNo.add(((JSONObject) m).getString("mobileNo"));
		}
		JSONArray types = null; // a set-up business's actions (handle, then set up), each with the user's buttons as the grade page gives them
		if (offer.get("type") instanceof JSONArray) {
			types = new JSONArray();
			for (Object t : offer.getJSONArray("type")) {
				JSONObject type = (JSONObject) ((JSONObject) t).clone();
				type.put("button", new JSONArray());
				for (String period : new String[] {"0", "1"}) { // a held business cancels by its handle action; its set-up page sets up again (operType 0, kept by subscribe)
					type.getJSONArray("button").add(o("operType", held && types.isEmpty() ? "1" : "0", "period", period));
				}
				if (type.containsKey("curMember")) { // the family-number page lists the user's members of this month and, editable, of the next
					type.put("curMember", held && own.containsKey("curMember") ? own.get("curMember") : new JSONArray());
					type.put("nextMember", held && own.containsKey("nextMember") ? own.get("nextMember") : type.get("curMember"));
				}
				types.add(type);
			}
		}
		String text = offer.containsKey("detail") ? offer.getString("detail") // the description tab's text
				: offer.getString("name") + "：" + offer.getString("summary") + "，资费" + offer.getString("price");
		return o("detail", text, "shareNo", shareNo, "summary", offer.getString("summary"), "tips", offer.getString("tips"), "deal", offer.getString("deal"),
				"handle", offer.getString("deal"), "offer_id", offer.getString("offerId"), "offerId", offer.getString("offerId"), "price", offer.getString("price"),
				"offerName", offer.getString("name"), "pkgName", offer.getString("name"), "offerPrice", offer.getString("price"), "pkgIcon", offer.getString("icon"),
				"overview", offer.getString("summary"), "approach", offer.getString("deal"),
				"modleType", offer.getString("modleType"), "type", types, "offerCommit", offer.getString("offerCommit"), "offerSet", offer.getString("offerSet"),
				"transferNumber", held ? own.getString("transferNumber") : null, "transferedNumber", held ? own.getString("transferNumber") : null, // the call-transfer page (code 8) reads the latter
				"offers", grades, "busiName", offer.getString("name"), "operType", held ? "1" : "0", "smsLogin", false, "notApplyTip", "");
	}

	private Object select(Call c) {
		JSONObject offer = offer(c);
		boolean isPackage = Store.find(store.list("packages"), "offerId", offer.getString("offerId")) != null;
		JSONArray dredged = new JSONArray(), undredged = new JSONArray();
		JSONArray mine = c.token != null && store.tokens.containsKey(c.token) ? Store.list(c.me(), "businesses") : new JSONArray();
		String current = c.token != null && store.tokens.containsKey(c.token) ? c.me().getString("package") : null;
		JSONArray group = new JSONArray();
		for (Object o : offersOf(isPackage ? "/package" : "/servicedeal")) {
			JSONObject x = (JSONObject) o;
			if (String.valueOf(x.getString("serviceId")).equals(offer.getString("serviceId"))) {
				boolean has = offer.getString("offerId").equals(current) || Store.find(mine, "offerId", x.getString("offerId")) != null
						|| x.getString("offerId").equals(current);
				JSONObject row = o("offerId", x.getString("offerId"), "id", x.getString("offerId"), "code", x.getString("code"), "name", x.getString("name"),
						"price", x.getString("price"), "usable", !has, "period", "0", "offerName", x.getString("name"),
						"offerPrice", x.getString("price"), "detail", x.getString("summary"), "buttonType", has ? "3" : "2",
						"busi_type", has ? "4" : "2", "button", new JSONArray());
				for (String period : new String[] {"0", "1"}) {
					row.getJSONArray("button").add(o("operType", has ? "1" : "0", "period", period));
				}
				(has ? dredged : undredged).add(row);
				group.add(row);
			}
		}
		JSONObject info = o("name", offer.getString("name"), "introduce", offer.getString("summary"), "icon", offer.getString("icon"),
				"modleType", offer.getString("modleType"));
		return o("BusiInfo", info, "PackageInfo", info, "pkgAssistantItem", new JSONObject(), "dredged", dredged, "undredged", undredged,
				"offers", group, "button", Store.find(group, "offerId", offer.getString("offerId")).getJSONArray("button"), "point", "", "smsLogin", "0", "notApplyTip", "");
	}

	private Object packageVerify(Call c) {
		JSONObject u = c.me();
		JSONObject now = Store.find(store.list("packages"), "offerId", u.getString("package"));
		JSONObject next = offer(c);
		return o("cancel", now == null ? new JSONArray() : Store.list(now, "resources"), "incoming", Store.list(next, "resources"),
				"unchanged", new JSONArray(), "currentName", now == null ? "" : now.getString("name"), "newName", next.getString("name"),
				"tips", next.getString("tips"), "button", JSONArray.parseArray("[{\"period\":\"0\"},{\"period\":\"1\"}]"));
	}

	private Object confirmText(Call c) {
		if (c.path.equals("/servicedeal/cancelFlowShareTips")) {
			String text = "取消后" + (c.s("cancleNo").length() > 0 ? c.s("cancleNo") : c.s("mobileNo")) + "将不再共享您的流量，是否确认？";
			return o("twiceConfirm", text, "tip", text, "tips", text, "tipType", "1");
		}
		if (c.body.get("offerId") instanceof JSONArray) { // the 4G plan's compare page sends its chosen modules
			StringBuilder names = new StringBuilder();
			for (Object id : c.body.getJSONArray("offerId")) {
				names.append(names.length() == 0 ? "" : "、").append(must(anyOffer(String.valueOf(id)), "模块" + id + "不存在").getString("name"));
			}
			String text = "您将下月办理自选套餐：" + names + "，是否确认？";
			return o("twiceConfirm", text, "tip", text, "tipType", "1");
		}
		JSONObject offer = offer(c);
		String period = "1".equals(c.s("period")) ? "下月" : "本月";
		String op = "1".equals(c.s("operType")) || c.path.equals("/servicedeal/getTip") ? "取消" : "办理";
		String text = "您将" + period + op + "“" + offer.getString("name") + "”（" + offer.getString("price") + "），是否确认？";
		if (c.path.equals("/servicedeal/getTip")) {
			JSONObject own = Store.find(Store.list(store.user(c.number()), "businesses"), "offerId", offer.getString("offerId"));
			if (own == null) {
				throw new Fail(-13, "您未办理该业务");
			}
		}
		return o("twiceConfirm", text, "tip", text, "tipType", "1");
	}

	private JSONObject anyOffer(String id) {
		JSONObject o = Store.find(store.list("businesses"), "offerId", id);
		return o != null ? o : Store.find(store.list("packages"), "offerId", id);
	}

	/** A list of modules (offerId as an array) makes an optional package: each module starts next month. */
	private Object subscribeModules(Call c, JSONObject u, JSONArray ids) {
		JSONArray mine = Store.list(u, "businesses");
		StringBuilder names = new StringBuilder();
		for (Object id : ids) {
			JSONObject module = Store.find(store.list("packages"), "offerId", id);
			if (module == null || !module.getBooleanValue("optional")) {
				throw new Fail(-11, "模块" + id + "不存在");
			}
			if (Store.find(mine, "offerId", id) == null) {
				mine.add(o("offerId", id, "dealDate", today("yyyy-MM-dd"), "period", "1", "state", "incoming"));
			}
			names.append(names.length() == 0 ? "" : "、").append(module.getString("name"));
		}
		Store.list(u, "businessHistory").add(0, o("name", "自选套餐（" + names + "）", "dealDate", today("yyyy-MM-dd HH:mm:ss"), "operType", "办理", "offerId", ids.toJSONString()));
		return o("title", "办理成功", "content", "您已成功办理自选套餐：" + names + "，下月生效", "tips", "您已成功办理自选套餐：" + names + "，下月生效", "actTip", "下月生效",
				"randomBanner", new JSONObject(), "zxOrderInfo", "自选套餐：" + names + "，下月生效");
	}

	private Object subscribe(Call c) {
		String mobile = c.number();
		JSONObject u = store.user(mobile);
		if (c.body.get("offerId") instanceof JSONArray) {
			return subscribeModules(c, u, c.body.getJSONArray("offerId"));
		}
		JSONObject offer = offer(c);
		String id = offer.getString("offerId");
		if ("1".equals(c.s("operType")) && Store.find(store.list("businesses"), "offerId", id) != null) {
			return unsubscribe(c);
		}
		boolean isPackage = Store.find(store.list("packages"), "offerId", id) != null;
		if (isPackage) {
			if (id.equals(u.getString("package"))) {
				throw new Fail(-12, "您已是该套餐用户");
			}
			u.put("nextPackage", id);
		} else {
			JSONArray mine = Store.list(u, "businesses");
			JSONObject own = Store.find(mine, "offerId", id);
			boolean setUp = c.body.get("transferNumber") instanceof String // the message- and call-transfer forms (设置) send their number
					|| c.body.get("nextMember") instanceof JSONArray; // the family-number page its members
			if (own != null && !setUp) {
				throw new Fail(-12, "您已办理该业务");
			}
			if (c.path.equals("/servicedeal/shareFlowApply")) {
				shareMembers(c); // the numbers entered on the shared plan's page share its data
			}
			if (own == null) {
				own = o("offerId", id, "dealDate", today("yyyy-MM-dd"), "period", c.s("period"), "state", "1".equals(c.s("period")) ? "incoming" : "inUse");
				mine.add(own);
			}
			if (c.body.get("transferNumber") instanceof String) { // kept on the business, which the detail page gives back to the form
				own.put("transferNumber", c.s("transferNumber"));
			}
			if (c.body.get("nextMember") instanceof JSONArray) { // the whole list, so a number left out is removed; next month's, and this month's too when it takes effect now
				own.put("nextMember", c.body.getJSONArray("nextMember"));
				if (!"1".equals(c.s("period"))) {
					own.put("curMember", c.body.getJSONArray("nextMember"));
				}
			}
		}
		Store.list(u, "businessHistory").add(0, o("name", offer.getString("name"), "dealDate", today("yyyy-MM-dd HH:mm:ss"), "operType", "办理", "offerId", id));
		return o("title", "办理成功", "content", "您已成功办理" + offer.getString("name") + (isPackage ? "，下月生效" : ""),
				"tips", "您已成功办理" + offer.getString("name") + (isPackage ? "，下月生效" : ""), "subheading", offer.getString("name"), "questionnaireStatus", "0", "offerId", id, "type", "",
				"controller", "", "category", offer.getString("serviceId"), "actTip", "", "randomBanner", new JSONObject(), "zxOrderInfo", new JSONObject());
	}

	private Object unsubscribe(Call c) {
		JSONObject u = store.user(c.number());
		String id = first(c, "offerId", "packageofferId");
		JSONObject own = Store.find(Store.list(u, "businesses"), "offerId", id);
		if (own == null) {
			throw new Fail(-13, "您未办理该业务");
		}
		if ("1".equals(c.s("period")) && !"incoming".equals(own.getString("state"))) {
			own.put("state", "cancel");
		} else {
			Store.list(u, "businesses").remove(own);
		}
		JSONObject offer = anyOffer(id);
		String name = offer == null ? id : offer.getString("name");
		Store.list(u, "businessHistory").add(0, o("name", name, "dealDate", today("yyyy-MM-dd HH:mm:ss"), "operType", "取消", "offerId", id));
		return o("tips", "已取消" + name);
	}

	private JSONObject held(JSONObject offer, String dealDate, boolean base, boolean cancellable) {
		return o("offerId", offer.getString("offerId"), "id", offer.getString("offerId"), "serviceId", offer.getString("serviceId"),
				"name", offer.getString("name"), "price", offer.getString("price"), "dealDate", dealDate, "dealService", base ? "主套餐" : offer.getString("category"),
				"isBasePkgs", base ? "1" : "0", "currBottonStatus", cancellable, "nextBottonStatus", cancellable, "buttonType", cancellable ? "1" : "0",
				"item", o("id", offer.getString("offerId"), "title", offer.getString("name"), "controller", "8004", "category", offer.getString("code")));
	}

	/** Businesses by month: incoming next month, ending at month end (cancel), and in use (unchanged). */
	private Object subscribed(Call c) {
		JSONObject u = store.user(c.number());
		JSONArray incoming = new JSONArray(), cancel = new JSONArray(), unchanged = new JSONArray();
		JSONObject pkg = Store.find(store.list("packages"), "offerId", u.getString("package"));
		JSONObject next = Store.find(store.list("packages"), "offerId", u.getString("nextPackage"));
		if (pkg != null) {
			(next == null ? unchanged : cancel).add(held(pkg, u.getString("since"), true, false));
		}
		if (next != null) {
			incoming.add(held(next, "", true, false));
		}
		for (Object o : Store.list(u, "businesses")) {
			JSONObject own = (JSONObject) o;
			JSONObject offer = anyOffer(own.getString("offerId"));
			if (offer != null) {
				String state = own.getString("state");
				("incoming".equals(state) ? incoming : "cancel".equals(state) ? cancel : unchanged)
						.add(held(offer, own.getString("dealDate"), false, !"cancel".equals(state)));
			}
		}
		JSONArray history = Store.list(u, "businessHistory");
		JSONObject last = history.isEmpty() ? null : history.getJSONObject(0);
		JSONArray items = new JSONArray();
		items.addAll(unchanged);
		items.addAll(incoming);
		return o("incoming", incoming, "cancel", cancel, "unchanged", unchanged, "items", items,
				"lastOperBusi", last == null ? o("dealService", "", "dealDate", "", "operName", "") // no history: the page reads the fields all the same
						: o("dealDate", last.getString("dealDate"), "operName", last.getString("operType") + last.getString("name")),
				"shareLogs", Store.list(u, "shareMembers"), "UsedResourceData", "true".equals(c.s("isMainNumber")) ? sharedUse(u) : resources(u, "gprs"),
				"UsedResourceInfo", resources(u, "gprs"), "smsTips", "", "show", true, "showInfo", "流量共享",
				"isMainNumber", sharedBy(c.number()) == null);
	}

	/** The user that shares its data with the number, if any. */
	private JSONObject sharedBy(String number) {
		for (Object u : store.root.getJSONObject("users").values()) {
			if (Store.find(Store.list((JSONObject) u, "shareMembers"), "mobileNo", number) != null) {
				return (JSONObject) u;
			}
		}
		return null;
	}

	/** Each member of the user's data share with what it used of each shared resource. */
	private JSONArray sharedUse(JSONObject u) {
		JSONArray rows = new JSONArray();
		for (Object m : Store.list(u, "shareMembers")) {
			JSONArray logs = new JSONArray();
			for (Object r : resources(u, "gprs")) {
				logs.add(o("resource_name", ((JSONObject) r).getString("resource_name"), "used_value", yuan(money(((JSONObject) m).get("used"))))); // the page adds "MB"
			}
			rows.add(o("mobileNo", ((JSONObject) m).getString("mobileNo"), "shareLogs", logs));
		}
		return rows;
	}

	/** Members sharing the user's data: added from mobileNoList with the add sign or a shared plan's order, paused with the pause sign, else removed (cancleNo too). */
	private Object shareMembers(Call c) {
		JSONObject u = store.user(c.number());
		JSONArray members = Store.list(u, "shareMembers");
		JSONArray numbers = c.body.getJSONArray("mobileNoList");
		if (numbers == null) {
			numbers = new JSONArray();
		}
		if (c.s("cancleNo").length() > 0) {
			numbers.add(c.s("cancleNo"));
		}
		boolean manage = c.path.equals("/servicedeal/SFmemberManage"); // the set-up page's sign: 1 add, 2 delete, 3 pause
		boolean add = manage && "1".equals(c.s("sign")) || c.path.equals("/servicedeal/shareFlowApply"), pause = manage && "3".equals(c.s("sign"));
		for (Object n : numbers) {
			String number = n instanceof JSONObject ? ((JSONObject) n).getString("mobileNo") : String.valueOf(n);
			JSONObject member = Store.find(members, "mobileNo", number);
			if (add && member == null) {
				if (store.user(number) == null) {
					throw new Fail(-28, number + "不是本网用户");
				}
				members.add(o("mobileNo", number, "addDate", today("yyyy-MM-dd")));
			} else if (pause && member != null) { // a paused member stays on the plan
				member.put("state", "暂停");
			} else if (!add && member != null) {
				members.remove(member);
			}
		}
		return o("shareLogs", members, "tips", add ? "成员已添加" : pause ? "成员已暂停" : c.path.equals("/servicedeal/cancelFlowShare") ? "已取消" + c.s("cancleNo") + "的流量共享" : "成员已删除");
	}

	/** Without serviceId the business categories; with one, that category's businesses grouped by kind. */
	private Object businesses(Call c) {
		String serviceId = c.s("serviceId");
		if (serviceId.length() == 0 && c.path.equals("/servicedeal/list")) {
			return o("offers", store.list("serviceCategories"));
		}
		JSONArray groups = new JSONArray(), flat = new JSONArray();
		for (Object o : store.list("businesses")) {
			JSONObject b = (JSONObject) o;
			if (serviceId.length() == 0 || serviceId.equals(b.getString("serviceId"))) {
				JSONObject item = o("ID", b.getString("offerId"), "offerId", b.getString("offerId"), "title", b.getString("name"), "subTitle", b.getString("summary"),
						"icon", b.getString("icon"), "code", b.getString("code"), "androidLink", b.getString("code"), "iosLink", "6002",
						"category", b.getString("category"), "categoryCode", b.getString("serviceId"), "webUrl", "", "modleType", b.getString("modleType"),
						"controller", "8004", "activityMark", "", "needLogin", 1, "price", b.getString("price"));
				JSONObject group = Store.find(groups, "category", b.getString("category"));
				if (group == null) {
					group = o("category", b.getString("category"), "title", b.getString("category"), "items", new JSONArray());
					groups.add(group);
				}
				group.getJSONArray("items").add(item);
				flat.add(item);
			}
		}
		return o("offers", groups, "items", flat);
	}

	// ---- points, activities, prizes

	private Object points(Call c) {
		JSONObject u = c.me();
		return o("score", u.getIntValue("points"), "noEffectiveScore", u.getIntValue("pendingPoints"), "mobileNo", c.mobile(),
				"items", store.list("exchangeItems"), "exchangeScoreList", scoreList(u),
				"noEffectiveScoreList", u.getIntValue("pendingPoints") == 0 ? new JSONArray() : new JSONArray(Collections.<Object>singletonList(o("createDate", today("yyyy-MM-dd"),
						"classType", "消费积分", "balanceValue", String.valueOf(u.getIntValue("pendingPoints")), "balanceType", "待生效积分", "effectiveDate", "次月1日"))));
	}

	private static JSONArray scoreList(JSONObject u) {
		JSONArray list = new JSONArray();
		for (Object o : Store.list(u, "pointHistory")) {
			list.add(o("name", ((JSONObject) o).getString("desc"), "date", ((JSONObject) o).getString("date"), "currPoint", ((JSONObject) o).getString("score")));
		}
		return list;
	}

	/** The points page: balance, what was earned and spent this year, and the goods that can be exchanged. */
	private Object pointsPage(Call c) {
		JSONObject u = c.me();
		int earned = 0, spent = 0;
		for (Object o : Store.list(u, "pointHistory")) {
			int score = ((JSONObject) o).getIntValue("score");
			earned += Math.max(score, 0);
			spent -= Math.min(score, 0);
		}
		JSONArray goods = new JSONArray();
		for (Object o : store.list("exchangeItems")) {
			JSONObject x = (JSONObject) o;
			goods.add(o("exchangeNo", x.getString("id"), "name", x.getString("name"), "needScore", x.getIntValue("score"), "icon", x.getString("icon"),
					"detail", x.getString("name"), "exchangeButton", u.getIntValue("points") >= x.getIntValue("score") ? "兑换" : "积分不足",
					"hotMark", "", "promptMsg", "", "tips", "", "floorItem", o("id", x.getString("id"), "title", x.getString("name"), "controller", "8003", "category", "201505")));
		}
		JSONArray floors = store.obj("surfaces").getJSONObject("SF017") == null ? new JSONArray() : store.obj("surfaces").getJSONObject("SF017").getJSONArray("floors");
		return o("exchangeScore", String.valueOf(u.getIntValue("points")), "noEffectiveScore", String.valueOf(u.getIntValue("pendingPoints")),
				"myExchange", o("amountExchange", String.valueOf(earned), "infoTitle", "我的积分", "promotionExchange", "0", "consumeExchange", String.valueOf(spent)),
				"marketFloor", floors.isEmpty() ? null : floors.get(0), "queryExchangeList", goods,
				"moreExchange", o("moreBtTile", "更多兑换", "title", "积分商城", "controller", "8001", "needLogin", "1", "webUrl", pageUrl("/html5/points/index.html", c)),
				"aboutExchange", o("title", "积分规则", "controller", "8001", "needLogin", "1", "webUrl", pageUrl("/html5/points/rule.html", c)),
				"exchangeDetail", o("title", "积分明细", "controller", "8003", "category", "201505", "needLogin", "2"));
	}

	/** Point history as a whole, as earned, and as spent, newest first. */
	private Object pointHistory(Call c) {
		JSONObject u = c.me();
		JSONArray all = new JSONArray(), earned = new JSONArray(), used = new JSONArray();
		int balance = u.getIntValue("points"); // newest first: each row shows the points left after it
		for (Object o : Store.list(u, "pointHistory")) {
			JSONObject h = (JSONObject) o;
			int score = h.getIntValue("score");
			JSONObject row = o("date", h.getString("date"), "desc", h.getString("desc"), "score", score, "location", h.getString("desc"),
					"status", (score > 0 ? "+" : "") + score, "time", h.getString("date"), "remark", "", "name", h.getString("desc"),
					"usedPoints", (score > 0 ? "+" : "") + score, "currPoints", balance);
			balance -= score;
			all.add(row);
			(score >= 0 ? earned : used).add(row);
		}
		return o("history", all, "exchangeCountList", all, "sendExchangeList", earned, "usedExchangeList", used, "score", u.getIntValue("points"));
	}

	private Object exchange(Call c) {
		JSONObject u = c.me();
		String id = first(c, "exchangeNo", "id", "exchangeType", "code");
		JSONObject item = Store.find(store.list("exchangeItems"), "id", id);
		if (item == null) {
			item = Store.find(store.list("exchangeItems"), "category", c.path.substring(c.path.lastIndexOf('/') + 1));
		}
		if (item == null) {
			throw new Fail(-14, "兑换商品不存在");
		}
		if (c.body.containsKey("smsCode")) {
			checkSms(c.mobile(), c.s("smsCode"));
		}
		int cost = item.getIntValue("score") * Math.max(1, c.body.getIntValue("count"));
		if (u.getIntValue("points") < cost) {
			throw new Fail(-15, "积分不足");
		}
		u.put("points", u.getIntValue("points") - cost);
		Store.list(u, "pointHistory").add(0, o("date", today("yyyy-MM-dd"), "desc", "兑换" + item.getString("name"), "score", -cost));
		return o("tips", "兑换成功，剩余积分" + u.getIntValue("points"), "score", u.getIntValue("points"), "orderNo", store.nextId("EX"));
	}

	private Object activities(Call c) {
		JSONArray items = new JSONArray();
		String today = today("yyyy-MM-dd");
		for (Object o : store.list("activities")) {
			JSONObject a = (JSONObject) o;
			if (a.getString("end").compareTo(today) >= 0) {
				JSONObject item = (JSONObject) a.clone();
				item.put("url", a.getString("webUrl"));
				items.add(item);
			}
		}
		JSONArray categories = new JSONArray(); // each category lists its activities as the activity pages read them
		for (Object o : store.list("activityCategories")) {
			JSONObject category = (JSONObject) ((JSONObject) o).clone();
			JSONArray listed = new JSONArray();
			for (Object i : items) {
				JSONObject a = (JSONObject) i;
				if (category.getJSONArray("actIds").contains(a.getString("actId"))) {
					listed.add(o("code", a.getString("categoryCode"), "categoryCode", a.getString("categoryCode"), "id", a.getString("actId"), "name", a.getString("title"),
							"iosLink", a.getString("controller"), "androidLink", a.getString("controller"), "webUrl", a.getString("webUrl"), "icon", a.getString("icon"),
							"status", "1", "needLogin", "1", "content", a.getString("summary"), "subTitle", a.getString("introduce"), "top", ""));
				}
			}
			categories.add(category.fluentPut("code", category.getString("id")).fluentPut("items", listed));
		}
		return o("items", items, "categories", categories, "sp4g", items);
	}

	private JSONObject activity(Call c) {
		JSONObject act = Store.find(store.list("activities"), "actId", first(c, "actId", "id", "categoryCode"));
		if (act == null) {
			throw new Fail(-16, "活动不存在");
		}
		return act;
	}

	private int drawsLeft(JSONObject u, JSONObject act) {
		int times = 0;
		for (Object o : Store.list(u, "awards")) {
			JSONObject r = (JSONObject) o;
			times += act.getString("actId").equals(r.getString("actId")) && r.getString("awardTime").startsWith(today("yyyy-MM-dd")) ? 1 : 0;
		}
		return Math.max(0, act.getIntValue("maxTimes") + (Store.list(u, "signDays").contains(today("yyyy-MM-dd")) ? act.getIntValue("signBonus") : 0) - times);
	}

	private Object actConfig(Call c) {
		JSONObject act = activity(c);
		JSONArray subs = new JSONArray();
		for (Object o : Store.list(act, "prizes")) {
			JSONObject prize = (JSONObject) o;
			subs.add(o("awardname", prize.getString("awardName"), "awardpic", prize.getString("awardPic"), "num", prize.getIntValue("stock"),
					"starttime", today("yyyy-MM-dd") + " 00:00:00", "endtime", today("yyyy-MM-dd") + " 23:59:59"));
		}
		JSONObject data = o("categoryCode", act.getString("categoryCode"), "configs", new JSONArray(Collections.<Object>singletonList(act)),
				"detail", act, "subs", subs, "localTime", Long.toString(System.currentTimeMillis()), "introuce", act.getString("introduce"),
				"alertTips", act.getString("introduce"), "busiFlag", "1");
		String m = c.token == null ? null : store.tokens.get(c.token);
		return m == null ? data : withDrawsLeft(data, store.user(m), act);
	}

	private Object draw(Call c) {
		JSONObject u = c.me();
		JSONObject act = activity(c);
		String today = today("yyyy-MM-dd");
		if (today.compareTo(act.getString("start")) < 0 || today.compareTo(act.getString("end")) > 0) {
			throw new Fail(-17, "活动未在进行中");
		}
		if (drawsLeft(u, act) == 0) {
			return withDrawsLeft(o("failResult", "您的抽奖次数已用完"), u, act);
		}
		List<JSONObject> left = new ArrayList<JSONObject>();
		for (Object o : Store.list(act, "prizes")) {
			if (((JSONObject) o).getIntValue("stock") > 0) {
				left.add((JSONObject) o);
			}
		}
		JSONObject record = o("actId", act.getString("actId"), "awardTime", today("yyyy-MM-dd HH:mm:ss"), "awardCode", "", "awardName", "",
				"mobileNo", c.mobile(), "category", act.getString("categoryCode"), "setting", "0");
		Store.list(u, "awards").add(0, record);
		if (left.isEmpty() || random.nextInt(100) >= act.getIntValue("winRate")) {
			record.put("awardName", "谢谢参与");
			record.put("awardCode", act.getString("actId") + "_0_0");
			return withDrawsLeft(o("failResult", "很遗憾，没有抽中，再试一次吧", "awardType", -1), u, act);
		}
		JSONObject prize = left.get(random.nextInt(left.size()));
		prize.put("stock", prize.getIntValue("stock") - 1);
		record.put("awardCode", prize.getString("awardCode"));
		record.put("awardName", prize.getString("awardName"));
		record.put("setting", prize.getBooleanValue("claim") ? "1" : "0");
		JSONArray options = new JSONArray();
		for (Object o : Store.list(prize, "options")) {
			options.add(o("code", ((JSONObject) o).getString("code"), "name", ((JSONObject) o).getString("name"), "buttonMsg", ((JSONObject) o).getString("name")));
		}
		return withDrawsLeft(o("awardType", prize.getIntValue("awardType"), "awardInfo", o("awardMsg", "恭喜您获得" + prize.getString("awardName"),
				"awardName", prize.getString("awardName"), "awardPic", prize.getString("awardPic"), "awardTip", act.getString("introduce"),
				"awardTitle", act.getString("title"), "categoryCode", act.getString("categoryCode"), "shareContent", act.getString("shareContent"),
				"awardTime", record.getString("awardTime"), "pkgCode", prize.getString("pkgCode"), "selectAwardInfo", options)), u, act);
	}

	/** A draw's answer carries the draws left after it and their tip, as the activity's config answer does. */
	private JSONObject withDrawsLeft(JSONObject answer, JSONObject u, JSONObject act) {
		int left = drawsLeft(u, act);
		answer.put("surplus", left);
		answer.put("timesTip", "您还有" + left + "次机会");
		return answer;
	}

	private Object awardRecords(Call c) {
		JSONArray records = new JSONArray();
		String actId = c.s("actId");
		for (Object o : Store.list(c.me(), "awards")) {
			if (actId.length() == 0 || actId.equals(((JSONObject) o).getString("actId"))) {
				records.add(o);
			}
		}
		JSONObject act = Store.find(store.list("activities"), "actId", actId);
		return o("awardRecords", records, "records", records, "tips", records.isEmpty() ? "暂无中奖记录" : "",
				"introduce", act == null ? "" : act.getString("introduce"));
	}

	/** Picks the prize option of a draw, or gives the prize to presentNo. */
	private Object setAward(Call c) {
		JSONObject u = c.me();
		for (Object o : Store.list(u, "awards")) {
			JSONObject r = (JSONObject) o;
			if (c.s("awardTime").equals(r.getString("awardTime")) && c.s("actId").equals(r.getString("actId"))) {
				String to = c.s("presentNo");
				if (to.length() > 0 && !to.equals(c.mobile())) {
					JSONObject friend = store.user(to);
					if (friend == null) {
						throw new Fail(-29, "受赠号码不是本网用户");
					}
					Store.list(u, "awards").remove(r);
					r.put("mobileNo", to);
					Store.list(friend, "awards").add(0, r);
					c.msg = "转赠成功";
				} else {
					if (c.s("awardCode").length() > 0) {
						r.put("awardCode", c.s("awardCode"));
						r.put("awardName", c.s("awardName"));
					}
					r.put("setting", "2");
					c.msg = "领取成功";
				}
				return o("tips", c.msg);
			}
		}
		throw new Fail(-19, "没有这次中奖记录");
	}

	private Object myActivities(Call c) {
		JSONObject u = c.me(), asked = store.user(c.number("serviceNum")); // the main number's or a sub-number's (serviceNum)
		JSONArray joined = Store.list(asked, "myActivities"), returned = new JSONArray();
		BigDecimal commitment = BigDecimal.ZERO;
		for (Object a : joined) {
			commitment = commitment.add(new BigDecimal(num(((JSONObject) a).getString("commitentConsumption"))));
		}
		List<String> months = months(asked); // each billed month returns every joined activity's monthly amount
		for (String month : months) {
			JSONArray rows = new JSONArray();
			for (Object a : joined) {
				rows.add(((JSONObject) ((JSONObject) a).clone()).fluentPut("returnDate", month.substring(0, 4) + "-" + month.substring(4) + "-01"));
			}
			returned.add(rows);
		}
		return o("myActivtiies", joined, "hasSubNum", Store.list(u, "subNumbers").isEmpty() ? "0" : "1",
				"subNumbers", Store.list(u, "subNumbers"), "hasActivities", joined.isEmpty() ? "0" : "1", "msg", joined.isEmpty() ? "您尚未参加话费返还活动" : "",
				"mmCommitentConsumptionCount", joined.size(), "familyMMCommitentConsumption", commitment.toPlainString(),
				"personalMMCommitentConsumption", commitment.toPlainString(), "myActivtiiesTitles", JSONArray.parseArray("[\"活动名称\",\"月承诺消费\",\"每月返还\",\"参加月数\",\"有效期\"]"),
				"monthlyReturnedCallsTitle", JSONArray.parseArray("[\"活动名称\",\"返还金额\",\"返还日期\",\"剩余返还\"]"), "returnedCallsMonths", months,
				"returnedCallsData", returned);
	}

	/** Winners of every activity, newest first, and the page that lists them. */
	private Object rewards(Call c) {
		JSONArray winners = new JSONArray();
		for (Object o : store.obj("users").values()) {
			for (Object a : Store.list((JSONObject) o, "awards")) {
				JSONObject r = (JSONObject) a;
				if (r.getString("awardCode").length() > 0 && !r.getString("awardCode").endsWith("_0_0")) {
					winners.add(o("mobileNo", mask(r.getString("mobileNo")), "awardName", r.getString("awardName"), "awardTime", r.getString("awardTime")));
				}
			}
		}
		return o("html", "https://portal.example:1443/cmbh3/html5/activity/rewards.html", "items", winners);
	}

	private Object sign(Call c) {
		JSONObject u = c.me();
		String today = today("yyyy-MM-dd");
		JSONArray days = Store.list(u, "signDays");
		if (days.contains(today)) {
			throw new Fail(-20, "今天已签到");
		}
		days.add(today);
		int bonus = store.root.getIntValue("signPoints");
		u.put("points", u.getIntValue("points") + bonus);
		Store.list(u, "pointHistory").add(0, o("date", today, "desc", "签到奖励", "score", bonus));
		return o("signDays", days.size(), "score", u.getIntValue("points"), "signType", 1, "tips", "签到成功，获得" + bonus + "积分，可去抽奖", "tip", "签到成功，获得" + bonus + "积分，可去抽奖");
	}

	/** The offer pages of an activity: the open order, then check, apply (an unpaid order) and cancel. */
	private Object activityOrder(Call c) {
		JSONObject u = store.user(c.number());
		JSONObject act = Store.find(store.list("activities"), "actId", first(c, "actId", "categoryCode", "id"));
		for (int i = 0; act == null && i < store.list("activities").size(); i++) {
			JSONObject x = store.list("activities").getJSONObject(i);
			if (c.path.equals(x.getString("path")) || Store.find(Store.list(x, "offers"), "offerId", first(c, "offerId", "newOfferId")) != null) {
				act = x;
			}
		}
		if (act == null) {
			throw new Fail(-16, "活动不存在");
		}
		JSONArray offers = Store.list(act, "offers");
		JSONObject pending = null;
		for (Object o : Store.list(u, "orders")) {
			JSONObject x = (JSONObject) o;
			if (act.getString("actId").equals(x.getString("actId")) && "unpaid".equals(x.getString("status"))) {
				pending = x;
			}
		}
		String relation = first(c, "relation_phone", "presentNo");
		if (relation.length() > 0 && store.user(relation) == null) {
			throw new Fail(-2, relation + "不是本网用户");
		}
		String balance = yuan(money(u.get("balance")));
		JSONObject data = o("title", act.getString("title"), "activity_title", act.getString("title"), "actTitle", act.getString("title"),
				"usableBalance", balance, "activity_offers", offers, "actOffers", offers, "presents", offers, "offerId", c.s("offerId"),
				"remaindTimes", drawsLeft(u, act), "url", act.getString("webUrl"), "balacePay", "1", "chargePay", "1", "canPresent", "1",
				"actrole", act.getString("introduce"), "balanceTip", "当前余额" + balance + "元", "max_data_flow", act.getString("maxFlow"),
				"nxMonHasOhrAct", "0", "nxMonIsFlyCldNo", "0", "firstTip", "确认参加" + act.getString("title") + "？");
		if (c.path.endsWith("Apply")) {
			if (pending != null) {
				throw new Fail(-30, "您有未支付的订单" + pending.getString("orderNo"));
			}
			JSONObject offer = Store.find(offers, "offerId", first(c, "offerId", "newOfferId"));
			if (offer == null) {
				throw new Fail(-11, "请选择档位");
			}
			pending = o("orderNo", store.nextId("AO"), "actId", act.getString("actId"), "offerId", offer.getString("offerId"),
					"amount", offer.getString("offerPrice"), "payType", first(c, "pay_type"), "relation", relation,
					"status", "unpaid", "createDate", today("yyyy-MM-dd HH:mm:ss"));
			if (c.path.equals("/activity/chargePresentApply")) {
				if (drawsLeft(u, act) == 0) {
					throw new Fail(-13, "您的赠送次数已用完");
				}
				Store.list(u, "awards").add(0, o("actId", act.getString("actId"), "awardTime", today("yyyy-MM-dd HH:mm:ss"), "awardCode", offer.getString("offerId"),
						"awardName", offer.getString("offerName"), "mobileNo", relation, "category", act.getString("categoryCode"), "setting", "2"));
				pending.put("status", "paid");
			} else if (!"1".equals(pending.getString("payType"))) {
				BigDecimal left = money(u.get("balance")).subtract(money(offer.get("offerPrice")));
				if (left.signum() < 0) {
					throw new Fail(-12, "您的余额不足，请选择银行卡支付");
				}
				u.put("balance", yuan(left));
				pending.put("status", "paid");
			}
			Store.list(u, "orders").add(pending);
			data.put("paid".equals(pending.getString("status")) ? "orderNo" : "tradeNo", pending.getString("orderNo"));
			data.put("tips", c.path.equals("/activity/chargePresentApply") ? "已为" + (relation.length() > 0 ? relation : "您") + "办理" + offer.getString("offerName")
					: "paid".equals(pending.getString("status")) ? "已从余额扣款" + pending.getString("amount") + "元，" + offer.getString("offerName") + "办理成功"
					: "订单" + pending.getString("orderNo") + "已生成，待支付" + pending.getString("amount") + "元");
			pending = "paid".equals(pending.getString("status")) ? null : pending;
			JSONObject ad = Store.find(store.list("activities"), "categoryCode", "5018"); // the result page's ad: the 秒杀 activity, its link the page code
			data.put("ad", ad == null ? null : o("adCode", ad.getString("actId"), "categoryCode", ad.getString("categoryCode"), "code", ad.getString("actId"),
					"iosLink", ad.getString("categoryCode"), "title", ad.getString("title"), "text", ad.getString("introduce"),
					"icon", "http://images.example:8082/images/act_" + ad.getString("actId") + ".png"));
			data.put("isad", data.get("ad"));
		}
		if (pending != null) {
			data.put("order_no", pending.getString("orderNo"));
			data.put("orderNo", pending.getString("orderNo"));
			data.put("createDate", pending.getString("createDate"));
			data.put("offerId", pending.getString("offerId"));
			data.put("is_pass_an_hour", System.currentTimeMillis() - parseTime(pending.getString("createDate")) > 3600000L);
		}
		return data;
	}

	private static long parseTime(String s) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
		} catch (java.text.ParseException e) {
			return 0L;
		}
	}

	private Object cancelOrder(Call c) {
		JSONObject u = store.user(c.number());
		JSONObject order = Store.find(Store.list(u, "orders"), "orderNo", first(c, "orderNo", "order_no"));
		if (order == null || !"unpaid".equals(order.getString("status"))) {
			return o("cancelStatus", o("code", "1", "msg", "订单不存在或已处理"));
		}
		order.put("status", "cancelled");
		return o("cancelStatus", o("code", "0", "msg", "订单已取消"), "tips", "订单已取消", "orderNo", order.getString("orderNo"));
	}

	// ---- messages, account settings, addresses

	private Object messages(Call c) {
		JSONObject u = c.me();
		JSONArray list = Store.list(u, "messages");
		JSONObject msg = Store.find(list, "id", first(c, "id", "msgId"));
		if (c.path.equals("/ui/getMessageStatus") && msg != null) {
			msg.put("read", true);
		} else if (c.path.equals("/ui/delMessage") && msg != null) {
			list.remove(msg);
		}
		int unread = 0;
		JSONArray shown = new JSONArray();
		for (Object o : list) {
			JSONObject m = (JSONObject) ((JSONObject) o).clone();
			unread += m.getBooleanValue("read") ? 0 : 1;
			m.put("message", m.getString("content")); // the older news centre's names
			m.put("starttime", m.getString("date"));
			m.put("read_status", m.getBooleanValue("read") ? "1" : "0");
			shown.add(m);
		}
		return o("list", shown, "data", unread, "mailNum", unread, "msgCount", unread, "total", list.size());
	}

	/** Gesture passwords are kept per device_id (the number followed by the device id). */
	private Object gesture(Call c) {
		String deviceId = c.s("device_id");
		String mobile = c.token != null && store.tokens.containsKey(c.token) ? c.mobile() : deviceId.length() >= 11 ? deviceId.substring(0, 11) : "";
		JSONObject u = store.user(mobile);
		if (u == null) {
			throw new Fail(EXPIRED, "登录已失效，请重新登录");
		}
		JSONObject gestures = u.getJSONObject("gestures");
		if (gestures == null) {
			gestures = new JSONObject();
			u.put("gestures", gestures);
		}
		if (c.path.equals("/user/setGesture")) {
			String old = gestures.getString(deviceId); // a first setting sends the gesture as pwd; a change sends pwd (old) and newPwd
			if (old != null && c.s("newPwd").length() > 0 && !"1".equals(c.s("forget")) && !old.equals(c.s("pwd"))) {
				throw new Fail(-22, "原手势密码错误");
			}
			gestures.put(deviceId, c.s("newPwd").length() > 0 ? c.s("newPwd") : c.s("pwd"));
			c.msg = "手势密码设置成功"; // the reset page shows the status message
			return o("tips", c.msg);
		}
		if (c.s("pwd").length() == 0 || !c.s("pwd").equals(gestures.getString(deviceId))) {
			throw new Fail(-22, "手势密码错误");
		}
		c.msg = "验证通过"; // the start page shows the status message
		return o("tips", "验证通过", "mobileNo", mobile);
	}

	private Object password(Call c) {
		String secret = c.s("secret");
		if ("0".equals(c.s("flag")) && c.path.equals("/user/changePassword")) {
			String mobile = c.s("mobileNo");
			JSONObject owner = store.user(mobile);
			if (owner == null || !mobile.equals(c.session.getString("verified")) && !mobile.equals(c.session.getString("certChecked"))) {
				throw new Fail(-34, "请先完成身份验证");
			}
			String next = Xxtea.decryptPassword(c.s("newPassword"), secret);
			if (next == null || !next.matches("\\d{6}")) {
				throw new Fail(-23, "新密码须为6位数字");
			}
			owner.put("password", next);
			return o("tips", "密码重置成功");
		}
		JSONObject u = c.me();
		if (c.body.containsKey("verifyCode")) { // the real-name page sends the typed SMS code (smsCode) and /bill/startDetailBill's ticket (verifyCode)
			boolean sent = c.s("smsCode").equals(store.smsCodes.get(c.mobile())) && c.mobile().equals(store.smsCodes.get(c.s("verifyCode")));
			return o("isContinue", sent ? "1" : "0", "continueMsg", sent ? "" : "短信验证码错误", "content",
					sent ? store.obj("agreements").getJSONObject("SMZ").getString("content") : "");
		}
		String old = Xxtea.decryptPassword(first(c, "oldPassword", "password", "curPassword"), secret);
		if (!u.getString("password").equals(old)) {
			throw new Fail(-1, "服务密码错误");
		}
		if (c.path.equals("/user/changePassword") || c.path.equals("/user/pwdInfo")) {
			String next = Xxtea.decryptPassword(c.s("newPassword"), secret);
			if (next == null || !next.matches("\\d{6}")) {
				throw new Fail(-23, "新密码须为6位数字");
			}
			u.put("password", next);
			c.msg = "密码修改成功";
			return o("tips", c.msg);
		}
		return o("tips", "验证通过");
	}

	/** Daily contact addresses (by addressId), the customer address, and the personal details page that shows them. */
	private Object addresses(Call c) {
		JSONObject u = c.me();
		JSONArray list = Store.list(u, "addresses");
		JSONObject entry = Store.find(list, "addressId", c.s("addressId"));
		if (c.path.equals("/user/addDailyAddress")) {
			if (c.s("address").isEmpty() || c.s("code").isEmpty()) {
				throw new Fail(-31, "请填写完整的地址信息");
			}
			list.add(o("addressId", store.nextId("AD"), "address", c.s("area") + c.s("address"), "area", c.s("area"), "code", c.s("code"),
					"default", list.isEmpty() ? "1" : "0"));
			c.msg = "添加成功";
		} else if (c.path.equals("/user/deleteDailyAddress") && entry != null) {
			list.remove(entry);
			c.msg = "删除成功";
		} else if (c.path.equals("/user/setDailyAddress") && entry != null) {
			for (Object o : list) {
				((JSONObject) o).put("default", o == entry ? "1" : "0");
			}
			c.msg = "设置成功";
		} else if (c.path.equals("/user/modifyAddr")) {
			u.put("address", c.s("address"));
			c.msg = "地址修改成功";
		} else if (!c.path.equals("/servicedeal/message")) {
			throw new Fail(-32, "该地址不存在");
		}
		boolean realName = u.getBooleanValue("realName") || store.list("activatedCards").contains(c.mobile());
		String since = u.getString("since") == null ? today("yyyy-MM-dd") : u.getString("since");
		String certNo = u.getString("certNo") == null ? "" : u.getString("certNo");
		return o("addresses", list, "items", list, "contactAddress", list, "contAddressAvailable", "1", "type", realName ? "1" : "0",
				"fullName", u.getString("name"), "certTypeName", "居民身份证", "certNo", certNo.isEmpty() ? "" : certNo.substring(0, 4) + "**********" + certNo.substring(14),
				"address", u.getString("address") == null ? "" : u.getString("address"), "isModifyAddress", true, "telNo", c.mobile(), "email", "",
				"userStatus", "正常", "userBrand", u.getString("brand"), "userLevel", u.getString("vipLevel"), "creditLevel", u.getString("creditLevel"),
				"starScore", u.getString("creditLevel"), "validityStars", today("yyyy") + "-12-31", "networkTime", since,
				"networkAge", (Integer.parseInt(today("yyyy")) - Integer.parseInt(since.substring(0, 4))) + "年", "realNameInfo", realName ? "已登记" : "",
				"acctAddress", u.getString("address") == null ? "" : u.getString("address"));
	}

	/** The districts an address can be in, with their codes. */
	private Object districts() {
		JSONArray areas = new JSONArray();
		for (Object o : store.obj("catalogue").getJSONObject("/servicedeal/getAdministrationInfo").getJSONArray("infoList")) {
			areas.add(o("name", ((JSONObject) o).getString("name") + "区", "code", ((JSONObject) o).getString("id")));
		}
		return o("areas", areas);
	}

	// ---- search, outlets, web pages, logs

	/**
	 * The hot keywords as floor items, and for the older search page in two halves of keywords that open the keyword's
	 * results page (modleType 2: SearchActivity opens webUrl; for modleType 1 it passes only code, which the result list does not search).
	 */
	private Object hotKeywords() {
		JSONArray items = store.list("hotKeywords"), pages = new JSONArray();
		for (Object o : items) {
			JSONObject x = (JSONObject) o;
			pages.add(o("aliasName", x.getString("title"), "name", x.getString("keyword"), "code", x.getString("keyword"), "modleType", "2", "iosLink", "",
					"webUrl", SEARCH_PAGE + java.net.URLEncoder.encode(x.getString("keyword"), java.nio.charset.StandardCharsets.UTF_8), "isFunction", false));
		}
		return o("items", items, "hotKeywords", items, "hotKeywordItems", items,
				"page1", new JSONArray(pages.subList(0, (pages.size() + 1) / 2)), "page2", new JSONArray(pages.subList((pages.size() + 1) / 2, pages.size())));
	}

	static final String SEARCH_PAGE = "https://portal.example:1443/cmbh3/html5/search/result.html?name=";

	/**
	 * Packages, businesses, activities and goods whose name or summary holds the keyword, one group each, as floor items;
	 * for the older result list each also names the page it opens: a function (isFunction, iosLink: 3003 all packages,
	 * 2012 business handling, 7003 points exchange) or, for an activity, its web page.
	 */
	private Object search(Call c) {
		String key = first(c, "keyword", "key", "searchKey", "name");
		JSONArray groups = new JSONArray(), flat = new JSONArray();
		String[][] kinds = {{"packages", "套餐", "offerId", "8004", "3003"}, {"businesses", "业务", "offerId", "8004", "2012"}, {"activities", "活动", "actId", "8003", ""},
				{"exchangeItems", "积分兑换", "id", "8003", "7003"}};
		for (String[] kind : kinds) {
			JSONArray items = new JSONArray();
			for (Object o : store.list(kind[0])) {
				JSONObject x = (JSONObject) o;
				String name = x.getString(x.containsKey("name") ? "name" : "title");
				if (key.length() > 0 && (name.contains(key) || String.valueOf(x.getString("summary")).contains(key))) {
					String code = x.getString(kind[2]);
					String category = x.containsKey("code") ? x.getString("code") : x.containsKey("category") ? x.getString("category") : code;
					items.add(o("id", code, "title", name, "name", name, "code", code, "offerId", code, "controller", kind[3], "category", category,
							"icon", x.getString("icon"), "webUrl", x.getString("webUrl"), "content", x.getString("summary"), "modleType", "0", "needLogin", "1", // 1: opens without a login check
							"iosLink", kind[4], "isFunction", kind[4].length() > 0));
				}
			}
			if (!items.isEmpty()) {
				groups.add(o("title", kind[1], "itemsType", "1", "items", items));
				flat.addAll(items);
			}
		}
		JSONObject rec = c.token != null && store.tokens.containsKey(c.token) ? recommend(c) : o("items", new JSONArray());
		JSONArray liked = (JSONArray) rec.get("items"); // the search page shows search, else recommend, else mayLike: an absent one is null
		return o("keyword", key, "search", groups.isEmpty() ? null : groups, "items", flat, "total", flat.size(),
				"recommend", groups.isEmpty() && !liked.isEmpty() ? new JSONArray(Collections.<Object>singletonList(o("title", "为您推荐", "itemsType", "1", "items", liked))) : null,
				"mayLike", liked.isEmpty() ? null : liked);
	}

	private Object offices(Call c) {
		String area = first(c, "area", "areaName", "region", "keyword");
		JSONArray items = new JSONArray();
		for (Object o : store.list("offices")) {
			JSONObject x = (JSONObject) o;
			if (area.length() == 0 || area.equals(x.getString("area")) || x.getString("name").contains(area)) {
				items.add(x);
			}
		}
		return o("items", items, "offices", items, "areas", store.list("areas"));
	}

	/** Halls or hotspots: with lat/lng those within 5 km, nearest first (distance in metres); else those of an area or keyword. */
	private Object places(Call c, String list) {
		if (!c.body.containsKey("lat")) {
			JSONArray items = new JSONArray();
			String area = first(c, "area", "keyword");
			for (Object o : store.list(list)) {
				JSONObject x = (JSONObject) o;
				if (area.length() == 0 || area.equals(x.getString("area")) || x.getString("name").contains(area)) {
					items.add(x);
				}
			}
			return o("items", items, "areas", store.list("areas"));
		}
		double lat = c.body.getDoubleValue("lat"), lng = c.body.getDoubleValue("lng");
		List<JSONObject> near = new ArrayList<JSONObject>();
		for (Object o : store.list(list)) {
			JSONObject x = (JSONObject) ((JSONObject) o).clone();
			double dy = (x.getDoubleValue("lat") - lat) * 111.0, dx = (x.getDoubleValue("lng") - lng) * 111.0 * Math.cos(Math.toRadians(lat));
			long metres = Math.round(Math.sqrt(dx * dx + dy * dy) * 1000);
			if (metres <= 5000) {
				x.put("distance", String.valueOf(metres));
				near.add(x);
			}
		}
		Collections.sort(near, new java.util.Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(a.getLongValue("distance"), b.getLongValue("distance"));
			}
		});
		return o("items", near, "areas", store.list("areas"));
	}

	/** The hall nearest to the reported position: within 1 km it is offered in a dialog (bombBox). */
	private Object nearby(Call c) {
		double lat = c.body.getDoubleValue("lat"), lng = c.body.getDoubleValue("lng");
		JSONObject best = null;
		double bestKm = 1.0;
		for (Object o : store.list("offices")) {
			JSONObject x = (JSONObject) o;
			double dy = (x.getDoubleValue("lat") - lat) * 111.0, dx = (x.getDoubleValue("lng") - lng) * 111.0 * Math.cos(Math.toRadians(lat));
			double km = Math.sqrt(dx * dx + dy * dy);
			if (km < bestKm) {
				best = x;
				bestKm = km;
			}
		}
		if (best == null) {
			return o("bombBox", false);
		}
		return o("bombBox", true, "buttonType", "1", "button1", "知道了", "content", "您附近" + Math.round(bestKm * 1000) + "米有" + best.getString("name")
				+ "（" + best.getString("address") + "，" + best.getString("openHours") + "）", "item", o("title", best.getString("name"),
				"controller", "8003", "category", "10004", "webUrl", ""));
	}

	private Object outlet(Call c) {
		JSONObject office = Store.find(store.list("offices"), "unifyCode", c.s("UnifyCode"));
		if (office == null) {
			throw new Fail(-24, "该网点不是授权网点");
		}
		return o("Name", office.getString("name"), "Addr", office.getString("address"), "BusiName", office.getString("busiName"),
				"UnifyCode", office.getString("unifyCode"), "authorized", "1");
	}

	private Object numberArea(Call c) {
		String number = first(c, "number", "mobileNo", "phoneNo");
		JSONObject areas = store.obj("numberAreas");
		for (int len = Math.min(7, number.length()); len >= 3; len--) {
			String area = areas.getString(number.substring(0, len));
			if (area != null) {
				String[] parts = area.split("\\|");
				return o("number", number, "area", parts[0], "cityName", parts[0], "areaCode", parts.length > 1 ? parts[1] : "", "operator", "本网");
			}
		}
		throw new Fail(-25, "未查到该号码归属地");
	}

	private Object catalogue(String path) {
		JSONObject pages = store.obj("catalogue");
		if (!pages.containsKey(path)) {
			throw new Fail(-26, "暂无内容");
		}
		return pages.get(path);
	}

	private Object record(Call c) {
		JSONObject entry = (JSONObject) c.body.clone();
		entry.put("path", c.path);
		entry.put("time", today("yyyy-MM-dd HH:mm:ss"));
		Store.list(store.root, "log").add(entry);
		if (c.path.contains("collect") || c.path.equals("/ui/good")) {
			JSONObject u = c.me();
			JSONArray fav = Store.list(u, c.path.equals("/ui/good") ? "likes" : "favourites");
			String id = first(c, "code", "offerId", "id");
			if (c.path.equals("/ui/delcollect")) {
				fav.removeAll(c.body.get("id") instanceof JSONArray ? c.body.getJSONArray("id") : Collections.singletonList(id));
				c.msg = "删除成功";
			} else if (!c.path.equals("/ui/collect") && !fav.contains(id)) {
				fav.add(id);
			}
			JSONArray collectList = new JSONArray();
			for (Object f : c.path.equals("/ui/good") ? new JSONArray() : fav) {
				JSONObject offer = offer(new Call(c.path, o("code", f), c.device));
				collectList.add(o("fav_id", f, "name", offer.getString("name"), "icon", offer.getString("icon"), "code", f, "iosLink", "6002",
						"modleType", offer.getString("modleType")));
			}
			return o("items", fav, "count", fav.size(), "collectList", collectList);
		}
		return o("received", true);
	}

	/** The page of a web item: its own webUrl (or one named after the interface) with the user's login ticket. */
	private Object webPage(Call c) {
		if (c.path.equals("/ui/prepareAuthUrl") && c.token != null && c.token.length() > 0) {
			c.mobile(); // a pre-authorisation is for the logged-in user: a token the server does not know gets -110120
		}
		String m = c.token == null ? null : store.tokens.get(c.token);
		String url = c.s("webUrl");
		if (url.length() == 0 || url.startsWith("?")) {
			url = "https://portal.example:1443/cmbh3/html5" + c.path + ".html" + url;
		}
		if (m != null) {
			url += (url.contains("?") ? "&" : "?") + "ticket=" + c.token;
		}
		JSONObject data = o("webUrl", url, "url", url, "title", c.s("title"), "method", "GET", "protocol", url.substring(0, url.indexOf(':')),
				"forwardapp", "", "forwarduid", m == null ? "" : m);
		if (c.path.equals("/activity/Taren4g_personal")) { // the survey and TaRen 4G pages put their own host before it: a path
			data.put("url", url.substring(url.indexOf("/cmbh3/") + 7));
		}
		if (c.path.equals("/servicedeal/checkBusiStatus")) { // no page: the app shows message with button1 (close) / button2 (handle)
			JSONObject mine = c.me(), offer = Store.find(store.list("businesses"), "code", c.s("activityMark"));
			offer = offer == null ? offer(c) : offer;
			boolean has = Store.find(Store.list(mine, "businesses"), "offerId", offer.getString("offerId")) != null;
			data.putAll(o("webUrl", "", "offerId", offer.getString("offerId"), "result", has ? "1" : "0",
					"message", has ? "您已办理" + offer.getString("name") : "您尚未办理" + offer.getString("name") + "，是否立即办理？",
					"button1", has ? "知道了" : "取消", "button2", has ? "" : "立即办理", "buttonType", has ? "1" : "2"));
		}
		return data;
	}

	/** Offers of the hall whose beacon the phone is next to. */
	private Object beacon(Call c) {
		for (Object o : store.list("beacons")) {
			JSONObject b = (JSONObject) o;
			if (c.s("major").equals(b.getString("major")) && c.s("minor").equals(b.getString("minor"))) {
				JSONObject surface = store.obj("surfaces").getJSONObject(b.getString("surfaceCode"));
				return o("creator", b.getString("creator"), "busihall", b.getString("busihall"),
						"floors", surface == null ? new JSONArray() : surface.getJSONArray("floors"));
			}
		}
		throw new Fail(-32, "附近没有营业厅活动");
	}

	/** Contacts backup sign-in: the credential is the app's login token, encrypted with CryptoHelper. */
	private Object contactsLogin(Call c) {
		String mobile;
		try {
			mobile = store.tokens.get(com.elsavel.cm.busihall.codec.CryptoHelper.decrypt(c.s("credential")));
		} catch (Exception e) {
			mobile = null;
		}
		if (mobile == null) {
			return o("error_code", 401, "error", "invalid credential");
		}
		return o("error_code", 0, "data", o("st", store.nextId("ST"), "mobileNo", mobile));
	}

	private Object broadbandBooking(Call c) {
		c.mobile();
		if (c.s("contactPhone").length() == 0 || c.s("placeName").length() == 0) {
			throw new Fail(-27, "请填写联系电话和地址");
		}
		String no = store.nextId("KD");
		Store.list(c.me(), "orders").add(o("orderNo", no, "type", "broadband", "address", c.s("placeName"), "status", "booked"));
		return o("title", "预约成功", "tips", "宽带预约单" + no + "已提交，工作人员将联系" + c.s("contactPhone"), "orderNo", no);
	}

	/** Broadband renewal: the detail shows the next year, applying moves the expiry date on by a year. */
	private Object broadbandRenewal(Call c) {
		JSONObject bb = c.me().getJSONObject("broadband");
		if (bb == null) {
			return o("isShowNextButton", "0", "msg", "您未办理宽带业务");
		}
		String expire = bb.getString("expireDate");
		String start = shiftDate(expire, java.util.Calendar.DAY_OF_MONTH, 1), end = shiftDate(expire, java.util.Calendar.YEAR, 1);
		if (c.path.equals("/servicedeal/kdxfApp")) {
			bb.put("expireDate", end);
			return o("title", "续费成功", "content", bb.getString("offerName") + "已续费至" + end, "tips", "续费成功");
		}
		return o("isShowNextButton", "1", "msg", "", "offerName", bb.getString("offerName"), "offerFee", bb.getString("offerFee"),
				"oldFee", bb.getString("offerFee"), "expireDate", expire, "extendExpireStartDate", start, "extendExpireEndDate", end);
	}

	private static String shiftDate(String date, int field, int amount) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			java.util.Calendar cal = java.util.Calendar.getInstance();
			cal.setTime(f.parse(date));
			cal.add(field, amount);
			return f.format(cal.getTime());
		} catch (java.text.ParseException e) {
			return date;
		}
	}

	private Object flowRemind(Call c) {
		JSONObject u = c.me();
		if (c.path.equals("/servicedeal/flowRemind")) {
			u.put("flowRemind", !u.getBooleanValue("flowRemind"));
		}
		return o("flowRemind", u.getBooleanValue("flowRemind"), "tips", u.getBooleanValue("flowRemind") ? "流量提醒已开启" : "");
	}

	private Object realName(Call c) {
		if (c.path.equals("/realIdentity/saveRegiInfo")) { // the photo upload names its number (serviceNum) and answers {success, data{flag, msg}}
			JSONObject owner = store.user(c.s("serviceNum"));
			JSONObject front = c.body.getJSONObject("pront"), back = c.body.getJSONObject("back");
			String refused = owner == null ? "号码不存在" : front == null || back == null || front.getIntValue("size") == 0 || back.getIntValue("size") == 0
					? "请上传身份证正反面照片" : !c.s("idCard").equalsIgnoreCase(owner.getString("certNo")) ? "身份证号码与机主资料不符" : null;
			if (refused == null) {
				owner.put("realName", true);
			}
			return o("success", true, "data", o("flag", refused == null ? "1" : "0", "msg", refused == null ? "照片上传成功" : refused));
		}
		JSONObject u = c.me();
		boolean registered = u.getBooleanValue("realName");
		if (c.path.equals("/realIdentity/checkBankCardPre")) { // the identity typed on the bank-card page must be the owner's
			boolean owner = c.s("name").equals(u.getString("name")) && c.s("idCard").equalsIgnoreCase(u.getString("certNo"));
			return o("isContinue", owner ? "1" : "0", "continueMsg", owner ? "" : "姓名或身份证号码与机主资料不符", "payType", "bank_pay");
		}
		int fails = u.getIntValue("realNameFails");
		if (c.path.equals("/realIdentity/checkFailCount") || c.path.equals("/realIdentity/canUseHistoryCheck")) { // the owner checks, refused after 3 failed ones
			boolean history = c.path.endsWith("HistoryCheck");
			String refused = fails >= 3 ? "您已连续3次核对未通过，请携带身份证到营业厅办理" : history && (months(u).isEmpty() || contacts(u).isEmpty()) ? "您的号码使用记录不足，无法进行历史信息核对" : null;
			return o("isContinue", refused == null ? "1" : "0", "continueMsg", refused == null ? "" : refused, "failCount", fails,
					"questionsInfo", history && refused == null ? historyQuestions(c.mobile(), u, new ArrayList<String>()) : new JSONArray());
		}
		if (c.path.equals("/realIdentity/checkHistoryQuestions") || c.path.equals("/realIdentity/checkCommunicationList")) {
			boolean pass = true;
			JSONArray passList = new JSONArray();
			if (c.path.endsWith("Questions")) { // each question's last chosen answer must be the one the user's own data gives
				List<String> right = new ArrayList<String>();
				historyQuestions(c.mobile(), u, right);
				JSONObject chosen = new JSONObject();
				JSONArray answers = c.body.getJSONArray("answers");
				for (int i = 0; answers != null && i < answers.size(); i++) {
					chosen.put(answers.getJSONObject(i).getString("code"), answers.getJSONObject(i).getString("answerCode"));
				}
				for (int i = 0; i < right.size(); i++) {
					pass &= right.get(i).equals(chosen.getString("Q" + (i + 1)));
				}
			} else { // the five numbers (billId1..5): each one the user called or was called by passes, 3 of them must
				int known = 0;
				for (int i = 1; i <= 5; i++) {
					boolean in = contacts(u).contains(c.s("billId" + i));
					passList.add(in ? "1" : "0");
					known += in ? 1 : 0;
				}
				pass = known >= 3;
			}
			u.put("realNameFails", pass ? 0 : fails + 1);
			return o("isContinue", pass ? "1" : "0", "continueMsg", pass ? "" : (c.path.endsWith("Questions") ? "历史信息" : "通信号码") + "核对未通过，您还可核对"
					+ Math.max(0, 2 - fails) + "次", "passList", passList);
		}
		return o("isContinue", registered ? "0" : "1", "continueMsg", registered ? "您已完成实名登记" : "",
				"detailPage", store.obj("agreements").getJSONObject("SMZ").getString("detailPage"),
				"card", u.getJSONObject("bankCard") == null ? "1" : "0", "failCount", fails);
	}

	/** The numbers the user called or was called by (callDetails of type 1). */
	private static List<String> contacts(JSONObject u) {
		List<String> numbers = new ArrayList<String>();
		JSONArray calls = u.getJSONArray("callDetails");
		for (int i = 0; calls != null && i < calls.size(); i++) {
			if ("1".equals(calls.getJSONObject(i).getString("type"))) {
				numbers.add(calls.getJSONObject(i).getString("other"));
			}
		}
		return numbers;
	}

	/** Five questions {code, title, answers[{answer, answerCode}]} on the user's package, last bill, calls, start and brand; right gets each one's answerCode. */
	private JSONArray historyQuestions(String mobile, JSONObject u, List<String> right) {
		List<String> calls = contacts(u);
		String call = calls.get(calls.size() - 1), other = call;
		List<String> fakes = new ArrayList<String>();
		while (fakes.size() < 2) {
			other = other.substring(0, 7) + String.format("%04d", (Integer.parseInt(other.substring(7)) + 4321) % 10000);
			if (!calls.contains(other)) {
				fakes.add(other);
			}
		}
		List<String> names = new ArrayList<String>();
		for (Object p : store.list("packages")) {
			if (!u.getString("package").equals(((JSONObject) p).getString("offerId")) && names.size() < 2) {
				names.add(((JSONObject) p).getString("name"));
			}
		}
		String month = latestMonth(u);
		BigDecimal total = monthTotal(u, month);
		int year = Integer.parseInt(u.getString("since").substring(0, 4));
		String brand = u.getString("brand");
		String[][] q = {
				{"您当前的主套餐是？", Store.find(store.list("packages"), "offerId", u.getString("package")).getString("name"), names.get(0), names.get(1)},
				{"您" + month.substring(0, 4) + "年" + Integer.parseInt(month.substring(4)) + "月的账单金额是？", yuan(total) + "元", yuan(total.add(new BigDecimal(15))) + "元",
						yuan(total.multiply(new BigDecimal("0.8"))) + "元"},
				{"以下哪个号码是您近期通话过的？", call, fakes.get(0), fakes.get(1)},
				{"您的号码是哪一年入网的？", year + "年", (year - 2) + "年", (year + 3) + "年"},
				{"您的号码品牌是？", brand, brand.equals("全球通") ? "动感地带" : "全球通", brand.equals("神州行") ? "动感地带" : "神州行"}};
		JSONArray questions = new JSONArray();
		for (int i = 0; i < q.length; i++) {
			int at = (i + mobile.charAt(mobile.length() - 1)) % 3; // where the right answer stands among the three
			JSONArray answers = new JSONArray();
			for (int k = 0; k < 3; k++) {
				answers.add(o("answer", q[i][k == at ? 1 : k < at ? k + 2 : k + 1], "answerCode", "Q" + (i + 1) + "A" + (k + 1)));
			}
			right.add("Q" + (i + 1) + "A" + (at + 1));
			questions.add(o("code", "Q" + (i + 1), "title", q[i][0], "answers", answers));
		}
		return questions;
	}

	// ---- helpers

	private static String first(Call c, String... keys) {
		for (String k : keys) {
			if (c.s(k).length() > 0) {
				return c.s(k);
			}
		}
		return "";
	}

	private static JSONObject must(JSONObject o, String msg) {
		if (o == null) {
			throw new Fail(-11, msg);
		}
		return o;
	}

	private String pageUrl(String page, Call c) {
		String m = c.token == null ? null : store.tokens.get(c.token);
		return "https://portal.example:1443/cmbh3" + page + (m == null ? "" : "?mobileNo=" + m);
	}

	static String today(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	private static String monthEnd() {
		java.util.Calendar cal = java.util.Calendar.getInstance();
		cal.set(java.util.Calendar.DAY_OF_MONTH, cal.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
		return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
	}

	/** XXTEA decryption of the login fields (Base64Cipher on the app side): secret under the default key, password under that key. */
	static final class Xxtea {
		private static final byte[] DEFAULT_KEY = "PLACEHOLDER_XXTEA_KEY".getBytes();

		static String decryptPassword(String password, String secret) {
			try {
				byte[] key = decrypt(Base64.getMimeDecoder().decode(secret), DEFAULT_KEY);
				byte[] plain = key == null ? null : decrypt(Base64.getMimeDecoder().decode(password), key);
				return plain == null ? null : new String(plain);
			} catch (IllegalArgumentException e) {
				return null;
			}
		}

		static byte[] decrypt(byte[] data, byte[] key) {
			if (data.length == 0 || (data.length & 3) != 0) {
				return null;
			}
			int[] v = words(data, data.length >>> 2), k = words(key, 4);
			int n = v.length - 1, y = v[0], z, sum = (6 + 52 / (n + 1)) * 0x9E3779B9;
			while (sum != 0) {
				int e = (sum >>> 2) & 3;
				for (int p = n; p >= 0; p--) {
					z = v[p > 0 ? p - 1 : n];
					y = v[p] -= ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
				}
				sum -= 0x9E3779B9;
			}
			int len = v[n];
			if (len < 0 || len > n * 4) {
				return null;
			}
			byte[] out = new byte[len];
			for (int i = 0; i < len; i++) {
				out[i] = (byte) (v[i >>> 2] >>> ((i & 3) << 3));
			}
			return out;
		}

		private static int[] words(byte[] b, int n) {
			int[] w = new int[Math.max(n, (b.length + 3) >>> 2)];
			for (int i = 0; i < b.length; i++) {
				w[i >>> 2] |= (b[i] & 0xff) << ((i & 3) << 3);
			}
			return w;
		}
	}
}
