/*
 * Screen that lists the business types of one service. After creation it waits 500 ms, then
 * handles 10002: it checks the network and posts the serviceId, taken from extras serviceId or
 * else code, to the serviceDealList endpoint. Results arrive in onMessage. Message 0 with a
 * BillList inflates one template per record, and a second message, MSG_ADD_VIEWS, adds those views
 * to the container. Message 1 shows the failure layout and a toast. 8193 shows a login prompt.
 * MSG_OPEN_DETAIL opens a package or business detail screen. 10006 shows a parse error toast.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.BusiTypeAdapter;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.bean.service.bill.BillList;
import com.elsavel.cm.busihall.ui.bean.service.bill.ServiceItem;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.ProgressDialog;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.packages.PhonePackageDetailActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceTypeBusiness extends BaseActivity implements MessageCallback {

	public static final String TAG = ServiceTypeBusiness.class.getName();
	/**
	 * Both keys equal the class name, the same value as TAG.
	 */
	public static final String ACTIVITY_KEY = TAG, THIS_KEY = TAG;

	/*====================================常量===================================*/
	private final int MSG_ADD_VIEWS = 101;
	/**
	 * With this code, obj must be a ServiceItem. Its link decides which detail screen opens.
	 */
	private final int MSG_OPEN_DETAIL = 102;
	private final int MSG_RESERVED = 103;

	/*====================================变量===================================*/
	// handler
	CallbackHandler uiHandler;
	// request
	private RequestHelper requestHelper;

	// data
	BillList serviceData;
	/**
	 * Stays null when the extras have neither serviceId nor code. In that case no request is sent
	 * and no loading dialog is shown.
	 */
	private String serviceId = null;
	/**
	 * Optional title from the extras. It is also passed to every BusiTypeAdapter.
	 */
	private String title = null;

	private LayoutInflater inflater;
	// view
	private LinearLayout busiContainer; // 业务类型容器

	private TitleBar titleBar;

	/**
	 * Replaced by a new dialog on each showLoading call. dismissLoading only closes the most
	 * recent one.
	 */
	private ProgressDialog loadingDialog;

	private ElsaVelApplication application;
	
	private RelativeLayout failLayout;
	
	private ImageView failImage;
	
	MessageDialog errorDialog;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_busi_type);

		titleBar = (TitleBar) findViewById(R.id.service_busi_type_titlebar);
		Bundle bundle = getIntent().getExtras();
		// getExtras() is used without a null check, so the launching intent must carry extras.
		if (bundle.containsKey("title")) {
			if (bundle.get("title") != null) {
				title = bundle.getString("title");
			}
		}

		// A missing or empty title leaves the title bar unchanged.
		if(!TextUtils.isEmpty(title)){
			titleBar.setTitle(title);
		}
		application = (ElsaVelApplication) getApplication();
		inflater = LayoutInflater.from(this);
		titleBar.setArrowBackButtonListener(new ServiceTypeBusinessRefreshClick(this));

		uiHandler = HandlerManager.getInstance().getHandler(this);
		
		busiContainer = (LinearLayout) findViewById(R.id.service_type_business_view_root);
		
		failLayout = (RelativeLayout) findViewById(R.id.fail_rl);
		failImage = (ImageView) findViewById(R.id.fail_iv);

		failImage.setOnClickListener(new ServiceTypeBusinessEmptyClick(this));
		
		requestHelper = RequestHelper.getInstance();
		// Page loading is deferred by 500 ms through message 10002 rather than started directly in
		// onCreate.
		uiHandler.sendEmptyMessageDelayed(10002, 500L);

	}

	private void onInitPage() {
		//检查网络
		if(!CommonUtils.isNetworkConnected(this)){
			// Offline: message 1 with no obj shows the failure layout and the default failure
			// toast, and no request is made.
			uiHandler.sendEmptyMessage(1);
		}else{
			// Online: the failure layout is hidden before the new attempt starts.
			failLayout.setVisibility(View.GONE);
			// 1.get serviceId
			Bundle extras = getIntent().getExtras();
			if (extras.containsKey("serviceId")) {
				serviceId = extras.getString("serviceId");
				extras.remove("serviceId");
			} else if (extras.containsKey("code")) { // a floor item (8003, code 6001...) passes the business type as code
				// For extras with code X and no serviceId, X is used as the serviceId.
				serviceId = extras.getString("code");
			}

			// 2.send request
			if (serviceId != null) {
				showLoading(null);
				requestHelper.init(this);
				// The helper is a shared singleton, so init with this activity and setSync(true)
				// are applied right before this post.
				requestHelper.setSync(true);
				String url = getResources().getString(R.string.serviceDealList);
				requestHelper.post(url, buildServiceBody(serviceId),
						new ServiceTypeResponseHandler(
								ServiceTypeBusiness.this));
			}
		}

	}

	/**
	 * 拼排查询条件
	 * 
	 * @return
	 */
	private String buildServiceBody(String serviceId) {
		// Produces {"body":{"serviceId":..}}. For example, serviceId "S1" gives
		// {"body":{"serviceId":"S1"}}.
		JSONObject json = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("serviceId", serviceId);
			json.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	// 显示业务类型
	private void showBusiTypes(BillList serviceData) {
		// 1.how many templates
		final int typesNum = serviceData.records.size();
		// One view per record. Zero records give an empty array; MSG_ADD_VIEWS then adds nothing
		// but still dismisses loading.
		View[] tempViews = new View[typesNum];
		// 2.分别构建每个列表
		for (int index = 0; index < typesNum; index++) {
			// The template is inflated with a null parent, so its root layout params are not
			// applied until the view is added to the container.
			View temp = inflater
					.inflate(R.layout.service_busi_type_template, null);
			TextView typeText = (TextView) temp
					.findViewById(R.id.service_busi_type_title);
			typeText.setText(serviceData.records.get(index).title);

			ListView typeList = (ListView) temp
					.findViewById(R.id.service_type_business_listview);
			// Each list gets its own record's items plus the page title.
			typeList.setAdapter(new BusiTypeAdapter(this,
					serviceData.records.get(index).items, title));
			tempViews[index] = temp;
		}
		// 3.send message
		Message msg = Message.obtain();
		msg.what = MSG_ADD_VIEWS;
		msg.obj = tempViews;
		uiHandler.sendMessage(msg);
	}

	@Override
	public void onMessage(Message msg) {
		View[] viewList;
		String errStr ="";
		MenuItem2 data = null;
		switch (msg.what) {
		case 0:
			// obj must be a BillList. showBusiTypes posts MSG_ADD_VIEWS back to this same handler.
			BillList serviceData = ((BillList) msg.obj);
			showBusiTypes(serviceData);
			break;
		case 1:
			// For example, a null obj shows the default failure text; otherwise obj.toString() is
			// shown. Loading is dismissed in both cases.
			failLayout.setVisibility(View.VISIBLE);
			if (msg.obj == null) {
				errStr = "获取数据失败";
			} else {
				errStr = msg.obj.toString();
			}
			dismissLoading();
			MessageUtil.showToast(ServiceTypeBusiness.this, errStr, 2);
			break;
		// obj carries the prompt text. Buttons map by position: cancel to the dismiss listener,
		// confirm to the login listener.
		case 8193:
			errorDialog = new MessageDialog(this, "温馨提示", (String)msg.obj,new String[]{"取消","确定"}, 
				new View.OnClickListener[]{new ServiceTypeDismissListener(this), new ServiceTypeLoginClickListener(this)});
			errorDialog.show();
			break;
		case MSG_ADD_VIEWS:
			// 1.cast object
			viewList = (View[]) msg.obj;
			// 2.iterate
			for (View item : viewList) {
				//3.添加view
				busiContainer.addView(item);
				//4.calculate listview height
				ListView listView = (ListView) item
						.findViewById(R.id.service_type_business_listview);
				// Height is measured after addView, so each list is already attached when it is
				// measured.
				CommonUtils.measureListHeight(listView);
			}
			// Loading is dismissed only after every template has been added.
			dismissLoading();
			break;
		case MSG_OPEN_DETAIL:
			ServiceItem service = (ServiceItem) msg.obj;
			// A non-empty link opens the package detail with pkgCode only. Otherwise the business
			// detail receives pkgCode and title, plus offerId when homeData is present.
			if (service.link != null && !service.link.equals("")) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("pkgCode", service.pkgCode);
				FloorNavigator.startActivityByClassName(this, map, PhonePackageDetailActivity.TAG);
			} else {
					Map<String, String> map = new HashMap<String, String>();
					map.put("pkgCode", service.pkgCode);
					map.put("title", service.title);

					// homeData comes from the application-wide data map. Without it, offerId is
					// simply absent from the extras.
					if(application.getDataMap().containsKey("homeData")){
						data = (MenuItem2) application.getDataMap().get("homeData");
						map.put("offerId", data.detail.brandOfferId);
					}
					
					FloorNavigator.startActivityByClassName(this, map, ServiceBusinessDetail.CLASS_NAME);
			}
			break;
		case 10002:
			// The delayed message posted in onCreate arrives here and starts the page load.
			onInitPage();
			break;
		case 10006:
			MessageUtil.showToast(ServiceTypeBusiness.this, "解析参数异常", 2);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示随机进度条
	 */
	@Override
	public void showRandomLoading() {
		// Same as showLoading(null), so it creates a new default ProgressDialog each time.
		showLoading(null);
	}

	/**
	 * 停止加载
	 */
	@Override
	public void dismissLoading() {
		// Does nothing when no dialog was created or the current one is already closed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 显示加载进度框
	 * 
	 * @param message
	 */
	@Override
	public void showLoading(String message) {
		// A null message gives the default dialog, otherwise one showing the given text.
		// setCancelable(false) stops the back key from closing it, so every path must end in
		// dismissLoading.
		if (message == null) {
			loadingDialog = new ProgressDialog(this);
		} else {
			loadingDialog = new ProgressDialog(this, message);
		}
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}
}
