/*
 * Plans a driving, transit or walking route from the device's current position to a place picked
 * on the previous map page, and lists the candidate routes. onCreate reads the picked entry's
 * index from the intent, looks it up in MoreGeneralMapActivity.INFO, puts its name in the
 * destination field and starts a single location fix. The fix arrives through obtainMsg, which
 * stores it in the static LON and LAT. A button click then builds start and end nodes and sends
 * the search through MKSearch, and the matching listener callback turns the result into list rows.
 * Tapping a row stops the map manager and opens MoreRoutePlanMapActivity with the route type and
 * the destination coordinates.
 */
package com.elsavel.cm.busihall.ui.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.riinterface.HandlerInterface;
import com.elsavel.cm.busihall.ui.custom.SetupCornerListView;
import com.elsavel.cm.busihall.ui.custom.CustomProgressBar;
import com.elsavel.cm.busihall.ui.custom.RiToast;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.sh.cm.busihall.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类功能说明：规划从您当前位置到目的地的路线（目前仅支持上海地区）
 */
public class MoreRoutePlanActivity extends Activity implements
		HandlerInterface, View.OnClickListener {

	/**
	 * Static handler obtained from RIHandlerManager for this activity and passed to the
	 * positioning call; the messages it carries are handled in obtainMsg.
	 */
	static RIHandlerManager.RIHandler riHandler;
	/**
	 * Static, so every instance shares them. They are reset to 0 in onCreate and set only by a
	 * successful fix; while LAT is 0, SearchButtonProcess does nothing.
	 */
	public static double LON = 0;// 获取的经纬度
	public static double LAT = 0;

	/**
	 * Reuses the map page's message code, so positioning results reach the POSITIONING_RESULT case
	 * of obtainMsg.
	 */
	public static final int POSITIONING_RESULT = MoreGeneralMapActivity.POSITIONING_RESULT;
	/**
	 * Message code that makes obtainMsg run init() again.
	 */
	public static final int INIT = 201;

	private String position;// 位置
	private EditText editSt;// 出发地
	private EditText editEn;// 目的地

	private Button mBtnDrive = null;	// 搜索驾车路线按钮
	private Button mBtnTransit = null;	// 搜索公交路线按钮
	private Button mBtnWalk = null;	// 搜索步行路线按钮

	private MKSearch mSearch = null;	// 搜索模块
	private ElsaVelApplication application;
	/**
	 * Replaced by the picked INFO entry; the code here reads its "name", "lat" and "lon" keys.
	 */
	private HashMap<String, Object> info = new HashMap<String, Object>();// 实体对象

	private SetupCornerListView lsRoute;
	private TitleBar rl_title;// 标题栏
	private CustomProgressBar progressBar;// 加载进度条

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_route_plan);

		// Clears any fix left by an earlier visit, so the start point always comes from this
		// page's own positioning.
		LON = 0;
		LAT = 0;

		// 接上一个页面传过来的实体类对象的位置
		Bundle bundle = getIntent().getExtras();
		// The extra is a decimal string index into MoreGeneralMapActivity.INFO; a non-numeric
		// value makes Integer.parseInt throw.
		if (bundle != null && bundle.containsKey("position")) {
			position = bundle.getString("position");
			info = MoreGeneralMapActivity.INFO.get(Integer.parseInt(bundle
					.getString("position")));
			bundle.remove("position");
		}

		application = (ElsaVelApplication) this.getApplication();
		riHandler = RIHandlerManager.getHandlerManager().getHandler(this);

		// Runs before the buttons get listeners, so the map manager is started and mSearch exists
		// before any click can start a search.
		init();

		rl_title = (TitleBar) findViewById(R.id.rl_title);
		rl_title.setArrowBackButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});

		mBtnDrive = (Button) findViewById(R.id.drive);
		mBtnTransit = (Button) findViewById(R.id.transit);
		mBtnWalk = (Button) findViewById(R.id.walk);
		mBtnDrive.setOnClickListener(this);
		mBtnTransit.setOnClickListener(this);
		mBtnWalk.setOnClickListener(this);

		editSt = (EditText) findViewById(R.id.start);
		editEn = (EditText) findViewById(R.id.end);

		if (info != null)
			editEn.setText(info.get("name").toString());

		lsRoute = (SetupCornerListView) findViewById(R.id.ls_route);

		// Until this fix arrives, the route buttons have no effect.
		Positioning();//手动单次定位
	}

	/**
	 * Starts the map manager and creates a fresh MKSearch with a listener; each call replaces
	 * mSearch. The three route callbacks share one pattern: close the progress bar, then error 4
	 * marks an ambiguous start or end, error 0 with a result fills the list, and anything else
	 * shows a toast.
	 */
	private void init(){
		application.mBMapMan.start();
		// 初始化搜索模块，注册事件监听
		mSearch = new MKSearch();
		mSearch.init(application.mBMapMan, new MKSearchListener() {

			@Override
			public void onGetPoiResult(MKPoiResult res, int arg1, int error) {
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res,
					int error) {
				// Dismissed first, so the dialog closes on every outcome.
				disMissProgress();
				// 起点或终点有歧义
				if (error == 4) {
					ArrayList<MKPoiInfo> stPois = res.getAddrResult().mStartPoiList;
					ArrayList<MKPoiInfo> enPois = res.getAddrResult().mEndPoiList;
				}

				// 无错误
				else if (error == 0 && res != null) {
					// The keys name, route and distance are bound to the three text views of
					// route_plan_item, so the data builders must use these same keys.
					SimpleAdapter adapter = new SimpleAdapter(
							MoreRoutePlanActivity.this,
							getTransitRouteDate(res), R.layout.route_plan_item,
							new String[] { "name", "route", "distance" },
							new int[] { R.id.more_name, R.id.more_content,
									R.id.more_distance });
					lsRoute.setAdapter(adapter);

					// Set again on each result, so a tap opens the map with the mode of the latest
					// search.
					lsRoute.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							// The map manager is stopped before leaving; sending INIT restarts it
							// through init().
							application.mBMapMan.stop();
							Bundle bundle = new Bundle();
							bundle.putString("type", "1");
							// For transit the tapped row index is passed, since each row here is a
							// separate plan.
							bundle.putString("position", arg2 + "");
							// The destination coordinates travel as strings taken from the picked
							// entry.
							bundle.putString("lon", info.get("lon").toString());
							bundle.putString("lat", info.get("lat").toString());
							Intent i = new Intent(MoreRoutePlanActivity.this, MoreRoutePlanMapActivity.class);
							i.putExtras(bundle);
							startActivity(i);
						}
					});
					
				} else {
					RiToast.showToast(MoreRoutePlanActivity.this, "抱歉，未找到结果", 2);
				}

			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res,
					int error) {
				disMissProgress();
				// 起点或终点有歧义
				if (error == 4) {
					ArrayList<MKPoiInfo> stPois = res.getAddrResult().mStartPoiList;
					ArrayList<MKPoiInfo> enPois = res.getAddrResult().mEndPoiList;
				}
				else if (error == 0 && res != null) {
					SimpleAdapter adapter = new SimpleAdapter(
							MoreRoutePlanActivity.this, getDriveDate(res),
							R.layout.route_plan_item, new String[] { "name",
									"route", "distance" }, new int[] {
									R.id.more_name, R.id.more_content,
									R.id.more_distance });
					lsRoute.setAdapter(adapter);

					lsRoute.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							application.mBMapMan.stop();
							Bundle bundle = new Bundle();
							// Type codes are 0 driving, 1 transit and 2 walking, the same as
							// SearchButtonProcess uses.
							bundle.putString("type", "0");
							bundle.putString("position", "0");
							bundle.putString("lon", info.get("lon").toString());
							bundle.putString("lat", info.get("lat").toString());
							Intent i = new Intent(MoreRoutePlanActivity.this, MoreRoutePlanMapActivity.class);
							i.putExtras(bundle);
							startActivity(i);
						}
					});
					
				} else {
					RiToast.showToast(MoreRoutePlanActivity.this, "抱歉，未找到结果", 2);
				}
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res,
					int error) {
				disMissProgress();
				// 起点或终点有歧义
				if (error == 4) {
					ArrayList<MKPoiInfo> stPois = res.getAddrResult().mStartPoiList;
					ArrayList<MKPoiInfo> enPois = res.getAddrResult().mEndPoiList;
				}
				else if (error == 0 && res != null) {
					SimpleAdapter adapter = new SimpleAdapter(
							MoreRoutePlanActivity.this,
							getWalkingRouteDate(res), R.layout.route_plan_item,
							new String[] { "name", "route", "distance" },
							new int[] { R.id.more_name, R.id.more_content,
									R.id.more_distance });
					lsRoute.setAdapter(adapter);

					lsRoute.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							application.mBMapMan.stop();
							Bundle bundle = new Bundle();
							bundle.putString("type", "2");
							bundle.putString("position", "0");
							bundle.putString("lon", info.get("lon").toString());
							bundle.putString("lat", info.get("lat").toString());
							Intent i = new Intent(MoreRoutePlanActivity.this,
									MoreRoutePlanMapActivity.class);
							i.putExtras(bundle);
							startActivity(i);
						}
					});
					
				} else {
					RiToast.showToast(MoreRoutePlanActivity.this, "抱歉，未找到结果", 2);
				}
			}

			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result,
					int iError) {
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
			}

			@Override
			public void onGetPoiDetailSearchResult(int type, int iError) {
			}
		});
	}

	/**
	 * 驾车路线
	 */
	public List<Map<String, Object>> getDriveDate(MKDrivingRouteResult res) {
		List<Map<String, Object>> list = null;
		list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < res.getPlan(0).getNumRoutes(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", "线路" + (i + 1));
			StringBuffer tmp = new StringBuffer();
			for (int j = 0; j < res.getPlan(0).getRoute(i).getNumSteps(); j++) {
				if (j != res.getPlan(0).getRoute(i).getNumSteps() - 1)
					tmp.append(res.getPlan(0).getRoute(i).getStep(j)
							.getContent() + "->");
				else
					tmp.append(res.getPlan(0).getRoute(i).getStep(j)
							.getContent());
			}
			// The StringBuffer is stored as is; SimpleAdapter shows it through toString when it
			// binds the row.
			map.put("route", tmp);
			// Every row shows the distance of its own route.
			int tmpDis = res.getPlan(0).getRoute(i).getDistance();
			DecimalFormat num = new DecimalFormat("##0.0");
			// Metres become kilometres with one decimal: 12345 gives "12.3公里", and 800 gives
			// "0.8公里" because the pattern keeps at least one integer digit.
			map.put("distance", num.format(tmpDis / 1000F) + "公里");
			list.add(map);
		}
		return list;
	}

	/**
	 * 公交路线
	 */
	public List<Map<String, Object>> getTransitRouteDate(
			MKTransitRouteResult res) {
		List<Map<String, Object>> list = null;
		list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < res.getNumPlan(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", "线路" + (i + 1));
			StringBuffer tmp = new StringBuffer();
			for (int j = 0; j < res.getPlan(i).getNumLines(); j++) {

				if (j != res.getPlan(i).getNumLines() - 1)
					tmp.append(res.getPlan(i).getLine(j).getTitle() + "->");
				else
					tmp.append(res.getPlan(i).getLine(j).getTitle());
			}
			map.put("route", tmp);
			// The distance is that of the whole plan i.
			int tmpDis = res.getPlan(i).getDistance();
			DecimalFormat num = new DecimalFormat("##0.0");
			map.put("distance", num.format(tmpDis / 1000F) + "公里");
			list.add(map);
		}
		return list;
	}

	/**
	 * 步行路线
	 */
	public List<Map<String, Object>> getWalkingRouteDate(MKWalkingRouteResult res) {
		List<Map<String, Object>> list = null;
		list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < res.getPlan(0).getNumRoutes(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", "线路" + (i + 1));
			StringBuffer tmp = new StringBuffer();
			for (int j = 0; j < res.getPlan(0).getRoute(i).getNumSteps(); j++) {
				if (j != res.getPlan(0).getRoute(i).getNumSteps() - 1)
					tmp.append(res.getPlan(0).getRoute(i).getStep(j)
							.getContent() + "->");
				else
					tmp.append(res.getPlan(0).getRoute(i).getStep(j)
							.getContent());
			}
			map.put("route", tmp);
			int tmpDis = res.getPlan(0).getRoute(i).getDistance();
			DecimalFormat num = new DecimalFormat("##0.0");
			map.put("distance", num.format(tmpDis / 1000F) + "公里");
			list.add(map);
		}
		return list;
	}

	/**
	 * 定位
	 */
	private void Positioning() {
		// 手动单次定位
		ElsaVelUtil.Positioning(this, riHandler, 1);
		ElsaVelUtil.startPositioning();
	}

	/**
	 * 发起路线规划搜索
	 * 
	 * @param type 规划类型
	 */
	private void SearchButtonProcess(int type) {
		// A LAT of 0 means there is no fix yet (reset in onCreate, not set on failure), and the
		// click is ignored; a real fix at exactly latitude 0 is treated the same.
		if (LAT != 0) {
			createProgressBar();
			// 设置起终点信息
			MKPlanNode stNode = new MKPlanNode();// 起始点

			// GeoPoint takes integer microdegrees, latitude first: a latitude of 31.2304 becomes
			// 31230400.
			GeoPoint point1 = new GeoPoint((int) (LAT * 1E6),(int) (LON * 1E6));
			stNode.pt = point1;

			MKPlanNode enNode = new MKPlanNode();// 终点
			// Appending "" turns any stored object into text before parsing; a non-numeric value
			// throws NumberFormatException.
			GeoPoint point2 = new GeoPoint((int) (Double.parseDouble(info.get("lat") + "") * 1E6),(int) (Double.parseDouble(info.get("lon") + "") * 1E6));
			enNode.pt = point2;

			// Both ends are searched in the fixed city 上海.
			if (type == 0)// 驾车
				mSearch.drivingSearch("上海", stNode, "上海", enNode);
			else if (type == 1)// 公交
				mSearch.transitSearch("上海", stNode, enNode);
			else if (type == 2)// 步行
				mSearch.walkingSearch("上海", stNode, "上海", enNode);
		}
	}

	@Override
	public void onClick(View v) {
		// Each button id maps to the route type code that SearchButtonProcess expects.
		switch (v.getId()) {
		case R.id.drive:
			SearchButtonProcess(0);
			break;
		case R.id.transit:
			SearchButtonProcess(1);
			break;
		case R.id.walk:
			SearchButtonProcess(2);
			break;
		}
	}

	@Override
	public void obtainMsg(Message msg) {
		switch (msg.what) {
		case POSITIONING_RESULT:// 定位结果
			// Positioning is closed on every result, successful or not, because only one fix is
			// wanted.
			ElsaVelUtil.closePositioning();
			if (msg.obj != null) {
				// The positioning result arrives as a BDLocation (ElsaVelUtil.Positioning).
				LON = ((BDLocation) msg.obj).getLongitude();
				LAT = ((BDLocation) msg.obj).getLatitude();
			} else {
				// After a failed fix LAT stays 0, so the route buttons keep doing nothing.
				RiToast.showToast(MoreRoutePlanActivity.this, "定位失败", 2);
			}
			break;
		case INIT:
			init();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through back() and returns true, so the default handling does not run
		// as well; other keys are passed to the superclass.
		boolean isBack = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			isBack = true;
		} else {
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}

	private void back() {
		// REFRESH_OVERLAY is sent to the previous page's handler after 500 ms, and then this page
		// closes. Both the title bar arrow and the back key go through this method.
		MoreGeneralMapActivity.riHandler.sendEmptyMessageDelayed(MoreGeneralMapActivity.REFRESH_OVERLAY, 500);
		finish();
	}

	/**
	 * 创建进度条显示
	 * */
	public void createProgressBar(String msg) {
		// A null message picks the constructor without text; createProgressBar() relies on this.
		if (msg == null)
			this.progressBar = new CustomProgressBar(this);
		else
			this.progressBar = new CustomProgressBar(this, msg);
		// Users cannot cancel the dialog; it closes when a route callback calls disMissProgress.
		this.progressBar.setCancelable(false);
		this.progressBar.show();
	}

	public void createProgressBar() {
		createProgressBar(null);
	}

	/**
	 * 释放进度条
	 * */
	public void disMissProgress() {
		// Does nothing if no bar was ever created or if it is already hidden.
		if (this.progressBar != null)
			if (this.progressBar.isShowing())
				this.progressBar.dismiss();
	}
}
