/*
 * Loads the offers for one package from /package/select and lists them, with a retry image when
 * the network is down or the reply fails. onCreate reads offerId, pkgCode and retrieveAll from the
 * intent, then onInitPage either shows the failure layout or starts loading through onRefresh.
 * Results and other events come back as handler messages to onMessage. There, code 0 parses the
 * body into packageItems and binds PackageListAdapter2, while other codes show error, login or
 * tips UI. The handler is registered in onCreate and removed in onDestroy.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.PackageListAdapter2;
import com.elsavel.cm.busihall.ui.custom.LinearLayoutForListView;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.JsonValidator;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhonePackageOperationActivity extends BaseActivity implements View.OnClickListener,MessageCallback,ErrorCallback{

	public static final String TAG = PhonePackageOperationActivity.class.getName();
	HandlerManager.CallbackHandler handler;
	private ElsaVelApplication app;
	private RelativeLayout failLayout,tipsLayout;
	private ImageView failImage;
	private LinearLayoutForListView packageList;
	/**
	 * Rows built by parsePackageResponse, one map per offer with name, price, usable and, when
	 * present, id; the adapter is given this same list.
	 */
	ArrayList<HashMap<String, Object>> packageItems = new ArrayList<HashMap<String,Object>>();
	private TitleBar titleBar;
	private LinearLayout operationLayout;

	private String requestUrl = "/package/select";	
	
	MessageDialog tipsDialog;
	/**
	 * Static pointer to the live instance, set in onCreate and cleared in onDestroy.
	 */
	public static Activity currentActivity;
	
	/**
	 * Raw intent extras; null means the extra was absent, which buildRequestParams treats
	 * differently from other values.
	 */
	private String retrieveAll = null;
	private String offerId = null;
	private String pkgCode = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_package_operation);
		currentActivity = this;
		// The activity must be started with an extras bundle, even an empty one, because
		// containsKey is called on it without a null check.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle.containsKey("offerId")) {
			this.offerId = bundle.getString("offerId");
			bundle.remove("offerId");
		}
		if (bundle.containsKey("pkgCode")) {
			this.pkgCode = bundle.getString("pkgCode");
			bundle.remove("pkgCode");
		}
		if (bundle.containsKey("retrieveAll")){
			this.retrieveAll = bundle.getString("retrieveAll");
			bundle.remove("retrieveAll");
		}
		handler = HandlerManager.getInstance().getHandler(this);
		app = (ElsaVelApplication)getApplication();
		failLayout = (RelativeLayout)findViewById(R.id.fail_rl);
		operationLayout = (LinearLayout)findViewById(R.id.pp_ll_operation);
		failImage = (ImageView)findViewById(R.id.fail_iv);
		packageList = (LinearLayoutForListView)findViewById(R.id.pp_ls_package);
		this.tipsLayout=(RelativeLayout) findViewById(R.id.tips);
		titleBar = (TitleBar)findViewById(R.id.rl_title);

		titleBar.setArrowBackButtonListener(new RefreshOperationListener(this));

		failImage.setOnClickListener(this);
		onInitPage();
	}

	private void onInitPage() {
		// With no network nothing is requested; only the failure layout shows, and tapping fail_iv
		// runs this method again.
		if (!CommonUtils.isNetworkConnected(PhonePackageOperationActivity.this)) {
			failLayout.setVisibility(View.VISIBLE);
			operationLayout.setVisibility(View.GONE);
		}else{
			failLayout.setVisibility(View.GONE);
			showLoading("套餐数据加载中...");
			onRefresh();
		}
	}

	private void onRefresh(){
		RequestHelper requestHelper = RequestHelper.getInstance();
		requestHelper.setListener(this);
		requestHelper.setSync(true);
		// The body comes from buildRequestParams, and the reply goes to OperationResponseCallback;
		// this activity is also set as the helper's listener.
		requestHelper.post(requestUrl, buildRequestParams(),new OperationResponseCallback(this));
	}

	/**
	 * 解析套餐数据
	 */
	private boolean parsePackageResponse(Object object) {
		// msg.obj must be a String because it is cast before validation. Invalid JSON or a reply
		// with no status returns false and leaves the layouts unchanged.
		if(JsonValidator.isValidJson((String)object)){
			JSONObject resp = JSON.parseObject(object.toString());
			if(resp.containsKey("status")){
				JSONObject status = (JSONObject) resp.get("status");
				String code = status.get("code").toString();
				// Only code "0" counts as success; each offer must carry name, price and a Boolean
				// usable, while id is optional and left out of the row when null.
				if (code.equals("0")) {
					JSONObject objData = (JSONObject)resp.get("data");
					JSONArray offers = JSON.parseArray(objData.get("offers").toString());
					for(int i = 0; i < offers.size();i++){
						HashMap<String, Object> item = new HashMap<String, Object>();
						JSONObject offer = (JSONObject) offers.get(i);
						item.put("name", offer.get("name").toString());
						item.put("price", offer.get("price").toString());
						if(offer.get("id")!=null){
							item.put("id", offer.get("id").toString());
						}
						item.put("usable", ((Boolean)offer.get("usable")).toString());
						packageItems.add(item);
					}
					return true;
				}else{
					// Any other code hides the list, shows the failure layout and opens a
					// one-button dialog with the server's status msg, then returns false.
					failLayout.setVisibility(View.VISIBLE);
					operationLayout.setVisibility(View.GONE);
					String[] buttons = new String[]{"确定"};
					showDialogDeprecated("异常", status.get("msg").toString(), buttons,new ReturnOperationListener(this));
				}
			}
		}
		return false;
	}

	private String buildRequestParams() {
		Map<String, Object> paramsBody = new HashMap<String, Object>();
		if(offerId != null) {
			paramsBody.put("offerId", offerId);
		}
		paramsBody.put("pkgCode", pkgCode);
		// retrieveAll is sent as true when the extra is absent or equals "true"; any other value,
		// such as "false", leaves the key out.
		if (retrieveAll != null && retrieveAll.equals("true")) {
			paramsBody.put("retrieveAll", true);
		} else if(retrieveAll == null) {
			paramsBody.put("retrieveAll", true);
		}
		if(app.getSessionData().get("currentLoginNumber") != null) {
			paramsBody.put("mobileNo", app.getSessionData().get("currentLoginNumber"));
		}
		
		// The fields are nested under body; for example, pkgCode A1 with no other extras and no
		// login gives {"body":{"pkgCode":"A1","retrieveAll":true}}.
		Object paramsBodyObj = JSON.toJSON(paramsBody);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("body", paramsBodyObj);
		return JSON.toJSON(params).toString();
	}

	private void bindAdapter() {
		// A new adapter is built over packageItems on each successful load.
		PackageListAdapter2 packageAdapter = new PackageListAdapter2(PhonePackageOperationActivity.this, packageItems,1,this,null,handler);
		packageList.setAdapter(packageAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fail_iv://重新加载套餐数据
			onInitPage();
			break;
		default:
			break;
		}
	}

	@Override
	public void onMessage(Message msg) {
		// Codes: 0 carries the raw reply, 1 a failure, 3 a login prompt for the id in arg1, 4 the
		// tips layout, and 8193 a prompt text in obj.
		switch (msg.what) {
		case 0:
			dismissLoading();
			boolean isSuccess = parsePackageResponse(msg.obj);
			if(isSuccess){
				bindAdapter();				
				operationLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 1:
			dismissLoading();
			failLayout.setVisibility(View.VISIBLE);
			operationLayout.setVisibility(View.GONE);
			MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
			break;
		case 2:
			HashMap<String,Object> info2 = (HashMap<String, Object>) msg.obj;
			info2.put("isFormContrast", "true");
			
			break;
		case 3:
			showLoginDialog(msg.arg1);
			break;
		case 4:
			this.tipsLayout.setVisibility(View.VISIBLE);
			break;
		case 8193:
			// Two-button prompt: 取消 uses DismissAndFinishOperationListener and 确定 uses
			// DismissAndLoginOperationListener.
			tipsDialog = new MessageDialog(this, "温馨提示", (String)msg.obj, new String[]{
					"取消", "确定"
			}, new View.OnClickListener[]{
					new DismissAndFinishOperationListener(this), new DismissAndLoginOperationListener(this)
			});
			tipsDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Removing the handler stops later messages from reaching this destroyed instance;
		// currentActivity is cleared only if a newer instance has not already replaced it.
		HandlerManager.getInstance().removeHandler(this);
		if (currentActivity == this) {
			currentActivity = null;
		}
		super.onDestroy();
	}

	private void showLoginDialog(final int id) {
		// 立即登录 goes to OfferSelectListener with the id from message 3, and 再逛逛 goes to
		// BackOperationListener.
		showDialogDeprecated("温馨提示", "亲，请您先登录", new String[] {"立即登录", "再逛逛"},
				new OfferSelectListener(this, id), new BackOperationListener(this));
	}

	/** Network failure of the package request: same as a failed reply (message 1). */
	@Override
	public void onError() {
		handler.sendEmptyMessage(1);
	}
}
