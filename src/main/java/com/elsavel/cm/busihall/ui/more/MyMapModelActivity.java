/*
 * Shows the user's live position on a Baidu map and marks mobile business halls nearby. In
 * onCreate the SDK is set up, the map is zoomed, and the location client is started. Each location
 * fix updates the position marker and starts a nearby POI search, whose results arrive in
 * onGetPoiResult. Only the first successful result is drawn as overlays; later fixes still search
 * but their results are ignored. onDestroy stops location and releases both search objects.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.sh.cm.busihall.R;

/**
 * 地图模块，用来实时显示，我的地图位置
 */
public class MyMapModelActivity extends FragmentActivity implements OnGetPoiSearchResultListener, OnGetSuggestionResultListener {
	
	private LinearLayout backLayout;//返回键
	private BaiduMap baiduMap = null;
	// 搜索相关
	private PoiSearch poiSearch;
	private SuggestionSearch suggestionSearch;
	/**
	 * The fixed keyword sent with every nearby search.
	 */
	private final String searchKeyword = "移动营业厅";//搜索关键字：移动营业厅
	// 每页容量 和 页数
	private final int pageCapacity = 30;
	/**
	 * Page index 0 requests the first page of up to pageCapacity results.
	 */
	private final int pageNum = 0;
	/**
	 * The search radius in meters around the current fix.
	 */
	private final int searchRadius = 5000;
	/**
	 * Stays true until the first successful result is drawn, so the 10-second location updates do
	 * not redraw the overlays.
	 */
	private boolean firstSearch = true;
	
	// 定位，地图上的
	private MyLocationConfiguration.LocationMode locationMode;
	private BitmapDescriptor locationIcon;
	public LocationClient locationClient = null;
	/**
	 * Created with the activity and registered in startLocation; onDestroy unregisters this same
	 * instance.
	 */
	public BDLocationListener locationListener = new MyLocationListener();
	private OnGetPoiSearchResultListener poiSearchListener = new MapPoiSearchListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//以应用的context，初始化SDK
		SDKInitializer.initialize(getApplicationContext());
		// The SDK is initialized before the layout is inflated, because the layout holds the map
		// fragment.
		setContentView(R.layout.map_model);
		
		// Reset on each create so a recreated activity draws its first result again.
		firstSearch = true;
		
		// 获取地图控件引用
		baiduMap = ((SupportMapFragment)(getSupportFragmentManager().findFragmentById(R.id.map))).getBaiduMap();
		
		//指定后退的监听
		backLayout = (LinearLayout) findViewById(R.id.title_bar_layout_style3_11_left_back);//屏幕左侧的后退按钮
		
		
		// 初始化搜索模块，注册事件监听
		poiSearch = PoiSearch.newInstance();
		suggestionSearch = SuggestionSearch.newInstance();//搜索框所需要的提示
		poiSearch.setOnGetPoiSearchResultListener(this);
		suggestionSearch.setOnGetSuggestionResultListener(this);
		
		// Zoom level 15 is applied before the first fix, so the map opens at street scale.
		baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build()));
		
		//设置定位图标
		locationMode = MyLocationConfiguration.LocationMode.COMPASS;
		locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_goin);//设置图标资源
		// Compass mode with direction enabled turns the custom icon with the device's heading.
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, locationIcon));
		baiduMap.setMyLocationEnabled(true);
		// Location starts only after the map is configured, because the first fix writes location
		// data straight into baiduMap.
		startLocation();//百度地图自动定位
		
		backLayout.setOnClickListener(new MapCloseListener(this));//设置返回按钮的监听效果
		
		//注册地图点击事件监听接口
		baiduMap.setOnMapClickListener(new MapClickListener(this));
	}
	
	//百度地图的自动定位
	private void startLocation(){
		// The application context is used, so the client does not hold on to this activity.
		locationClient = new LocationClient(getApplicationContext());
		//声明LocationClient类  
		locationClient.registerLocationListener(locationListener);
		//注册监听函数
		setLocationOption();
		//设置定位参数 
		locationClient.start();
		
		// 自动定位，定位成功后自动搜索周围，移动营业厅
	}
	
	@Override
    protected void onDestroy() {
		// The null check covers a destroy that happens before startLocation ever ran.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		// Both search objects are released here, after location stops, so no new fix can start a
		// search on a destroyed PoiSearch.
		poiSearch.destroy();
		suggestionSearch.destroy();
		super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	// 获取PoI搜索的结果
	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result or "not found" only shows a toast and leaves the map as it is.
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(MyMapModelActivity.this, "未找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			if (firstSearch) {
				// Markers from earlier drawing are cleared before the overlay adds its own.
				baiduMap.clear();
				PoiOverlayManager poiOverlay = new MyPoiOverlay(baiduMap);
				// The overlay also serves as the marker-click listener, so its onPoiClick receives
				// taps on the markers it added.
				baiduMap.setOnMarkerClickListener(poiOverlay);
				poiOverlay.setPoiResult(result);
				poiOverlay.addOverlays();
				// Zooms the camera so every added marker is visible.
				poiOverlay.zoomToFit();
				firstSearch = false;
				return;
			}
		} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			// 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
			String strInfo = "在";
			// Each suggested city is appended with a trailing comma. With cities X and Y the toast
			// reads "在X,Y,找到结果".
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo += cityInfo.city;
				strInfo += ",";
			}
			strInfo += "找到结果";
			Toast.makeText(MyMapModelActivity.this, strInfo, Toast.LENGTH_LONG)
					.show();
		}
	}

	// 提示信息
	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
	}

	// 定义poi相关覆盖物的处理方式
	private class MyPoiOverlay extends PoiOverlayManager {

		public MyPoiOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public boolean onPoiClick(int index) {
			super.onPoiClick(index);
			// The index is the tapped marker's position in the result's POI list, so it selects
			// the matching PoiInfo.
			PoiInfo poi = getPoiResult().getAllPoi().get(index);
			poiSearch.searchPoiDetail((new PoiDetailSearchOption())
					.poiUid(poi.uid));
			return true;
		}
	}
	
	/**定位监听函数*/
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			
	        // Null fixes are skipped and do not start a search.
	        if (location != null) {
	        	// 显示自己当前的位置
	        	double lt = location.getLatitude();//维度
	        	double ln = location.getLongitude();//经度
	        	baiduMap.setMyLocationData(new MyLocationData.Builder()
	        			.accuracy(location.getRadius()).direction(location.getDirection())
	        			.latitude(lt).longitude(ln).build());
	        	
	        	// A new search is issued on every fix, roughly every 10 seconds because of the
	        	// scan span. Once firstSearch is false these results are not drawn.
	        	poiSearch.searchNearby(new PoiNearbySearchOption()
				.keyword(searchKeyword).location(new LatLng(lt, ln))
				.pageCapacity(pageCapacity).pageNum(pageNum)
				.radius(searchRadius));//参数是："移动营业厅"    维度、经度   30   0    5000
	        	
	            		
	        }
		}
	}
	
	/**百度定位参数信息*/
	private void setLocationOption(){
	    LocationClientOption option = new LocationClientOption();
	    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
	    // bd09ll gives Baidu latitude and longitude, the system the map uses for markers and
	    // search centers.
	    option.setCoorType("bd09ll");
	    // With a scan span of 10000 ms, location is requested again every 10 seconds, not just
	    // once.
	    option.setScanSpan(10000);
	    option.setIsNeedAddress(true);
	    option.setOpenGps(true);
	    option.setLocationNotify(true);
	    option.setIgnoreKillProcess(false);
	    option.SetIgnoreCacheException(false);
	    locationClient.setLocOption(option);
	}

	/**检测应用是否安装*/
	public boolean isAppInstalled(String packageName) {
		PackageInfo packageInfo;
		try {
			// Flag 0 asks only for basic package info. NameNotFoundException, the signal that the
			// package is missing, becomes null and then false.
			packageInfo = this.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}
}
