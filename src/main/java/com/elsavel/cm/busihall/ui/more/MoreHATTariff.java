/*
 * Fetches tariff data from the endpoint named by R.string.prices and lists one row per area.
 * onCreate binds views, posts the request, and then attaches the item click listener. Message 0
 * reads the "fields" and "items" arrays from responseData, collects each item's area name, and
 * shows the names through a SimpleAdapter. Message 1 shows the failure layout, and tapping its
 * image posts the request again. Message 8193 opens a two-button dialog whose text comes from
 * msg.obj.
 */
package com.elsavel.cm.busihall.ui.more;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//资费查询
public class MoreHATTariff extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Both constants hold the fully qualified class name.
	 */
	public static final String className = MoreHATTariff.class.getName();
	public static final String ACTIVITY_KEY = className;
	
	private ListView listView;
	
	private RequestHelper requestHelper;
	
	private HandlerManager handlerManager;
	
	HandlerManager.CallbackHandler handler;
	
	// 资费信息数据
	public static JSONObject tariffData;
	
	// 返回的json对象
	JSONObject responseData;
	
	// 地区信息
	JSONArray items;
	
	// 资费字段信息
	public static JSONArray fields;
	
	// get tariff data failed
	private RelativeLayout failLayout;
	
	private ImageView failImage;
	
	private TitleBar titleBar;
	
	private List<Map<String, Object>> adapterData;
	
	// 对话框
	MessageDialog messageDialog;
	
	// 存放地区信息
	private List<String> areaNames = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_hattariff);
		// onInitPage must run first, because buildRequestBody uses failLayout and requestTariff
		// uses requestHelper.
		onInitPage();
		requestTariff();
		onRefresh();
	}
	
	public void onInitPage() {
		listView = (ListView) findViewById(R.id.more_hattariff_list);
		handlerManager = HandlerManager.getInstance();
		handler = handlerManager.getHandler(this);
		requestHelper = RequestHelper.getInstance();
		failLayout = (RelativeLayout) findViewById(R.id.fail_rl_hatt);
		failImage = (ImageView) findViewById(R.id.fail_iv_hatt);
		failImage.setOnClickListener(this);
		titleBar = (TitleBar) findViewById(R.id.rl_title);
		titleBar.setArrowBackButtonListener(new TariffReloadClickListener(this));
	}
	
	public void onRefresh() {
		listView.setOnItemClickListener(itemClickListener);
	}
	
	/**
	 * 获取资费信息
	 */
	public void requestTariff() {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new TariffErrorCallback(this));
		// buildRequestBody is evaluated before post, so each request also shows the loading
		// indicator and hides the failure layout.
		requestHelper.post(getResources().getString(R.string.prices), buildRequestBody(),new TariffDataCallback(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fail_iv_hatt:
			requestTariff();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onMessage(Message msg) {
		// The base class handler runs after the switch, not before it.
		switch (msg.what) {
		case 0:
			fields = responseData.optJSONObject("data").optJSONArray("fields");
			items =  responseData.optJSONObject("data").optJSONArray("items");
			// Each item's "area" string becomes one row; optString gives an empty string when the
			// key is missing.
			for(int i = 0; i < items.length(); i++){
				areaNames.add(items.optJSONObject(i).optString("area").toString());
			}
			// The adapter binds each map's "title" value to more_hattariff_text.
			SimpleAdapter adapter = new SimpleAdapter(this, buildAdapterData(),
					R.layout.more_hattariff_item, new String[] { "title" },
					new int[] { R.id.more_hattariff_text });
			listView.setAdapter(adapter);
			dismissLoading();
			break;
		case 1:
			failLayout.setVisibility(View.VISIBLE);
			dismissLoading();
			MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
			break;
		case 8193:
			messageDialog = new MessageDialog(this, "温馨提示", (String)msg.obj,
		             new String[] { "取消", "确定" },
		             new View.OnClickListener[] { new TariffDialogCloseListener(this), new TariffLoginClickListener(this) });
			messageDialog.show();
			break;
		default:
			break;
		}
		super.onMessage(msg);
	}
	
	// 构造加入地区的json,传入
	private String buildRequestBody(){
		// Always asks for area "hk", wrapped under "body". As a side effect, every call, including
		// retries, shows loading and hides failLayout.
		JSONObject bodyObject = new JSONObject();
		JSONObject headerObject = new JSONObject();
		showRandomLoading();
		failLayout.setVisibility(View.GONE);
		try {
			bodyObject.put("area", "hk");
			headerObject.put("body", bodyObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return headerObject.toString();
	}
	
	/**
	 * 对itemlist组建数据源
	 */
	public List<Map<String, Object>> buildAdapterData() {
		// Builds a new list on each call, with one map per area name under the key "title".
		adapterData = new ArrayList<Map<String, Object>>();
		for(int i = 0;i < areaNames.size();i++){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", areaNames.get(i));
			adapterData.add(map);
		}
		return adapterData;
	}
	
	/**
	 * This field initializer runs when the object is constructed, before onCreate, so the listener
	 * already exists when onRefresh attaches it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new TariffItemClickListener(this);
	
}
