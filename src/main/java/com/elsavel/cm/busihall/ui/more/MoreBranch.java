/*
 * Lists service branches, filtered by district and keyword, and fills a district spinner. Every
 * request goes through requestBranches, and its body depends on message.arg1: 1 fetches
 * everything, 2 sends the keyword and the selected area, 3 sends the keyword only. onMessage
 * receives a what code that tells it how to read responseJson: 1 fills the spinner from areas, 2
 * lists every item, 3 shows only the first item and moves the spinner to its area, and 4 shows the
 * retry layout. Rows are staged in the static branchItems, then copied into adapterData for the
 * SimpleAdapter. Tapping the fail image calls requestBranches again with the current arg1.
 */
package com.elsavel.cm.busihall.ui.more;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.SetupCornerListView;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网点查询
 * 
 */
@SuppressWarnings("unchecked")
public class MoreBranch extends BaseActivity implements View.OnClickListener {

	public static final String TAG = MoreBranch.class.getName();
	public static final String ACTIVITY_KEY = TAG;

	private TextView titleText;

	// title头右边button
	private Button rightButton;

	private Button backButton;

	List<String> areaNames = new ArrayList<String>();

	private ArrayAdapter<String> areaAdapter;

	private Spinner areaSpinner;

	JSONObject responseJson;

	EditText keywordInput;

	// 获取网点 full: 1; keyword+qu: 2; keyword: 3;
	private int searchType = 0;

	/** 分店网点自适应 ListView 布局 */
	private SetupCornerListView listView;

	private RelativeLayout failLayout;
	private ImageView failImage;

	private List<Map<String, Object>> adapterData;
	/**
	 * Static, so the list is shared by every instance of this screen and can be read from other
	 * classes; onMessage clears it on each incoming message before refilling it.
	 */
	public static List<HashMap<String, Object>> branchItems = new ArrayList<HashMap<String, Object>>();

	private RequestHelper requestHelper;
	public JSONObject response;
	String selectedArea;

	private HandlerManager handlerManager;
	CallbackHandler handler;
	MessageDialog dialog;

	ImageButton backIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_branch);
		/** 初始化页面 */
		onInitPage();
		/** 绑定监听 */
		onRefresh();
		// The message field is already created by its initializer before onCreate runs; setting
		// arg1 to 1 makes buildRequestBody ask for all branches on the first load.
		message.what = 1;
		message.arg1 = 1;
		requestBranches();
		// buildAdapterData clears and refills this same list, so it must exist before a list
		// message is handled.
		adapterData = new ArrayList<Map<String, Object>>();
	}

	public void onInitPage() {
		handlerManager = HandlerManager.getInstance();
		handler = handlerManager.getHandler(this);
		requestHelper = RequestHelper.getInstance();
		titleText = (TextView) findViewById(R.id.service_busi_type_title);
		rightButton = (Button) findViewById(R.id.title_right_button);
		backButton = (Button) findViewById(R.id.more_4_bt_1);
		titleText.setText(R.string.more_item_title_wd);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(R.drawable.more_gj);
		rightButton.setOnClickListener(this);
		backIcon = (ImageButton) findViewById(R.id.title_back_icon);
		areaSpinner = (Spinner) findViewById(R.id.service_busi_detail_list_setup_item_title);
		listView = (SetupCornerListView) findViewById(R.id.more4_list);
		keywordInput = (EditText) findViewById(R.id.more_4_et_1);
		failLayout = (RelativeLayout) findViewById(R.id.fail_rl_branch);
		failImage = (ImageView) findViewById(R.id.fail_iv_branch);
		failImage.setOnClickListener(this);
	}

	public void onRefresh() {
		backIcon.setOnClickListener(backClickListener);
		backButton.setOnClickListener(backClickListener);
		areaSpinner.setOnItemSelectedListener(areaSelectedListener);
	}

	public void requestBranches() {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new MoreBranchRefreshCallback(this));
		requestHelper.post(getResources().getString(R.string.offices), buildRequestBody(), new MoreBranchResponseHandler(this));
	}

	@Override
	public void onMessage(Message msg) {
		// Cleared for every message, including the failure and dialog codes, so earlier rows are
		// gone before any branch is added.
		branchItems.clear();
		dismissLoading();
		switch (msg.what) {
		case 1:
			// Area names are appended to areaNames, which indexOfArea later searches to turn an
			// area name into a spinner position.
			for (int i = 0; i < responseJson.optJSONArray("areas").length(); i++) {
				areaNames.add(responseJson.optJSONArray("areas").opt(i).toString());
			}
			populateAreaSpinner(areaNames);
			break;
		case 2:
			for (int i = 0; i < responseJson.optJSONArray("items").length(); i++) {
				HashMap<String, Object> tempMap = new HashMap<String, Object>();
				tempMap.put("name", responseJson.optJSONArray("items").optJSONObject(i).opt("name").toString());
				tempMap.put("address", responseJson.optJSONArray("items").optJSONObject(i).opt("address").toString());
				tempMap.put("phone", responseJson.optJSONArray("items").optJSONObject(i).opt("phone").toString());
				tempMap.put("area", responseJson.optJSONArray("items").optJSONObject(i).opt("area").toString());
				tempMap.put("lat", responseJson.optJSONArray("items").optJSONObject(i).opt("lat").toString());
				// The server's lng value is stored under the key lon; buildAdapterData copies it
				// by that name.
				tempMap.put("lon", responseJson.optJSONArray("items").optJSONObject(i).opt("lng").toString());
				// opt returns null when openHours is absent, so the row gets an empty string and
				// the opening-hours view shows nothing.
				if (responseJson.optJSONArray("items").optJSONObject(i).opt("openHours") == null) {
					tempMap.put("openHours", "");
				} else {
					tempMap.put("openHours", responseJson.optJSONArray("items").optJSONObject(i).opt("openHours").toString());
				}
				branchItems.add(tempMap);
			}
			listView.setVisibility(View.VISIBLE);
			SimpleAdapter adapter = new SimpleAdapter(this, buildAdapterData(), R.layout.more_branch_item, new String[] { "area", "name", "address", "phone", "openHours" },
					new int[] { R.id.more_branch_qu, R.id.more_branch_name, R.id.more_branch_location_content, R.id.more_branch_phone_content, R.id.more_branch_date_content });
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new MoreBranchItemClickListener(this));
			break;
		case 3:
			// optJSONObject(0) is null when items is empty or its first entry is not an object,
			// which leads to the no-data toast.
			if (responseJson.optJSONArray("items").optJSONObject(0) != null) {
				HashMap<String, Object> tempMap = new HashMap<String, Object>();
				tempMap.put("name", responseJson.optJSONArray("items").optJSONObject(0).opt("name").toString());
				tempMap.put("address", responseJson.optJSONArray("items").optJSONObject(0).opt("address").toString());
				tempMap.put("phone", responseJson.optJSONArray("items").optJSONObject(0).opt("phone").toString());
				tempMap.put("area", responseJson.optJSONArray("items").optJSONObject(0).opt("area").toString());
				tempMap.put("lat", responseJson.optJSONArray("items").optJSONObject(0).opt("lat").toString());
				tempMap.put("lon", responseJson.optJSONArray("items").optJSONObject(0).opt("lng").toString());
				if (responseJson.optJSONArray("items").optJSONObject(0).opt("openHours") == null) {
					tempMap.put("openHours", "");
				} else {
					tempMap.put("openHours", responseJson.optJSONArray("items").optJSONObject(0).opt("openHours").toString());
				}
				branchItems.add(tempMap);
				listView.setVisibility(View.VISIBLE);
				SimpleAdapter adpter = new SimpleAdapter(this, buildAdapterData(), R.layout.more_branch_item, new String[] { "area", "name", "address", "phone", "openHours" },
						new int[] { R.id.more_branch_qu, R.id.more_branch_name, R.id.more_branch_location_content, R.id.more_branch_phone_content, R.id.more_branch_date_content });
				listView.setAdapter(adpter);
				// Moves the spinner to the branch's district; a district that is not found falls
				// back to position 5, the default set in populateAreaSpinner.
				areaSpinner.setSelection(indexOfArea(responseJson.optJSONArray("items").optJSONObject(0).opt("area").toString()));
			} else {
				MessageUtil.showToast(this, "未搜索到数据", 2);
			}
			break;
		case 4:
			dismissLoading();
			failLayout.setVisibility(View.VISIBLE);
			MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
			break;
		case 8193:
			// 创建 MessageDialog 对话框 ，显示错误信息
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] { new MoreBranchDismissClickListener(this), new MoreBranchLoginClickListener(this) });
			dialog.show();
			break;
		}
		// Runs after the screen-specific handling, for every what value, including values not
		// matched above.
		super.onMessage(msg);
	}

	/**
	 * Linear search for the first equal name: with areaNames [A, B], "B" gives 1 and "Z" gives the
	 * fallback 5.
	 */
	public int indexOfArea(String string) {
		int index = 5;
		for (int i = 0; i < areaNames.size(); i++) {
			if (string.equals(areaNames.get(i))) {
				index = i;
				break;
			}
		}
		return index;
	}

	private String buildRequestBody() {
		String requestBody = "";
		JSONObject jsonRequest = new JSONObject();
		JSONObject body = new JSONObject();
		// Hides the retry layout and starts loading as side effects, so calling this method is
		// part of starting a request.
		failLayout.setVisibility(View.GONE);
		showRandomLoading();
		try {
			// Any arg1 other than 1, 2 or 3 leaves body empty. For arg1 2 with keyword xx and area
			// yy, the result is {"body":{"keyword":"xx","area":"yy","retrieveAll":false}}.
			switch (message.arg1) {
			case 1:
				body.put("keyword", "");
				body.put("area", "");
				body.put("retrieveAll", true);
				break;
			case 2:
				// Concatenating with an empty string turns the Editable into its text.
				body.put("keyword", "" + keywordInput.getText());
				// JSONObject.put with a null value removes the key, so area is left out while
				// selectedArea is null.
				body.put("area", selectedArea);
				body.put("retrieveAll", false);
				break;
			case 3:
				body.put("keyword", "" + keywordInput.getText());
				body.put("retrieveAll", false);
				break;
			}
			jsonRequest.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestBody = jsonRequest.toString();
		return requestBody;
	}

	public void populateAreaSpinner(List<String> areaNames) {
		areaAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (int i = 0; i < areaNames.size(); i++) {
			areaAdapter.add(areaNames.get(i));
		}
		areaSpinner.setAdapter(areaAdapter);
		// Opens on position 5, the same value indexOfArea falls back to.
		areaSpinner.setSelection(5);
	}

	/**
	 * Each row gets a fresh map holding all seven fields. The SimpleAdapters in onMessage bind
	 * five of them, while lat and lon stay in the row maps unbound. The returned list is
	 * adapterData itself, not a copy.
	 */
	public List<Map<String, Object>> buildAdapterData() {
		adapterData.clear();
		for (int i = 0; i < branchItems.size(); i++) {
			Map<String, Object> tempMap = new HashMap<String, Object>();
			tempMap.put("name", branchItems.get(i).get("name"));
			tempMap.put("address", branchItems.get(i).get("address"));
			tempMap.put("phone", branchItems.get(i).get("phone"));
			tempMap.put("openHours", branchItems.get(i).get("openHours"));
			tempMap.put("area", branchItems.get(i).get("area"));
			tempMap.put("lon", branchItems.get(i).get("lon"));
			tempMap.put("lat", branchItems.get(i).get("lat"));
			adapterData.add(tempMap);
		}
		return adapterData;
	}

	/**
	 * 标题返回图标与 more_4_bt_1 按钮的点击监听
	 */
	private View.OnClickListener backClickListener = new MoreBranchClickListener(this);

	/**
	 * 区域选择框
	 */
	private AdapterView.OnItemSelectedListener areaSelectedListener = new MoreBranchItemSelectedListener(this);

	public Message message = new Message();

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_right_button:
			// This button only checks connectivity and shows a toast when offline; a tap while
			// connected does nothing further here.
			if (!CommonUtils.isNetworkConnected(this)) {
				MessageUtil.showToast(this, "请检查您的网络", 2);

			}
			break;
		case R.id.fail_iv_branch:
			// Resends with whatever arg1 was last set, so a failed keyword search is retried as
			// the same search.
			requestBranches();
			break;

		default:
			break;
		}
	}
}
