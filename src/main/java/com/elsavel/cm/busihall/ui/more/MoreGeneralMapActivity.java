/*
 * Lets the user look up offices or WLAN hotspots, either as a list or as markers on a Baidu map,
 * by area, by keyword or near the current location. Every network result is parsed into the static
 * INFO list, and both the list adapter and the map markers are rebuilt from it. Steps run as
 * riHandler messages that obtainMsg handles: the area request leads to a list request, the first
 * list display sends MAP_INIT, and search or location results send RESET, which redraws markers,
 * recentres the map and refreshes the list. The position string carries state between these steps:
 * it marks a pending locate ("10001"), a search ("10002") or a relocation ("10003"), and after a
 * marker tap it holds that marker's index.
 */
package com.elsavel.cm.busihall.ui.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result;
import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.riinterface.HandlerInterface;
import com.elsavel.cm.busihall.riinterface.LoadCallback;
import com.elsavel.cm.busihall.ui.custom.SetupCornerListView;
import com.elsavel.cm.busihall.ui.custom.CustomProgressBar;
import com.elsavel.cm.busihall.ui.custom.RiToast;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.exception.NetConnectionExcptionCallBack;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.elsavel.cm.busihall.util.RightUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营业厅查询，热点查询界面
 * 集成列表模式和地图模式
 */
public class MoreGeneralMapActivity extends Activity  
implements HandlerInterface,View.OnClickListener  {
	/**
	 * Obtained as a singleton, so each send method sets its POST flag, context and network-failure
	 * callback again right before each request.
	 */
	private RequestHelper requestHelper;
	/**
	 * Static handler for this activity; every constant below is a msg.what case in obtainMsg, and
	 * the request callbacks reach the UI only by posting to it.
	 */
	public static RIHandlerManager.RIHandler riHandler;
	private ElsaVelApplication application;
	private LocationData locData = null;
	private MapController mMapController = null;
	private MKMapViewListener mMapListener = null;
	private MapView mMapView = null;
	/**
	 * Results of the latest non-empty query, in server order, as maps with keys name, address,
	 * area, lat, lon, openHours and phone; list rows and marker indexes both follow this order.
	 */
	public static List<HashMap<String, Object>> INFO = new ArrayList<HashMap<String, Object>>();
	private LinearLayout com_list;
	private SetupCornerListView more4_list;
	private ImageButton ibBack, ib_search;
	private CustomProgressBar progressBar;
	private TitleBar rl_title;
	private TextView location_searched;
	private Button requestLocButton = null;
	private Button more_4_bt_1;
	private EditText more_4_et_1;
	private ArrayAdapter<String> districtA;
	private LinearLayout mask;
	private List<String> district = new ArrayList<String>();
	
	private String searchUrl;
	/**
	 * Endpoint for area, list and keyword requests; it also picks the title, the row layout and
	 * the nearby endpoint, and defaults to offices when the intent carries no "original" extra.
	 */
	private String original = "/ui/offices";// 营业厅或热点接口
	/**
	 * Mode marker read by initOverlay and POSITIONING_TAB; after a marker tap onTap overwrites it
	 * with that marker's index, which the popup click then passes on.
	 */
	private String position = "10002";// 标记定位与搜索
	
	public static final int MAP_INIT = 500;
	public static final int DATA_EXCEPTION = 501;
	public static final int RESET = 502;
	public static final int POSITIONING_RESULT = 503;
	public static final int REFRESH_OVERLAY = 504;
	public static final int POSITIONING_TAB = 505;
	public static final int RE_SIZE_MAP = 506;
	public static final int NO_DATA = 507;
	public static final int SET_DISTRIC = 508;
	public static final int SET_LIST = 509;
	public static final int RELEASE_CLICK = 510;
	public static final int INIT_LOACTION = 511;
	/**
	 * True until the first list is shown; setList clears it and sends MAP_INIT, so the map is
	 * built once, after INFO already holds data to centre on.
	 */
	boolean isInitMap = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_general_map);
		// INFO is static and outlives earlier instances, so results from a previous visit are
		// dropped before anything is shown.
		INFO.clear();

		Bundle bundle =getIntent().getExtras();
		// 判断是营业厅还是热点
		if (bundle != null) {
			if (bundle.containsKey("original")) {
				original = bundle.getString("original");
				bundle.remove("original");
			}
		}
		riHandler = RIHandlerManager.getHandlerManager().getHandler(this);// 获取Handler
		application = (ElsaVelApplication) getApplication();
		requestHelper=RequestHelper.getHelperInstance();
		com_list = (LinearLayout) findViewById(R.id.com_list);
		more4_list = (SetupCornerListView) findViewById(R.id.more4_list);

		requestLocButton = (Button) findViewById(R.id.btn_loc);// 定位按钮
		requestLocButton.setOnClickListener(this);

		more_4_bt_1 = (Button) findViewById(R.id.more_4_bt_1);// 搜索按钮名称
		more_4_et_1 = (EditText) findViewById(R.id.more_4_et_1);// 搜索栏
		more_4_bt_1.setOnClickListener(this);

		mMapView = (MapView) findViewById(R.id.bmapView);
		ib_search = (ImageButton) findViewById(R.id.ib_search);
		ib_search.setOnClickListener(this);
		ibBack = (ImageButton) findViewById(R.id.ib_goback);
		ibBack.setOnClickListener(this);
		
		rl_title = (TitleBar) findViewById(R.id.rl_title);
		// Only the two known endpoints set a title; any other value leaves the layout's default
		// title in place.
		if (original.equals("/ui/wlans")) {
			rl_title.setTitle("WLAN热点查询");
		} else if (original.equals("/ui/offices")) {
			rl_title.setTitle("营业厅查询");
		}
		// The button text names the mode a tap switches to, so "地图模式" means the list is showing
		// now.
		rl_title.setBtnName("地图模式");
		rl_title.setArrowBackButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rl_title.setRightButtonLinstener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching modes without a network is refused, because both views reload data
				// over the network.
				if (!ElsaVelUtil
						.isNetworkAvailable(MoreGeneralMapActivity.this)) {
					RiToast.showToast(MoreGeneralMapActivity.this, "请检查您的网络",
							2);
				} else {
					if (rl_title.getBtnName().equals("地图模式")) {
						rl_title.setBtnName("列表");
						mMapView.setVisibility(View.VISIBLE);
						com_list.setVisibility(View.GONE);
						// Showing the map sends RESET so markers and centre are rebuilt from
						// whatever INFO holds now.
						riHandler.sendEmptyMessage(RESET);
					} else {
						rl_title.setBtnName("地图模式");
						mMapView.setVisibility(View.GONE);
						com_list.setVisibility(View.VISIBLE);
						riHandler.sendEmptyMessage(SET_LIST);
					}
				}
			}
		});
		location_searched = (TextView) findViewById(R.id.location_searched);
		location_searched.setOnClickListener(this);
		
		// Starts the chain area request, then SET_DISTRIC, list request, SET_LIST, and on the
		// first list MAP_INIT.
		sendDistrictRequest();// 请求全区域查询
		// Requests a location fix with tag 4, which later only recentres the map and does not
		// fetch nearby results.
		riHandler.sendEmptyMessageDelayed(INIT_LOACTION, 0);// 初始化定位
	}
	/**
	 * Builds a spinner adapter from district, whose entry 0 is the prompt "按区域选择" and whose later
	 * entries are the areas in server order.
	 */
	private void getRetrieveAll() {
		districtA = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		districtA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (int i = 0; i < district.size(); i++) {
			districtA.add(district.get(i));
		}
	}

	/**
	 * Rebuilds the list from INFO each time; offices rows also show phone and opening hours,
	 * hotspot rows only area, name and address.
	 */
	private void setList() {
		more4_list.setVisibility(View.VISIBLE);
		try {
			// Any exception from clearing the list's child views is ignored so that the adapter is
			// still set.
			more4_list.removeAllViews();
		} catch (Exception e) {
		}
		
		SimpleAdapter adapter=null;
		if (original.equals("/ui/offices")) {
			adapter = new SimpleAdapter(this, getListDate(),
					R.layout.more_branch_item, // item视图界面的地址
					new String[] { "area", "name", "address", "phone",
							"openHours" },
					new int[] { R.id.more_branch_qu, R.id.more_branch_name,
							R.id.more_branch_location_content,
							R.id.more_branch_phone_content,
							R.id.more_branch_date_content });
		} else {
			adapter = new SimpleAdapter(this, getListDate(),
					R.layout.more_hotspot_item, // item视图界面的地址
					new String[] { "area", "name", "address", }, new int[] {
							R.id.more_branch_qu, R.id.more_branch_name,
							R.id.more_branch_location_content });
		}
		more4_list.setAdapter(adapter);
		if(isInitMap){
			isInitMap=false;
			riHandler.sendEmptyMessage(MAP_INIT);
		}
		
		// The clicked row index is passed as "position", and it matches the INFO index because
		// getListDate keeps INFO's order.
		more4_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				Bundle bundle=new Bundle();
				bundle.putString("position", position+"");
				Intent intent=new Intent(MoreGeneralMapActivity.this, MoreRoutePlanActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// Ends the progress dialog from whichever request led here.
		disMissProgress();
	}

	/**
	 * Copies only the keys the row layouts bind, plus lat and lon; phone and openHours are copied
	 * only for offices.
	 */
	private List<Map<String, Object>> getListDate() {// 设置列表中表面实现方法
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < INFO.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", INFO.get(i).get("name"));
			map.put("address", INFO.get(i).get("address"));
			map.put("area", INFO.get(i).get("area"));
			
			map.put("lon", INFO.get(i).get("lon"));
			map.put("lat", INFO.get(i).get("lat"));
			
			if (original.equals("/ui/offices")) {// 营业厅列表
				map.put("phone", INFO.get(i).get("phone"));
				map.put("openHours", INFO.get(i).get("openHours"));
			}
			list.add(map);
		}
		return list;
	}

	/**
	 * Creates and initialises the BMapManager on the application only once and starts it on each
	 * call, then sets zoom 14 and a starting centre.
	 */
	private void initMap() {
		if (application.mBMapMan == null) {
			application.mBMapMan = new BMapManager(getApplication());
			application.mBMapMan.init(application.mStrKey,
					new ElsaVelApplication.MyGeneralListener());
		}
		application.mBMapMan.start();
		mMapController = mMapView.getController();
		mMapController.enableClick(true);
		mMapController.setZoom(14);
		mMapView.setBuiltInZoomControls(true);// 设置启用内置缩放控件
		GeoPoint p;
		if (INFO.size() != 0) {
			 // GeoPoint takes integer microdegrees, so a latitude of 31.5 becomes 31500000; values
			 // stored as Double are turned back into text and parsed, and a NaN from a missing
			 // coordinate casts to 0.
			 p = new GeoPoint((int) (Double.parseDouble(INFO.get(0).get("lat")+"") * 1E6), (int) (Double.parseDouble(INFO.get(0).get("lon")+"") * 1E6));
		}else{
			 // Fallback centre in microdegrees, used when no result has arrived yet.
			 p = new GeoPoint(31239188, 121480683);
		}
		mMapController.setCenter(p);

		// All callbacks are empty; the listener is only registered with the shared map manager.
		mMapListener = new MKMapViewListener() {
			@Override
			public void onMapMoveFinish() {
			}

			@Override
			public void onClickMapPoi(MapPoi mapPoiInfo) {
			}

			@Override
			public void onGetCurrentMap(Bitmap b) {
			}

			@Override
			public void onMapAnimationFinish() {
			}
		};

		mMapView.regMapViewListener(ElsaVelApplication.getInstance().mBMapMan,
				mMapListener);
	}

	private MyOverlay mOverlay = null;
	/**
	 * Set on each marker tap to the tapped item.
	 */
	private OverlayItem mCurItem = null;
	private MapView.LayoutParams layoutParam = null;
	private TextView popupText = null;
	private View popupInfo = null;
	private View viewCache = null;
	private PopupOverlay pop = null;
	private MyLocationOverlay myLocationOverlay;// 定位图层

	/**
	 * Must run before any marker tap, since onTap fills popupText and renders popupInfo into a
	 * bitmap for this PopupOverlay.
	 */
	public void initPop() {
		viewCache = getLayoutInflater().inflate(R.layout.overlay_text_view,
				null);
		popupInfo = (View) viewCache.findViewById(R.id.popinfo);
		popupText = (TextView) viewCache.findViewById(R.id.textcache);
		PopupClickListener popListener = new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) {
				// Index 0 is the only popup bitmap shown by onTap; clicking it stops the map
				// manager and opens route planning with position, which at that point is the
				// tapped marker's index.
				if (index == 0) {
					application.mBMapMan.stop();
					Bundle bundle=new Bundle();
					bundle.putString("position", position+"");
					Intent intent=new Intent(MoreGeneralMapActivity.this, MoreRoutePlanActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		};
		pop = new PopupOverlay(mMapView, popListener);
	}

	/**
	 * Every earlier overlay, the location layer included, is removed first, so callers must add
	 * markers or the location layer again afterwards.
	 */
	public void initOverlay() {
		mMapView.getOverlays().clear();// 清除所有的覆盖图层
		mOverlay = null;
		mCurItem = null;
		mOverlay = new MyOverlay(getResources().getDrawable(R.drawable.icon_gcoding), mMapView);
		// 先判断是不是定位
		if (position != null && position.equals("10001")) {
			
			requestLoc();// 定位
			position = "10003";// 定位完再重新显示
		} else if (INFO.size() != 0) {// 非定位
			int count=INFO.size();
			// At most 50 markers are drawn, while the list still shows every result; with 73
			// results, markers exist for INFO indexes 0 to 49 only.
			if(count>50){
				count=50;
			}
			for (int i = 0; i < count; i++) {
				GeoPoint p1 = new GeoPoint((int) (Double.parseDouble(INFO.get(i).get("lat")+"") * 1E6), (int) (Double.parseDouble(INFO.get(i).get("lon")+"") * 1E6));
				// A missing name makes toString throw, so every item needs a name.
				OverlayItem item1 = new OverlayItem(p1,INFO.get(i).get("name").toString(), "");
				item1.setMarker(getResources().getDrawable(R.drawable.icon_gcoding));
				mOverlay.addItem(item1);// 向图层添加覆盖物
			}
			mMapView.getOverlays().add(mOverlay);
			if (position != null && position.equals("10001")) {// 定位
				if (position.equals("10002")) {
					position=null;
					// 设置中心点
					if (INFO.size() != 0) {
						GeoPoint mPoint = new GeoPoint((int) (Double
								.parseDouble(INFO.get(0).get("lat") + "") * 1E6),
								(int) (Double.parseDouble(INFO.get(0).get("lon")
										+ "") * 1E6));
						mMapController.animateTo(mPoint);
					}
				}
				return;
			}
			// Recentres on the location fix or the first result once the markers are in place.
			riHandler.sendEmptyMessage(POSITIONING_TAB);
		}
	}

	/**
	 * Renders a view that is not attached to a window into a bitmap for the popup.
	 */
	public static Bitmap getBitmapFromView(View view) {
		// Drops the cached bitmap of the previous popup text so the new title is drawn.
		view.destroyDrawingCache();
		// UNSPECIFIED measure specs let the view take its natural content size, which layout then
		// uses from origin 0,0.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.setDrawingCacheEnabled(true);
		Bitmap bitmap = view.getDrawingCache(true);
		return bitmap;
	}

	public class MyOverlay extends ItemizedOverlay {

		public MyOverlay(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}

		/**
		 * Tapping a marker stores its index in position as text, so tapping the third marker sets
		 * "2", then shows the title popup above that marker.
		 */
		@Override
		public boolean onTap(int index) {
			OverlayItem item = getItem(index);
			mCurItem = item;
			position=index+"";
			popupText.setText(getItem(index).getTitle());

			Bitmap[] bitMaps = { getBitmapFromView(popupInfo) };
			pop.showPopup(bitMaps, item.getPoint(), 32);
			return true;
		}

		/**
		 * A tap on the map away from markers closes the popup and returns false, leaving the tap
		 * unhandled.
		 */
		@Override
		public boolean onTap(GeoPoint pt, MapView mMapView) {
			if (pop != null) {
				pop.hidePop();
			}
			return false;
		}

	}

	/**
	 * Each lifecycle step is forwarded so the map view pauses, resumes, saves, restores and is
	 * released together with the activity.
	 */
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mMapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}
	/**
	 * 请求全部区域
	 */
	public void sendDistrictRequest(){
		// Reuses a showing dialog instead of stacking a second one.
		if (progressBar == null || !progressBar.isShowing()) {
			createProgressBar();
		}
		requestHelper.setPost(true);
		requestHelper.setContext(this);
		// Set before sending so a network failure ends in DATA_EXCEPTION, which closes the dialog
		// and shows a toast.
		requestHelper.setHandleNet(new NetConnectionExcptionCallBack() {
			@Override
			public void handleNetException() {
				riHandler.sendEmptyMessage(DATA_EXCEPTION);
			}
		});
		requestHelper.clientSendRequest(original,getDistrictRequestParms(), new LoadCallback() {
			@Override
			public void callback(Result result) {
				if (result.resultCode == 0) {
					try {
						JSONObject jsons = new JSONObject(result.data.toString());
						// When the login check returns true the response is dropped and no message
						// is posted.
						if (chechRight(MoreGeneralMapActivity.this, jsons)) {
							return;
						}
						if (jsons.getJSONObject("status").getInt("code") == 0) {
							JSONObject jsonObject = jsons.optJSONObject("data");
							// The prompt entry is inserted first, so server area i ends up at
							// district index i + 1.
							district.add("按区域选择");
							for (int i = 0; i < jsonObject.optJSONArray("areas").length(); i++) {
								district.add(jsonObject.optJSONArray("areas").opt(i).toString());
							}
							riHandler.sendEmptyMessage(SET_DISTRIC);
						} else {
							riHandler.sendEmptyMessage(DATA_EXCEPTION);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						riHandler.sendEmptyMessage(DATA_EXCEPTION);
					}
				} else {
					riHandler.sendEmptyMessage(DATA_EXCEPTION);
				}
			}
			@Override
			public boolean chechRight(final Context context, JSONObject jsonObject) {
				RightUtil rightUtil = new RightUtil(context);
				return rightUtil.goToLoginActivityWithShortMessage(jsonObject);
			}
		});
	}
	/**
	 * Builds {"body":{"keyword":"","retrieveAll":true,"area":""}}; a JSONException is only
	 * printed, leaving body out of the result.
	 */
	private String getDistrictRequestParms() {
		JSONObject jsonObject = new JSONObject();
		JSONObject jObject=new JSONObject();
		try {
			jsonObject.put("keyword", "");
			jsonObject.put("retrieveAll", true);
			jsonObject.put("area", "");
			jObject.put("body", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		} 
			return jObject.toString();
	}
	
	/**
	 * 请求查看列表
	 */
	public void sendListRequest(final String district) {
		if (progressBar == null || !progressBar.isShowing()) {
			createProgressBar();
		}
		requestHelper.setPost(true);
		requestHelper.setContext(this);
		requestHelper.setHandleNet(new NetConnectionExcptionCallBack() {
			@Override
			public void handleNetException() {
				riHandler.sendEmptyMessage(DATA_EXCEPTION);
			}
		});
		requestHelper.clientSendRequest(original,getRequestListParms(district), new LoadCallback() {
			@SuppressWarnings("unused")
			@Override
			public void callback(Result result) {
				if (result.resultCode == 0) {
					try {
						JSONObject jsons = new JSONObject(result.data.toString());
						if (chechRight(MoreGeneralMapActivity.this, jsons)) {
							return;
						}
						if (jsons.getJSONObject("status").getInt("code") == 0) {
							JSONObject jsonObject = jsons.optJSONObject("data");
							// INFO is cleared only when items arrive, so an empty answer keeps the
							// previous results on screen and posts NO_DATA.
							if (jsonObject.optJSONArray("items").length() > 0) {
								INFO.clear();
							}
							for (int i = 0; i < jsonObject.optJSONArray("items").length(); i++) {
								HashMap<String, Object> item = new HashMap<String, Object>();
								item.put("name",jsonObject.optJSONArray("items").optJSONObject(i).opt("name").toString());
								
								JSONObject jsonItem = jsonObject.optJSONArray("items").optJSONObject(i);  
								// Items without an address get no "address" key, and its list
								// column then stays unset.
								if(jsonItem.has("address")) {
									item.put("address",jsonItem.optString("address").toString());
								}
								item.put("area",jsonItem.opt("area").toString());
								item.put("lat", jsonItem.optDouble("lat"));
								item.put("lon", jsonItem.optDouble("lng"));
								// optString returns an empty string for a missing key, so
								// openHours and phone are always stored by this method.
								if (jsonItem.optString("openHours") == null) {
									item.put("openHours","");
								} else {
									item.put("openHours", jsonItem.optString("openHours").toString());
								}
								if (jsonItem.optString("phone")!= null) {
									item.put("phone",jsonItem.optString("phone").toString());
								}
								INFO.add(item);
							}
							if (jsonObject.optJSONArray("items").length() != 0) {
								// 生成列表
								riHandler.sendEmptyMessage(SET_LIST);
							} else {
								riHandler.sendEmptyMessage(NO_DATA);
							}
						} else {
							riHandler.sendEmptyMessage(DATA_EXCEPTION);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						riHandler.sendEmptyMessage(DATA_EXCEPTION);
					}
				} else {
					riHandler.sendEmptyMessage(DATA_EXCEPTION);
				}
			}
			@Override
			public boolean chechRight(Context context, JSONObject jsonObject) {
				RightUtil rightUtil = new RightUtil(context);
				return rightUtil.goToLoginActivityWithShortMessage(jsonObject);
			}
		});
	}
	/**
	 * A null district means a keyword search using the search box text; otherwise only the area is
	 * sent, for example {"body":{"area":"A","retrieveAll":false}}.
	 */
	private String getRequestListParms(String district) {
		JSONObject jsonObject = new JSONObject();
		JSONObject jObject=new JSONObject();
		try {
			if (district == null) {
				jsonObject.put("keyword", ""+more_4_et_1.getText());
				jsonObject.put("retrieveAll", false);
			} else {
				jsonObject.put("area", district);
				jsonObject.put("retrieveAll", false);
			}
			jObject.put("body", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		} 
			return jObject.toString();
	}
	/**
	 * 显示地图根据搜索结果显示
	 */
	public void sendRequest(final String district) {
		requestHelper.setPost(true);
		requestHelper.setContext(this);
		requestHelper.setHandleNet(new NetConnectionExcptionCallBack() {
			@Override
			public void handleNetException() {
				riHandler.sendEmptyMessage(DATA_EXCEPTION);
			}
		});
		requestHelper.clientSendRequest(original,getRequestParms(district), new LoadCallback() {
			@SuppressWarnings("unused")
			@Override
			public void callback(Result result) {
				if (result.resultCode == 0) {
					try {
						JSONObject jsons = new JSONObject(result.data.toString());
						if (chechRight(MoreGeneralMapActivity.this, jsons)) {
							return;
						}
						if (jsons.getJSONObject("status").getInt("code") == 0) {
							JSONObject jsonObject = jsons.optJSONObject("data");
							if (jsonObject.optJSONArray("items").length() > 0) {
								INFO.clear();
							}
							for (int i = 0; i < jsonObject.optJSONArray("items").length(); i++) {
								HashMap<String, Object> item = new HashMap<String, Object>();
								item.put("name",jsonObject.optJSONArray("items").optJSONObject(i).opt("name").toString());
								item.put("address",jsonObject.optJSONArray("items").optJSONObject(i).optString("address"));
								item.put("area",jsonObject.optJSONArray("items").optJSONObject(i).opt("area").toString());
								item.put("lat", jsonObject.optJSONArray("items").optJSONObject(i).optDouble("lat"));
								item.put("lon", jsonObject.optJSONArray("items").optJSONObject(i).optDouble("lng"));
								// opt returns null for a missing key, so here a missing openHours
								// becomes "" and a missing phone leaves the key out.
								if (jsonObject.optJSONArray("items").optJSONObject(i).opt("openHours") == null) {
									item.put("openHours","");
								} else {
									item.put("openHours", jsonObject.optJSONArray("items").optJSONObject(i).opt("openHours").toString());
								}
								if (jsonObject.optJSONArray("items").optJSONObject(i).opt("phone") != null) {
									item.put("phone",jsonObject.optJSONArray("items").optJSONObject(i).opt("phone").toString());
								}
								INFO.add(item);
							}
							if (jsonObject.optJSONArray("items").length() != 0) {
								position="10002";// 标记为搜索
								
								// 重新定位地图和图层，重新显示列表
								riHandler.sendEmptyMessage(RESET);
							} else {
								 // With no results the map still recentres on the fix or on the
								 // previous results before the toast.
								 riHandler.sendEmptyMessage(POSITIONING_TAB);
								 riHandler.sendEmptyMessage(NO_DATA);
							}
						} else {
							riHandler.sendEmptyMessage(DATA_EXCEPTION);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						riHandler.sendEmptyMessage(DATA_EXCEPTION);
					}
				} else {
					riHandler.sendEmptyMessage(DATA_EXCEPTION);
				}
			}
			@Override
			public boolean chechRight(Context context, JSONObject jsonObject) {
				RightUtil rightUtil = new RightUtil(context);
				return rightUtil.goToLoginActivityWithShortMessage(jsonObject);
			}
		});
	}

	/**
	 * Sends the keyword in both cases and adds the area when one is given, so text "k" with area
	 * "A" gives {"body":{"keyword":"k","area":"A","retrieveAll":false}}.
	 */
	private String getRequestParms(String district) {
		JSONObject jsonObject = new JSONObject();
		JSONObject jObject=new JSONObject();
		try {
			if (district == null) {
				jsonObject.put("keyword", ""+more_4_et_1.getText());
				jsonObject.put("retrieveAll", false);
			} else {
				jsonObject.put("keyword", ""+more_4_et_1.getText());
				jsonObject.put("area", district);
				jsonObject.put("retrieveAll", false);
			}
			jObject.put("body", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		// customData is filled with the page name, event name and keyword but is not part of the
		// returned body.
		Map<String, String> customData = new HashMap<String, String>();
		customData.put("wt.pn", "营业厅查询");
		customData.put("wt.en", "搜索");
		customData.put("wt.key",more_4_et_1.getText()+"");
		return jObject.toString();
	}
	
	/**
	 * 请求附近营业厅数据
	 */
	public void sendNearbyRequest(double mLoclat, double loclng) {
		requestHelper.setPost(true);
		requestHelper.setContext(this);
		requestHelper.setHandleNet(new NetConnectionExcptionCallBack() {
			@Override
			public void handleNetException() {
				riHandler.sendEmptyMessage(DATA_EXCEPTION);
			}
		});
		String url = "";
		if (original.equals("/ui/offices")) {
			url = "/ui/gps";
		} else if (original.equals("/ui/wlans")) {
			url = "/search/searchRim";
		}
		requestHelper.clientSendRequest(url,getRequestParms(mLoclat, loclng), new LoadCallback() {
			@SuppressWarnings("unused")
			@Override
			public void callback(Result result) {
				if (result.resultCode == 0) {
					try {
						JSONObject jsons = new JSONObject(result.data.toString());
						if (chechRight(MoreGeneralMapActivity.this, jsons)) {
							return;
						}
						if (jsons.getJSONObject("status").getInt("code") == 0) {
							JSONObject jsonObject = jsons.optJSONObject("data");
							if (jsonObject.optJSONArray("items").length() > 0) {
								INFO.clear();
							}
							for (int i = 0; i < jsonObject.optJSONArray("items").length(); i++) {
								HashMap<String, Object> item = new HashMap<String, Object>();
								item.put("name",jsonObject.optJSONArray("items").optJSONObject(i).opt("name").toString());
								item.put("address",jsonObject.optJSONArray("items").optJSONObject(i).optString("address"));
								item.put("area",jsonObject.optJSONArray("items").optJSONObject(i).opt("area").toString());
								item.put("lat", jsonObject.optJSONArray("items").optJSONObject(i).optDouble("lat"));
								item.put("lon", jsonObject.optJSONArray("items").optJSONObject(i).optDouble("lng"));
								if (jsonObject.optJSONArray("items").optJSONObject(i).opt("openHours") == null) {
									item.put("openHours","");
								} else {
									item.put("openHours", jsonObject.optJSONArray("items").optJSONObject(i).opt("openHours").toString());
								}
								if (jsonObject.optJSONArray("items").optJSONObject(i).opt("phone")!= null) {
									item.put("phone",jsonObject.optJSONArray("items").optJSONObject(i).opt("phone").toString());
								}

								INFO.add(item);
							}
							if (jsonObject.optJSONArray("items").length() > 0) {
								// "10003" lets POSITIONING_TAB centre on the user's fix instead of
								// the first result after the RESET redraw.
								position="10003";// 标记为重新定位
								// 重新定位地图和图层，重新显示列表
								riHandler.sendEmptyMessage(RESET);
							} else {
								 riHandler.sendEmptyMessage(POSITIONING_TAB);
								 riHandler.sendEmptyMessage(NO_DATA);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						riHandler.sendEmptyMessage(DATA_EXCEPTION);
					}
				} else {
					riHandler.sendEmptyMessage(DATA_EXCEPTION);
				}
			}
			@Override
			public boolean chechRight(Context context, JSONObject jsonObject) {
				RightUtil rightUtil = new RightUtil(context);
				return rightUtil.goToLoginActivityWithShortMessage(jsonObject);
			}
		});
	}

	/**
	 * Sends the fix as {"body":{"lat":...,"lng":...}}; responses use "lng" too, and it is stored
	 * as "lon".
	 */
	private String getRequestParms(double mLoclat, double loclng) {
		JSONObject jsonObject = new JSONObject();
		JSONObject jObject=new JSONObject();
		try {
			jsonObject.put("lat", mLoclat);
			jsonObject.put("lng", loclng);
			jObject.put("body", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		return jObject.toString();
	}

	/**
	 * Tag 3 comes back as POSITIONING_RESULT with arg1 3, which only recentres the map on the new
	 * fix.
	 */
	private void requestLocClick() {
		RiToast.showToast(this, "正在定位…", 1);
		ElsaVelUtil.Positioning(this, riHandler, 3);
		ElsaVelUtil.startPositioning();
	}

	/**
	 * Tag 2 comes back as POSITIONING_RESULT with arg1 2, which fetches places near the fix.
	 */
	private void requestLoc() {
		RiToast.showToast(this, "正在定位…", 1);
		ElsaVelUtil.Positioning(this, riHandler, 2);
		ElsaVelUtil.startPositioning();
	}

	@Override
	public void obtainMsg(Message msg) {
		// Runs each step posted through riHandler; handlers post follow-up messages rather than
		// calling each other directly.
		switch (msg.what) {
		case RE_SIZE_MAP:// 隐藏地图遮罩层
			((LinearLayout) findViewById(R.id.mask)).setVisibility(View.GONE);
			disMissProgress();
			break;
		case SET_DISTRIC:// 全部区域
			getRetrieveAll();
			disMissProgress();
			// Index 0 is the prompt, so this loads the list for the sixth area the server
			// returned.
			sendListRequest(district.get(6));
			break;
		case SET_LIST:// 设置列表显示
			setList();
			break;
		case RELEASE_CLICK:
			ib_search.setClickable(true);
			break;
		case DATA_EXCEPTION:
			disMissProgress();
			RiToast.showToast(this, "抱歉,未找到结果", 2);
			break;
		case POSITIONING_RESULT:
			// Positioning is stopped first so a single fix is used per request.
			ElsaVelUtil.closePositioning();
			if (msg == null || msg.obj == null) {
				RiToast.showToast(this, "定位失败", 2);
			} else {
				locData = new LocationData();
				BDLocation location = (BDLocation) msg.obj;
				locData.latitude = location.getLatitude();
				locData.longitude = location.getLongitude();
				// Radius and direction feed the accuracy circle and compass of the location layer
				// drawn in POSITIONING_TAB.
				locData.accuracy = location.getRadius();
				locData.direction = location.getDerect();
				// arg1 is the tag passed to ElsaVelUtil.Positioning. Tag 2 (locate tap via
				// initOverlay) fetches nearby places, tag 3 (location button) and tag 4 (startup)
				// only centre the map on the fix.
				if (msg.arg1 == 2) {// 搜索
					sendNearbyRequest(location.getLatitude(),location.getLongitude());
				} else {
					if (msg.arg1 == 3) {// 点击
						Message m = new Message();
						m.what = POSITIONING_TAB;
						m.arg1 = 3;
						riHandler.sendMessage(m);
					} else if (msg.arg1 == 4) {// 初始化位置
						Message m = new Message();
						m.what = POSITIONING_TAB;
						m.arg1 = 4;
						riHandler.sendMessage(m);
					}
					
				}

			}
			break;
		case REFRESH_OVERLAY:// 地图重新绘制图层
			// 刷新图层
			mOverlay.removeAll();
			if (pop != null) {
				pop.hidePop();
			}
			initOverlay();
			break;
		case POSITIONING_TAB:// 地图定位
			/**
			 * 定位图层
			 */
			if (locData != null) {
				// A new location layer is added each time, because initOverlay clears all overlays
				// before markers are drawn again.
				myLocationOverlay = new MyLocationOverlay(mMapView);
				mMapView.getOverlays().add(myLocationOverlay);
				myLocationOverlay.enableCompass();
				myLocationOverlay.setData(locData);
				mMapView.refresh();
				// The startup fix (tag 4) always centres on the user; any exception, such as a
				// controller not yet created, just ends the step.
				if (msg.arg1 == 4) {//初始化
					try {
						mMapController.animateTo(new GeoPoint((int) (locData.latitude * 1e6),(int) (locData.longitude * 1e6)));
						return;
					} catch (Exception e) {
						return;
					}
				}
				// Outside the locate states the map centres on the first result; an empty INFO
				// throws inside the try and the step ends.
				if ((position != "10001") && (position != "10003")) {
					try {
						mMapController.animateTo(new GeoPoint((int) (Double.parseDouble(INFO.get(0).get("lat")+ "") * 1E6), (int) (Double.parseDouble(INFO.get(0).get("lon")+ "") * 1E6)));
						return;
					} catch (Exception e) {
						return;
					}

				}
				try {
					mMapController.animateTo(new GeoPoint((int) (locData.latitude * 1e6),(int) (locData.longitude * 1e6)));
					return;
				} catch (Exception e) {
					return;
				}
			}
			// Reached only when there is no location fix yet. It centres on the first result, if
			// INFO holds one.
			if (INFO.size() != 0) {
				mMapController.animateTo(new GeoPoint((int) (Double.parseDouble(INFO.get(0).get("lat") + "") * 1E6),(int) (Double.parseDouble(INFO.get(0).get("lon") + "") * 1E6)));
			}
			break;
		case RESET:// 移动地图
			// 重新定位地图和图层
			if (mOverlay != null) {// 图层定位
				try {
					mOverlay.removeAll();// 清除所有图层
				} catch (Exception e) {
				}
			}
			if (pop != null) {
				pop.hidePop();
			}
			initOverlay();
			// Queued after initOverlay so centring and the location layer follow the new markers,
			// then the list is refreshed from the same INFO.
			riHandler.sendEmptyMessage(POSITIONING_TAB);
			riHandler.sendEmptyMessage(SET_LIST);
			disMissProgress();
			break;
		// initMap must come first since initOverlay and later centring use the controller and
		// overlays it sets up, and initPop must come before any marker tap.
		case MAP_INIT:
			/**
			 * 地图初始化
			 */
			initMap();
			/**
			 * 初始化图层
			 */
			initOverlay();// 显示营业厅覆盖物
			/**
			 * 初始化Pop
			 */
			initPop();

			if (progressBar == null || !progressBar.isShowing()) {
				createProgressBar();
			}
			riHandler.sendEmptyMessageDelayed(RE_SIZE_MAP, 1000);
			break;
		case NO_DATA:// 没有相关信息
			disMissProgress();
			RiToast.showToast(this, "没有搜索到相关信息", 2);
			break;
		case INIT_LOACTION:
			// Tag 4 marks the startup fix, which only centres the map.
			ElsaVelUtil.Positioning(this, riHandler, 4);
			ElsaVelUtil.startPositioning();
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_goback:
			finish();
			break;
		case R.id.btn_loc://点击定位图标
			// Tag 3 fix plus "10001" makes POSITIONING_TAB centre on the user rather than on
			// results.
			position = "10001";
			requestLocClick();
			break;
		case R.id.ib_search://寻找点击
			if (!ElsaVelUtil.isNetworkAvailable(MoreGeneralMapActivity.this)) {
				RiToast.showToast(MoreGeneralMapActivity.this, "请检查您的网络",2);
				return;
			}
			// "10001" makes the RESET below request a tag 2 fix, so the nearby search runs once
			// the fix arrives.
			position = "10001";
			riHandler.sendEmptyMessage(RESET);// 重新定位，标记为定位
			// The button stays disabled for 10 seconds, until RELEASE_CLICK, which stops repeated
			// location searches.
			ib_search.setClickable(false);
			riHandler.sendEmptyMessageDelayed(RELEASE_CLICK, 10 * 1000);
			break;
		case R.id.more_4_bt_1:
			if (more_4_et_1.getText().toString().equals("")) {
				RiToast.showToast(this, "请输入查询关键字", 2);
				return;
			}
			//列表可见
			if (com_list.getVisibility() == View.VISIBLE) {
				sendListRequest(null);
			} else {
				if (progressBar == null || !progressBar.isShowing()) {
					createProgressBar();
				}
				sendRequest(null);
			}
		}
	}

	/**
	 * A null message uses the dialog's default text; the dialog cannot be cancelled, so only
	 * disMissProgress closes it.
	 */
	public void createProgressBar(String message) {
		if (message == null) {
			progressBar = new CustomProgressBar(this);
		} else {
			progressBar = new CustomProgressBar(this, message);
		}
		progressBar.setCancelable(false);
		progressBar.show();
	}

	public void createProgressBar() {
		createProgressBar(null);
	}

	/**
	 * Does nothing when no dialog is showing, so every result path can call it.
	 */
	public void disMissProgress() {
		if (progressBar != null && progressBar.isShowing()) {
			progressBar.dismiss();
		}
	}
	
	/**
	 * 区域搜索监听
	 */
	private AdapterView.OnItemSelectedListener onItemSelectedListener=new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int row,
				long posi) {
			// Row 0 is the prompt and sends nothing; any other row loads that area's list and
			// marks the mode as a search.
			String item = district.get(row).toString();
			if (!item.equals("按区域选择")) {
				sendListRequest(district.get(row));
				position="10002";// 标记为搜索
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};
}
