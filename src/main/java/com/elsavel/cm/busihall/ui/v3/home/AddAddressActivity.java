/*
 * Builds an address-entry screen whose region list comes from the server. onCreate posts a request
 * tagged 131074; when the handler delivers that code, onMessage fills areaNames (placeholder
 * first) and the areaCodes name-to-code map, and onRefresh binds them to the spinner. Every
 * request goes through the shared RequestHelper singleton, which loadAreas reconfigures with this
 * activity, a listener and a response handler carrying the same code. Code 131073 carries the
 * submit result: it toasts the status message, broadcasts AppConfig.addAddressKey, finishes and
 * hides the keyboard.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity {

	public static final String CLASS_NAME = AddAddressActivity.class.getName();
	private TitleBar titleBar;
	private ElsaVelApplication app;
	private Button addButton;
	private Spinner regionSpinner;
	private String[] areaNames;
	/**
	 * Maps each name shown in the spinner to its area code; the placeholder maps to "", and a
	 * repeated name keeps the code of its last occurrence.
	 */
	Map<String, String> areaCodes;
	private ArrayAdapter<String> areaAdapter;
	private RequestHelper requestHelper;
	CallbackHandler handler;
	JSONObject response;
	EditText regionEt;
	/**
	 * Stays "" until a real area is picked, and goes back to "" when the placeholder at position 0
	 * is chosen again.
	 */
	String selectedArea = "";
	String pendingText = "";

	MessageDialog messageDialog;
	JSONObject areasResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (ElsaVelApplication) getApplication();
		// Created before the first request so onMessage can clear and refill it without a null
		// check.
		areaCodes = new HashMap<String, String>();
		setContentView(R.layout.activity_daily_add_address);
		requestHelper = RequestHelper.getInstance();
		handler = com.elsavel.cm.busihall.service.HandlerManager.getInstance().getHandler(this);
		onInitPage();
		// Address, area and code are null here because buildAddressBody only writes them when the
		// code is 131073.
		loadAreas(getResources().getString(R.string.search_areas_list),
				131074, null, null, null);
	}

	public void onInitPage() {
		titleBar = (TitleBar) findViewById(R.id.daily_address_titlebar);
		addButton = (Button) findViewById(R.id.daily_add_address_add_btn);
		regionSpinner = (Spinner) findViewById(R.id.add_region_sp);
		regionEt = (EditText) findViewById(R.id.add_region_et);
		titleBar.setArrowBackButtonListener(new AddressActionClickListener(this));
		bindListeners();
	}

	/**
	 * Builds a fresh adapter over the current areaNames array, so it must run only after that
	 * array is filled; the spinner positions then match areaNames indexes one to one.
	 */
	private void onRefresh() {
		areaAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, areaNames);
		areaAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		regionSpinner.setAdapter(areaAdapter);
		regionSpinner.setOnItemSelectedListener(new RegionSelectedListener());
	}

	private void bindListeners() {
		addButton.setOnClickListener(new SubmitAddressClickListener(this));
	}

	private void sendAddressBroadcast() {
		Intent intent = new Intent();
		intent.setAction(AppConfig.addAddressKey);
		sendBroadcast(intent);
	}

	/**
	 * The helper is a shared singleton, so sync mode, init and listener are set again on every
	 * call before post; the code goes to both the body builder and the response handler so the
	 * reply returns to onMessage under the same code.
	 */
	public void loadAreas(String path, final int what, String address,
			String area, String code) {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new AddressCallbackHandler(this));
		requestHelper.post(path,
				buildAddressBody(address, area, code, what),
				new AddAddressResponseHandler(this, what));
	}

	/**
	 * Also starts the loading indicator, which onMessage closes. For 131074 the result is
	 * {"body":{}}; for 131073 the body holds the address, area and code.
	 */
	private String buildAddressBody(String address, String area, String code,
			int what) {
		showRandomLoading();
		JSONObject body = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			if (what == 131073) {
				body.put("address", address);
				body.put("area", area);
				body.put("code", code);
			}
			params.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params.toString();
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 131074:
			dismissLoading();
			// If data or its areas array is missing, the spinner is left as it was.
			JSONObject data = areasResponse.optJSONObject("data");
			JSONArray areas = data == null ? null : data.optJSONArray("areas");
			if (areas != null) {
				// One slot longer than the list: with 3 areas the array has length 4, the
				// placeholder at 0 and the names at 1 to 3.
				areaNames = new String[areas.length() + 1];
				areaNames[0] = "区域选择";
				// Cleared so a reload does not keep codes from an earlier list.
				areaCodes.clear();
				areaCodes.put("区域选择", "");
				for (int i = 0; i < areas.length(); i++) {
					try {
						// If one entry lacks a name, its slot holds an empty string. If it lacks name
						// or code, no code is mapped and the loop goes on with the next entry.
						areaNames[i + 1] = areas.optJSONObject(i).optString(
								"name");
						areaCodes.put(areas.optJSONObject(i).getString("name"),
								areas.optJSONObject(i).getString("code"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				onRefresh();
			}
			break;
		case 131073:
			dismissLoading();
			// Without a status object nothing happens: no toast, no broadcast, and the screen
			// stays open.
			JSONObject status = response.optJSONObject("status");
			if (status != null) {
				MessageUtil.showToast(AddAddressActivity.this,
						status.optString("msg"), 1);
				sendAddressBroadcast();
				finishWithRedirect();
				InputMethodManager imm = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(regionEt.getWindowToken(), 0);
			}
			break;
		// The two listeners are bound to the two button labels in the same order.
		case 8208:
			messageDialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" },
					new View.OnClickListener[] {
							new DismissAddressDialogAndFinish(this),
							new AddressDialogLoginRedirect(this) });
			messageDialog.show();
			break;
		case 20010:
			MessageUtil.showToast(AddAddressActivity.this,
					getResources().getString(R.string.exception_json_parse),
					1);
			break;
		case 1:
			dismissLoading();
			MessageUtil.showToast(AddAddressActivity.this,
					getString(R.string.exception_data_is_null), 2);
			break;
		}
	}

	class RegionSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (position != 0) {
				selectedArea = areaNames[position];
			} else {
				selectedArea = "";
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}
}
