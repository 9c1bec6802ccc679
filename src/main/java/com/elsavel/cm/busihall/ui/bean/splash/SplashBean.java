/*
 * Holds the startup configuration a splash screen works from: ad and banner lists, home menu
 * entries, an address map and many feature switches kept as strings, booleans or ints. Each nested
 * ad or menu type has its own parser method that walks a JSONArray, builds one new instance per
 * element and reads each field in its own try block, so a missing or mistyped key leaves that
 * field at its default while the other fields still load. The nested types are inner, not static,
 * classes, so creating one needs an enclosing SplashBean instance. getIpAddrs fills the address
 * map from a JSONObject, and getHomeItem reorders menu entries so that login entries come first.
 */
package com.elsavel.cm.busihall.ui.bean.splash;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 开机广告页、保存开机页的控制信息及各功能开关的配置信息<p>
 ***/
public class SplashBean {

	public List<AdLunach> adLunach;
	public List<AdMarket> adMarket;
	public String preventNoticeStatus;
	public String preventNoticeContent;

	/** 是否申请流量提醒，0：不提醒，1：提醒 */
	public String flowRemindON_OFF;
	public String awardQueryON_OFF;

	/** 是否是4G用户 */
	public boolean _4gON_OFF;

	/** 资费切换 */
	public boolean tarento4gON_OFF = false;

	/** 国际漫游 */
	public boolean internationalTariffON_OFF = false;

	/** 海事漫游 */
	public boolean maritimeAviationRoamON_OFF;

	/** 是否显示流量共享菜单栏 */
	public boolean flowShareShowON_OFF;

	public boolean flowAreaON_OFF;

	public boolean signON_OFF;

	/** 积分刷新 */
	public boolean selectMyActivitiesON_OFF;

	/** 话费缴费是否显示通知类内容 0为隐藏，1为显示 */
	public String billTipsON_OFF;
	/** 暂停充值、缴费开关0正常 1暂停  */
	public String QRcodeON_OFF;

	/** 是否需要首次登陆进入安全检测页面 0为不展示，1为展示 */
	public int firstNums;

	/** 登陆次数，达到后必须进入安全检测页面 */
	public int loginNums;

	/** 是否首页登陆之后展示顶部小菜单 */
	public boolean lefantianON_OFF;

	public List<AdsUnlogin> adsUnlogins;

	public List<AdsButtom> adsButtoms;

	public List<AdsCustom> adsCustoms;

	public List<LunachAD> lunachAD;

	public List<AdsLogin> adsLogins;

	public List<AdsLoading> adsLoading;

	public List<HomeListItemContent> homeListItemContents;

	/**
	 * Set only by getIpAddrs; it holds at most two keys, loginAddr and activeAddr, and each is
	 * present only when its value was non-empty.
	 */
	public Map<String, String> ipAddrs;
	/**是否给华付发送验证码  true 发送验证码 false 不发送验证码*/
	public boolean hfGouWu;
	/**满意度调查：,为true的时候，做满意度调查(总共有5个评价表情，展示4个)，为false的时候不做满意度调查（1：不满意，2，一般，3满意，4非常满意）*/
	public boolean customersurveyON_OFF;
	/**无效积分内容*/
	public String noEffectiveScore;
	/**手机抽奖开关*/
	public boolean mobileLotteryON_OFF;
	/** 抽奖后面促销活动的文字*/
	public String promotionTitle;

	/**
	 * Sets ipAddrs rather than returning it. Each non-null argument gets a fresh map, so entries
	 * from earlier calls are dropped; a null argument leaves ipAddrs as it was, which may still be
	 * null. optString gives an empty string for a missing key and the isEmpty checks keep such
	 * keys out, so {"loginAddr":"x"} ends with a one-entry map.
	 */
	public void getIpAddrs(JSONObject loginAddr) {
		if (loginAddr != null) {
			ipAddrs = new HashMap<String, String>();
			if (!TextUtils.isEmpty(loginAddr.optString("loginAddr"))) {
				ipAddrs.put("loginAddr", loginAddr.optString("loginAddr"));

			}
			if (!TextUtils.isEmpty(loginAddr.optString("activeAddr"))) {
				ipAddrs.put("activeAddr", loginAddr.optString("activeAddr"));
			}

		}
	}

	/**
	 * Every field here is a String, including flag-like ones such as activityMark and needLogin,
	 * so callers compare them as text.
	 */
	public class AdMarket {

		/**
		 * 是否显示，1为显示，0为隐藏
		 **/
		public String activityMark;
		public String id;
		public String adCode;
		public String icon;
		public String iosLink;
		public String needLogin;
		public String title;
		public String webUrl;

		/**
		 * Reads each element with getJSONObject and getString, which throw when the element is not
		 * an object or the key is absent. Each field has its own try, so one failure leaves only
		 * that field null. Every index still adds an entry, so a three-element array always yields
		 * three AdMarket objects, some perhaps empty. The receiver's own fields are neither read
		 * nor changed. A null array fails at length(), outside any try.
		 */
		public List<AdMarket> getAdMarkets(JSONArray adsMarketArray) {
			List<AdMarket> adMarkets = new ArrayList<AdMarket>();
			for (int i = 0; i < adsMarketArray.length(); i++) {
				AdMarket adsMarket = new AdMarket();
				try {
					adsMarket.activityMark = adsMarketArray.getJSONObject(i).getString("activityMark");
				} catch (Exception e) {
				}

				try {
					adsMarket.id = adsMarketArray.getJSONObject(i).getString("id");
				} catch (Exception e) {
				}

				try {
					adsMarket.adCode = adsMarketArray.getJSONObject(i).getString("adCode");
				} catch (Exception e) {
				}

				try {
					adsMarket.icon = adsMarketArray.getJSONObject(i).getString("icon");
				} catch (Exception e) {
				}

				try {
					adsMarket.iosLink = adsMarketArray.getJSONObject(i).getString("iosLink");
				} catch (Exception e) {
				}

				try {
					adsMarket.needLogin = adsMarketArray.getJSONObject(i).getString("needLogin");
				} catch (Exception e) {
				}

				try {
					adsMarket.title = adsMarketArray.getJSONObject(i).getString("title");
				} catch (Exception e) {
				}

				try {
					adsMarket.webUrl = adsMarketArray.getJSONObject(i).getString("webUrl");
				} catch (Exception e) {
				}

				adMarkets.add(adsMarket);
			}
			return adMarkets;
		}
	}

	/**
	 * needLogin, status and type are ints here, unlike AdMarket where needLogin is a String, so
	 * the two types need different checks.
	 */
	public class AdsUnlogin {
		public String adCode;
		public String categoryCode;
		public String code;
		public String iconUrl;
		public String id;
		public String link;
		public int needLogin;
		public int status;
		public int type;
		public String urlLink;
		public String webUrl;

		public String text;
		public String title;
		public String top;
		public String content;

		public String activityMark;
		public String showInfo;

		/**
		 * Uses the opt variants, so a missing key gives an empty string or 0 instead of an
		 * exception, and string fields end up "" rather than null. When an element is not an
		 * object, optJSONObject returns null and every read throws NullPointerException; each try
		 * absorbs it, leaving that entry's fields null or 0. JSON keys differ from field names
		 * here: linkedType fills type, icon fills iconUrl and iosLink fills link.
		 */
		public List<AdsUnlogin> getUnloginAds(JSONArray adsUnloginArray) {
			List<AdsUnlogin> adsUnlogins = new ArrayList<AdsUnlogin>();
			for (int i = 0; i < adsUnloginArray.length(); i++) {
				AdsUnlogin adsUnlogin = new AdsUnlogin();
				try {
					adsUnlogin.id = adsUnloginArray.optJSONObject(i).optString("id");
				} catch (Exception e) {
				}
				try {
					adsUnlogin.adCode = adsUnloginArray.optJSONObject(i).optString("adCode");
				} catch (Exception e) {
				}
				try {
					adsUnlogin.categoryCode = adsUnloginArray.optJSONObject(i).optString("categoryCode");
				} catch (Exception e) {
				}
				try {
					adsUnlogin.needLogin = adsUnloginArray.optJSONObject(i).optInt("needLogin");
				} catch (Exception e) {
				}
				try {
					adsUnlogin.code = adsUnloginArray.optJSONObject(i).optString("code");
				} catch (Exception e) {
				}
				try {
					adsUnlogin.type = adsUnloginArray.optJSONObject(i).optInt("linkedType");
				} catch (Exception e) {
				}
				try {
					adsUnlogin.code = adsUnloginArray.optJSONObject(i).optString("code");
				} catch (Exception e) {
				}
				try {
					adsUnlogin.iconUrl = adsUnloginArray.optJSONObject(i).optString("icon");
				} catch (Exception e) {
				}
				try {
					adsUnlogin.type = adsUnloginArray.optJSONObject(i).optInt("linkedType");
				} catch (Exception e) {
				}
				try {
					adsUnlogin.status = adsUnloginArray.optJSONObject(i).optInt("status");
				} catch (Exception e) {
				}
				try {
					adsUnlogin.text = adsUnloginArray.optJSONObject(i).optString("text");
				} catch (Exception e) {
				}
				try {
					adsUnlogin.title = adsUnloginArray.optJSONObject(i).optString("title");
				} catch (Exception e) {
				}
				try {
					adsUnlogin.top = adsUnloginArray.optJSONObject(i).optString("top");
				} catch (Exception e) {
				}
				try {
					adsUnlogin.webUrl = adsUnloginArray.optJSONObject(i).optString("webUrl");
				} catch (Exception e) {
				}
				try {
					adsUnlogin.content = adsUnloginArray.optJSONObject(i).optString("content");
				} catch (Exception e) {
				}
				try {
					adsUnlogin.activityMark = adsUnloginArray.optJSONObject(i).optString("activityMark");
				} catch (Exception e) {
				}
				try {
					adsUnlogin.link = adsUnloginArray.optJSONObject(i).optString("iosLink");
				} catch (Exception e) {
				}
				try {
					adsUnlogin.showInfo = adsUnloginArray.optJSONObject(i).optString("showInfo");
				} catch (Exception e) {
				}
				adsUnlogins.add(adsUnlogin);
			}
			return adsUnlogins;
		}
	}

	public class LunachAD {
		public String icon;

		public String title;

		/**
		 * Same shape as AdLunach.getAdLunachs: one entry per element, with title and icon read
		 * through getString, and each left null when its read throws.
		 */
		public List<LunachAD> getItem(JSONArray jsonArray) {
			List<LunachAD> lunachADs = new ArrayList<LunachAD>();
			for (int i = 0; i < jsonArray.length(); i++) {
				LunachAD lunachAD = new LunachAD();
				try {
					lunachAD.title = jsonArray.getJSONObject(i).getString("title");
				} catch (Exception e) {
				}
				try {
					lunachAD.icon = jsonArray.getJSONObject(i).getString("icon");
				} catch (Exception e) {
				}
				lunachADs.add(lunachAD);
			}
			return lunachADs;
		}
	}

	public class AdLunach {

		public String icon;
		public String title;

		/**
		 * Builds one AdLunach per element. A non-object element or an absent key leaves that field
		 * null without stopping the loop.
		 */
		public List<AdLunach> getAdLunachs(JSONArray jsonArray) {
			List<AdLunach> adLunachs = new ArrayList<AdLunach>();
			for (int i = 0; i < jsonArray.length(); i++) {
				AdLunach adLunach = new AdLunach();
				try {
					adLunach.title = jsonArray.getJSONObject(i).getString("title");
				} catch (Exception e) {
				}
				try {
					adLunach.icon = jsonArray.getJSONObject(i).getString("icon");
				} catch (Exception e) {
				}
				adLunachs.add(adLunach);
			}
			return adLunachs;
		}
	}

	public class AdsLoading {

		public String id;

		public String title;

		/**
		 * Reads only id and title for each element. A failed read leaves that field null, and the
		 * element is still added.
		 */
		public List<AdsLoading> getAdsLoadings(JSONArray jsonArray) {
			List<AdsLoading> adsLoadings = new ArrayList<SplashBean.AdsLoading>();
			for (int i = 0; i < jsonArray.length(); i++) {
				AdsLoading adsLoading = new AdsLoading();
				try {
					adsLoading.id = jsonArray.getJSONObject(i).getString("id");
				} catch (Exception e) {
				}
				try {
					adsLoading.title = jsonArray.getJSONObject(i).getString("title");
				} catch (Exception e) {
				}
				adsLoadings.add(adsLoading);
			}
			return adsLoadings;
		}
	}

	public class AdsLogin {
		public String adCode;
		public String categoryCode;

		public String link;
		public int status;
		public int type;
		public String urlLink;

		public String text;
		public String title;

		public String content;
		public String code;
		public String webUrl;

		public List<AdsLogin> getLoginAds(JSONArray adsLoginArray) {
			List<AdsLogin> adsLogins = new ArrayList<AdsLogin>();
			return adsLogins;
		}
	}

	public class AdsCustom {
		public String iosLink;
		public String content;
		public String icon;
		public String title;
		public int id;
		public int needLogin;
		public boolean display;
		public String code;
		public String webUrl;

		/**
		 * Mixes optJSONObject with the throwing getters. A non-object element yields null, so
		 * every read throws NullPointerException, while an absent key throws JSONException. Both
		 * are caught, so id and needLogin stay 0, display stays false and string fields stay null.
		 */
		public List<AdsCustom> getAdsCustom(JSONArray adsAdsCustomArray) {
			List<AdsCustom> adsCustoms = new ArrayList<AdsCustom>();
			for (int i = 0; i < adsAdsCustomArray.length(); i++) {
				AdsCustom adsCustom = new AdsCustom();
				try {
					adsCustom.iosLink = adsAdsCustomArray.optJSONObject(i).getString("iosLink");
				} catch (Exception e) {
				}
				try {
					adsCustom.content = adsAdsCustomArray.optJSONObject(i).getString("content");
				} catch (Exception e) {
				}
				try {
					adsCustom.icon = adsAdsCustomArray.optJSONObject(i).getString("icon");
				} catch (Exception e) {
				}
				try {
					adsCustom.title = adsAdsCustomArray.optJSONObject(i).getString("title");
				} catch (Exception e) {
				}
				try {
					adsCustom.id = adsAdsCustomArray.optJSONObject(i).getInt("id");
				} catch (Exception e) {
				}
				try {
					adsCustom.needLogin = adsAdsCustomArray.optJSONObject(i).getInt("needLogin");
				} catch (Exception e) {
				}

				try {
					adsCustom.display = adsAdsCustomArray.optJSONObject(i).getBoolean("display");
				} catch (Exception e) {
				}
				try {
					adsCustom.code = adsAdsCustomArray.optJSONObject(i).getString("code");
				} catch (Exception e) {
				}
				try {
					adsCustom.webUrl = adsAdsCustomArray.optJSONObject(i).getString("webUrl");
				} catch (Exception e) {
				}
				adsCustoms.add(adsCustom);
			}
			return adsCustoms;
		}
	}

	public class AdsButtom {
		public String activityMark;
		public String androidLink;
		public String adCode;

		public String categoryCode;
		public String content;

		public String icon;
		public String id;
		public String iosLink;
		public int needLogin;
		public String webUrl;

		public int status;
		public String text;
		public String title;

		public String linkedType;

		/**
		 * Same pattern as getAdsCustom. Here linkedType is kept as a String, unlike AdsUnlogin,
		 * where it is read as an int into type. status and needLogin stay 0 when absent or
		 * unreadable.
		 */
		public List<AdsButtom> getButtomAds(JSONArray adsButtomArray) {
			List<AdsButtom> buttoms = new ArrayList<AdsButtom>();
			for (int i = 0; i < adsButtomArray.length(); i++) {
				AdsButtom buttom = new AdsButtom();

				try {
					buttom.activityMark = adsButtomArray.optJSONObject(i).getString("activityMark");
				} catch (Exception e) {
				}
				try {
					buttom.id = adsButtomArray.optJSONObject(i).getString("id");
				} catch (Exception e) {
				}
				try {
					buttom.androidLink = adsButtomArray.optJSONObject(i).getString("androidLink");
				} catch (Exception e) {
				}

				try {
					buttom.icon = adsButtomArray.optJSONObject(i).getString("icon");
				} catch (Exception e) {
				}
				try {
					buttom.title = adsButtomArray.optJSONObject(i).getString("title");
				} catch (Exception e) {
				}
				try {
					buttom.status = adsButtomArray.optJSONObject(i).getInt("status");
				} catch (Exception e) {
				}
				try {
					buttom.webUrl = adsButtomArray.optJSONObject(i).getString("webUrl");
				} catch (Exception e) {
				}
				try {
					buttom.linkedType = adsButtomArray.optJSONObject(i).getString("linkedType");
				} catch (Exception e) {
				}
				try {
					buttom.adCode = adsButtomArray.optJSONObject(i).getString("adCode");
				} catch (Exception e) {
				}

				try {
					buttom.text = adsButtomArray.optJSONObject(i).getString("text");
				} catch (Exception e) {
				}
				try {
					buttom.iosLink = adsButtomArray.optJSONObject(i).getString("iosLink");
				} catch (Exception e) {
				}
				try {
					buttom.categoryCode = adsButtomArray.optJSONObject(i).getString("categoryCode");
				} catch (Exception e) {
				}
				try {
					buttom.content = adsButtomArray.optJSONObject(i).getString("content");
				} catch (Exception e) {
				}
				try {
					buttom.needLogin = adsButtomArray.optJSONObject(i).getInt("needLogin");
				} catch (Exception e) {
				}

				buttoms.add(buttom);
			}
			return buttoms;
		}
	}

	/**
	 * 首页菜单显示内容
	 * ***/
	public class HomeListItemContent {

		public boolean display;

		public boolean login;
		public boolean notLogin;

		/** 小菜单页面跳转链接 */
		public String link;
		public String webUrl;

		public String groupSelected;
		public String groupUnSelect;
		
		/**二级标题icon*/
		public String iconUrl;

		/** 控制显示的顺序 */
		public int order;

		/** 一级标题 */
		public String title;

		/** 二级标题 */
		public String subTitle;

		public String tipMsg;
		public int needLogin;

		public int id;
		public String code;

		/**
		 * Splits the entries into two groups by the login flag and returns the login group
		 * followed by the rest, each group in array order. order comes from the array position
		 * before the split, so it can differ from the returned position: for [A login false, B
		 * login true, C login false] the result is B, A, C with orders 2, 1, 3. notLogin and
		 * display are stored but play no part in grouping, and every element is returned.
		 */
		public List<HomeListItemContent> getHomeItem(JSONArray jsonArray) {
			List<HomeListItemContent> homeListItemContents = new ArrayList<SplashBean.HomeListItemContent>();

			List<HomeListItemContent> homeListItemContentWithLogin = new ArrayList<SplashBean.HomeListItemContent>();
			List<HomeListItemContent> homeListItemContentWithNotLogin = new ArrayList<SplashBean.HomeListItemContent>();

			for (int i = 0; i < jsonArray.length(); i++) {

				HomeListItemContent homeListItemContent = new HomeListItemContent();

				// optBoolean returns false for a missing or non-boolean key, so display, login and
				// notLogin default to false.
				try {
					homeListItemContent.display = jsonArray.optJSONObject(i).optBoolean("display");
				} catch (Exception e) {
				}

				try {
					homeListItemContent.login = jsonArray.optJSONObject(i).optBoolean("login");
				} catch (Exception e) {

				}

				try {
					homeListItemContent.notLogin = jsonArray.optJSONObject(i).optBoolean("notLogin");
				} catch (Exception e) {

				}

				try {
					homeListItemContent.webUrl = jsonArray.optJSONObject(i).optString("webUrl");
				} catch (Exception e) {

				}

				try {
					homeListItemContent.link = jsonArray.optJSONObject(i).optString("iosLink");
				} catch (Exception e) {

				}

				try {
					homeListItemContent.subTitle = jsonArray.optJSONObject(i).optString("subTitle");
				} catch (Exception e) {

				}

				try {
					homeListItemContent.title = jsonArray.optJSONObject(i).optString("title");
				} catch (Exception e) {

				}

				try {
					homeListItemContent.id = jsonArray.optJSONObject(i).optInt("id");
				} catch (Exception e) {

				}
				try {
					homeListItemContent.code = jsonArray.optJSONObject(i).optString("code");
				} catch (Exception e) {

				}

				try {
					homeListItemContent.iconUrl = jsonArray.optJSONObject(i).optString("icon");
				} catch (Exception e) {

				}

				try {
					homeListItemContent.needLogin = jsonArray.optJSONObject(i).optInt("needLogin");
				} catch (Exception e) {

				}

				// One-based array index, set even when every read above failed.
				homeListItemContent.order = i + 1;

				// An element that is not an object leaves login false, so it falls into the second
				// group with empty fields.
				if (homeListItemContent.login)
					homeListItemContentWithLogin.add(homeListItemContent);
				else

					homeListItemContentWithNotLogin.add(homeListItemContent);
			}

			// Appending the login group first is what puts its entries ahead of the others in the
			// result.
			for (int j = 0; j < homeListItemContentWithLogin.size(); j++) {
				homeListItemContents.add(homeListItemContentWithLogin.get(j));
			}

			for (int j = 0; j < homeListItemContentWithNotLogin.size(); j++) {
				homeListItemContents.add(homeListItemContentWithNotLogin.get(j));

			}

			return homeListItemContents;
		}

	}

}
