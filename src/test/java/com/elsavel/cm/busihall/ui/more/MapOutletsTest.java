package com.elsavel.cm.busihall.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v4.bean.MapBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.GoToAddressActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** 营业厅查询 (floor code 5002): the halls near the reported position, listed and then as markers on the map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapOutletsTest {
	@Test
	public void nearbyHallsListedAndMarkedOnTheMap() throws Exception {
		Floors.logIn("13800138000", "123456");
		Activity list = Floors.open("5002");
		String shown = Floors.texts(list);
		assertTrue(shown, shown.contains("人民广场营业厅\n南京东路100号\n678米\n") && shown.contains("陆家嘴营业厅\n世纪大道8号\n1815米\n"));
		assertTrue(Screens.click(((ListView) list.findViewById(R.id.more4_list)).getChildAt(0), "详情"));
		Activity hallPage = Screens.open(shadowOf(list).getNextStartedActivity());
		String hall = Floors.texts(hallPage);
		assertTrue(hall, hall.startsWith("< 返回\n营业厅查询\n") && hall.contains("人民广场营业厅") && hall.contains("南京东路100号") && hall.contains("距您678米"));
		assertTrue(Screens.click(hallPage.getWindow().getDecorView(), "到这去") // its word shows, and it opens the route
				&& shadowOf(hallPage).getNextStartedActivity().getComponent().getClassName().endsWith(".GoToAddressActivity"));
		View call = hallPage.findViewById(R.id.ll_cell); // the call row (拨打电话) has a height and calls the hall
		assertTrue(Screens.reachable(call) && call.performClick() && "tel:10086".equals(shadowOf(hallPage).getNextStartedActivity().getDataString()));
		View mapMode = ((TitleBar) list.findViewById(R.id.rl_title)).getImageButton();
		assertTrue(mapMode.isShown());
		mapMode.performClick();
		Activity map = Screens.open(shadowOf(list).getNextStartedActivity());
		assertTrue(Floors.texts(map).startsWith("< 返回\n网点查询\n")); // the title row on top
		assertTrue(Screens.reachable(map.findViewById(R.id.title_bar_layout_style3_11_left_back)));
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		Field overlays = BaiduMap.class.getDeclaredField("overlays");
		overlays.setAccessible(true);
		Set<String> markers = new TreeSet<String>();
		for (Object o : (List<?>) overlays.get(baiduMap)) {
			Marker marker = (Marker) o;
			markers.add(((MapBean) marker.getExtraInfo().getSerializable("info")).getOpenTime() + "@" + marker.getPosition().latitude + "," + marker.getPosition().longitude);
		}
		assertEquals("[人民广场营业厅@31.2336,121.4778, 陆家嘴营业厅@31.2397,121.4998]", markers.toString());
	}

	@Test
	public void routeToAHall() throws Exception {
		Floors.logIn("13800138000", "123456");
		Activity list = Floors.open("5002");
		assertTrue(Screens.click(((ListView) list.findViewById(R.id.more4_list)).getChildAt(0), "到这去"));
		Activity route = Screens.open(shadowOf(list).getNextStartedActivity());
		assertEquals("南京东路100号", ((TextView) route.findViewById(R.id.tv_address)).getText().toString());
		route.findViewById(R.id.tv_daohang).performClick(); // no map app installed: the route is planned on the web
		Activity web = Screens.open(shadowOf(route).getNextStartedActivity());
		String url = shadowOf((WebView) web.findViewById(R.id.activity_mini_html_webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://api.map.baidu.com/direction?origin=latlng:31.239188,121.480683|name:我的位置&destination=黄浦区南京东路100号&"));
		PackageInfo baiduMap = new PackageInfo();
		baiduMap.packageName = "com.baidu.BaiduMap";
		shadowOf(route.getPackageManager()).installPackage(baiduMap);
		route.findViewById(R.id.tv_daohang).performClick(); // with the map app, it plans the route from the same position
		Intent inApp = shadowOf(route).getNextStartedActivity();
		assertEquals("com.baidu.BaiduMap", inApp.getPackage());
		String planned = inApp.getDataString();
		assertTrue(planned, planned.startsWith("bdapp://map/direction?origin=latlng:31.239188,121.480683|name:我的位置&destination=")
				&& planned.contains("&region=上海&"));
	}

	/** A hall whose address ends in its zone (号 before 区, as 南京东路100号A区) opens its route with the whole address. */
	@Test
	public void routeToAHallInAZone() throws Exception {
		MapBean hall = new MapBean();
		hall.setOpenTime("人民广场营业厅");
		hall.setCategory("南京东路100号A区");
		hall.setLatitude(31.2336);
		hall.setLongitude(121.4778);
		// the intent the hall list's 到这去 builds
		Activity route = Screens.open(new Intent(RuntimeEnvironment.getApplication(), GoToAddressActivity.class)
				.putExtra("bean", hall).putExtra("lat", 31.239188).putExtra("lng", 121.480683));
		assertEquals("南京东路100号A区", ((TextView) route.findViewById(R.id.tv_address)).getText().toString());
	}

	/** 附近 opens the area picker; the halls of the area picked there are listed. */
	@Test
	public void hallsOfAnAreaPickedUnderNearby() throws Exception {
		Floors.logIn(null, null);
		Activity list = Floors.open("5002");
		TextView nearby = list.findViewById(R.id.tv_nearby);
		assertTrue(Screens.reachable(nearby) && Screens.reachable(list.findViewById(R.id.tv_search)));
		int[] at = new int[2];
		nearby.getLocationInWindow(at);
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) { // a tap on its word, as a user would
			nearby.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + nearby.getWidth() / 2f, at[1] + nearby.getHeight() / 2f, 0));
		}
		Screens.idle();
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(picker != null && picker.isShowing());
		View wheel = picker.getContentView().findViewById(R.id.popupwindow_loopview);
		float row = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, wheel.getResources().getDisplayMetrics());
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10 * row, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 6.5f * row, 0)); // 附近 全部 黄浦 徐汇: three rows on
		assertTrue(Screens.click(picker.getContentView(), "确定"));
		assertEquals("徐汇", ((TextView) list.findViewById(R.id.tv_nearby)).getText().toString());
		String shown = Floors.texts(list);
		assertTrue(shown, shown.contains("徐家汇营业厅\n漕溪北路88号\n") && !shown.contains("人民广场营业厅"));
	}

	/** Located outside Shanghai, the list falls back to one area, and the label above it names that area. */
	@Test
	public void outsideShanghaiTheLabelNamesTheAreaListed() throws Exception {
		System.setProperty("stub.location.city", "北京市");
		try {
			Floors.logIn(null, null);
			Activity list = Floors.open("5002");
			// the fallback lists the sixth area the server names: 黄浦 徐汇 长宁 静安 普陀 虹口
			assertEquals("虹口", ((TextView) list.findViewById(R.id.tv_nearby)).getText().toString());
		} finally {
			System.clearProperty("stub.location.city");
		}
	}

	@Test
	public void hallsSearchedByName() throws Exception {
		Floors.logIn(null, null);
		Activity list = Floors.open("5002");
		list.findViewById(R.id.tv_search).performClick();
		Activity search = Screens.open(shadowOf(list).getNextStartedActivity());
		TextView trigger = search.findViewById(R.id.tv_cancel); // 搜索 beside the field, which says what to type
		assertTrue(Screens.reachable(trigger) && "搜索".contentEquals(trigger.getText())
				&& ((TextView) search.findViewById(R.id.edit_search)).getHint().toString().contains("营业厅名称"));
		search.findViewById(R.id.tv_cancel).performClick();
		assertEquals("数据为空\n", Floors.toast());
		((TextView) search.findViewById(R.id.edit_search)).setText("徐家汇");
		search.findViewById(R.id.tv_cancel).performClick();
		Screens.idle();
		assertTrue(Floors.texts(search).contains("徐家汇营业厅\n漕溪北路88号\n"));
		assertTrue(Screens.click(search.getWindow().getDecorView(), "详情")); // the result's hours and phone, as from the list
		Activity hallPage = Screens.open(shadowOf(search).getNextStartedActivity());
		assertTrue(Floors.texts(hallPage), Floors.texts(hallPage).contains("09:00-21:00") && Floors.texts(hallPage).contains("10086"));
		assertTrue(hallPage.findViewById(R.id.ll_cell).performClick() && "tel:10086".equals(shadowOf(hallPage).getNextStartedActivity().getDataString()));
	}

	@Test
	public void nearbyHotspots() throws Exception {
		Floors.logIn(null, null);
		String shown = Floors.texts(Floors.open("10005"));
		assertTrue(shown, shown.contains("CMCC-人民广场\n南京东路100号\n678米\n"));
	}

	@Test
	public void withoutNetworkTheMapSaysItCannotLocate() throws Exception {
		Floors.logIn(null, null);
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
			shadowOf(connectivity).setNetworkInfo(network.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					network.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
		}
		Floors.open("5002");
		assertTrue(ServerLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前无法定位"));
	}
}
