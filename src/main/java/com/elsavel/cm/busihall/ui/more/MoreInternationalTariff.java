/*
 * Fetches international roaming prices, shows them as area groups in a list, and opens a detail
 * screen for a tapped entry. loadData posts a request with an empty area through the shared
 * RequestHelper. In onMessage, code 0 turns data.fields and data.items from responseJson into
 * ServiceGroup objects, code 1 shows the failure layout, and 8193 offers login. The tapped entry's
 * prices and area, along with the field names, reach MoreInternationalTariffDetail through static
 * fields, which that screen copies when it is created. A floating text view is attached to the
 * window on success and removed in onDestroy.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ContactIndexAdapter;
import com.elsavel.cm.busihall.ui.bean.ServiceGroup;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreInternationalTariff extends BaseActivity implements View.OnClickListener {
	/**
	 * Static so that MoreInternationalTariffDetail can read them; fieldArray is replaced on each
	 * successful reply and detailArray on each tap.
	 */
	public static JSONArray fieldArray, detailArray;
	public static String countryName;
	/**
	 * Static and not cleared here, so each successful reply appends its field names to those
	 * already held.
	 */
	public static List<String> fieldNames = new ArrayList<String>();
	public static final String className = MoreInternationalTariff.class.getName();
	public static final String ACTIVITY_KEY = className;
	
	private RelativeLayout failLayout;
	private ImageView failImage;
		
	EditText searchEdit;
	ListView priceListView, searchListView;
	HandlerManager.CallbackHandler handler;
	private HandlerManager handlerManager;
	private RequestHelper requestHelper;
	MessageDialog dialog;
	private WindowManager windowManager;
	/**
	 * Attached directly to the window in code 0, outside the activity layout, so it has to be
	 * removed explicitly in onDestroy.
	 */
	private TextView floatingView;
	
	JSONArray itemArray;
	public JSONObject responseJson;
	
	TitleBar titleBar;
	List<ServiceGroup> priceItems;
	List<ServiceGroup> filteredItems;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_international);
		handlerManager = HandlerManager.getInstance();
		handler = handlerManager.getHandler(this);
		requestHelper = RequestHelper.getInstance();
		// The handler, helper and window manager are fetched before onInitPage and loadData, which
		// rely on them.
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		onInitPage();
		onRefresh();
		loadData();
	}

	public void onInitPage() {
		searchListView = (ListView) findViewById(R.id.more_price_gjzf_liveView_Search);
		priceListView = (ListView) findViewById(R.id.more_price_gjzf_listView);
		searchEdit = (EditText) findViewById(R.id.more_price_gjzf_et01);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated without a parent because it is later attached through windowManager.addView
		// rather than through the view tree.
		floatingView = (TextView) inflater.inflate(R.layout.more_price_list_position, null);
		
		failLayout = (RelativeLayout) findViewById(R.id.fail_rl_international);
		failImage = (ImageView) findViewById(R.id.fail_iv_international);
		failImage.setOnClickListener(this);
		
		titleBar=(TitleBar)findViewById(R.id.rl_title);
	}

	public void onRefresh() {
		// Both lists share itemClickListener, so a tap in either one opens the detail screen for
		// the tapped group.
		searchListView.setOnItemClickListener(itemClickListener);
		priceListView.setOnItemClickListener(itemClickListener);
		searchEdit.addTextChangedListener(new TariffSearchWatcher(this));
		titleBar.setArrowBackButtonListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	public void loadData() {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new TariffRefreshListener(this));
		requestHelper.post(getResources().getString(R.string.prices),buildRequestBody(),new TariffResponseHandler(this));
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Precondition: responseJson must already hold a reply whose data object contains
			// fields and items arrays.
			fieldArray = responseJson.optJSONObject("data").optJSONArray("fields");
			itemArray = responseJson.optJSONObject("data").optJSONArray("items");
			for(int i =0 ; i<fieldArray.length();i++){
				fieldNames.add(fieldArray.optString(i));
			}
			priceItems = new ArrayList<ServiceGroup>();
			for(int j = 0; j < itemArray.length();j++){
				// Field mapping: code takes the area name, description the icon, name the initial
				// and items the prices array; the detail screen later pairs that array with
				// fieldArray by index.
				ServiceGroup serviceGroup = new ServiceGroup();
				serviceGroup.code = itemArray.optJSONObject(j).optString("area");
				serviceGroup.description = itemArray.optJSONObject(j).optString("icon");
				serviceGroup.name = itemArray.optJSONObject(j).optString("initial");
				serviceGroup.items = itemArray.optJSONObject(j).optJSONArray("prices");
				priceItems.add(serviceGroup);
			}
			floatingView.setVisibility(View.INVISIBLE);
			floatingView.setVisibility(View.INVISIBLE);
			// The flags make the overlay neither focusable nor touchable, so touches go to the
			// window behind it.
			WindowManager.LayoutParams floatingViewParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
			// Attached here; onDestroy removes it only while it still has a parent.
			windowManager.addView(floatingView, floatingViewParams);
			ContactIndexAdapter serviceAdapter = new ContactIndexAdapter(this,priceItems);
			searchListView.setAdapter(serviceAdapter);
			dismissLoading();
			break;
			
			// 数据为空
		case 1:
			failLayout.setVisibility(View.VISIBLE);
			dismissLoading();
			MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
			break;
		case 8193:
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" }, new View.OnClickListener[] { new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					execLogin(new Messenger(handler));
				}
			} });
			dialog.show();
			break;
		default:
			break;
		}
		super.onMessage(msg);
	}
	
	private String buildRequestBody () {
		// Always builds {"body":{"area":""}}; it also shows the loading indicator and hides the
		// failure layout, so a retry from the failure image resets the screen first.
		JSONObject jb = new JSONObject();
		JSONObject json = new JSONObject();
		showRandomLoading();
		failLayout.setVisibility(View.GONE);
		try {
			jb.put("area", "");
			json.put("body", jb);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	private TextWatcher searchWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			if(TextUtils.isEmpty(s)) {
				priceListView.setVisibility(View.VISIBLE);
				searchListView.setVisibility(View.GONE);
			}else {
				priceListView.setVisibility(View.GONE);
				searchListView.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				int index, long id) {
			// The statics must be set before startActivity, because the detail screen copies them
			// in its field initializers; getItemAtPosition returns the ServiceGroup held by the
			// adapter.
			detailArray = ((ServiceGroup) parent.getItemAtPosition(index)).items;
			countryName = ((ServiceGroup) parent.getItemAtPosition(index)).code;
			Intent intent = new Intent();
			intent.setClass(MoreInternationalTariff.this, MoreInternationalTariffDetail.class);
			startActivity(intent);
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Retry: posts the same request again.
		case R.id.fail_iv_international:
			loadData();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// WindowManager throws when asked to remove a view that is not attached, so the parent
		// check limits removal to the case where code 0 attached it.
		if (floatingView != null && floatingView.getParent() != null) {
			windowManager.removeView(floatingView);
		}
		super.onDestroy();
	}
}
