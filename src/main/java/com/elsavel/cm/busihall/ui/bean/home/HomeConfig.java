/*
 * Holds the home page configuration as public mutable fields, and nests item classes whose parse
 * methods each turn a JSON array into a new list of that item type. The item classes are
 * non-static inner classes, so every item belongs to an enclosing HomeConfig, and each parse
 * method must be called on an existing item. The items it creates share that item's outer
 * instance. Each field is read in its own try block, so a missing key, a wrong type or a
 * non-object element only leaves that field at its default, and the item is still added. The parse
 * methods return their lists without writing them into the list fields here.
 */
package com.elsavel.cm.busihall.ui.bean.home;

import android.text.TextUtils;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeConfig {
	public boolean enableCache;
	public boolean autoRefresh;
	public int pageSize;
	public boolean enableSearch;
	public boolean showBanner;
	public boolean showNotice;
	public boolean showTabs;
	public boolean showFloor;
	public boolean showFooter;
	public boolean showHeader;
	public String headerTitle;
	public boolean initialized = false;
	public boolean refreshing = false;
	public boolean loaded;
	public String source;
	public List<BannerItem> banners;
	public List<ServiceItem> services;
	public List<TitleIconItem> titleIcons;
	public List<NoticeItem> notices;
	public List<FloorItemBean> floorItems;
	public List<TabItem> tabs;
	public List<EmptyItem> placeholders;
	public String url;
	public String errorMessage;
	public String name;
	/**
	 * Set only by parseAddresses, with at most the two keys loginAddr and activeAddr; null until
	 * that method receives a non-null object.
	 */
	public Map<String, String> addresses;
	public int pageIndex;
	public boolean hasMore;
	public List<IdTitleItem> idTitles;
	public String serviceTitle;
	public String tabTitle;
	public String bannerTitle;
	public String noticeTitle;
	public String icon;
	public String footerTitle;
	public String title;
	public String subTitle;
	public String description;
	public JSONObject extraJson;
	public String moreUrl;
	public String moreTitle;
	public String moreIcon;
	public String splashImage;
	public String splashBegin;
	public String splashEnd;
	public Map<String, String> settings;
	public List<LoadingTip> loadingTips;

	/**
	 * 加载框上随机显示的一条提示语
	 */
	public class LoadingTip {
		public String text;
	}

	/**
	 * A null argument leaves the current map, possibly null, in place; otherwise a new map
	 * replaces it. optString gives an empty string for a missing key, and empty values are
	 * skipped, so {"loginAddr":"a","activeAddr":""} yields a map holding only loginAddr.
	 */
	public void parseAddresses(JSONObject json) {
		if (null != json) {
			addresses = new HashMap<String, String>();
			if (!TextUtils.isEmpty(json.optString("loginAddr"))) {
				addresses.put("loginAddr", json.optString("loginAddr"));
			}
			if (!TextUtils.isEmpty(json.optString("activeAddr"))) {
				addresses.put("activeAddr", json.optString("activeAddr"));
			}
		}
	}

	/**
	 * One banner entry. parseBanners is an instance method of this inner class, so a caller needs
	 * an existing BannerItem, and every item it builds shares that item's outer HomeConfig.
	 */
	public class BannerItem {
		// activityMark id androidLink icon title status
		public String activityMark;
		// 轮播广告标识
		public String id;
		// 广告详情url地址
		public String androidLink;
		// 广告图片链接地址
		public String icon;
		// 广告标题
		public String title;
		// 广告状态
		public int status;
		// h5链接，Web跳转地址
		public String webUrl;
		// 跳转类型
		public String linkedType;
		// 广告id
		public String adCode;
		public String text;
		// 是否需要登录
		public int needLogin;
		public String iosLink;
		// 类目标识
		public String categoryCode;
		public String content;

		/**
		 * Builds one item per element in array order. getString and getInt throw on a missing key,
		 * and optJSONObject returns null for a non-object element, which then throws on use; each
		 * failure is caught per field, so a missing string stays null and a missing status or
		 * needLogin stays 0. The array itself must not be null, since length() is called on it
		 * unchecked.
		 */
		public List<BannerItem> parseBanners(JSONArray array) {
			List<BannerItem> list = new ArrayList<BannerItem>();
			for (int i = 0; i < array.length(); i++) {
				BannerItem bean = new BannerItem();
				try {
					bean.activityMark = array.optJSONObject(i).getString(
							"activityMark");
				} catch (Exception e) {
				}
				try {
					bean.id = array.optJSONObject(i).getString("id");
				} catch (Exception e) {
				}
				try {
					bean.androidLink = array.optJSONObject(i).getString(
							"androidLink");
				} catch (Exception e) {
				}
				try {
					bean.icon = array.optJSONObject(i).getString("icon");
				} catch (Exception e) {
				}
				try {
					bean.title = array.optJSONObject(i).getString("title");
				} catch (Exception e) {
				}
				try {
					bean.status = array.optJSONObject(i).getInt("status");
				} catch (Exception e) {
				}
				try {
					bean.webUrl = array.optJSONObject(i).getString("webUrl");
				} catch (Exception e) {
				}
				try {
					bean.linkedType = array.optJSONObject(i).getString(
							"linkedType");
				} catch (Exception e) {
				}
				try {
					bean.adCode = array.optJSONObject(i).getString("adCode");
				} catch (Exception e) {
				}
				try {
					bean.text = array.optJSONObject(i).getString("text");
				} catch (Exception e) {
				}
				try {
					bean.iosLink = array.optJSONObject(i).getString("iosLink");
				} catch (Exception e) {
				}
				try {
					bean.categoryCode = array.optJSONObject(i).getString(
							"categoryCode");
				} catch (Exception e) {
				}
				try {
					bean.content = array.optJSONObject(i).getString("content");
				} catch (Exception e) {
				}
				try {
					bean.needLogin = array.optJSONObject(i).getInt("needLogin");
				} catch (Exception e) {
				}
				// Added even when every field failed, so the result has exactly array.length()
				// entries.
				list.add(bean);
			}
			return list;
		}
	}

	/**
	 * One common-entry item; its parser uses the opt methods, so absent values come out
	 * differently from the banner and notice parsers.
	 */
	public class ServiceItem {
//		常用入口标识
		public String id;
		public String adCode;
//		类目标识
		public String categoryCode;
//		是否需要登录
		public int needLogin;
		public String code;
//		跳转类型
		public int linkedType;
//		 广告图片链接地址
		public String icon;
		public int status;
		public String text;
//		 常用入口标题
		public String title;
		public String top;
		public String webUrl;
//		广告描述
		public String content;
//		字段留空
		public String extra;
		public String activityMark;
		public String iosLink;
		public String showInfo;
		
		/**
		 * A null array yields an empty list. optString and optInt return an empty string and 0 for
		 * a missing key instead of throwing, so string fields absent from the JSON end up ""
		 * rather than null. A non-object element makes optJSONObject(i) return null; the resulting
		 * exception is caught, leaving that item's fields null or 0.
		 */
		public List<ServiceItem> parseServices(JSONArray array) {
			List<ServiceItem> list = new ArrayList<ServiceItem>();
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					ServiceItem bean = new ServiceItem();
					try {
						bean.id = array.optJSONObject(i).optString("id");
					} catch (Exception e) {
					}
					try {
						bean.adCode = array.optJSONObject(i).optString("adCode");
					} catch (Exception e) {
					}
					try {
						bean.categoryCode = array.optJSONObject(i).optString("categoryCode");
					} catch (Exception e) {
					}
					try {
						bean.needLogin = array.optJSONObject(i).optInt("needLogin");
					} catch (Exception e) {
					}
					try {
						bean.code = array.optJSONObject(i).optString("code");
					} catch (Exception e) {
					}
					try {
						bean.linkedType = array.optJSONObject(i).optInt("linkedType");
					} catch (Exception e) {
					}
					try {
						bean.code = array.optJSONObject(i).optString("code");
					} catch (Exception e) {
					}
					try {
						bean.icon = array.optJSONObject(i).optString("icon");
					} catch (Exception e) {
					}
					try {
						bean.linkedType = array.optJSONObject(i).optInt("linkedType");
					} catch (Exception e) {
					}
					try {
						bean.status = array.optJSONObject(i).optInt("status");
					} catch (Exception e) {
					}
					try {
						bean.text = array.optJSONObject(i).optString("text");
					} catch (Exception e) {
					}
					try {
						bean.title = array.optJSONObject(i).optString("title");
					} catch (Exception e) {
					}
					try {
						bean.top = array.optJSONObject(i).optString("top");
					} catch (Exception e) {
					}
					try {
						bean.webUrl = array.optJSONObject(i).optString("webUrl");
					} catch (Exception e) {
					}
					try {
						bean.content = array.optJSONObject(i).optString("content");
					} catch (Exception e) {
					}
					try {
						bean.activityMark = array.optJSONObject(i).optString("activityMark");
					} catch (Exception e) {
					}
					try {
						bean.iosLink = array.optJSONObject(i).optString("iosLink");
					} catch (Exception e) {
					}
					try {
						bean.showInfo = array.optJSONObject(i).optString("showInfo");
					} catch (Exception e) {
					}
					
					// Every element yields an item, even one that was not a JSON object.
					list.add(bean);
				}
			}
			return list;
		}
	}

	/**
	 * One notice entry, read with getString and getInt, so absent strings stay null and absent
	 * numbers stay 0.
	 */
	public class NoticeItem {
		public String iosLink;
		public String content;
		public String icon;
		public String title;
		public int id;
		public int visibleCount;
		public boolean flag;
		public String code;
		public String webUrl;
		
		/**
		 * Requires a non-null array. A missing or mistyped key only leaves that one field at its
		 * default; the item is still added, so the list keeps the array's length and order.
		 */
		public List<NoticeItem> parseNotices(JSONArray array) {
			List<NoticeItem> list = new ArrayList<HomeConfig.NoticeItem>();
			for (int i = 0; i < array.length(); i++) {
				NoticeItem temp = new NoticeItem();
				try {
					temp.iosLink = array.optJSONObject(i).getString("iosLink");
				} catch (Exception e) {
				}
				try {
					temp.content = array.optJSONObject(i).getString("content");
				} catch (Exception e) {
				}
				try {
					temp.icon = array.optJSONObject(i).getString("icon");
				} catch (Exception e) {
				}
				try {
					temp.title = array.optJSONObject(i).getString("title");
				} catch (Exception e) {
				}
				try {
					temp.id = array.optJSONObject(i).getInt("id");
				} catch (Exception e) {
				}
				try {
					temp.visibleCount = array.optJSONObject(i).getInt("needLogin");
				} catch (Exception e) {
				}
				try {
					temp.flag = array.optJSONObject(i).getBoolean("id");
				} catch (Exception e) {
				}
				try {
					temp.code = array.optJSONObject(i).getString("code");
				} catch (Exception e) {
				}
				try {
					temp.webUrl = array.optJSONObject(i).getString("webUrl");
				} catch (Exception e) {
				}
				list.add(temp);
			}
			return list;
		}
	}

	public class TabItem {
		public String iosLink;
		public boolean display;
		public boolean notLogin;
		public boolean login;
		public String webUrl;
		public String subTitle;
		public String title;
		public int id;
		public String code;
		public String icon;
		public int order;
		public int needLogin;

		/**
		 * Reads each tab with the opt methods and stamps order with the tab's 1-based array
		 * position. It then returns the tabs whose login flag is true, followed by all others,
		 * each group in array order. Example: [A login false, B login true, C login false] gets
		 * orders 1, 2, 3 and returns [B, A, C], so order still records the array position. A
		 * missing login flag reads as false and places the tab in the second group. The array must
		 * not be null.
		 */
		public List<TabItem> parseTabs(JSONArray array) {
			List<TabItem> list = new ArrayList<HomeConfig.TabItem>();
			// ll collects tabs with login true and lo all others; list is filled from ll first,
			// then lo.
			List<TabItem> ll = new ArrayList<HomeConfig.TabItem>();
			List<TabItem> lo = new ArrayList<HomeConfig.TabItem>();
			for (int i = 0; i < array.length(); i++) {
				TabItem temp = new TabItem();
				try {
					temp.display = array.optJSONObject(i).optBoolean("display");
				} catch (Exception e) {
				}
				try {
					temp.login = array.optJSONObject(i).optBoolean("login");
				} catch (Exception e) {
				}
				try {
					temp.notLogin = array.optJSONObject(i).optBoolean(
							"notLogin");
				} catch (Exception e) {
				}
				try {
					temp.webUrl = array.optJSONObject(i).optString("webUrl");
				} catch (Exception e) {
				}
				try {
					temp.iosLink = array.optJSONObject(i).optString("iosLink");
				} catch (Exception e) {
				}
				try {
					temp.subTitle = array.optJSONObject(i).optString("subTitle");
				} catch (Exception e) {
				}
				try {
					temp.title = array.optJSONObject(i).optString("title");
				} catch (Exception e) {
				}
				try {
					temp.id = array.optJSONObject(i).optInt("id");
				} catch (Exception e) {
				}
				try {
					temp.code = array.optJSONObject(i).optString("code");
				} catch (Exception e) {
				}
				try {
					temp.icon = array.optJSONObject(i).optString("icon");
				} catch (Exception e) {
				}
				try {
					temp.needLogin = array.optJSONObject(i).optInt("needLogin");
				} catch (Exception e) {
				}
				
				// tabs shown after login come first, the rest keep their order behind them
				temp.order = i+1;
				if(temp.login){
					ll.add(temp);
				}else{
					lo.add(temp);
				}
			}
			
			for(int i=0;i<ll.size();i++){
				list.add(ll.get(i));
			}
			for(int i=0;i<lo.size();i++){
				list.add(lo.get(i));
			}
			
			return list;
		}
	}

	public class TitleIconItem {
		public String title;
		public String icon;
		
		/**
		 * A null array returns an empty list. getJSONObject throws for a non-object element and
		 * getString for a missing key; both are caught per field, leaving that field null while
		 * the item is still added.
		 */
		public List<TitleIconItem> parseTitleIcons(JSONArray array) {
			List<TitleIconItem> list = new ArrayList<TitleIconItem>();
			if(array!=null){
				for(int i=0;i<array.length();i++){
					TitleIconItem temp = new TitleIconItem();
					try {
						temp.title = array.getJSONObject(i).getString("title");
					} catch (Exception e) {
					}
					try {
						temp.icon = array.getJSONObject(i).getString("icon");
					} catch (Exception e) {
					}
					list.add(temp);
				}
				return list;
			}
			return list;
		}
	};
	
	public class IdTitleItem{
		public String id;
		public String title;

		/**
		 * Same pattern as parseTitleIcons: null array gives an empty list, and each element gives
		 * one item whose failed fields stay null.
		 */
		public List<IdTitleItem> parseIdTitles(JSONArray array) {
			List<IdTitleItem> list = new ArrayList<IdTitleItem>();
			if(array!=null){
				for(int i=0;i<array.length();i++){
					IdTitleItem temp = new IdTitleItem();
					try {
						temp.id = array.getJSONObject(i).getString("id");
					} catch (Exception e) {
					}
					try {
						temp.title = array.getJSONObject(i).getString("title");
					} catch (Exception e) {
					}
					list.add(temp);
				}
				return list;
			}
			return list;
		}
		
	}
	
	public class EmptyItem{

		/**
		 * Ignores the array, including a null one, and returns a new empty list every time.
		 */
		public List<EmptyItem> parseEmpty(JSONArray array) {
			List<EmptyItem> list = new ArrayList<EmptyItem>();
			return list;
		}
		
	}
}
