package com.elsavel.cm.busihall.ui.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.custom.RiToast;
import com.sh.cm.busihall.R;

/**
 * 类功能说明：在地图上显示MoreRoutePlanActivity中选中的路线（type 0驾车 1公交 2步行，position 方案序号）
 */
public class MoreRoutePlanMapActivity extends Activity {

	private MapView mMapView;
	private TextView routeText;
	private MKSearch mSearch;
	private ElsaVelApplication application;
	private int position;
	private GeoPoint stPoint, enPoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		routeText = new TextView(this);
		routeText.setPadding(16, 16, 16, 16);
		mMapView = new MapView(this);
		root.addView(routeText);
		root.addView(mMapView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		Bundle bundle = getIntent().getExtras();
		int type = Integer.parseInt(bundle.getString("type"));
		position = Integer.parseInt(bundle.getString("position"));
		stPoint = new GeoPoint((int) (MoreRoutePlanActivity.LAT * 1E6), (int) (MoreRoutePlanActivity.LON * 1E6));
		enPoint = new GeoPoint((int) (Double.parseDouble(bundle.getString("lat")) * 1E6),
				(int) (Double.parseDouble(bundle.getString("lon")) * 1E6));

		application = (ElsaVelApplication) getApplication();
		if (application.mBMapMan == null) {
			application.mBMapMan = new BMapManager(getApplication());
			application.mBMapMan.init(application.mStrKey, new ElsaVelApplication.MyGeneralListener());
		}
		application.mBMapMan.start();
		mMapView.setBuiltInZoomControls(true);
		mMapView.getController().setZoom(13);
		mMapView.getController().setCenter(stPoint);

		ItemizedOverlay overlay = new ItemizedOverlay(getResources().getDrawable(R.drawable.icon_gcoding), mMapView);
		overlay.addItem(new OverlayItem(stPoint, "起点", ""));
		overlay.addItem(new OverlayItem(enPoint, "终点", ""));
		mMapView.getOverlays().add(overlay);
		mMapView.refresh();

		mSearch = new MKSearch();
		mSearch.init(application.mBMapMan, new MKSearchListener() {
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
				if (error == 0 && res != null && position < res.getPlan(0).getNumRoutes())
					showRoute(res.getPlan(0).getRoute(position), res.getPlan(0).getDistance());
				else
					RiToast.showToast(MoreRoutePlanMapActivity.this, "抱歉，未找到结果", 2);
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
				if (error == 0 && res != null && position < res.getPlan(0).getNumRoutes())
					showRoute(res.getPlan(0).getRoute(position), res.getPlan(0).getDistance());
				else
					RiToast.showToast(MoreRoutePlanMapActivity.this, "抱歉，未找到结果", 2);
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
				if (error == 0 && res != null && position < res.getNumPlan()) {
					MKTransitRoutePlan plan = res.getPlan(position);
					StringBuffer tmp = new StringBuffer();
					for (int j = 0; j < plan.getNumLines(); j++)
						tmp.append(j == 0 ? "" : "->").append(plan.getLine(j).getTitle());
					routeText.setText(tmp + "  " + plan.getDistance() + "米");
				} else
					RiToast.showToast(MoreRoutePlanMapActivity.this, "抱歉，未找到结果", 2);
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int arg1, int error) {
			}

			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
			}

			@Override
			public void onGetPoiDetailSearchResult(int type, int iError) {
			}
		});
		MKPlanNode stNode = new MKPlanNode();
		stNode.pt = stPoint;
		MKPlanNode enNode = new MKPlanNode();
		enNode.pt = enPoint;
		if (type == 0)
			mSearch.drivingSearch("上海", stNode, "上海", enNode);
		else if (type == 1)
			mSearch.transitSearch("上海", stNode, enNode);
		else if (type == 2)
			mSearch.walkingSearch("上海", stNode, "上海", enNode);
	}

	private void showRoute(MKRoute route, int distance) {
		StringBuffer tmp = new StringBuffer();
		for (int j = 0; j < route.getNumSteps(); j++)
			tmp.append(j == 0 ? "" : "->").append(route.getStep(j).getContent());
		routeText.setText(tmp + "  " + distance + "米");
	}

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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回路线规划页面前停止地图管理器，由路线规划页面重新初始化搜索模块
			application.mBMapMan.stop();
			MoreRoutePlanActivity.riHandler.sendEmptyMessage(MoreRoutePlanActivity.INIT);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
