/*
 * Lists hot spots fetched from the /ui/wlans endpoint, lets the user filter them by keyword and
 * area, and opens a map screen from any row. Each request is posted through the shared
 * RequestHelper, and message.arg1 chooses the shape of the body that buildRequestBody builds.
 * onMessage then acts on msg.what and reads the response field. Code 1 fills the area spinner,
 * codes 2 and 3 rebuild the static branchList and the list adapter, code 4 shows the failure
 * layout, and 8193 offers a login dialog. The spinner's current text is kept in selectedArea for
 * the next keyword search.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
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

public class MoreHotSpot extends BaseActivity implements View.OnClickListener {
	public static final String className = MoreHotSpot.class.getName();
	public JSONObject resultJson;
	List<String> areaNames = new ArrayList<String>();
	
	private ImageView failImageView;
	private RelativeLayout failLayout;
	
	private TextView titleText;
	private Button rightButton;
	private HandlerManager handlerManager;
	private ArrayAdapter<String> areaAdapter;
	private RequestHelper requestHelper;
	private Spinner areaSpinner;
	private SetupCornerListView listView;
	private Button actionButton;
	JSONObject response;
	MessageDialog dialog;
	HandlerManager.CallbackHandler handler;
	EditText searchEdit;
	/**
	 * Static, so every instance of this screen shares these rows; onMessage clears the list on
	 * each message before refilling it.
	 */
	public static List<HashMap<String, Object>> branchList = new ArrayList<HashMap<String, Object>>();
	ImageButton backButton;
	String selectedArea;
	
	/**
	 * Holds request state: arg1 picks the body that buildRequestBody builds (1 for all hot spots,
	 * 2 for keyword plus area, 3 for keyword only).
	 */
	public Message message = new Message();

	private String wlansPath = "/ui/wlans";
	
	/**
	 * Backs the adapters built for codes 2 and 3; buildItemMaps clears and refills this same
	 * instance.
	 */
	private List<Map<String,Object>> itemMaps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_branch);
		// Views must be looked up before onRefresh attaches listeners to them, and arg1 must be
		// set before loadData because buildRequestBody reads it; arg1 1 asks for every hot spot
		// with an empty keyword and area.
		onInitPage();
		onRefresh();
		message.what = 1;
		message.arg1 = 1;
		loadData();
		itemMaps= new ArrayList<Map<String,Object>>();
	}

	public void onInitPage() {
		handlerManager = HandlerManager.getInstance();
		handler = handlerManager.getHandler(this);
		requestHelper = RequestHelper.getInstance();
		titleText = (TextView) findViewById(R.id.service_busi_type_title);
		rightButton = (Button) findViewById(R.id.title_right_button);
		actionButton = (Button) findViewById(R.id.more_4_bt_1);
		titleText.setText("热点查询");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(R.drawable.more_gj);
		rightButton.setOnClickListener(this);

		backButton = (ImageButton) findViewById(R.id.title_back_icon);
		areaSpinner = (Spinner) findViewById(R.id.service_busi_detail_list_setup_item_title);
		listView = (SetupCornerListView) findViewById(R.id.more4_list);
		searchEdit = (EditText) findViewById(R.id.more_4_et_1);
		
		failLayout = (RelativeLayout) findViewById(R.id.fail_rl_branch);
		failImageView = (ImageView) findViewById(R.id.fail_iv_branch);
		failImageView.setOnClickListener(this);
	}

	public void onRefresh() {
		backButton.setOnClickListener(navClickListener);
		actionButton.setOnClickListener(navClickListener);
		areaSpinner.setOnItemSelectedListener(areaSelectListener);
	}

	public void loadData() {
		// Sets up the shared helper for this screen before posting. buildRequestBody is evaluated
		// as an argument, so it hides the failure layout and shows the loading indicator before
		// the post is made.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new HotSpotRefreshListener(this));
		requestHelper.post(wlansPath,buildRequestBody(),new HotSpotResponseHandler(this));	   
	}
	
	@Override
	public void onMessage(Message msg) {
		// Runs for every message, including failures and the login prompt, so the previous rows
		// are dropped whatever the outcome.
		branchList.clear();
		dismissLoading();
		switch (msg.what) {
		case 1:
			// Appends each entry of the areas array as text; the order of areaNames is the order
			// that findAreaIndex searches and the spinner shows.
			for (int i = 0; i < response.optJSONArray("areas").length(); i++) {
				areaNames.add(response.optJSONArray("areas").opt(i).toString());
			} 
			populateAreaSpinner(areaNames);
			break;
		case 2:
			// Each item becomes one row map; the reply's lng value is stored under the key lon,
			// which buildItemMaps copies along with lat.
			for (int i = 0; i < response.optJSONArray("items").length(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("name", response.optJSONArray("items").optJSONObject(i).opt("name").toString());
				map.put("address", response.optJSONArray("items").optJSONObject(i).opt("address").toString());
				map.put("area", response.optJSONArray("items").optJSONObject(i).opt("area").toString());
				map.put("lat", response.optJSONArray("items").optJSONObject(i).opt("lat").toString());
				map.put("lon", response.optJSONArray("items").optJSONObject(i).opt("lng").toString());
				branchList.add(map);
			} 
			listView.setVisibility(View.VISIBLE);
			// Only area, name and address are bound to the row views; lat and lon stay in the maps
			// without being shown.
			SimpleAdapter moreBranchAdapter = new SimpleAdapter(this, buildItemMaps(), R.layout.more_hotspot_item, new String[] { "area", "name", "address" }, new int[] { R.id.more_branch_qu, R.id.more_branch_name, R.id.more_branch_location_content });
			listView.setAdapter(moreBranchAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
					Intent intent = new Intent();
					// The intent carries no extras, so the tapped row's index and id are not
					// passed on.
					intent.setClass(MoreHotSpot.this, MoreGeneralMapActivity20160303.class);
					startActivity(intent);
				}
			});
			break;
		case 3:
			// Only the first item of a search reply is shown. When items has no object at index 0,
			// a toast reports no data and the list keeps its current adapter.
			if(response.optJSONArray("items").optJSONObject(0)== null){
				MessageUtil.showToast(this, "未搜索到数据", 2);
				break;
			}else{
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("name", response.optJSONArray("items").optJSONObject(0).opt("name").toString());
				map.put("address", response.optJSONArray("items").optJSONObject(0).opt("address").toString());
				map.put("area", response.optJSONArray("items").optJSONObject(0).opt("area").toString());
				map.put("lat", response.optJSONArray("items").optJSONObject(0).opt("lat").toString());
				map.put("lon", response.optJSONArray("items").optJSONObject(0).opt("lng").toString());
				branchList.add(map);
			}
			listView.setVisibility(View.VISIBLE);
			SimpleAdapter moreBranchAdapter2 = new SimpleAdapter(this, buildItemMaps(),R.layout.more_hotspot_item,new String[] { "area", "name", "address" }, new int[] { R.id.more_branch_qu, R.id.more_branch_name, R.id.more_branch_location_content });
			listView.setAdapter(moreBranchAdapter2);
			// Moves the spinner to the found hot spot's area; findAreaIndex falls back to position
			// 5 when that area is not among the loaded names.
			areaSpinner.setSelection(findAreaIndex(response.optJSONArray("items").optJSONObject(0).opt("area").toString()));
			break;
		case 4:
			dismissLoading();
			failLayout.setVisibility(View.VISIBLE);
			MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
			break;	
		case 8193:
			// Shows msg.obj as the prompt text; the first button only dismisses the dialog, and
			// the second starts login with a Messenger wrapping this screen's handler.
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
		// BaseActivity handling runs after the local switch for every message code.
		super.onMessage(msg);
	}
	
	/**
	 * Linear search by exact string match. Returns the first matching index, or 5 when nothing
	 * matches, which is the same position populateAreaSpinner selects at first.
	 */
	public int findAreaIndex(String area){
		for (int i = 0; i < areaNames.size(); i++) {
			if(area.equals(areaNames.get(i))){
				return i;
			}
		}
		return 5;
	}
	
	private String buildRequestBody () {
		JSONObject body = new JSONObject();
		JSONObject result = new JSONObject();
		// Every call hides the failure layout and shows the loading indicator, so each request
		// starts by resetting the screen.
		failLayout.setVisibility(View.GONE);
		showRandomLoading();
		try {
			// Example with arg1 2, keyword abc and area X: the result is
			// {"body":{"keyword":"abc","area":"X","retrieveAll":false}}. Any other arg1 leaves the
			// inner object empty.
			switch(message.arg1) {
			case 1:
				result.put("keyword", "");
				result.put("area", "");
				result.put("retrieveAll",true);
				break;//热点查询
			case 2:
				// Concatenating with an empty string turns the Editable into plain text; if
				// selectedArea is null, put drops the area key.
				result.put("keyword", ""+searchEdit.getText());
				result.put("area", selectedArea);
				result.put("retrieveAll",false);
				break;
			// Case 3 sends no area key, only the keyword.
			case 3:
				result.put("keyword",""+searchEdit.getText());
				result.put("retrieveAll",false);
				break;
			default:
				break;
			}
			body.put("body", result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body.toString();
	}

	public void populateAreaSpinner(List<String> areaName) {
		// Each call builds a fresh adapter that replaces any earlier one; after filling, position
		// 5 is selected, which is also the fallback of findAreaIndex.
		areaAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (int i = 0; i < areaName.size(); i++) {
			areaAdapter.add(areaName.get(i));
		}
		areaSpinner.setAdapter(areaAdapter);
		areaSpinner.setSelection(5);
	}

	private AdapterView.OnItemSelectedListener areaSelectListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Stores the text of the current item, not its position; buildRequestBody sends it as
			// area when arg1 is 2.
			selectedArea = areaSpinner.getSelectedItem().toString();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	public List<Map<String,Object>> buildItemMaps () { 
		// Cleared first so the list mirrors branchList exactly; the same list instance is returned
		// each time, so both adapters share it.
		itemMaps.clear();
		for(int i=0;i<branchList.size();i++){
			Map<String,Object> itemMap = new HashMap<String, Object>();
			itemMap.put("name", branchList.get(i).get("name"));
			itemMap.put("address", branchList.get(i).get("address"));
			itemMap.put("area", branchList.get(i).get("area"));
			itemMap.put("lon", branchList.get(i).get("lon"));
			itemMap.put("lat", branchList.get(i).get("lat"));
			itemMaps.add(itemMap);
		}
		return itemMaps;
	}

	private View.OnClickListener navClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back_icon:
				finish();
				break;
			// Search button: switches to request shape 2 (keyword plus selected area) and posts
			// again.
			case R.id.more_4_bt_1:
				message.what = 1;
				message.arg1 = 2;
				loadData();
				break;
			}
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Retry repeats the last request shape, because message.arg1 keeps whatever value it
			// last had.
			case R.id.fail_iv_branch:
				loadData();
				break;
			case R.id.title_right_button:
				// The title button only checks connectivity and shows a toast when offline; when
				// online it does nothing.
				if (!CommonUtils.isNetworkConnected(this)) {
					MessageUtil.showToast(MoreHotSpot.this, "请检查您的网络", 2);
				}
				break;
			default:
				break;
		}
	}
}
