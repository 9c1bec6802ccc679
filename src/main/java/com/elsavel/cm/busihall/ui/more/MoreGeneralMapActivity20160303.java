/*
 * Shows a list of branches or WLAN hotspots, with the mode taken from the "original" extra, and
 * fills it from server searches by area, by keyword or by coordinates near the device. onCreate
 * checks the network, then onInitPage binds views and the handler, and initData sets the title and
 * builds areaList from the "distric" preferences or requests it from the server. Once the area
 * list is ready, posting 8198 starts a LocationHelper, and the location result arrives as message
 * 511. That message leads either to a nearby search or to an area search. Replies reach onMessage
 * on the shared handler, where a MapBranchAdapter is rebuilt around the shared mapBeans list.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.SetupCornerListView;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.ProgressDialog;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.bean.MapBean;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.LocationAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.MapBranchAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.widget.OptionPickerPopup;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.LocationHelper;
import com.elsavel.cm.busihall.util.SingletonHolder;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//网点/WLAN热点查询
public class MoreGeneralMapActivity20160303 extends BaseActivity implements 
 View.OnClickListener, MessageCallback {
	private SingletonHolder dataHelper;
	
	private ProgressDialog loadingPopup;
	
	private LinearLayout nearbyLayout;
	
	private TextView searchView;
	TextView nearbyView;
	private TextView locationView;
	/**
	 * Request path read from the "original" extra; it is both the endpoint for area and keyword
	 * searches and the switch between the offices and wlans modes. searchNearby and the 511 case
	 * call equals on it, so they expect it to be set.
	 */
	private String pageType;
	
	/**
	 * Last location result from message 511; static, so every instance shares it. It is passed to
	 * each MapBranchAdapter and checked again by the OK button before a nearby search.
	 */
	public static BDLocation location;
	private ElsaVelApplication application;
	private LocationHelper loadingDialog;
	private RequestHelper requestHelper;
	/**
	 * Handler from HandlerManager for this activity; initData and case 508 post 8198 on it to
	 * start locating.
	 */
	public static HandlerManager.CallbackHandler handler;
	
	//地区选择popup
	PopupWindow popupWindow;
	//cornerListView中listAdapter
	private LocationAdapter listAdapter;
	//显示分类信息组件
	private SetupCornerListView resultList;
	//标题栏
	private TitleBar titleBar;
	public static int areaMode = 1;//页面访问模式:0附近, 1关键字, 其他:地区列表下标
	private TextView keywordInput;
	//地区选项列表
	ArrayList<String> areaList = new ArrayList<String>();
	public static int pageIndex = 0;
	/**
	 * Shared result list: area and nearby searches clear it before posting, case 512 refills it,
	 * and the adapters built in onMessage wrap this same list.
	 */
	List<MapBean> mapBeans = new ArrayList<MapBean>();
	/**
	 * Area of the latest area search; case 509 shows it in nearbyView when it is not empty.
	 */
	private String selectedArea;
	public LocationClient locationClient = null;
	//入口楼层信息，提供页面标题
	private FloorItemBean floorItem;
	//定位状态 0 还没有获取 100不在上海 200成功 400定位失败
	private String locationStatus = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_general_20160303);
		
		Intent intent = getIntent();
		floorItem = (FloorItemBean) intent.getSerializableExtra("floorItemBean");
		// areaMode is static, so it is reset to keyword mode here instead of carrying over a value
		// from an earlier instance.
		areaMode = 1;
		// Without a network, onInitPage and initData are both skipped, so no views are bound and
		// only the dialog is shown.
		if(CommonUtils.isNetworkConnected(this)){
			onInitPage();
			initData();
		}else{
			showDialogDeprecated("温馨提示", "尊敬的客户，当前无法定位，请检查您的定位功能是否开启",
			        new String[] { "确定" }, new MoreGeneralMapCloseClickListener(this));
		}
		
	}
	
	/**
	 * 界面初始化控件
	 */
	private void onInitPage() {
		Bundle bundle = getIntent().getExtras();
		// pageType stays null when the extra is missing.
		if (bundle != null && bundle.containsKey("original")) {
			pageType = bundle.getString("original");
			bundle.remove("original");
		} 
		
		// The handler must exist before initData runs, because initData posts 8198 on it.
		handler = HandlerManager.getInstance().getHandler(this);
		application = (ElsaVelApplication) getApplication();
		requestHelper = RequestHelper.getInstance();
		resultList = (SetupCornerListView) findViewById(R.id.more4_list);
		
		keywordInput = (TextView) findViewById(R.id.more_4_et_1);
		nearbyView = (TextView) findViewById(R.id.tv_nearby);
		nearbyLayout = (LinearLayout) findViewById(R.id.ll_nearby);
		searchView = (TextView) findViewById(R.id.tv_search);
		/**定位搜索到的区域**/
		locationView =  (TextView) findViewById(R.id.location_searched);
		nearbyLayout.setOnClickListener(new MapQueryClickListener(this));
		searchView.setOnClickListener(this);
	}
	//显示地区选择弹框
	void onRefresh() {
		// Rebuilds the head of areaList before the picker opens. A literal "null" entry is
		// dropped, then "全部" and "附近" are each inserted at index 0 if absent. For example,
		// ["A","null","B"] becomes ["附近","全部","A","B"], so index 0 means nearby, index 1 means
		// all, and area names start at index 2.
		areaList.remove("null");
		if (!areaList.contains("全部")) {
			areaList.add(0, "全部");
		}
		if(!areaList.contains("附近")){
			areaList.add(0, "附近");
		}
		OptionPickerPopup location = new OptionPickerPopup(this
				, areaList, 0,22);
		location.setOnItemSelectedListener(new LocationDialogListener(this));
		location.toggle(nearbyLayout);
	}
	//初始化页面加载数据
	private void initData() {
		dataHelper = SingletonHolder.getInstance();
		titleBar = (TitleBar) findViewById(R.id.rl_title);
		//当前为wlan热点查询
		if ("/ui/wlans".equals(pageType)) {
			titleBar.setTitle("WLAN热点查询");
		} else if ("/ui/offices".equals(pageType)) {
			if (floorItem != null
					&& !TextUtils.isEmpty(floorItem.getTitle())) {
				titleBar.setTitle(floorItem.getTitle());
			} else {
				titleBar.setTitle("网点查询");
			}
		}
		titleBar.hideRightButton();
		titleBar.getImageButton().setImageResource(R.drawable.map_model);
		titleBar.getImageButton().setVisibility(View.VISIBLE);
		titleBar.getImageButton().setOnClickListener(new MapToBaiduClickListener(this));
		titleBar.setArrowBackButtonListener(new FinishClickListener(this));
		//省、市、区数据
		SharedPreferences sp_city = getSharedPreferences("distric", Context.MODE_PRIVATE);
		// The cached area JSON under "city_data" is used when present; otherwise the list is
		// requested from the server.
		if(null!=sp_city&&!TextUtils.isEmpty(sp_city.getString("city_data", ""))){
			try {
				JSONObject jsonObject = new JSONObject(sp_city.getString("city_data", ""));
				areaList.clear();
				for(int i = 0;i<jsonObject.optJSONArray("areas").length();i++){
					areaList.add(jsonObject.optJSONArray("areas").opt(i).toString());
				}
				// Same resulting order as onRefresh: "附近" at index 0, "全部" at index 1, then the
				// area names.
				if (!areaList.contains("全部")) {
					areaList.add(0, "全部");
				}
				areaList.remove("null");
				if(!areaList.contains("附近")){
					areaList.add(0, "附近");
				}
				
				// Locating starts only after areaList is filled, because the 511 case falls back
				// to entries of areaList.
				handler.sendEmptyMessage(8198);
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}else{
			
				// The request carries retrieveAll true, and its reply goes to AreaListCallback;
				// case 508 in onMessage also posts 8198.
				requestMapData();
			
		}
		
	}

	/**
	 * 请求地市数据
	 */
	void requestMapData() {
		// A new loading indicator is shown only when loadingPopup is not already showing.
		if (loadingPopup == null || !loadingPopup.isShowing()) {
			showRandomLoading();
		}
		// Each request reconfigures the RequestHelper instance in this order: sync mode, context,
		// error listener, then post. The listener set here replaces any listener from an earlier
		// request.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener( new NetworkErrorCallback(this));
		requestHelper.post(pageType, buildSearchBody(),new AreaListCallback(this));
	}
/**
 * 获取地区数据
 */
	private String buildSearchBody() {
		// Produces a "body" object with an empty keyword, an empty area and retrieveAll true, so
		// nothing is filtered. A JSONException is only printed.
		JSONObject jsonObject = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			jsonObject.put("keyword", "");
			jsonObject.put("retrieveAll", true);
			jsonObject.put("area", "");
			body.put("body", jsonObject);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return body.toString();
	}
	
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		// Cases 502, 509 and 4144 each wrap mapBeans in a new MapBranchAdapter and differ in the
		// label written to nearbyView: "全部", the selected area, or "附近". Case 4144 also passes
		// "附近" to the adapter.
		switch (msg.what) {
		case 501:
			dismissLoading();
			MessageUtil.showToast(this, "获取数据失败", 2);
			break;
		case 502: {
			dismissLoading();
			nearbyView.setText("全部");
			MapBranchAdapter adapter = new MapBranchAdapter(mapBeans, this, pageType, location);
			resultList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			dismissLoading();
			break;
		}
		case 507:
			dismissLoading();
			MessageUtil.showToast(this, "获取数据失败", 2);
			break;
		case 508:
			// Posting 8198 defers locating until this message has been handled, the same path
			// initData takes when the area list came from preferences.
			handler.sendEmptyMessage(8198);
			dismissLoading();
			break;
		case 509: {
			dismissLoading();
			if (!TextUtils.isEmpty(selectedArea)) {
				nearbyView.setText(selectedArea);
			}
			MapBranchAdapter adapter = new MapBranchAdapter(mapBeans, this, pageType, location);
			resultList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			break;
		}
		case 511://定位完成,得到定位信息
			dismissLoading();
			location = (BDLocation)msg.obj;
			
			// Only a fix of type 161, which the code treats as success, with the city 上海市 or 上海
			// leads to a nearby search. Any other city leads to an area search.
			if(location!=null&& location.getLocType()==161){//定位成功
				//获取百度 地图城市
				if("上海市".equals(location.getCity())||"上海".equals(location.getCity())){
					double lat = location.getLatitude();
					double lon = location.getLongitude();
					nearbyView.setText("附近");
					locationStatus = "200";
					showRandomLoading();
					//根据经纬度查询附近网点
					if (pageType.equals("/ui/offices")) {
						searchNearby(lat, lon);
					}else if(pageType.equals("/ui/wlans")){
						searchNearby(lat, lon);
					}
				}else{
					locationStatus = "100";
					// The label, the selection and the query all read areaList position 5, so they
					// depend on the list order built in initData.
					areaMode = 5;
					nearbyView.setText(areaList.get(5));
					
					searchByArea(areaList.get(5));
					
					dismissLoading();
				}
				
			}else{
				// On a failed fix the list is still filled by an area search, and
				// RetryClickListener handles the dialog button.
				locationStatus = "400";
				MessageUtil.showToast(this, "定位失败", 2);
				if(null!=areaList&&areaList.size()>0){
					searchByArea(areaList.get(5));
					areaMode = 5;
					nearbyView.setText(areaList.get(5));
					showDialogDeprecated("温馨提示", "尊敬的客户，当前无法定位，请检查您的定位功能是否开启",
				                 new String[] { "确定" }, new RetryClickListener(this));
				}else{
					MessageUtil.showToast(this, "获取数据失败", 2);
				}
				
			}
			break;
		case 512://获取返回数据，显示厅点信息
			// Parses a search reply. Only status "0" replaces mapBeans and shows the list; any
			// other status leaves the previous list on screen. lat and lng come from each result's
			// nested "location" object. A JSONException is only printed.
			try {
				dismissLoading();
				String networkResponse = (String) msg.obj;
				JSONObject jsonObject;
		        jsonObject = new JSONObject(networkResponse);
				String status = jsonObject.optString("status");
				if("0".equals(status)){
				mapBeans.clear();
	        	JSONArray jsonArray = jsonObject.optJSONArray("results");
				for(int i = 0;i<jsonArray.length();i++){
					JSONObject jsonO = jsonArray.getJSONObject(i);
					String category = jsonO.optString("address");
					String openTime = jsonO.optString("detail");
		        	String phone = jsonO.optString("phone");
		        	String code = jsonO.optString("uid");
		        	String name = jsonO.optString("name");
		        	double lat = jsonO.optJSONObject("location").optDouble("lat");
		        	double lng = jsonO.optJSONObject("location").optDouble("lng");
		        	String webUrl = jsonO.optString("webUrl");
					MapBean mapBean = new MapBean();
					mapBean.setCategory(category);
					mapBean.setLatitude(lat);
					mapBean.setOpenTime(name);
					mapBean.setLongitude(lng);
					mapBean.setAddress(openTime);
					mapBean.setPhone(code);
					mapBean.setName(phone);
					mapBean.setCode(webUrl);
					mapBeans.add(mapBean);
				}

					// 展示厅点
					showMapBeans(mapBeans);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 4144: {
			dismissLoading();
			nearbyView.setText("附近");
			MapBranchAdapter adapter = new MapBranchAdapter(mapBeans, this, pageType, location, "附近");
			resultList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			dismissLoading();
			break;
		}
		case 8198:
			// A new LocationHelper is created and started for each 8198; case 511 handles the
			// location result.
			loadingDialog = new LocationHelper(this,1);
			loadingDialog.start();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 展示厅点列表
	 * @param jsonArray 厅点数据
	 */
	private void showMapBeans(List<MapBean> jsonArray) {
		// Called only from case 512, after mapBeans has been refilled.
		MapBranchAdapter adapter = new MapBranchAdapter(jsonArray, this, pageType, location);
		resultList.setAdapter(adapter);
	}
	
	/**
	 * 根据经纬度查询附近网点
	 * @param latitude
	 * @param longitude
	 */
	public void searchNearby(double latitude,double longitude) {
		// mapBeans is cleared before posting, so old results never mix with new ones. Offices use
		// "/ui/gps" and wlans use "/search/searchRim".
		showRandomLoading();
		mapBeans.clear();
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new MoreGeneralMapRetryCallback(this));
		String url = "";
		if (pageType.equals("/ui/offices")) {
			url =  "/ui/gps";
		} else if (pageType.equals("/ui/wlans")) {
			url = "/search/searchRim";
		}
		requestHelper.post(url,buildNearbyBody(latitude,longitude),new MoreGeneralMapSearchResponseHandler(this));
	}
/**
 * 根据地理位置构造请求数据
 * @param latitude
 * @param longitude
 * @return
 */
	private String buildNearbyBody(double latitude, double longitude) {
		// Produces a "body" object holding lat and lng as numbers.
		JSONObject jsonObject = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			jsonObject.put("lat", latitude);
			jsonObject.put("lng", longitude);
			body.put("body", jsonObject);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return body.toString();
	}
/**
 * 根据地区搜索网点数据
 * @param area 地区信息
 */
	final void searchByArea(String area){
		showRandomLoading();
		// selectedArea is recorded before posting so that case 509 can show it.
		selectedArea = area;
		mapBeans.clear();
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new MoreGeneralMapFailCallback(this));
		requestHelper.post(pageType,buildAreaBody(area), new MoreGeneralMapNearbyResponseHandler(this));
	}

	private String buildAreaBody(String area) {
		// With a null area, the body falls back to the current text of keywordInput; otherwise it
		// filters by area only. retrieveAll is false in both cases, unlike buildSearchBody.
		JSONObject jsonObject = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			if(area == null){
				jsonObject.put("keyword", ""+keywordInput.getText());
				jsonObject.put("retrieveAll", false);
			}else{
				jsonObject.put("area", area);
				jsonObject.put("retrieveAll", false);//根据地区
			}
			body.put("body", jsonObject);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return body.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search:// 搜索
			//切换到网点查询
			Intent intent = new Intent(this , MapSearchActivity.class);
			Bundle mBundle = new Bundle();
			
			startActivity(intent);
			break;
		case R.id.tv_cancle:// 取消：
			// 恢复之前选择的
			syncSelectedIndex();
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		case R.id.tv_ok:// 确定
			// areaMode 1 runs a keyword search with empty text, and 0 runs a nearby search if the
			// last fix succeeded. Any other value indexes areaList: for example, 2 searches the
			// first area name and 3 the second, since "附近" and "全部" occupy indices 0 and 1.
			if (areaMode == 1) {
				// 按关键字搜索
				searchKeyword(null, "");
				popupWindow.dismiss();
				listAdapter.notifyDataSetChanged();
			} else if(areaMode ==0){
				if(location!=null&& location.getLocType()==161){
				// 按附近网点
				searchNearby(location.getLatitude(), location.getLongitude());
				if (null != listAdapter) {
					listAdapter.notifyDataSetChanged();
				}
				popupWindow.dismiss();
				}else{
					showDialogDeprecated("温馨提示", "尊敬的客户，当前无法定位，请检查您的定位功能是否开启",
			                 new String[] { "确定" }, new MoreGeneralMapRegionClickListener(this));
				}
			}else{
				// 按地区搜索
				selectedArea = areaList.get(areaMode);
				searchByArea(areaList.get(areaMode));
				listAdapter.notifyDataSetChanged();
				popupWindow.dismiss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 同步之前选择index
	 */
	void syncSelectedIndex(){
		//区域搜索
		if( null!=areaList&&areaList.size()>0&&!TextUtils.isEmpty(nearbyView.getText().toString())&&areaList.contains(nearbyView.getText().toString())){
			areaMode = areaList.indexOf(nearbyView.getText().toString());
			listAdapter.notifyDataSetChanged();
		}
	}


	/**
	 * Unlike searchByArea, this neither clears mapBeans nor records selectedArea.
	 */
	public void searchKeyword(String area, CharSequence text) {
		showRandomLoading();
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new MoreGeneralMapEmptyCallback(this));
		requestHelper.post(pageType, buildKeywordBody(area,text), new MapDataCallback(this));
	}

	/**
	 * 构造访问的json数据
	 * @param text 关键字
	 * @return 返回json字符串
	 */
	private String buildKeywordBody(String area,CharSequence text) {
		// text is concatenated with "", so a null CharSequence becomes "null". With an area, the
		// body carries both the keyword and the area.
		JSONObject jsonObject = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			if(area == null){
				jsonObject.put("keyword", ""+text);
				jsonObject.put("retrieveAll", false);
			}else{
				jsonObject.put("keyword", ""+text);
				jsonObject.put("area", area);
				jsonObject.put("retrieveAll", false);
			}
			body.put("body", jsonObject);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("wt.pn", "营业厅查询");
		map.put("wt.en", "搜索");
		map.put("wt.key", "" + text);
		
		return body.toString();
	}


	
}
