/*
 * Home page for featured activities. getView inflates the layout, then wires four entry tiles and
 * a list. A tile click posts a numbered empty message to the supplied handler. A list click either
 * asks for login or passes the item's map to bottomADClick. bottomADClick copies and renames keys
 * into a new map, picks a target code from the link and calls startActivity. startActivity sends
 * an SMS, dials, or opens an in-app page, and the item is then tracked with Webtrends.
 */
package com.elsavel.cm.busihall.ui.activities.view;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.BaseService;
import com.elsavel.cm.busihall.ui.v3.home.HTMLForActivities;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 精选活动首页
 * 
 */
public class ChoiceView implements BaseService, View.OnClickListener {

	private View root;
	private BaseActivity activity;
	private ListView listView;
	private RIHandlerManager.RIHandler rHandler;

	public ChoiceView(BaseActivity context,RIHandlerManager.RIHandler rHandler) {
		activity = context;
		this.rHandler = rHandler;
	}

	@Override
	public View getView() {
		root = LayoutInflater.from(activity).inflate(
				R.layout.activity_activities_home, null);
		// initView must run before setListener, because setListener uses the listView that
		// initView looks up.
		initView();
		setListener();
		return root;
	}

	private void setListener() {

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Map<String, String> map = (Map<String, String>) arg0
						.getItemAtPosition(arg2);
				// An item is blocked only when needLogin is exactly "1" and the user is logged
				// out. Every other item goes straight to bottomADClick.
				if (map.containsKey("needLogin") && map.get("needLogin").equals("1") && !activity.isLogin()) {
					activity.gotoLoginActivityAlertDialog();
				} else {
					bottomADClick(map);
				}
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		listView = (ListView) root
				.findViewById(R.id.activities_activity_innerlistview);

		// 四个入口控件的id是连续的
		for (int i = 0; i < 4; i++) {
			// Relies on the four entry ids being consecutive integers in the generated R class,
			// starting at part1.
			root.findViewById(R.id.activity_activites_index_part1 + i)
					.setOnClickListener(this);
		}
	}

	@Override
	public void start() {
	}

	@Override
	public void onClick(View v) {
		// part3 sends 4 and part4 sends 1, so the message numbers do not follow id order.
		switch (v.getId()) {
		case R.id.activity_activites_index_part1:
			rHandler.sendEmptyMessage(2);
			break;
		case R.id.activity_activites_index_part2:
			rHandler.sendEmptyMessage(3);
			break;
		case R.id.activity_activites_index_part4:
			rHandler.sendEmptyMessage(1);
			break;
		case R.id.activity_activites_index_part3:
			rHandler.sendEmptyMessage(4);
			break;
		default:
			break;
		}
	}
	/**
	 * 活动列表点击
	 * 
	 * @param map
	 */
	public void bottomADClick(Map<String, String> map) {
		Map<String, String> infoMap = new HashMap<String, String>();
		if (map.containsKey("id"))
			infoMap.put("id", map.get("id"));

		if (map.containsKey("title"))
			infoMap.put("title", map.get("title"));

		if(map.containsKey("activityMark"))
			infoMap.put("activityMark", map.get("activityMark"));

		// The link becomes the numeric target code. A missing or null link falls back to 8001.
		if (map.containsKey("link") && map.get("link") != null) {
			infoMap.put("path", map.get("link"));
			infoMap.put("iosLink", map.get("link"));
		} else {
			infoMap.put("path", "8001");
			infoMap.put("iosLink", "8001");
		}

		if (map.containsKey("url")) {
			infoMap.put("url", map.get("url"));
			infoMap.put("webUrl", map.get("url"));
		}
		if (map.containsKey("content") && map.get("content") != null)
			infoMap.put("content", map.get("content"));



		if (map.containsKey("top"))
			infoMap.put("top", map.get("top"));

		if (map.containsKey("categoryCode")) {
			infoMap.put("categoryCode", map.get("categoryCode"));
			infoMap.put("serviceId", map.get("categoryCode"));
			infoMap.put("pkgCode", map.get("categoryCode"));
		}

		// name overrides any title copied above.
		if (map.containsKey("name")) {
			infoMap.put("title", map.get("name"));
			infoMap.put("aName", map.get("name"));
		}

		if (map.containsKey("code")) {
			infoMap.put("code", map.get("code"));
		}

		if (map.containsKey("showInfo")) {
			infoMap.put("showInfo", map.get("showInfo"));
		}

		// iosLink must parse as an int. A non-numeric link throws NumberFormatException before
		// navigation or tracking.
		startActivity(Integer.parseInt(infoMap.get("iosLink")), infoMap);

		if (map.containsKey("name")) {
			WebtrendsUtil.webtrendsPage(WebtrendsUtil.home_favour,
					map.get("name"));
		} else if (map.containsKey("title")) {
			WebtrendsUtil.webtrendsPage(WebtrendsUtil.home_favour,
					map.get("title"));
		}
	}

	/**
	 * 根据code跳转到相应的界面
	 * 
	 * @param code
	 * @param map
	 */
	private void startActivity(int code, Map<String, String> map) {

		// Code 10001 opens the SMS app addressed to the item's code, with its content as the body.
		// Code 10000 dials pkgCode, which was copied from categoryCode. Any other code opens
		// HTMLForActivities when showInfo is "1", or else the page ElsaVelUtil maps from the code.
		if (code == 10001) {
			// 发送短信
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
			sendIntent.setData(Uri.parse("smsto:" + map.get("code")));
			sendIntent.putExtra("sms_body", map.get("content"));
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(sendIntent);
		} else if (code == 10000) {
			// 拨打电话
			Intent intent = new Intent(
					Intent.ACTION_CALL,
					Uri.parse("tel:" + map.get("pkgCode")));
			activity.startActivity(intent);
		} else if ("1".equals(map.get("showInfo"))) {
			activity.getActivityGroup().startActivityById(
					HTMLForActivities.THIS_KEY, map);
			activity.webtrends("周末流量9折", "001");
		} else {
			activity.getActivityGroup().startActivityById(
					ElsaVelUtil.getClassPath(code), map);
			activity.webtrends(map.get("title"), "001");
		}
	}

}
