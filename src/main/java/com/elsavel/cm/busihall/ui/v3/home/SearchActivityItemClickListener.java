/*
 * Routes a tap on the hot search list to a screen or a dialog. The item data comes from the static
 * SearchActivity.hotItems list at the tapped position, not from the adapter passed in. The header
 * row is skipped, and logged-out taps on login-required items show a login prompt. Every other tap
 * builds a params map, and FloorNavigator starts a screen chosen first by item code and then by
 * ioslink.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.fourg.FourGOptional20160112Activity;
import com.elsavel.cm.busihall.ui.activities.FlowBillActivity;
import com.elsavel.cm.busihall.ui.activities.familyBroadbandProceedActivity1;
import com.elsavel.cm.busihall.ui.packages.PhonePackageOptionActivity;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.ui.service.ServiceFeeBill;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 热门标签列表项点击事件
 */
class SearchActivityItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Used as the context for navigation and as the source of dialogs, login state and service
	 * queries.
	 */
	final SearchResultActivity activity;

	SearchActivityItemClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	/**
	 * position must be a valid index into SearchActivity.hotItems; the parent and id arguments are
	 * not read.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// “热门搜索”标题项不处理
		if ("热门搜索".equals(SearchActivity.hotItems.get(position).get("aliasName").toString())) {
			return;
		}
		// 如果该功能需要登录，则提示登录
		if ("true".equals(SearchActivity.hotItems.get(position).get("isFunction")) && !activity.isLoggedIn()) {
			// Only the exact string "true" in isFunction counts, so a missing or different value
			// lets a logged-out user go on to navigation.
			activity.showLoginPrompt();
		} else {
			// 跳转到指定的界面或者进行相关的处理
			Map<String, String> params = new HashMap<String, String>();
			// Common params sent on most paths below; code, name, ioslink and modleType must all
			// be present, because toString on a missing value throws NullPointerException.
			params.put("serviceId", SearchActivity.hotItems.get(position).get("code").toString());
			params.put("title", SearchActivity.hotItems.get(position).get("name").toString());
			params.put("iosLink", SearchActivity.hotItems.get(position).get("ioslink").toString());
			params.put("modleType", SearchActivity.hotItems.get(position).get("modleType").toString());
			params.put("flag", "false");

			// Only items with ioslink 8001 add id and activityMark, and those items must then
			// carry both keys.
			if (SearchActivity.hotItems.get(position).get("ioslink").toString().equals("8001")) {
				params.put("id", SearchActivity.hotItems.get(position).get("id").toString());
				params.put("activityMark", SearchActivity.hotItems.get(position).get("activityMark").toString());
			}

			// webUrl is read from the hot item at this position, so that item needs a webUrl entry.
			if ("".equals(SearchActivity.hotItems.get(position).get("ioslink"))) {
				params.put("webUrl", SearchActivity.hotItems.get(position).get("webUrl").toString());
				// An empty ioslink cannot be parsed as a number, so it is handled before any parse
				// and falls back to the screen mapped to code 8001.
				FloorNavigator.startActivityByClassName(activity, params,
						CommonUtils.getActivityNameByCode(Integer.parseInt("8001")));
			} else {
				// From here, specific item codes are checked before any ioslink value, so a
				// matching code wins whatever its ioslink is.
				if (SearchActivity.hotItems.get(position).get("code").equals("1000004_13_71")) {
					// This branch replaces the name-based title with the item's title field and
					// adds pkgCode, which equals serviceId.
					params.put("title", SearchActivity.hotItems.get(position).get("title").toString());
					params.put("pkgCode", SearchActivity.hotItems.get(position).get("code").toString());
					FloorNavigator.startActivityByClassName(activity, params, ServiceBusinessDetail.CLASS_NAME);
				} else if (SearchActivity.hotItems.get(position).get("code").equals("1000006_19_01")) {
					// Passes the raw code to the activity's login dialog instead of starting a
					// screen here.
					activity.showLoginDialog(SearchActivity.hotItems.get(position).get("code"));
				} else if (SearchActivity.hotItems.get(position).get("code").equals("1000006_19_02")) {
					FloorNavigator.startActivityByClassName(activity, params,familyBroadbandProceedActivity1.className);
				} else if(SearchActivity.hotItems.get(position).get("code").equals("380000184301") || SearchActivity.hotItems.get(position).get("code").equals("380000184302")){
					// Either of the codes 380000184301 and 380000184302 reaches this branch and
					// passes its own code as pkgCode.
					params.put("pkgCode", SearchActivity.hotItems.get(position).get("code"));
					FloorNavigator.startActivityByClassName(activity, params, FourGOptional20160112Activity.TAG);
				}else if (SearchActivity.hotItems.get(position).get("code").equals("1000010_34_175")) {
					// For this code the activity shows its real-name dialog, and no screen is
					// started from here.
					activity.showRealNameDialog();
				} else if ("6002".equals(SearchActivity.hotItems.get(position).get("ioslink").toString())) {
					// Under ioslink 6002, modleType "1" opens business detail with title and
					// pkgCode; any other modleType starts the screen mapped from 6002.
					if ("1".equals(SearchActivity.hotItems.get(position).get("modleType").toString())) {
						params.put("title", SearchActivity.hotItems.get(position).get("title"));
						params.put("pkgCode", SearchActivity.hotItems.get(position).get("code"));
						FloorNavigator.startActivityByClassName(activity, params, ServiceBusinessDetail.CLASS_NAME);
					} else {
						FloorNavigator.startActivityByClassName(activity, params, CommonUtils
								.getActivityNameByCode(Integer.parseInt(SearchActivity.hotItems.get(position).get("ioslink"))));
					}
				} else if ("201503".equals(SearchActivity.hotItems.get(position).get("ioslink").toString())) {
					// Takes the first entry from getRecentMonths, strips every dash from it and
					// passes the result as month.
					params.put("month", CommonUtils.getRecentMonths()[0].replaceAll("-", ""));
					FloorNavigator.startActivityByClassName(activity, params, FlowBillActivity.CLASS_NAME);
				} else if ("201511".equals(SearchActivity.hotItems.get(position).get("ioslink").toString())) {
					// The web page gets its title and URL only from the FloorItemBean extra, with
					// fFreeLogin set to false.
					params.put("title", "我的订单");
					params.put("webUrl", activity.getResources().getString(R.string.my_order));
					Intent intent = new Intent(activity, MiniHtmlActivity.class);
					FloorItemBean itemBean = new FloorItemBean();
					itemBean.setTitle("我的订单");
					itemBean.setWebUrl(activity.getResources().getString(R.string.my_order));
					intent.putExtra("fFreeLogin", false);
					intent.putExtra("floorItemBean",itemBean);
					activity.startActivity(intent);
				} else if ("201514".equals(SearchActivity.hotItems.get(position).get("ioslink").toString())) {
					// The same web page route as above, with the market_shopping string resource
					// as the URL.
					params.put("title", "话费购物");
					params.put("webUrl", activity.getResources().getString(R.string.market_shopping));
					Intent intent = new Intent(activity, MiniHtmlActivity.class);
					FloorItemBean itemBean = new FloorItemBean();
					itemBean.setTitle("话费购物");
					itemBean.setWebUrl(activity.getResources().getString(R.string.market_shopping));
					intent.putExtra("fFreeLogin", false);
					intent.putExtra("floorItemBean",itemBean);
					activity.startActivity(intent);
				} else if ("201516".equals(SearchActivity.hotItems.get(position).get("ioslink").toString())) {
					// Hands off to the activity's service status query with request code 1001; the
					// 201515 branch uses 1004 with a different resource.
					activity.queryServiceStatus(activity.getResources().getString(R.string.servicedeal), 1001);
				} else if ("3005".equals(SearchActivity.hotItems.get(position).get("ioslink").toString())) {
					// These two ioslinks start their screens with null params, so none of the
					// common params reach them.
					FloorNavigator.startActivityByClassName(activity, null, PhonePackageOptionActivity.TAG);
				} else if ("201507".equals(SearchActivity.hotItems.get(position).get("ioslink").toString())) { // 话费查询
					FloorNavigator.startActivityByClassName(activity, null, ServiceFeeBill.className);
				} else if ("201515".equals(SearchActivity.hotItems.get(position).get("ioslink").toString())) { // 我的活动
					activity.queryServiceStatus(activity.getResources().getString(R.string.getMyActivities), 1004);
				} else {
					// Any other ioslink must be numeric: it is parsed and mapped to a class name,
					// and a non-numeric value throws NumberFormatException.
					FloorNavigator.startActivityByClassName(activity, params, CommonUtils
							.getActivityNameByCode(Integer.parseInt(SearchActivity.hotItems.get(position).get("ioslink"))));
				}
			}
		}
	}

}
