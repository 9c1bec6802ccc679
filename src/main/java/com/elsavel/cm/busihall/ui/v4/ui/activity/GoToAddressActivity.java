/*
 * Shows one location from a MapBean on a Baidu map and lets the user navigate to it. onCreate
 * reads the bean, origin latitude/longitude and a type from the intent, then sets up the map and a
 * location client whose fixes keep the location layer on the bean's coordinates. onInitPage pins
 * an info window with a shortened address and a navigate button. Tapping navigate opens the Baidu
 * or Gaode map app directly when exactly one is installed, otherwise a bottom popup to choose, and
 * falls back to a web page activity when neither is present. The activity forwards its lifecycle
 * callbacks to MapView.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.v4.bean.MapBean;
import com.elsavel.cm.busihall.util.ScreenUtils;
import com.sh.cm.busihall.R;

import java.net.URISyntaxException;

public class GoToAddressActivity extends BaseActivity implements View.OnClickListener {

	private MapView mapView;
	BitmapDescriptor markerIcon;  //设置放在地图上的图片,
	private BaiduMap baiduMap;
	LocationClient locationClient;
	private MyLocationConfiguration.LocationMode locationMode;  //位置的标记
	private MapBean bean;  //接收到的地址信息包
	private String originalAddress;  //接收到的地址信息原地址信息
	private TextView backText;
	private TextView titleText;
	private ImageView backIcon;  //返回的照片
	private TextView moreText;
	private PopupWindow popupWindow;
	private InfoWindow infoWindow;
	/**
	 * Origin coordinates from the intent, defaulting to 0; they are the start point for Baidu
	 * navigation and are passed on to the web page fallback.
	 */
	private double lat, lng;
	private int type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK must be initialized before a layout containing a MapView is inflated, and
		// requestWindowFeature must come before setContentView.
		SDKInitializer.initialize(getApplicationContext());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_location);

		bean = (MapBean) getIntent().getSerializableExtra("bean");
		originalAddress = getIntent().getStringExtra("original");
		lat = getIntent().getDoubleExtra("lat", 0);
		lng = getIntent().getDoubleExtra("lng", 0);
		type = getIntent().getIntExtra("type", 0);

		mapView = (MapView) findViewById(R.id.bmapView);
		backIcon = (ImageView) findViewById(R.id.title_bar_layout_style3_ll_left_iv);
		backText = (TextView) findViewById(R.id.title_bar_layout_style3_ll_left_tv_back);
		titleText = (TextView) findViewById(R.id.title_bar_layout_style3_ll_center_tv_title);
		moreText = (TextView) findViewById(R.id.title_bar_layout_style3_ll_right_tv_more);

		baiduMap = mapView.getMap();
		baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(  //设置地图初始化时的缩放比例
				new MapStatus.Builder().zoom(17).build()));

		locationMode = MyLocationConfiguration.LocationMode.COMPASS;

		// onRefresh clears the map and wires the title bar, so it needs baiduMap and the views
		// found above.
		onRefresh();

		// markerIcon is still unassigned at this point; this configuration is replaced below once
		// the icon is loaded.
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				locationMode, true, markerIcon));
		baiduMap.setMyLocationEnabled(true);

		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Asks for a fix every 1000 ms in bd09ll coordinates; each fix goes to locationListener.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();  //我的位置

		// The location layer is fed the destination's coordinates from the bean, not the device
		// position, with a fixed direction of 100.
		MyLocationData data = new MyLocationData.Builder().direction(100)
				.latitude(bean.getLatitude())
				.longitude(bean.getLongitude()).build();

		baiduMap.setMyLocationData(data);

		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_goin);

		// The two ARGB colours, both with alpha 0xAA, fill and outline the accuracy circle.
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				locationMode, true, markerIcon, 0xAAFFFF88, 0xAA00FF00));  //精度圈的填充色和边框色

		onInitPage();  //显示地址
	}

	private void onInitPage() {
		View infoView = View.inflate(getApplicationContext(),
				R.layout.baidumap_view, null);
		TextView tvAddress = (TextView) infoView
				.findViewById(R.id.tv_address);
		TextView tvDaoHang = (TextView) infoView
				.findViewById(R.id.tv_daohang);//导航图标
		// Keeps the text from just after the first 区 through the last 号, so "X区Y路8号" shows as
		// "Y路8号". Without both markers in that order, the full category is shown.
		if (bean.getCategory().contains("区")
				&& bean.getCategory().contains("号")
				&& bean.getCategory().lastIndexOf("号") > bean.getCategory().indexOf("区")) {
			tvAddress.setText(bean.getCategory().substring(bean.getCategory().indexOf("区") + 1,
					bean.getCategory().lastIndexOf("号") + 1));
		} else {
			tvAddress.setText(bean.getCategory());
		}
		tvDaoHang.setOnClickListener(this);


		// The info window sits 32 dp above the point, converted to pixels for the current screen.
		infoWindow = new InfoWindow(infoView, new LatLng(bean.getLatitude(),
				bean.getLongitude()), ScreenUtils.dpToPx(this, -32.0F));

		baiduMap.showInfoWindow(infoWindow);
	}

	private void onRefresh() {
		baiduMap.clear();

		titleText.setText("网点查询");
		moreText.setVisibility(View.GONE);

		backIcon.setOnClickListener(this);
		moreText.setOnClickListener(this);
		backText.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		// MapView的生命周期和activity同步，当activity挂起时需要挂起ＭapView
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// MapView的生命周期和activity同步，当activity恢复时需要恢复MapView
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// MapView的生命周期和activity同步，当activity销毁时需要销毁并且释放内存
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false); // 关闭定位图层
		mapView.onDestroy();
		// Nulling mapView makes LocationReceiver ignore any fix delivered after destruction.
		mapView = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		//所有图标的监听响应信息
		switch (v.getId()) {

			case R.id.tv_daohang:  //导航行为
				boolean baidu = isAppInstalled("com.baidu.BaiduMap");  //检查百度地图是否存在
				boolean gaode = isAppInstalled("com.autonavi.minimap");  //检查高德地图是否存在

				// The popup is skipped only when exactly one app is installed; with both or with
				// neither installed, control falls through to the chooser.
				if (baidu && !gaode) {  //百度true 高德false
					navigateBaidu();
				} else if (!baidu && gaode) {
					navigateGaode();
				} else {

					View dialogView = View.inflate(GoToAddressActivity.this,
							R.layout.map_popupwindow, null);

					TextView gaodeText = (TextView) dialogView.findViewById(R.id.tv_gaode);  //弹出对话框的四个按钮
					TextView baiduText = (TextView) dialogView.findViewById(R.id.tv_baidu);
					TextView dialogcancleText = (TextView) dialogView.findViewById(R.id.tv_popu_cacel);
					TextView dialogbtText = (TextView) dialogView.findViewById(R.id.tv_xuaze);

					gaodeText.setOnClickListener(this);
					baiduText.setOnClickListener(this);
					dialogcancleText.setOnClickListener(this);
					dialogbtText.setOnClickListener(this);

					popupWindow = new PopupWindow(dialogView,
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, true);

					popupWindow.setTouchable(true);
					popupWindow.setOutsideTouchable(true);

					ColorDrawable dw = new ColorDrawable(0xb0000000);  //半透明黑色

					popupWindow.setBackgroundDrawable(dw);

					// 设置pop出入动画
					popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

					// 设置pop显示的位置
					popupWindow.showAtLocation(gaodeText, Gravity.BOTTOM, 0, 0);

					// 是否安装了百度、高德
					if (isAppInstalled("com.baidu.BaiduMap")) {
						// Each app's row is visible only if that app is installed.
						baiduText.setVisibility(View.VISIBLE);
					} else {
						baiduText.setVisibility(View.GONE);
					}
					if (isAppInstalled("com.autonavi.minimap")) {
						gaodeText.setVisibility(View.VISIBLE);
					} else {
						gaodeText.setVisibility(View.GONE);
					}
					// 都未安装时改用网页导航
					if (gaodeText.getVisibility() != View.VISIBLE
							&& baiduText.getVisibility() != View.VISIBLE) {
						// The popup is already showing here, so only its content view is hidden
						// before navigateH5 starts the web page route.
						dialogView.setVisibility(View.GONE);
						navigateH5();
					}
				}
				break;

			case R.id.tv_xuaze:  //对话框消失
				// tv_xuaze and tv_popu_cacel only get this listener once the chooser is built,
				// which is when popupWindow is assigned.
				popupWindow.dismiss();
				break;

			case R.id.tv_gaode:
				navigateGaode();
				break;

			case R.id.tv_baidu:
				navigateBaidu();
				break;

			case R.id.tv_popu_cacel:
				popupWindow.dismiss();
				break;

			case R.id.title_bar_layout_style3_ll_left_iv:  //返回
				finish();
				break;

			case R.id.title_bar_layout_style3_ll_left_tv_back:
				finish();
				break;

			default:
				break;
		}
	}

	private void navigateBaidu() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// Any exception, including an unparsable URI or no activity to handle it, is reported with
		// a toast. When the app is not installed, nothing happens.
		try {
			String name = bean.getCategory();

			// The origin uses lat/lng from the intent. "%" is replaced first so the "%" added by
			// the later replacements is not escaped again; "A&B" becomes "A%26B".
			if (isAppInstalled("com.baidu.BaiduMap")) {  //判断百度的包信息存在不
				// 打开百度地图
				startActivity(Intent
						.getIntent("intent://map/direction?"
								//起终点坐标
								+ "origin=latlng:" + lat + "," + lng
								+ "|name:我的位置" + "&destination="
								+ name.replace("%", "%25").replace("&", "%26").replace("#", "%23").replace("+", "%2B")
								+ "&mode="
								+ "driving" + "&region="
								+ "上海" + "&referer=Autohome|GasStation"
								+ "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"));
			}
		} catch (Exception e) {
			Toast.makeText(this, "打开百度地图失败", Toast.LENGTH_SHORT).show();
		}
	}

	private void navigateGaode() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		try {
			String name = bean.getCategory();
			// Shifts the bean's coordinates by fixed offsets before building the URI, so latitude
			// 31.2 becomes 31.193964117. These locals shadow the lat/lng fields.
			double lat = bean.getLatitude() - 0.006035883;
			double lng = bean.getLongitude() - 0.006628554;

			if (isAppInstalled("com.autonavi.minimap")) {
				// 打开高德地图
				startActivity(Intent.getIntent("androidamap://viewMap?"
						+ "sourceApplication=高德地图&poiname=" + name + "&lat="
						+ lat + "&lon=" + lng + "&dev=0"));
			} else {
				Toast.makeText(this, "未安装高德地图", Toast.LENGTH_SHORT).show();
			}
		} catch (URISyntaxException e) {
			// Only URISyntaxException is caught; other exceptions from startActivity propagate.
			e.printStackTrace();
		}
	}

	private void navigateH5() {
		Intent intent = new Intent(this, BaiduMapH5Activity.class);

		// getPhoto() supplies the prefix. With getPhoto() "P" and category "Q路1号", the address
		// becomes "P区Q路1号"; it stays unchanged when it already contains that value.
		String locateCity = bean.getPhoto();
		String address = bean.getCategory();
		if (!address.contains(locateCity)) {
			address = locateCity + "区" + address;
		}
		intent.putExtra("lat", lat);
		intent.putExtra("lng", lng);
		intent.putExtra("address", address);
		startActivity(intent);
	}

	public boolean isAppInstalled(String uri) {
		PackageManager pm = getPackageManager();
		boolean installed = false;
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, which maps
			// to false.
			pm.getPackageInfo(uri, 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		if (installed) {
			return true;
		} else {
			return false;
		}
	}  //检查是否存在该包


	public class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {//接收位置的回掉函数
			if (location != null && mapView != null) {
				MyLocationData data = new MyLocationData.Builder()
						.accuracy(location.getRadius()).direction(100)
						.latitude(bean.getLatitude())
						.longitude(bean.getLongitude()).build();
				baiduMap.setMyLocationData(data);
				// firstLocate moves the camera to the bean's point at zoom 18 only on the first
				// fix. Later fixes, about once a second, only update the layer's accuracy radius.
				if (firstLocate) {
					firstLocate = false;
					LatLng ll = new LatLng(bean.getLatitude(), bean.getLongitude());
					MapStatus.Builder builder = new MapStatus.Builder();
					builder.target(ll).zoom(18.0f);
					baiduMap.animateMapStatus(MapStatusUpdateFactory
							.newMapStatus(builder.build()));  //设置地图中心点
				}
			}
		}
	}


	/**
	 * Created with the activity and registered in onCreate; it reads bean, baiduMap and mapView
	 * from the enclosing activity.
	 */
	public LocationReceiver locationListener = new LocationReceiver();

	boolean firstLocate = true;

}
