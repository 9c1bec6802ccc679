/*
 * Feeds a ViewPager a fixed list of prebuilt page views and fills each page the first time it
 * becomes the primary item. Page 0 is built from data already in dataMap, as a list plus an
 * advertisement banner. Pages 1 to 3 request their lists from the server by category through
 * loadPage, or show a failure image when offline. Banner clicks come back through handleItemClick,
 * which copies the item's keys so that dispatchAction can launch an SMS, a dial, an HTML screen or
 * a screen chosen by code.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.Advertisement;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v3.home.HTMLForActivities;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdapterForActivities extends PagerAdapter {

	/**
	 * Positions index this list directly, and its size fixes both the page count and the length of
	 * loaded.
	 */
	public List<View> pages;
	ArrayList<HashMap<String, String>> advItems;
	HashMap<String, ArrayList<HashMap<String,Object>>> categoryItems = new HashMap<String, ArrayList<HashMap<String,Object>>>();
	HashMap<String, String> categoryInfo = new HashMap<String, String>();
	private String listUrl = "/activity/list";
	Handler pageHandler = new ListLoadHandler(this);
	HandlerManager.CallbackHandler uiHandler;
	private HashMap<String,ArrayList<HashMap<String,String>>> dataMap = new HashMap<String, ArrayList<HashMap<String,String>>>();
	private String[] titles;
	/**
	 * Static, so every instance shares it; each constructor replaces it with a fresh array sized
	 * to the page count.
	 */
	public static boolean[] loaded;
	BaseActivity activity;
	public AdapterForActivities(BaseActivity activity, List<View> views,HashMap<String,ArrayList<HashMap<String,String>>> map,HandlerManager.CallbackHandler uiHandler,String[] titles){
		this.pages=views;
		this.activity = activity;
		this.dataMap = map;
		this.uiHandler = uiHandler;
		this.titles = titles;
		loaded = new boolean[views.size()];
		for (int i=0;i<loaded.length;i++){
			loaded[i]=false;
		}
	}
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		// Removes only positions still inside the list, so pages.get never runs past its end.
		if (getCount() > arg1){
			((ViewPager) arg0).removeView(pages.get(arg1));
		}
	}
	@Override
	public void finishUpdate(View arg0) {
	}
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and re-instantiate every page on
		// notifyDataSetChanged.
		return POSITION_NONE;
	}
	@Override
	public int getCount() {
		return pages != null ? pages.size() : 0;
	}

	/**
	 * The view is removed before it is added, so addView does not fail when the same view is still
	 * attached from an earlier call; removeView on a view that is not present does nothing.
	 */
	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).removeView(pages.get(arg1));
		((ViewPager) arg0).addView(pages.get(arg1));
		return pages.get(arg1);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page object is its own view, as instantiateItem returns it.
		return arg0 == arg1;
	}
	/**
	 * Only non-null values are copied, and an empty or null link defaults to "8001". Later puts
	 * win, so title ends as top when present, else name: with name "N" and top "T", title is "T".
	 * busiCode also fills serviceId and pkgCode, which the SMS and dial branches use as the
	 * number.
	 */
	public void handleItemClick(Map<String,String> data){
		Map<String,String> map = new HashMap<String, String>();
		if(data.get("url")!=null) {
			map.put("url", data.get("url"));
			map.put("webUrl", data.get("url"));
		}
		if(data.get("categoryCode")!=null) {
			map.put("categoryCode", data.get("categoryCode"));
		}
		if(data.get("code")!=null) {
			map.put("code", data.get("code"));
		}
		if(data.get("name")!=null) {
			map.put("name", data.get("name"));
			map.put("title", data.get("name"));
		}
		if(data.get("content")!=null) {
			map.put("content", data.get("content"));
		}
		if(data.get("activityMark")!=null) {
			map.put("activityMark", data.get("activityMark"));
		}
		if(data.get("busiCode")!=null) {
			map.put("busiCode", data.get("busiCode"));
			map.put("serviceId", data.get("busiCode"));
			map.put("pkgCode", data.get("busiCode"));
		}
		if(data.get("top")!=null) {
			map.put("top", data.get("top"));
			map.put("title", data.get("top"));
		}
		if(data.get("id")!=null) {
			map.put("id", data.get("id"));
		}
		if(data.get("link")!=null&&!data.get("link").equals("")) {
			map.put("path",data.get("link"));
			map.put("iosLink",data.get("link"));
		}else{
			map.put("iosLink","8001");
			map.put("path","8001");
		}
		if(data.get("showInfo")!=null){
			map.put("showInfo",data.get("showInfo"));
		}
		// link must be numeric text, or parseInt throws before any action.
		dispatchAction(Integer.parseInt(map.get("iosLink")),map);
	}
	/**
	 * Each branch logs to the discount tab plus "Banner" after starting its screen; the last two
	 * log the item name.
	 */
	private void dispatchAction(int code,Map<String,String> map){
		// 10001: send an SMS, 10000: place a call
		if(code == 10001){
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("smsto:" + map.get("pkgCode")));
			intent.putExtra("sms_body", map.get("content"));
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			WebtrendsUtil.logError(WebtrendsUtil.discountTab+"Banner", "\u53d1\u4fe1\u606f");
		}else if(code == 10000){
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + map.get("pkgCode")));
			activity.startActivity(intent);
			WebtrendsUtil.logError(WebtrendsUtil.discountTab+"Banner", "\u6253\u7535\u8bdd");
		}else if("1".equals(map.get("showInfo"))){
			// showInfo "1" always opens HTMLForActivities, whatever the code.
			FloorNavigator.startActivityByClassName(activity, map, HTMLForActivities.TAG);
			WebtrendsUtil.logError(WebtrendsUtil.discountTab+"Banner", map.get("name"));
		}else{
			FloorNavigator.startActivityByClassName(activity,map, CommonUtils.getActivityNameByCode(code));
			WebtrendsUtil.logError(WebtrendsUtil.discountTab+"Banner", map.get("name"));
		}
	}
	@Override
	public void setPrimaryItem(View arg0, int arg1, Object arg2) {
		// Runs on every primary-page change; the loaded flag limits each page's setup to once per
		// adapter.
		RelativeLayout rl_base;
		switch (arg1) {
			case 0:
				// Page 0 uses data already in dataMap: key "1_1" for the list and "1_5" for the
				// banner.
				if (!loaded[arg1]) {
					ListView listView = (ListView) arg0.findViewById(R.id.activities_activity_innerlistview);
					listView.setAdapter(new ChoiceListAdapter(activity, dataMap.get("1_1")));
					CommonUtils.measureListHeight(listView);
					uiHandler.sendEmptyMessage(502);
					advItems = new ArrayList<HashMap<String, String>>();
					for (int i = 0; i < dataMap.get("1_5").size(); i++) {
						advItems.add(dataMap.get("1_5").get(i));
					}
					Advertisement ach = (Advertisement) arg0.findViewById(R.id.aa_advs_gallery);
					RadioGroup rg = (RadioGroup) arg0.findViewById(R.id.aa_advs_gallery_mark);
					TextView tv = (TextView) arg0.findViewById(R.id.aa_advs_gallery_text);
					// Keyed by icon in insertion order, with every icon mapped to the same class
					// name. Two items sharing an icon collapse into one entry while list still
					// gets both names, so the two can differ in length.
					Map<String, String> map = new LinkedHashMap<String, String>();
					List<String> list = new ArrayList<String>();
					for (int i = 0; i < advItems.size(); i++) {
						map.put(advItems.get(i).get("icon").toString(), "com.elsavel.cm.busihall.ui.ActivitiesActivity");
						list.add(advItems.get(i).get("name").toString());
					}
					ach.setData(map, rg, (ViewPager) activity.findViewById(R.id.vPager), R.drawable.adv_gallery_mark_selector, tv, list);
					ach.setTag("advertisementstone");
					// Banner clicks are passed back to this adapter.
					ach.setOnItemClickListener(new ActivityItemClickListener(this));
					loaded[arg1] = true;
				}
				break;
			case 1:
				if (!loaded[arg1]) {
					// Page 1 loads category 4, page 2 category 2 and page 3 category 3; each sends
					// 503 before loading.
					rl_base = (RelativeLayout) arg0.findViewById(R.id.rl_view_c);
					uiHandler.sendEmptyMessage(503);
					loadPage(rl_base,4);
					// Set as soon as the request is posted or the offline image is shown, so
					// returning to the page does not repeat it.
					loaded[arg1]=true;
				}
				break;
			case 2:
				if (!loaded[arg1]) {
					rl_base = (RelativeLayout) arg0.findViewById(R.id.rl_view);
					uiHandler.sendEmptyMessage(503);
					loadPage(rl_base,2);
					loaded[arg1]=true;
				}
				break;
			case 3:
				if (!loaded[arg1]) {
					rl_base = (RelativeLayout) arg0.findViewById(R.id.rl_view_b);
					uiHandler.sendEmptyMessage(503);
					loadPage(rl_base,3);
					loaded[arg1]=true;
				}
				break;
			default:
				break;
		}
	}
	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}
	@Override
	public Parcelable saveState() {
		// No pager state is saved, so restoreState has nothing to read.
		return null;
	}
	@Override
	public void startUpdate(View arg0) {
	}

	void loadPage(RelativeLayout rl_base,int arg1){
		int id_listView = 0;
		int id_image = 0;
		// Each category has its own list and failure-image ids inside rl_base.
		switch(arg1){
			case 2:
				id_listView = R.id.aa_lv;
				id_image = R.id.fail_iv;
				break;
			case 3:
				id_listView = R.id.aa_lv_b;
				id_image = R.id.fail_iv_b;
				break;
			case 4:
				id_listView = R.id.aa_lv_c;
				id_image = R.id.fail_iv_c;
				break;
			case 5:
				id_listView = R.id.aa_lv_d;
				id_image = R.id.fail_iv_d;
				break;
		}
		// Offline: sends 502, hides the list, shows the failure image with a toast, and gives the
		// image's click listener the same layout and category.
		if(!CommonUtils.isNetworkConnected(activity)){
			uiHandler.sendEmptyMessage(502);
			ListView lv = (ListView) rl_base.findViewById(id_listView);
			ImageView iv = (ImageView) rl_base.findViewById(id_image);
			lv.setVisibility(View.GONE);
			iv.setVisibility(View.VISIBLE);
			MessageUtil.showToast(activity,"\u60a8\u7684\u7f51\u7edc\u5f02\u5e38",2);
			iv.setOnClickListener(new LayoutClickListener(this,rl_base,arg1));
		}
		else{
			ListView lv = (ListView) rl_base.findViewById(id_listView);
			ImageView iv = (ImageView) rl_base.findViewById(id_image);
			lv.setVisibility(View.VISIBLE);
			iv.setVisibility(View.GONE);
			// Shared instance, re-initialized with this activity before each post.
			RequestHelper requestHelper=RequestHelper.getInstance();
			requestHelper.init(activity);
			requestHelper.setSync(true);
			requestHelper.post(listUrl,buildRequestBody(arg1),new BusinessCheckCallback(this,arg1,rl_base));
		}
	}
	/**
	 * Wraps the category in a body object: for 4 it gives
	 * {"body":{"categoryId":4,"retrieveAll":true}}, with key order not fixed by HashMap.
	 */
	private String buildRequestBody(int requestCode){
		Map<String,Object> body = new HashMap<String,Object>();
		body.put("categoryId", requestCode);
		body.put("retrieveAll", true);
		Object bodyObject  = JSON.toJSON(body);
		Map<String,Object> msg = new HashMap<String, Object>();
		msg.put("body",bodyObject);
		return JSON.toJSON(msg).toString();
	}
	// Returns "" on success, the server message on failure, or null when the response has no status.
	String parseCategories(Object object){
		// Once status is present it must hold a code; code "0" requires data with a categories
		// array, each category with an items array.
		JSONObject jsonObject = JSON.parseObject(object.toString());
		if(jsonObject.containsKey("status")){
			JSONObject status = (JSONObject) jsonObject.get("status");
			if(status.get("code").toString().equals("0")){
				JSONObject data = (JSONObject) jsonObject.get("data");
				JSONArray itemArr = (JSONArray) data.get("categories");
				ArrayList<HashMap<String,Object>> innerCategories = new ArrayList<HashMap<String, Object>>();
				JSONObject selectedCategory;
				for(int i=0;i<itemArr.size();i++){
					selectedCategory = (JSONObject) itemArr.get(i);
					// categoryInfo is one map shared across calls and overwritten per category,
					// while items of all categories go into the same list.
					categoryInfo.put("name", selectedCategory.getString("name"));
					categoryInfo.put("template",selectedCategory.getString("template"));
					categoryInfo.put("id",selectedCategory.getString("id"));
					JSONArray items = (JSONArray) selectedCategory.get("items");
					for(int j=0;j<items.size();j++){
						HashMap<String,Object> categoryItemInfo = new HashMap<String,Object>();
						JSONObject itemObj = (JSONObject) items.get(j);
						categoryItemInfo.put("busiCode",itemObj.get("busiCode"));
						categoryItemInfo.put("categoryCode",itemObj.get("categoryCode"));
						categoryItemInfo.put("code",itemObj.get("code"));
						categoryItemInfo.put("icon",itemObj.get("icon"));
						categoryItemInfo.put("id",itemObj.get("id"));
						// iosLink is stored under both link and urlLink, and webUrl under url, the
						// keys that handleItemClick reads.
						categoryItemInfo.put("link",itemObj.get("iosLink"));
						categoryItemInfo.put("status",itemObj.get("status"));
						categoryItemInfo.put("subTitle",itemObj.get("subTitle"));
						categoryItemInfo.put("url",itemObj.get("webUrl"));
						categoryItemInfo.put("name",itemObj.get("name"));
						categoryItemInfo.put("content",itemObj.get("content"));
						categoryItemInfo.put("urlLink", itemObj.get("iosLink"));
						innerCategories.add(categoryItemInfo);
					}
				}
				// Stored only under the last category's name: categories A with 2 items and B with
				// 3 give categoryItems["B"] with 5 items.
				categoryItems.put(categoryInfo.get("name"), innerCategories);
				return "";
			}else{
				return status.get("msg").toString();
			}
		}
		return null;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Positions past the end of titles get an empty title.
		return titles.length>position?titles[position]:"";
	}
}
