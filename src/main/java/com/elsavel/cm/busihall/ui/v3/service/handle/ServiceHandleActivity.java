/*
 * Shows a two-level catalogue of services, with categories in a left list and, for the selected
 * category, titled sections that each hold a list of services. onCreate reads the login number
 * from the application's session map and an optional FloorItemBean, builds the views and requests
 * the category list. The categoryWhat reply builds CategoryAdapter, selects the first category and
 * requests its services. Tapping a row does the same for that row. The servicesWhat reply parses
 * each offer into a ServiceCategory of ServiceItems. buildCategoryViews inflates one section per
 * category and posts the array back as viewsWhat, which replaces the right-hand container.
 * handleMessage reads the response field, and currentCategory set by selectCategory is stamped
 * into every parsed item.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.core.handler.UiHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.service.category.ServiceCategory;
import com.elsavel.cm.busihall.ui.bean.service.category.ServiceCategoryData;
import com.elsavel.cm.busihall.ui.bean.service.bill.ServiceItem;
import com.elsavel.cm.busihall.ui.custom.ConfirmDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v3.adapter.CategoryAdapter;
import com.elsavel.cm.busihall.ui.v3.adapter.ServiceListAdapter;
import com.elsavel.cm.busihall.ui.v3.home.SearchActivity;
import com.elsavel.cm.busihall.ui.v3.http.HttpClientFactory;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.ActivityNavigator;
import com.elsavel.cm.busihall.util.AppUtils;
import com.elsavel.cm.busihall.util.AnalyticsTracker;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceHandleActivity extends BaseActivity implements
		View.OnClickListener {
	public static final String TAG = ServiceHandleActivity.class.getName();

	/**
	 * The three codes are passed to requestData as requestCall, given to ResponseCallback, and
	 * dispatched in handleMessage: categoryWhat for the category list, servicesWhat for one
	 * category's services, and viewsWhat for the built section views.
	 */
	private final int categoryWhat = 1000;
	private final int servicesWhat = 1001;
	private final int viewsWhat = 1002;

	/**
	 * 父级service 列表 页面对象
	 */
	private ListView parentList;
	private RequestHelper requestHelper;
	/**
	 * Static, so it is shared by all instances. It is set in onCreate and cleared in onDestroy,
	 * and buildCategoryViews sends only while it is non-null.
	 */
	public static UiHandler handler;
	private ElsaVelApplication application;

	// 用于存放所有父级类别业务实例
	private ServiceCategoryData serviceData;
	private LinearLayout subContainer;

	// 顶部返回按钮
	private TextView backView;
	private TextView iconView;
	private ImageButton searchButton;

	/**
	 * 父级类别 adapter
	 */
	CategoryAdapter parentAdapter;

	/**
	 * 子级 service 列表 adapter
	 */
	private ServiceListAdapter childAdapter;

	private int tabIndex = 0;
	private int tabCount = 0;

	/**
	 * 请求返回的结果信息
	 */
	JSONObject response;
	String firstCategoryCode;
	/**
	 * 跳到当前页面时传入的floor item信息
	 */
	private FloorItemBean floorItem;

	/**
	 * 标题
	 */
	private TextView titleView;

	/**
	 * 返回键左边部件
	 */
	private LinearLayout iconLayout;

	/**
	 * Static, so a title set by one launch stays visible to later reads, even when a later floor
	 * item has no title.
	 */
	public static String pageTitle = "业务大全";
	// 当前类别
	String currentCategory = "热门业务";

	ConfirmDialog dialog;

	private String loginNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_handle_activity);

		requestHelper = RequestHelper.getInstance();
		handler = HttpClientFactory.getHandler(this);
		application = (ElsaVelApplication) getApplication();
		// May be null when nobody is logged in; buildRequestBody then omits mobileNo, because
		// JSONObject.put with a null value leaves no mapping.
		loginNumber = (String) application.getSessionMap().get(
				"currentLoginNumber");
		floorItem = (FloorItemBean) getIntent().getSerializableExtra(
				"floorItemBean");

		initViews();
		requestData(getResources().getString(R.string.servicedealList),
				categoryWhat, null);
	}

	public void initViews() {
		titleView = (TextView) findViewById(R.id.handle_tv_title);
		// Only a floor item with a non-empty title changes the heading; otherwise the layout's own
		// text stays.
		if (floorItem != null && !TextUtils.isEmpty(floorItem.getTitle())) {
			pageTitle = floorItem.getTitle();
			titleView.setText(pageTitle);
		}

		backView = (TextView) findViewById(R.id.handle_back);
		backView.setOnClickListener(this);

		iconView = (TextView) findViewById(R.id.handle_icon);
		iconView.setOnClickListener(this);

		searchButton = (ImageButton) findViewById(R.id.handle_search);
		searchButton.setOnClickListener(this);

		iconLayout = (LinearLayout) findViewById(R.id.handle_icon_ll);

		subContainer = (LinearLayout) findViewById(R.id.service_handle_sub);
		parentList = (ListView) findViewById(R.id.service_handle_father_list);

		parentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long position) {
				// Selecting first updates currentCategory and the highlight before the services
				// request for the same index is sent.
				selectCategory(index);
				requestData(getResources().getString(R.string.servicedealList),
						servicesWhat, parentAdapter.getCategoryCode(index));
			}
		});
	}

	private void selectCategory(int index) {
		parentAdapter.setSelectedIndex(index);
		// Invalidating makes the list redraw every row, so the highlight moves to the new index.
		parentAdapter.notifyDataSetInvalidated();
		currentCategory = parentAdapter.getCategoryName(index);
	}

	/***
	 * @param url
	 *            : 地址
	 * @param requestCall
	 *            : 请求码
	 * @param categoryCode
	 *            : 类别code. 用于查询每个类别下的所有服务
	 */
	public void requestData(String url, int requestCall, String categoryCode) {
		// Progress, activity and listener are set on requestHelper before every post, so each
		// request uses this activity's listener and shows progress.
		requestHelper.setShowProgress(true);
		requestHelper.setActivity(this);
		requestHelper.setRequestListener(new RequestListener(this));
		requestHelper.post(url,
				buildRequestBody(requestCall, categoryCode),
				new ResponseCallback(this, requestCall));
	}

	private String buildRequestBody(int requestCall, String categoryCode) {
		// Building the body also starts the loading indicator, so every request shows it. It is
		// hidden by the error cases or by viewsWhat.
		showRandomLoading();
		JSONObject body = new JSONObject();
		JSONObject postData = new JSONObject();
		try {
			body.put("mobileNo", loginNumber);
			// The first request passes a null categoryCode, so serviceId is left out. For example,
			// loginNumber "X" gives {"body":{"mobileNo":"X"}}.
			body.put("serviceId", categoryCode);
			postData.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return postData.toString();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Shows msg.obj in a two-button dialog. The dialog field is assigned before show(), so
		// both listeners can dismiss it, and the second button also starts login with code 214.
		case 8208:
			// 弹出对话框
			dialog = new ConfirmDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" }, new View.OnClickListener[] {
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									dialog.dismiss();
								}
							},
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									dialog.dismiss();
									toLogin("return_befor_login", 214);
								}
							} });
			dialog.show();
			break;
		case 1:
			hideLoading();
			MessageUtil.showToast(this, getResources()
					.getString(R.string.exception_data_is_null), 1);
			break;
		case categoryWhat:
			// 业务类别数据
			if (response != null) {
				if (response.optBoolean("success")) {
					// 1. 解析数据
					JSONObject data = response.optJSONObject("data");
					JSONArray offers = data.optJSONArray("offers");

					// 初始化左边导航列表（业务类别）
					parentAdapter = new CategoryAdapter(this, offers);
					parentList.setAdapter(parentAdapter);
					// Defaults to the first category and chains the services request for its code,
					// so a successful category reply leads to a second request.
					selectCategory(0);
					firstCategoryCode = parentAdapter.getCategoryCode(0);
					requestData(
							getResources().getString(R.string.servicedealList),
							servicesWhat, firstCategoryCode); // 请求第一个类别下的服务
				} else {
					// 接口错误
					hideLoading();
					// The error text shown comes from status.msg of the reply.
					MessageUtil.showToast(this, response.optJSONObject("status")
							.optString("msg"), 1);
				}
			}
			break;
		case servicesWhat:
			// 获取当前类别下的服务
			if (response.optBoolean("success")) {

				JSONObject data = response.optJSONObject("data");
				JSONArray offers = data.optJSONArray("offers");

				// 1. 解析数据
				List<ServiceCategory> service_types = new ArrayList<ServiceCategory>();
				// 循环 categories 集合
				for (int i = 0; i < offers.length(); i++) {
					// 用于保存当前类别下item集合的list
					List<ServiceItem> services = new ArrayList<ServiceItem>();
					ServiceCategory serviceCategory = new ServiceCategory();
					// 当前类别
					JSONObject copy_currObj = offers.optJSONObject(i);
					// 2. 把类别名字，put进对应的 service分类model中
					serviceCategory.name = (copy_currObj.optString("category"));
					// 3. 获取当前类别里面 对应的item集合
					JSONArray innerItems = copy_currObj.optJSONArray("items");
					if (innerItems != null) { // 表示该类别不为空
						for (int p = 0; p < innerItems.length(); p++) {
							// 保存一个业务的bean
							ServiceItem businessBean = new ServiceItem();
							// 3.1获取一个item的名字
							businessBean.category = (innerItems.optJSONObject(p)
									.optString("category"));
							// 3.2获取一个item的code
							businessBean.code = innerItems.optJSONObject(p)
									.optString("code");
							businessBean.categoryCode = innerItems
									.optJSONObject(p)
									.optString("categoryCode");
							// 3.4获取iosLink
							businessBean.iosLink = (innerItems.optJSONObject(p)
									.optString("iosLink"));
							// 3.5 如果iosLink为8001 h5页面 保存h5对应的跳转链接
							if (businessBean.iosLink.equals("8001")) {
								businessBean.webUrl = (innerItems.optJSONObject(p)
										.optString("webUrl"));
							}

							// 3.6获取modleType，用于判断跳转详情还是业务办理
							businessBean.modelType = (innerItems.optJSONObject(p)
									.optString("modleType"));

							// 3.3 图片
							try {
								businessBean.icon = innerItems.optJSONObject(p)
										.optString("icon");
							} catch (Exception e) {
								// If reading the icon throws, 10006 is posted to the static
								// handler and parsing continues with the next field.
								handler.sendEmptyMessage(10006);
							}

							// 3.7当前该业务的id
							businessBean.id = (innerItems.optJSONObject(p)
									.optString("ID"));
							// 3.8android link
							try {
								businessBean.androidLink = (innerItems.optJSONObject(p)
										.optString("androidLink"));
							} catch (Exception e) {
								handler.sendEmptyMessage(10006);
							}

							// 3.9子标题
							businessBean.subTitle = (innerItems.optJSONObject(p)
									.optString("subTitle"));
							businessBean.title = (innerItems.optJSONObject(p)
									.optString("title"));
							// Every item of this reply gets the same parent category, the one
							// selected when the request was sent.
							businessBean.parentCategory = currentCategory;
							// 3.10ios controller
							businessBean.controller = (innerItems.optJSONObject(p)
									.optString("controller"));

							// 3.11 活动标识
							businessBean.activityMark = innerItems.optJSONObject(p)
									.optString("activityMark");

							services.add(businessBean);
						}

					}
					serviceCategory.items = services;
					service_types.add(serviceCategory);

				} // close bracket int i = 0, i < offers.length

				// 2. 构建依照每个类别创建出来的所有views
				serviceData = new ServiceCategoryData();
				// Each services reply replaces serviceData entirely, so it only ever holds the
				// categories of the last reply.
				serviceData.categories = (service_types);
				buildCategoryViews(this.serviceData);
			}

			else {
				// 接口错误，展现错误信息
				hideLoading();
				MessageUtil.showToast(this, response.optJSONObject("status")
						.optString("msg"), 1);
			}
			break;
		case viewsWhat:// 获取所有类别views数组后，刷新界面

			View[] views = (View[]) msg.obj;
			// Clearing first stops sections of the previously selected category from remaining
			// below the new ones.
			subContainer.removeAllViews();
			for (int i = 0; i < views.length; i++) {
				subContainer.addView(views[i]);
				// 计算listView高度
				ListView listView = (ListView) views[i]
						.findViewById(R.id.service_type_business_listview);
				// Each nested list's height is fixed only after its section has been added to the
				// container.
				AppUtils.fixListViewHeight(listView);

			}
			// This is where the indicator started by buildRequestBody ends on the success path.
			hideLoading();
			break;
		// 20010 ends loading and shows the JSON-parse error text.
		case 20010:
			hideLoading();
			MessageUtil.showToast(this, getResources()
					.getString(R.string.exception_json_parse), 1);
			break;
		case 135169:
			// 关闭当前界面,返回之前界面
			if (!isFinishing()) {
				finish();
			}

			break;
		default:
			break;
		}
	}

	private void buildCategoryViews(ServiceCategoryData serviceData) {

		// One template view per category, in the same order as serviceData.categories. An empty
		// category name hides that section's title. The childAdapter field ends up holding the
		// last category's adapter.
		View[] views = new View[serviceData.categories.size()]; // 用于保存每个类别视图实例view对象
		for (int i = 0; i < serviceData.categories.size(); i++) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.service_busi_type_template, null);
			TextView typeTitle = (TextView) itemView
					.findViewById(R.id.service_busi_type_title);
			if (serviceData.categories.get(i).name.equals("")) {
				typeTitle.setVisibility(View.GONE);
			} else {
				typeTitle.setVisibility(View.VISIBLE);
				typeTitle.setText(serviceData.categories.get(i).name);
			}

			ListView listView = (ListView) itemView
					.findViewById(R.id.service_type_business_listview);
			childAdapter = new ServiceListAdapter(this,
					serviceData.categories.get(i).items);
			listView.setAdapter(childAdapter);

			views[i] = itemView;
		} // close bracket for i

		// The array goes back through the handler as viewsWhat, so the container is updated in
		// handleMessage. Message.obtain reuses a pooled message when one is available.
		Message msg = Message.obtain();
		msg.what = viewsWhat;
		msg.obj = views;
		// 把views数组实例, 放到message
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static handler makes a later buildCategoryViews skip sending, so views are
		// not posted after the activity is destroyed.
		handler = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.handle_back:
			finish();
			break;
		case R.id.handle_search:
			ActivityNavigator.open(this, null, SearchActivity.TAG);
			// The analytics event is recorded after the search screen is opened.
			AnalyticsTracker.onEvent(AnalyticsTracker.SERVICE_HANDLE_PAGE, "搜索");
			break;
		default:
			break;
		}

	}
}
