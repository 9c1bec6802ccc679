/*
 * Embeds a Baidu MapView that marks every MapBean passed in the mapBean extra and opens an info
 * window for the first one. A LocationClient asks for a bd09ll fix every 1000 ms; each fix redraws
 * all markers, and the first fix centres the map at zoom 14 on the first bean, or on the fix when
 * there are no beans. A tv_daohang click navigates from the lat/lng extras to selectedBean,
 * through the Baidu Map app when its package is installed and through BaiduMapH5Activity
 * otherwise. onDestroy stops the client and nulls mapView, which makes late location callbacks
 * return early.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.elsavel.cm.busihall.ui.v4.bean.MapBean;
import com.elsavel.cm.busihall.util.ScreenUtils;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 嵌入百度地图显示网点
 *
 */

public class BaiduMapModelActivity extends Activity implements View.OnClickListener{
	private MyLocationConfiguration.LocationMode locationMode;// 百度地图定位
	BaiduMap baiduMap;
	private LocationClient locationClient;
	public LocationListener2 locationListener = new LocationListener2();
	private MapView mapView;
	private TextView titleText;
	private List<MapBean> beanList = new ArrayList<MapBean>();
	private List<MapBean> mapBeans;
	private List<LatLng> points = new ArrayList<LatLng>();
	private List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private List<OverlayOptions> extraOverlays = new ArrayList<OverlayOptions>();
	private List<Marker> markers = new ArrayList<Marker>();
	private BitmapDescriptor bdFound;
	private LinearLayout backButton;
	/**
	 * Cleared on the first fix so the camera is moved only once.
	 */
	boolean firstLocate = true;
	/**
	 * Navigation origin, taken from the intent extras and not from location fixes.
	 */
	double latitude;
	double longitude;
	InfoWindow infoWindow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapview_ht);

		// initViews runs before showMarkerInfoWindow because it loads mapBeans from the intent.
		initViews();

		locationMode = MyLocationConfiguration.LocationMode.NORMAL;

		mapView = (MapView) findViewById(R.id.bmapView);
		
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(false);// 关闭定位图层
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);// 1秒定位一次
		locationClient.setLocOption(option);
		locationClient.start();
		
		baiduMap.setOnMarkerClickListener(new BaiduMapMarkerClickListener(this));
		showMarkerInfoWindow();
	}

	private void showMarkerInfoWindow() {
		if (mapBeans != null && mapBeans.size() > 0) {
			MapBean bean = mapBeans.get(0);
			LatLng ll = new LatLng(bean.getLatitude(), bean.getLongitude());

	    	View view = View.inflate(this, R.layout.baidumap_view, null);
	    	// 地址
			TextView tvAddress = (TextView) view.findViewById(R.id.tv_address);
			// 导航
			TextView tvDaohang = (TextView) view.findViewById(R.id.tv_daohang);
			TextView tvIndex = (TextView) view.findViewById(R.id.tv_index);
	    	tvAddress.setText(bean.getCategory());
	    	tvIndex.setText(bean.getOpenTime());
	    	tvDaohang.setOnClickListener(new BaiduMapNavigateListener(this, bean,ll));
	    	// The info window is anchored at the first bean's position with a -30 dp vertical
	    	// offset; its navigate link receives that bean and position.
	    	infoWindow = new InfoWindow(view, ll, ScreenUtils.dpToPx(this, -30.0F));
	    	baiduMap.showInfoWindow(infoWindow);
		}
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.title_bar_layout_style3_ll_center_tv_title);
		backButton = (LinearLayout) findViewById(R.id.title_bar_layout_style3_11_left_back);
		// Unchecked cast of the serializable extra; when the extra is absent mapBeans stays null
		// and no markers or info window are drawn.
		mapBeans = (List<MapBean>) getIntent().getSerializableExtra("mapBean");
		latitude = getIntent().getDoubleExtra("lat", 0.0);
		longitude = getIntent().getDoubleExtra("lng", 0.0);
		titleText.setText("网点查询");
		backButton.setOnClickListener(new BaiduMapCloseListener(this));
	}

	/**
	 * 百度地图监听类
	 * 
	 * 
	 */
	public class LocationListener2 implements BDLocationListener {
		@Override
		public void onReceiveLocation(final BDLocation location) {
			// mapView is nulled in onDestroy, so fixes arriving after that are dropped here.
			if (location == null || mapView == null) { return; }

			double la = 0;
			double lo = 0;
			// With beans present, the first bean's coordinates replace the real fix, both for the
			// location data and for the first camera move.
			if (mapBeans != null && mapBeans.size() > 0) {
				la = mapBeans.get(0).getLatitude();
				lo = mapBeans.get(0).getLongitude();
			} else {
				la = location.getLatitude();
				lo = location.getLongitude();
			}
			MyLocationData locData = new MyLocationData.Builder()
					.direction(100).latitude(la).longitude(lo).build();
			baiduMap.setMyLocationData(locData);// 设置定位数据
			// Markers are redrawn on every fix, about once a second given the scan span set in
			// onCreate.
			drawMarkers(location);
			if (firstLocate) {
				firstLocate = false;
				LatLng l = new LatLng(la, lo);
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(l).zoom(14f);
				baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
			}
		}
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);// 关闭定位图层
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	private void drawMarkers(BDLocation location) {
		beanList.clear();
		points.clear();
		overlays.clear();
		// Markers from the previous fix are removed from the map first, so repeated fixes do not
		// stack duplicates.
		for (Marker m : markers) {
			m.remove();
		}
		markers.clear();
		
		if (mapBeans != null && mapBeans.size() > 0) {
			for (int i = 0; i < mapBeans.size(); i++) {
				beanList.add(mapBeans.get(i));
			}
		}
		
		// points is built in the same order as mapBeans, so index i below pairs each marker with
		// mapBeans.get(i) in its info bundle.
		for (MapBean mapBean : beanList) {
			LatLng point = new LatLng(mapBean.getLatitude(),
					mapBean.getLongitude());
			points.add(point);
		}

		LatLng found = new LatLng(31.178020882735, 121.40964755374);
		LatLng notFound = new LatLng(31.178020882735, 121.42427337778);
		// The icon descriptor is created once and reused across redraws.
		if (bdFound == null) {
			bdFound = BitmapDescriptorFactory.fromResource(R.drawable.map_goin);
		}
		MarkerOptions ooFound = new MarkerOptions().position(found).icon(bdFound);
		MarkerOptions ooNotFound = new MarkerOptions().position(notFound).icon(bdFound);
		for (int i = 0; i < points.size(); i++) {
			OverlayOptions ooB = new MarkerOptions().position(points.get(i))
					.icon(bdFound).draggable(true);// 图标
			Marker mMarkerA = (Marker) baiduMap.addOverlay(ooB);
			markers.add(mMarkerA);
			Bundle b = new Bundle();
			b.putSerializable("info", mapBeans.get(i));
			// The bean stored under info is what a marker click can read back through
			// getExtraInfo.
			mMarkerA.setExtraInfo(b);
		}
	}

	MapBean selectedBean;
	LatLng destinationPoint;

	final void openH5Navigation(LatLng l, MapBean bean) {
		Intent intent = new Intent(this, BaiduMapH5Activity.class);
		String tempAddress = bean.getPhoto();
		String address = bean.getCategory();
		// The getPhoto() value is prefixed with 区 only when the category lacks it: photo "徐汇" and
		// category "漕溪路" give "徐汇区漕溪路", while category "徐汇区漕溪路" is kept as it is.
		if (!address.contains(tempAddress)) {
			address = tempAddress + "区" + address;
		}
		// The origin is the lat/lng taken from the intent, not the position passed in.
		intent.putExtra("lat", latitude);
		intent.putExtra("lng", longitude);
		intent.putExtra("address", address);
		startActivity(intent);
	}

	public boolean isAppInstalled(String uri) {
		PackageManager pm = getPackageManager();
		boolean installed = false;
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, which gives
			// the not-installed result.
			pm.getPackageInfo(uri, 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_daohang:
			openBaiduNavigation();
			break;
		default:
			break;
		}
	}

	private void openBaiduNavigation() {
		boolean isInstalled = isAppInstalled("com.baidu.BaiduMap");
		// Any exception is caught, including a failing URI parse or a missing target
		// activity. The click then shows a short message.
		try {
			// Both branches read selectedBean, which must be set before the click;
			// destinationPoint is passed only to the H5 fallback.
			if (isInstalled) {
				// The intent URI uses the bdapp scheme aimed at the com.baidu.BaiduMap package,
				// with the destination escaped the same way as in the H5 URL.
				Intent intent = Intent
						.getIntent("intent://map/direction?origin=latlng:"
								+ latitude + "," + longitude + "|name:我的位置&"
								+ "destination=" + selectedBean.getCategory().replace("%", "%25")
										.replace("&", "%26").replace("#", "%23").replace("+", "%2B")
								+ "&mode=driving&region=上海&referer=Autohome|GasStation"
								+ "#Intent;" + "scheme=bdapp;"
								+ "package=com.baidu.BaiduMap;" + "end");
				startActivity(intent);
			} else {
				openH5Navigation(destinationPoint, selectedBean);
			}
		} catch (Exception e) {
			Toast.makeText(this, "无法打开导航", Toast.LENGTH_SHORT).show();
		}
	}

}
