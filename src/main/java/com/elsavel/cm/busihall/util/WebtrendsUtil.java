/*
 * Builds Webtrends analytics events. Each track* method fills a map of "WT." keys from page codes,
 * titles and step statuses, then hands it to sendPageEvent. From there sendEventWithUser adds the
 * current login number and device id, and sendWebtrendsEvent puts them under WT.mobile and WT.cid
 * before calling WebtrendsDataCollector.onButtonClick. Titles become short event codes through
 * codeMap (lookupEventCode), may gain an IQ_ or CB_ prefix (prefixCode), and navigation codes
 * become display names through resolveTabName. The static context must be set before sends can
 * read the session login number or device id, and loginNumber and mobile stay cached between
 * calls.
 */
package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.activities.FlowBillActivity;
import com.elsavel.cm.busihall.ui.service.activity.MyActivity20160706;
import com.elsavel.cm.busihall.ui.v3.home.AlreadyBusinessActivity;
import com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvert20170608Activity;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.packageInformation.PackageInformationActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.PhoneBillsActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.PhoneRecharge20170526Fragment;
import com.webtrends.mobile.analytics.WebtrendsDataCollector;

import java.util.HashMap;
import java.util.Map;

public class WebtrendsUtil {
	/**
	 * Read only in sendEventWithUser to reach the application session and the device id; while it
	 * is null the login number falls back to LoginActivityWithShortMessage.loginMobileNo and
	 * mobile keeps whatever value it already holds.
	 */
	public static Context context;
	/**
	 * When true, sendWebtrendsEvent writes each event's path, description and data to the verbose
	 * log; nothing in this class sets it.
	 */
	private static boolean debugEnabled = false;
	/**
	 * Cached login number sent as WT.mobile; overwritten from the session key "currentLoginNumber"
	 * on each send while the context and session data are present.
	 */
	private static String loginNumber = "";
	/**
	 * Device id sent as WT.cid; fetched from NetworkTypeUtil.getDeviceId only while empty, so the
	 * first non-empty value is reused for later events.
	 */
	public static String mobile = "";

	/**
	 * Written by both floor item trackers when the item's channel code starts with "ZDCX": the
	 * resolved page name goes here and the clicked floor code goes into lastEventName.
	 */
	public static String lastPageName = "";
	public static String lastEventName = "";

	public static String homeTitle = "首页";
	public static int zero = 0;
	public static String homeServiceCode = "SF001";

	private static String businessName = "业务";

	private static String subBusinessName = "子业务";

	private static String pageName = "页面";

	public static String homeTab = "首页";

	public static String shopTab = "商城";

	public static String moreTab = "更多";

	public static String discountTab = "优惠";

	public static String code4GCustomPackage = "4GZXTC";

	public static String code4GSharePackage = "4GFXTC";

	public static String code4GDataCard = "4GLLK";

	public static String code4GDataMonthly = "4GLLYB";

	public static String serviceTab = "服务";

	public static String serviceQueryPath = "服务/查询";

	public static String serviceHandlePath = "服务/办理";

	public static String serviceRechargePath = "服务/充值";

	public static String homeCustomPath = "首页/自定义";

	public static String personalCenterTab = "个人中心";

	public static String customArea = "自定义区";

	public static String currentData = "当前数据";

	public static String upBar = "上栏";

	public static String downBar = "下栏";

	public static String serviceName = "服务";

	public static String phoneRechargePath = "服务/查询/手机充值";
	public static String rechargeOrderActivityName = "充值订单--直接充值有活动的";
	public static String easyRecharge = "易充值";
	public static String autoRecharge = "自动充值";
	public static String billPayment = "账单交费";
	public static String paymentConfirm = "交费确认";
	public static String rechargeCard = "充值卡";

	public static String code4GExpert = "4G达人";

	public static String phoneBill = "话费账单";

	public static String phoneBillAlias = "话费账单";

	public static String placeholderK = "";

	public static String placeholderL = "";

	public static String custom4GPackage = "4G自选套餐";

	public static String customPackage = "自选套餐";

	public static String broadbandBooking = "宽带预约";

	public static String handleComplete = "办理完成";
	public static String businessDetailTitle = "业务详情";

	public static String detailTitle = "业务详情";

	public static String addNumber = "添加号码";

	public static String placeholderT = "";

	public static String bindBankCard = "绑定银行卡";

	public static String personalInfo = "个人信息";
	/**
	 * Evaluated once at class initialisation as "服务/办理/"; the aliases below copy this value then,
	 * so reassigning one of them later leaves the others unchanged.
	 */
	public static String eventPrefix = serviceHandlePath + "/";
	public static String pagePrefix = eventPrefix;
	public static String clickPrefix = eventPrefix;
	public static String TRACK_PREFIX = eventPrefix;
	public static String FOUR_G_OPTIONAL_PAGE = custom4GPackage;
	public static String SHARE_MEMBER_GRADE_PAGE = "4G飞享套餐";
	/**
	 * Static initialisers run in textual order, so SHARE_MEMBER_GRADE_PAGE is already set when
	 * these two fields copy it.
	 */
	public static String eventCategory = SHARE_MEMBER_GRADE_PAGE;
	public static String shareMemberGrade = SHARE_MEMBER_GRADE_PAGE;
	public static String shareSubmit = addNumber;

	/**
	 * Prefixes used by prefixCode: IQ_ for the five query codes (HFCX, LLCX, ZDCX, XDCX, JFCX) and
	 * CB_ for the four package codes.
	 */
	private static String iqPrefix = "IQ_";
	private static String cbPrefix = "CB_";
	/**
	 * Maps display titles to event codes, with several titles sharing one code; for example
	 * "流量专区", "我的套餐" and "套餐余量" all give "LLCX". Lookups trim the title before matching.
	 */
	private static Map<String, String> codeMap = new HashMap<String, String>();
	static {
		codeMap.put("话费查询", "HFCX");
		codeMap.put("流量查询", "LLCX");
		codeMap.put("流量专区", "LLCX");
		codeMap.put("流量账单", "LLCX");
		codeMap.put("我的套餐", "LLCX");
		codeMap.put("套餐余量", "LLCX");
		codeMap.put("账单查询", "ZDCX");
		codeMap.put("我的账单", "ZDCX");
		codeMap.put("当月话费", "ZDCX");
		codeMap.put("话费账单", "ZDCX");
		codeMap.put("详单查询", "XDCX");
		codeMap.put("话费详单", "XDCX");
		codeMap.put("积分查询", "JFCX");
		codeMap.put("积分兑换", "JFCX");
		codeMap.put("我的积分", "JFCX");
		codeMap.put("登录", "LOGIN");
		codeMap.put("4G自选套餐", "4GZXTC");
		codeMap.put("4G飞享套餐", "4GFXTC");
		codeMap.put("自选套餐", "4GZXTC");
		codeMap.put("飞享套餐", "4GFXTC");
		// These values are read from the static fields above, which are already initialised
		// because this block comes after them; "4G流量卡" gives "4GLLK".
		codeMap.put("4G流量卡", code4GDataCard);
		codeMap.put("流量可选包", code4GDataMonthly);

	}

	public static void logPageView(String pageTitle, String pageUrl) {
	}

	public static void logEventWithTag(String eventPath, String eventDescr,
			String tag) {
	}

	public static void logClickEvent(String eventPath, String eventDescr) {
	}

	public static void logError(String eventPath, String eventDescr) {
	}

	/**
	 * 自动登录埋点
	 * 
	 * @param pageTitle
	 *            页面标题
	 * @param loginStatus
	 *            登录结果
	 * @param status
	 *            错误码
	 */
	public static void trackAutoLogin(String pageTitle, String loginStatus,
			String status) {
		// Only status comes from the arguments and is sent as WT.errCode. "自动登录" is not a codeMap
		// key, so lookupEventCode leaves it unchanged as WT.event, and "登录" is sent as WT.cg_n.
		trackEventWithCgName("/Login ", "自动登录", "登录", "自动登录", status);
	}

	/**
	 * 
	 * @param siN
	 *            业务名称
	 * @param siS
	 *            业务步骤
	 * @param status
	 *            错误码
	 */
	public static void trackBizTrans(String siN, String siS, String status) {
		// Any exception while building or sending is swallowed here, so callers never see a
		// failure.
		try {
			Map<String, String> limageConvert = new HashMap<String, String>();
			limageConvert.put("WT.si_n", siN);
			limageConvert.put("WT.si_x", siS);
			limageConvert.put("WT.errCode", status);
			sendEventWithUser("/BizTrans", "", limageConvert);
		} catch (Exception e) {

		}

	}

	/**
	 * 移动统计数据
	 * 
	 * @param eventPath
	 * @param eventDescr
	 * @param customData
	 * @param loginNumber
	 * @param mobile
	 */
	public static void sendWebtrendsEvent(String eventPath, String eventDescr,
			Map<String, String> customData, String loginNumber, String mobile) {
		try {
			if (customData == null) {
				customData = new HashMap<String, String>();
			}
			// The login number is sent under WT.mobile and the device id under WT.cid. A map
			// passed in by the caller is changed in place and keeps these two keys afterwards.
			customData.put("WT.mobile", loginNumber);
			customData.put("WT.cid", mobile);

			// Only the exact path "/dl" is sent with its own identity. Every other path, including
			// "" and "/ContentView ", is sent as "/page" with name "pagename", so the caller's
			// path does not reach the collector.
			if ("/dl".equals(eventPath)) {
				WebtrendsDataCollector.getInstance().onButtonClick("/dl", "dl",
						"click", customData);
			} else {
				WebtrendsDataCollector.getInstance().onButtonClick("/page",
						"pagename", "click", customData);
			}

			// eventDescr appears only in this log line.
			if (debugEnabled) {
				Log.v("WebtrendsUtil", "eventPath" + eventPath
						+ "eventDescr" + eventDescr + "customData:"
						+ customData.toString());
			}
		} catch (Exception e) {

		}
	}

	/**
	 * websites打点的方法，补充当前登录号码和设备标识后发送
	 * 
	 * @param eventPath
	 *            事件路径
	 * @param eventDescr
	 *            事件描述
	 * @param customData
	 *            自定义参数
	 */
	public static void sendEventWithUser(String eventPath, String eventDescr,
			Map<String, String> customData) {
		try {
			// A null or empty description is normalised to "".
			eventDescr = TextUtils.isEmpty(eventDescr) ? "" : eventDescr;

			if (context != null) {
				// The application context must be a ElsaVelApplication. Otherwise the cast
				// throws, the catch below prints it, and the event is not sent.
				ElsaVelApplication app = (ElsaVelApplication) context
						.getApplicationContext();
				// The session value is cast to String, so a value of another type throws and the
				// event is dropped; a missing key leaves loginNumber null, which the fallback
				// below then replaces.
				if (app != null && app.getSessionData() != null) {
					loginNumber = (String) app.getSessionData().get(
							"currentLoginNumber");
				}
				// The device id is only fetched while mobile is empty, so later sends reuse the
				// cached id instead of querying again.
				if (TextUtils.isEmpty(mobile)) {
					mobile = NetworkTypeUtil.getDeviceId(context);
				}
				if (TextUtils.isEmpty(mobile)) {
					mobile = NetworkTypeUtil.getDeviceId(context);
				}
			}
			// TextUtils.isEmpty treats null and "" alike, so either one falls back to the number
			// kept by the SMS login screen.
			if (TextUtils.isEmpty(loginNumber)) {

				loginNumber = LoginActivityWithShortMessage.loginMobileNo;
			}

			sendWebtrendsEvent(eventPath, eventDescr, customData, loginNumber,
					mobile);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * websites打点的方法
	 * 
	 * @param eventPath
	 *            事件路径
	 * @param customData
	 *            自定义参数
	 */
	public static void sendPageEvent(String eventPath,
			Map<String, String> customData) {
		// Every track* method except trackBizTrans reaches the collector through this path, always
		// with an empty description.
		sendEventWithUser(eventPath, "", customData);
	}

	/**
	 * si_x 为 "20" 时才记录 WT.event
	 * 
	 * @param eventPath
	 * @param pageTitle
	 * @param cgClicked
	 * @param logEventName
	 * @param logNavTitle
	 * @param logNavEvent
	 * @param status
	 * @param logEventPrefix
	 */
	public static void trackServiceEvent(String eventPath, String pageTitle,
			String cgClicked, String logEventName, String logNavTitle,
			String logNavEvent, String status, String logEventPrefix) {
		// WT.pi carries the page title translated by resolveTabName. The parameter names do not
		// match the keys: status is sent as WT.nv and logEventPrefix as WT.errCode.
		Map<String, String> customData = new HashMap<String, String>();
		customData.put("WT.pi", resolveTabName(pageTitle));
		customData.put("WT.cg_n", cgClicked);
		// WT.event is only present when logNavEvent is exactly "20"; any other step value, such as
		// "10", leaves the key out of the map.
		if ("20".equals(logNavEvent)) {
			customData.put("WT.event", lookupEventCode(logEventName));
		}
		customData.put("WT.nv", status);
		customData.put("WT.si_n", logNavTitle);
		customData.put("WT.si_x", logNavEvent);
		customData.put("WT.errCode", logEventPrefix);
		sendPageEvent(eventPath, customData);
	}

	public static void trackServiceEventWithFlag(String eventPath,
			String pageTitle, String cgClicked, String logEventName,
			String logNavTitle, String logNavEvent, String status,
			String logEventPrefix, boolean logEventResult) {
		Map<String, String> customData = new HashMap<String, String>();
		customData.put("WT.pi", resolveTabName(pageTitle));
		customData.put("WT.cg_n", cgClicked);
		// Unlike trackServiceEvent, WT.event is set whatever the value of logNavEvent.
		customData.put("WT.event", lookupEventCode(logEventName));
		customData.put("WT.nv", status);
		customData.put("WT.si_n", logNavTitle);
		customData.put("WT.si_x", logNavEvent);
		customData.put("WT.errCode", logEventPrefix);
		sendPageEvent(eventPath, customData);
	}

	/**
	 * old 为 true 时总是记录 WT.event，否则仅在 si_x 为 "20" 时记录
	 * 
	 * @param old
	 * @param eventPath
	 * @param pageTitle
	 * @param cgClicked
	 * @param logEventName
	 * @param logNavTitle
	 * @param logNavEvent
	 * @param status
	 * @param logEventPrefix
	 */
	public static void trackConditionalEvent(boolean old, String eventPath,
			String pageTitle, String cgClicked, String logEventName,
			String logNavTitle, String logNavEvent, String status,
			String logEventPrefix) {
		Map<String, String> customData = new HashMap<String, String>();
		customData.put("WT.pi", resolveTabName(pageTitle));
		customData.put("WT.cg_n", cgClicked);
		// Example: with old false and logNavEvent "10", no WT.event is sent; with old true it is
		// sent for any step.
		if (old) {
			customData.put("WT.event", lookupEventCode(logEventName));
		} else {
			if ("20".equals(logNavEvent)) {
				customData.put("WT.event", lookupEventCode(logEventName));
			}
		}
		customData.put("WT.nv", status);
		customData.put("WT.si_n", logNavTitle);
		customData.put("WT.si_x", logNavEvent);
		customData.put("WT.errCode", logEventPrefix);
		sendPageEvent(eventPath, customData);
	}

	/**
	 * si埋点
	 * 
	 * @param eventPath
	 * @param logEventName
	 * @param logNavTitle
	 * @param logNavSubTitle
	 * @param logNavEvent
	 * @param status
	 */
	public static void trackSiEvent(String eventPath, String logEventName,
			String logNavTitle, String logNavSubTitle, String logNavEvent,
			String status) {
		Map<String, String> customData = new HashMap<String, String>();
		// Same "20" rule as trackServiceEvent, but this map carries a sub-title under WT.si_s and
		// has no WT.pi or WT.cg_n.
		if ("20".equals(logNavEvent)) {
			customData.put("WT.event", lookupEventCode(logEventName));
		}
		customData.put("WT.si_n", logNavTitle);
		customData.put("WT.si_s", logNavSubTitle);
		customData.put("WT.si_x", logNavEvent);
		customData.put("WT.errCode", status);
		sendPageEvent(eventPath, customData);
	}

	public static void trackNavigation(String pagePath, String event) {
		Map<String, String> customData = new HashMap<String, String>();
		customData.put("WT.event", lookupEventCode(event));
		customData.put("WT.nv", pagePath);

		// The empty path is sent by sendWebtrendsEvent as "/page", like every path other than
		// "/dl".
		sendPageEvent("", customData);
	}

	public static void trackSearch(String key, String searchResult, String nv) {
		Map<String, String> customData = new HashMap<String, String>();
		customData.put("WT.search", key);
		customData.put("WT.searchText", searchResult);
		customData.put("WT.nv", nv);

		// The search key, the result text and the navigation path are each sent as given, without
		// any code lookup.
		sendPageEvent("", customData);
	}

	public static void trackEventWithCgName(String logPagePath,
			String logPageName, String logEventName, String logNavEvent,
			String logEventPrefix) {
		Map<String, String> customData = new HashMap<String, String>();
		customData.put("WT.pi", resolveTabName(logPageName));
		customData.put("WT.cg_n", logEventName);
		// Titles that are not codeMap keys pass through unchanged; trackAutoLogin relies on this
		// to send "自动登录" as the event.
		customData.put("WT.event", lookupEventCode(logNavEvent));
		customData.put("WT.errCode", logEventPrefix);

		sendPageEvent(logPagePath, customData);
	}

	public static void trackEventWithNv(String eventPath, String pageTitle,
			String cgClicked, String logEventName, String logNavEvent,
			String logEventPrefix) {
		Map<String, String> customData = new HashMap<String, String>();
		customData.put("WT.pi", resolveTabName(pageTitle));
		customData.put("WT.cg_n", cgClicked);
		// Always sets WT.event, and sends logNavEvent as the navigation value WT.nv.
		customData.put("WT.event", lookupEventCode(logEventName));
		customData.put("WT.nv", logNavEvent);
		customData.put("WT.errCode", logEventPrefix);
		sendPageEvent(eventPath, customData);
	}

	/**
	 * 流量代码统计点
	 * 
	 * @param clickUrl
	 * @param serviceTrigger
	 * @param serviceName
	 * @param status
	 * @param errorMessage
	 */
	public static void trackCodeEvent(String clickUrl, String serviceTrigger,
			String serviceName, String status, String errorMessage) {
		// Any trigger containing "可选包" is normalised, e.g. "5元可选包" becomes "流量可选包", which codeMap
		// maps to "4GLLYB" and prefixCode turns into "CB_4GLLYB". A null or empty trigger is left
		// as it is and gives a null WT.si_n.
		if (!TextUtils.isEmpty(serviceTrigger)
				&& serviceTrigger.contains("可选包")) {
			serviceTrigger = "流量可选包";
		}
		Map<String, String> customData = new HashMap<String, String>();
		// On status "20" the unprefixed package code is sent as WT.event, and only for the four
		// package codes. For example, "4G自选套餐" gives prefixCode "CB_4GZXTC" and WT.event "4GZXTC".
		if ("20".equals(status)) {
			if ("CB_4GZXTC".equals(prefixCode(serviceTrigger))) {
				customData.put("WT.event", code4GCustomPackage);
			} else if ("CB_4GFXTC".equals(prefixCode(serviceTrigger))) {
				customData.put("WT.event", code4GSharePackage);
			} else if ("CB_4GLLK".equals(prefixCode(serviceTrigger))) {
				customData.put("WT.event", code4GDataCard);
			} else if ("CB_4GLLYB".equals(prefixCode(serviceTrigger))) {
				customData.put("WT.event", code4GDataMonthly);
			}
		}
		// Unmapped triggers keep their raw title here, because prefixCode returns
		// lookupEventCode's pass-through value.
		customData.put("WT.si_n", prefixCode(serviceTrigger));
		customData.put("WT.si_s", serviceName);
		customData.put("WT.si_x", status);
		customData.put("WT.errCode", errorMessage);
		sendPageEvent(clickUrl, customData);
	}

	/**
	 * 充值
	 * 
	 * @param eventPath
	 * @param serviceTrigger
	 * @param serviceName
	 * @param status
	 * @param cztype
	 * @param zftype
	 * @param errorCode
	 */
	public static void trackRecharge(String eventPath, String serviceTrigger,
			String serviceName, String status, String cztype, String zftype,
			String errorCode) {
		Map<String, String> customData = new HashMap<String, String>();
		// A successful step ("20") records the fixed event name "充值" instead of a looked-up code.
		if ("20".equals(status)) {
			customData.put("WT.event", "充值");
		}
		customData.put("WT.si_n", prefixCode(serviceTrigger));
		customData.put("WT.si_s", serviceName);
		customData.put("WT.si_x", status);
		customData.put("WT.cztype", cztype);
		customData.put("WT.zftype", zftype);
		customData.put("WT.errCode", errorCode);
		sendPageEvent(eventPath, customData);
	}

	public static void trackWithMap(String eventPath, String city,
			String businessName, String status, String errorCode,
			Map<String, String> limageConvert) {
		// The caller's map may be null; otherwise it is changed in place, and these four keys
		// overwrite any values the caller already put under them.
		if (limageConvert == null) {
			limageConvert = new HashMap<String, String>();
		}
		limageConvert.put("WT.si_n", city);
		limageConvert.put("WT.si_s", businessName);
		limageConvert.put("WT.si_x", status);
		limageConvert.put("WT.errCode", errorCode);
		sendPageEvent(eventPath, limageConvert);
	}

	/**
	 * 获取控件对应的code添加到业务名称
	 * 
	 * @param floorItemBean
	 */
	private static String resolveSiName(FloorItemBean floorItemBean) {
		// A null bean gives null, otherwise the prefixed code for bean.getTitle().
		return floorItemBean != null ? prefixCode(lookupEventCode(floorItemBean
				.getTitle())) : null;
	}

	/**
	 * 楼层项点击统计，序号取自 bean.getFieldIndex() - 1
	 * 
	 * @param bean
	 */
	public static void trackFloorItem(FloorItemBean bean) {
		// Passing -1 makes the status end with bean.getFieldIndex() - 1 instead of an explicit index.
		trackFloorItemWithIndex(bean, -1);
	}

	/**
	 * 楼层项点击统计，不带楼层序号
	 * 
	 * @param bean
	 */
	public static void trackFloorItemDefault(FloorItemBean bean) {
		// Differs from trackFloorItemWithIndex by leaving the floor position and index out of the
		// status. For example, if the navigation items name "SF001" as "首页", an item titled "话费查询"
		// on floor code "自定义区广告" gives status "首页_banner_话费查询".
		if (bean != null) {
			String eventPath = resolveTabName(bean.getSurfaceCode());
			String clickedType = "";
			FloorBean fBean = null;
			if ((fBean = bean.getFloorBean()) != null) {
				clickedType = fBean.getCode();
			}

			// The suffixed channel code such as "HFCX_01" is not a codeMap key, so when
			// trackServiceEvent looks it up again it is sent unchanged as WT.event.
			String logEventName = resolveChannelCode(bean);
			String logNavTitle = resolveSiName(bean);
			String status = "";
			if (fBean != null) {
				String code = fBean.getCode();
				if (!TextUtils.isEmpty(code) && code.contains("广告")) {// 自定义内的广告位统计为banner
					code = "banner";
					clickedType = "banner";
				}
				// StringBuilder appends a null page name or code as the text "null"; the status is
				// sent as WT.nv.
				status = new StringBuilder(String.valueOf(eventPath))
						.append("_").append(code).append("_")
						.append(bean.getTitle()).toString();
			}

			// startsWith also matches suffixed forms such as "ZDCX_01" and "ZDCX_03".
			if (logEventName != null && logEventName.startsWith("ZDCX")) {
				lastPageName = eventPath;
				lastEventName = clickedType;
			}
			// The literal "20" means WT.event is always sent for floor item clicks, and the error
			// code is empty.
			trackServiceEvent("/ContentView ", eventPath, clickedType,
					logEventName, logNavTitle, "20", status, "");
		}

	}

	/**
	 * 按导航栏 code 取对应名称，未匹配时返回 code 本身
	 */
	public static String resolveTabName(String code) {
		// Defaults to the code itself, including null. The loop stops at the first navigation item
		// whose code matches case-insensitively.
		String name = code;
		if (HomeActivity.navigationItems != null
				&& HomeActivity.navigationItems.size() > 0) {
			for (int i = 0; i < HomeActivity.navigationItems.size(); i++) {
				String bar_code = HomeActivity.navigationItems.get(i).getItemCode();
				String barName = HomeActivity.navigationItems.get(i).getName();
				if (code != null && bar_code != null
						&& code.equalsIgnoreCase(bar_code)) {
					name = barName;
					break;
				}
			}
		}

		// These fixed codes are checked after the loop and override any navigation name. The
		// checks are case-sensitive and use each screen's static title as it stands at call time.
		if ("SF006".equals(code)) {
			name = PackageInformationActivity.pageTitle;
		} else if ("SF007".equals(code)) {
			name = SerivceMarkConvert20170608Activity.pageTitle;
		} else if ("SF009".equals(code)) {
			name = PhoneBillsActivity.title;
		} else if ("SF010".equals(code)) {
			name = FlowBillActivity.PAGE_TITLE;
		} else if ("SF012".equals(code)) {
			name = PhoneRecharge20170526Fragment.pageTitle;
		} else if ("SF013".equals(code)) {
			name = AlreadyBusinessActivity.title;
		} else if ("SF014".equals(code)) {
			name = MyActivity20160706.pageTitle;
		}

		return name;
	}

	/**
	 * 获取事件对应的code
	 * 
	 * @param title
	 */
	public static String lookupEventCode(String title) {
		String eventName = title;
		// The trim only affects matching: an unmatched title is returned untrimmed, and null
		// returns null.
		if (title != null && codeMap.containsKey(title.trim())) {
			eventName = codeMap.get(title.trim());
		}
		return eventName;
	}

	public static void trackPageTitleWithIndex(String pageTitle, String logurl,
			int select) {
		HashMap<String, String> limage = new HashMap<String, String>();
		limage.put("WT.ti", pageTitle);
		// getChannelUrl gives "" for an empty, unknown or "SF003" code. The select argument is not
		// used in the map.
		limage.put("WT.es", getChannelUrl(logurl));

		sendPageEvent("/ContentView ", limage);
	}

	public static void trackPageTitle(String pageTitle) {
		HashMap<String, String> limage = new HashMap<String, String>();
		limage.put("WT.ti", pageTitle);
		// With no channel code to map, the title itself is sent as WT.es.
		limage.put("WT.es", pageTitle);

		sendPageEvent("/ContentView ", limage);
	}

	public static void trackFloorItemWithIndex(FloorItemBean bean, int index) {
		if (bean != null) {
			String eventPath = resolveTabName(bean.getSurfaceCode());
			String clickedType = "";
			FloorBean fBean = null;
			if ((fBean = bean.getFloorBean()) != null) {
				clickedType = fBean.getCode();
			}

			String logEventName = resolveChannelCode(bean);
			String logNavTitle = resolveSiName(bean);
			String status = "";
			// Position and index are only appended when the item has a floor bean; without one the
			// status stays "".
			if (fBean != null) {
				// 个人中心楼层序号顺延 3
				int select = fBean.getPosition();
				// Example: fBean.getPosition() of 2 on "SF005" gives select 5. The comparison is
				// case-sensitive here, unlike in resolveChannelCode.
				if ("SF005".equals(bean.getSurfaceCode()))
					select += 3;
				// Any floor code containing "广告" is reported as "banner", both in the status and
				// in WT.cg_n.
				String code = fBean.getCode();
				if (!TextUtils.isEmpty(code) && code.contains("广告")) {// 自定义内的广告位统计为banner
					clickedType = "banner";
					code = "banner";
				}
				// With index >= 0 the status is eventPath_code_select_o_index, e.g.
				// "首页_banner_4_X_2". A negative index uses bean.getFieldIndex() - 1 as the last part instead.
				status = index >= 0 ? new StringBuilder(String.valueOf(eventPath)).append("_")
						.append(code).append("_").append(select).append("_")
						.append(bean.getTitle()).append("_").append(index).toString()
						: new StringBuilder(String.valueOf(eventPath)).append("_").append(code)
								.append("_").append(select).append("_")
								.append(bean.getTitle()).append("_")
								.append(bean.getFieldIndex() - 1).toString();

			}

			// Same bookkeeping as in trackFloorItemDefault, so both entry points update the last
			// bill query page.
			if (logEventName != null && logEventName.startsWith("ZDCX")) {
				lastPageName = eventPath;
				lastEventName = clickedType;
			}
			trackServiceEvent("/ContentView ", eventPath, clickedType,
					logEventName, logNavTitle, "20", status, "");
		}
	}

	/**
	 * Starts from the title's codeMap code and adds a suffix chosen by surface code (compared
	 * case-insensitively), title and controller. For example, "流量账单" on "sf001" gives "LLCX_04"
	 * and "我的套餐" on "SF005" gives "LLCX_06". An unmapped title is returned as the title itself,
	 * and a null bean gives null.
	 */
	private static String resolveChannelCode(FloorItemBean bean) {
		String channelCode = null;
		if (bean != null) {
			channelCode = lookupEventCode(bean.getTitle());

			if (channelCode != null) {
				// Suffix _01 for surface SF001 and _02 for SF005; other surfaces, or a null
				// surface, keep the plain "HFCX".
				if ("HFCX".equals(channelCode)) {
					if (bean.getSurfaceCode() != null
							&& "SF001".equalsIgnoreCase(bean.getSurfaceCode())) {
						channelCode = channelCode + "_01";
					} else if (bean.getSurfaceCode() != null
							&& "sf005".equalsIgnoreCase(bean.getSurfaceCode())) {
						channelCode = channelCode + "_02";
					} else {
						channelCode = channelCode;
					}
				} else if ("LLCX".equals(channelCode)) {
					// equalsIgnoreCase returns false for a null argument, so a null surface code
					// falls through with no suffix.
					if ("SF001".equalsIgnoreCase(bean.getSurfaceCode())) {
						// The title is checked before the controller, so "流量专区" gets _03 even when
						// its controller is "201503". Another LLCX title such as "流量查询" gets _04
						// if its controller is "201503", and _01 if no branch matches.
						if ("流量专区".equals(bean.getTitle())) {
							channelCode = channelCode + "_03";
						} else if ("流量账单".equals(bean.getTitle())
								|| "201503".equals(bean.getController())) {
							channelCode = channelCode + "_04";
						} else if ("我的套餐".equals(bean.getTitle())
								|| "套餐余量".equals(bean.getTitle())
								|| "201502".equals(bean.getController())) {
							channelCode = channelCode + "_05";
						} else {
							channelCode = channelCode + "_01";
						}
					} else if ("SF005".equalsIgnoreCase(bean.getSurfaceCode())) {
						if ("我的套餐".equals(bean.getTitle()) || "套餐余量".equals(bean.getTitle())
								|| "201502".equals(bean.getController())) {
							channelCode = channelCode + "_06";

						} else if ("流量专区".equals(bean.getTitle())) {
							channelCode = channelCode + "_07";
						} else {
							channelCode = channelCode + "_02";
						}
					}
				} else if ("ZDCX".equals(channelCode)) {
					// Bill titles, or controller "201507", give _01 on SF001 and _02 on SF005;
					// "当月话费" gives _03 and _04 respectively.
					if ("SF001".equalsIgnoreCase(bean.getSurfaceCode())) {
						if ("我的账单".equals(bean.getTitle()) || "话费账单".equals(bean.getTitle())
								|| "201507".equals(bean.getController())) {
							channelCode = channelCode + "_01";
						} else if ("当月话费".equals(bean.getTitle())) {
							channelCode = channelCode + "_03";
						} else {
							channelCode = channelCode;
						}

					} else if ("SF005".equalsIgnoreCase(bean.getSurfaceCode())) {
						if ("我的账单".equals(bean.getTitle()) || "话费账单".equals(bean.getTitle())
								|| "201507".equals(bean.getController())) {
							channelCode = channelCode + "_02";
						} else if ("当月话费".equals(bean.getTitle())) {
							channelCode = channelCode + "_04";
						} else {
							channelCode = channelCode;
						}
					}
				} else if ("XDCX".equals(channelCode)) {
					// Detail queries only receive a suffix on SF001, and only for the two titles
					// mapped to XDCX.
					if ("SF001".equalsIgnoreCase(bean.getSurfaceCode())) {
						if ("详单查询".equals(bean.getTitle()) || "话费详单".equals(bean.getTitle())) {
							channelCode = channelCode + "_01";
						} else {
							channelCode = channelCode;
						}
					} else {
						channelCode = channelCode;
					}

				} else if ("JFCX".equals(channelCode)) {
					// Points get a suffix by surface alone, whatever the title: SF001 gives _01,
					// SF005 gives _02 and SF004 gives _03.
					if ("SF001".equalsIgnoreCase(bean.getSurfaceCode())) {
						channelCode = channelCode + "_01";
					} else if ("SF004".equalsIgnoreCase(bean.getSurfaceCode())) {
						channelCode = channelCode + "_03";
					} else if ("SF005".equalsIgnoreCase(bean.getSurfaceCode())) {
						channelCode = channelCode + "_02";
					}
				}
			}
		}
		return channelCode;
	}

	/**
	 * Looks the name up in codeMap, then prefixes the nine known codes. An input that is already a
	 * code, such as "HFCX", is not a key, so it passes through and still becomes "IQ_HFCX".
	 * Unknown names come back unprefixed, and null gives null.
	 */
	private static String prefixCode(String eventName) {
		String code = null;
		if (eventName != null) {
			code = lookupEventCode(eventName);
			if (code != null) {
				if ("HFCX".equals(code)) {
					code = iqPrefix + code;
				} else if ("LLCX".equals(code)) {
					code = iqPrefix + code;
				} else if ("ZDCX".equals(code)) {
					code = iqPrefix + code;
				} else if ("XDCX".equals(code)) {
					code = iqPrefix + code;
				} else if ("JFCX".equals(code)) {
					code = iqPrefix + code;
				} else if ("4GZXTC".equals(code)) {
					code = cbPrefix + code;
				} else if ("4GFXTC".equals(code)) {
					code = cbPrefix + code;
				} else if ("4GLLK".equals(code)) {
					code = cbPrefix + code;
				} else if (code4GDataMonthly.equals(code)) {
					code = cbPrefix + code;
				}

			}
		}
		return code;
	}

	/**
	 * Maps a surface code case-insensitively to the page address sent as WT.es. Empty input,
	 * "SF003" and unknown codes all give "".
	 */
	private static String getChannelUrl(String logurl) {
		String status = "";
		if (!TextUtils.isEmpty(logurl)) {

			if ("SF001".equalsIgnoreCase(logurl)) {
				status = "http://www.busihall.example/firstpage.jsp";
			} else if ("SF002".equalsIgnoreCase(logurl)) {
				status = "http://www.busihall.example/shop.jsp";
			} else if ("SF003".equalsIgnoreCase(logurl)) {
				status = "";
			} else if ("SF004".equalsIgnoreCase(logurl)) {
				status = "http://www.busihall.example/life.jsp";
			} else if ("SF005".equalsIgnoreCase(logurl)) {
				status = "http://www.busihall.example/my.jsp";
			}
		}
		return status;
	}

}
