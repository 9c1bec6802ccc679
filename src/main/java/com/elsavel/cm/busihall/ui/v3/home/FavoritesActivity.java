/*
 * Shows the signed-in user's saved services as a list and lets them select entries in an edit mode
 * and delete them on the server. onCreate builds the views, then either posts the list request
 * (message code 1000) or opens the SMS login screen and closes this one. Each request goes through
 * the shared RequestHelper with a handler that carries the message code, and onMessage branches on
 * that code, reading the JSON held in the response field. Selection is kept in three places that
 * must agree: the adapter's static check-state map keyed by position, selectedIds and
 * selectedCount. A successful delete (2000) clears the list and requests it again.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.bean.service.bill.ServiceItem;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.adapter.FavoritesAdapter;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 我的收藏
 * 
 */
public class FavoritesActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	public static String className = FavoritesActivity.class.getName();
	ListView listView;
	List<Map<String, Object>> favorites;
	FavoritesAdapter adapter;
	TitleBar titleBar;
	RelativeLayout bottomLayout;
	/**
	 * 空页面
	 */
	private RelativeLayout failLayout;
	/**
	 * Number of checked rows, shown in the delete label; it must match selectedIds and is changed
	 * by row clicks and select-all, and reset to 0 after a delete.
	 */
	int selectedCount;
	private Button selectAllButton;
	Button deleteButton;
	private RequestHelper requestHelper;
	CallbackHandler handler;
	JSONObject response;
	private ElsaVelApplication application;
	private int pageCount;
	private ImageView failImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorites);
		
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
		application = (ElsaVelApplication)getApplication();
		
		// Views and the favorites list must exist before any request, because onMessage writes
		// into listView, favorites and failLayout.
		onInitPage();
		
		if(isLoggedIn()){
			// Code 1000 sends the reply to the list-loading branch of onMessage.
			requestData(getResources().getString(R.string.collect),1000);
		}else{
			Intent intent = new Intent(this,LoginActivityWithShortMessage.class);
			startActivity(intent);
			// Without a login no request is made and this screen is closed while the login screen
			// is shown.
			finish();
		}
	}

	public void onInitPage() {
		titleBar = (TitleBar) findViewById(R.id.favorites_title);
		failImage = (ImageView)findViewById(R.id.fail_iv);
		failImage.setOnClickListener(this);
		titleBar.setArrowBackButtonListener(new FavoritesBackClickListener(this));
		titleBar.setBtnName(getResources().getString(R.string.edit));
		titleBar.setRightButtonLinstener(new FavoritesEditClickListener(this));
		
		listView = (ListView) findViewById(R.id.listview_favorites);
		listView.setDivider(null);						//取消listview在垂直方向的分割线
		listView.setDividerHeight(0);					//取消listview在垂直方向的分割线的高度
		listView.setOnItemClickListener(this);
		favorites = new ArrayList<Map<String, Object>>();
		// The first adapter wraps the still-empty list with mode 0; it is replaced by a mode 1
		// adapter when the list reply arrives.
		adapter = new FavoritesAdapter(favorites, this,0);
		listView.setAdapter(adapter);
		bottomLayout = (RelativeLayout) findViewById(R.id.favorites_bottom_btn);
		failLayout = (RelativeLayout) findViewById(R.id.favorites_fail);
		selectAllButton = (Button) findViewById(R.id.button_select_all);
		selectAllButton.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.button_delete);
		deleteButton.setOnClickListener(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("update");
}
	
	/**
	 * 列表条目点击事件：编辑状态下选中或取消选中，否则跳转
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Edit mode is read from the bottom bar's visibility, not from a separate flag; the delete
		// path hides the bar again.
		if (bottomLayout.getVisibility() == View.VISIBLE) {
			FavoritesAdapter.FavoritesViewHolder holder = (FavoritesAdapter.FavoritesViewHolder) view.getTag();
			holder.checkBox.toggle();
			// Check states are keyed by list position in a map reached through a static accessor,
			// so every FavoritesAdapter instance sees the same states.
			FavoritesAdapter.getCheckStates().put(position, holder.checkBox.isChecked());
			if (holder.checkBox.isChecked()) {
				this.selectedCount++;
				// Ids are the "fav_id" strings stored at load time; remove drops the first equal
				// entry, so toggling a row twice leaves the list as before.
				selectedIds.add(favorites.get(position).get("id").toString());
			} else {
				this.selectedCount--;
				selectedIds.remove(favorites.get(position).get("id").toString());
			}

			onRefresh();
			return;
		}
		/*非编辑状态下获取所点击的收藏项信息*/
		Map<String,String> map = new HashMap<String, String>();
		String iosLink =favorites.get(position).get("iosLink").toString();
		String serviceName =favorites.get(position).get("collectName").toString(); 
		String serviceId =favorites.get(position).get("code").toString();
		// Every value was stored with optString, and an empty modleType is replaced by "0" at load
		// time, so these toString calls get non-null strings.
		String modleType = favorites.get(position).get("modleType").toString();			//获取业务的类型
		String collectId = favorites.get(position).get("id").toString();
		ServiceItem collectItem=new ServiceItem();										
		collectItem.serviceId=serviceId;
		collectItem.title = serviceName;
		collectItem.iosLink = iosLink;
		collectItem.id = collectId;
		collectItem.detailFlag = modleType;
		FloorNavigator.launchServiceItem(this,collectItem);								//点击跳转到业务详情页面
	}
	
	/**
	 * 界面更新
	 */
	private void onRefresh(){
		adapter.notifyDataSetChanged();
		// Example: three checked rows give the label "删除(3)"; zero gives the plain label.
		if (selectedCount == 0) {
			deleteButton.setText("删除");
		} else {
			deleteButton.setText("删除(" + selectedCount + ")");
		}
	}
	
	/**
	 * 全选，取消全选
	 * @param isChecked
	 */
	private void setAllChecked(boolean isChecked) {
		// Unchecking only rewrites the states. When checking, ids are appended, so the caller
		// clears selectedIds first to avoid duplicates.
		for (int i = 0; i < this.favorites.size(); i++) {
			FavoritesAdapter.getCheckStates().put(i, isChecked);
			if (isChecked == true) {
				selectedIds.add(favorites.get(i).get("id").toString());
			}
		}
	}
	/**
	 * Ids in selection order; buildRequestBody copies them into the delete request's "id" array.
	 */
	private List<String> selectedIds = new ArrayList<String>();
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fail_iv:
			requestData(getResources().getString(R.string.collect),1000);
			break;
		case R.id.button_delete:
			for(int i=0; i<FavoritesAdapter.getCheckStates().size(); i++){
				if(FavoritesAdapter.getCheckStates().get(i)==true){
				}
			}
				try {
					// buildRequestBody runs as an argument before post, so the id array is
					// captured before the finally block clears selectedIds. Edit mode is left
					// whether or not the call throws.
					requestData(getResources().getString(R.string.delcollect),2000);
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					bottomLayout.setVisibility(View.GONE);
					titleBar.setRightButText("编辑");
					deleteButton.setText("删除");
					selectedIds.clear();
					selectedCount=0;
				}
				break;
		case R.id.button_select_all:
			selectedIds.clear();
			// The button's own label is the toggle state: "全选" means nothing is all-selected yet.
			if (selectAllButton.getText().toString().equals("全选")) {
				selectAllButton.setText("取消全选");
				setAllChecked(true);
				// Set to the full list size, matching the ids that setAllChecked(true) added.
				selectedCount = favorites.size();
			} else {
				selectAllButton.setText("全选");
				setAllChecked(false);
				selectedCount = 0;
			}
			onRefresh();
			break;
		default:
			break;
		}
	}
	public void requestData(String subUrl, int msg) {
		// The helper is one shared instance, so sync mode, context and dismiss listener are set
		// again for this activity on every request.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new FavoritesDismissCallback(this));
		requestHelper.post(subUrl, buildRequestBody(msg), new FavoritesResponseHandler(this, msg));
	}
	private String buildRequestBody(int msg) {
		// Building the body also starts the loading indicator, so every request shows it.
		showRandomLoading();
		JSONObject json_head = new JSONObject();
		JSONObject json_body = new JSONObject();
		try {
			
			// Only the delete request (2000) carries ids, e.g.
			// {"body":{"id":["a","b"],"mobileNo":...}}; both requests send mobileNo.
			if (msg == 2000) {
				JSONArray array = new JSONArray();
				for (int i = 0; i < selectedIds.size(); i++) {
					array.put(selectedIds.get(i));
				}
				json_body.put("id", array);
			}
			json_body.put("mobileNo", application.getSession().get("currentLoginNumber"));
			json_head.put("body", json_body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If a JSONException is thrown, the object built so far is still returned and sent.
		return json_head.toString();
	}
	
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		case 0:
			MessageUtil.showToast(this, "验证失败！", 2);
			break;
		case 4:
			MessageUtil.showToast(this, "请求失败！", 2);
			break;
		case 1000:
			if (response.optBoolean("success")) {
				JSONObject json_data = response.optJSONObject("data");
				JSONArray array = json_data.optJSONArray("collectList");
				if (array.length()>0) {
					try {
						// At most ten entries are shown: 25 returned items give pageCount 10,
						// while 4 give 4.
						if(array.length()>10){
							pageCount = 10;
						}else{
							pageCount = array.length();
						}
						// The list is cleared just before refilling; if reading an element throws,
						// the items added before it stay and the rest are dropped.
						favorites.clear();
						for (int i = 0; i < pageCount; i++) {
							Map<String, Object> item = new HashMap<String, Object>();
							item.put("collectName",array.getJSONObject(i).optString("name"));
							item.put("url",array.getJSONObject(i).optString("icon"));
							item.put("id",array.getJSONObject(i).optString("fav_id"));
							item.put("iosLink",array.getJSONObject(i).optString("iosLink"));
							item.put("code",array.getJSONObject(i).optString("code"));
							
							// A missing or empty type becomes "0", which onItemClick passes on as
							// detailFlag.
							if(TextUtils.isEmpty(array.getJSONObject(i).optString("modleType"))){
								item.put("modleType","0");
							}else{
								item.put("modleType",array.getJSONObject(i).optString("modleType"));
							}
							
							favorites.add(item);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// A new mode 1 adapter is bound over the same list object, so the earlier
					// adapter no longer drives the view.
					adapter = new FavoritesAdapter(favorites, this,1);
					listView.setAdapter(adapter);
					listView.setVisibility(View.VISIBLE);
					failLayout.setVisibility(View.GONE);
				}else {
					// An empty list shows the fail layout, whose image re-sends the list request
					// when tapped.
					listView.setVisibility(View.GONE);
					failLayout.setVisibility(View.VISIBLE);
				}
			} else {
				listView.setVisibility(View.GONE);
				failLayout.setVisibility(View.VISIBLE);
				adapter = new FavoritesAdapter(favorites, this,1);
				listView.setAdapter(adapter);
			}
			break;
		case 2000:
			if (response.optBoolean("success")) {
				if(!TextUtils.isEmpty(response.optJSONObject("status").optString("msg"))){
					MessageUtil.showToast(this,response.optJSONObject("status").optString("msg"), 1);
				}
				// After a successful delete the server's status message, if any, is shown and the
				// list is reloaded, chaining into the 1000 branch.
				favorites.clear();
				requestData(getResources().getString(R.string.collect),1000);
			} else {
				if(!TextUtils.isEmpty(response.optJSONObject("status").optString("msg"))){
					MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 2);
				}
			}
			break;
		case 8193:
			// Shows a two-button dialog with the text from msg.obj; the first button uses the
			// close listener, the second the login listener.
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] {"取消","确定" }, new View.OnClickListener[] { 
					new FavoritesCloseDialogClickListener(this), new FavoritesLoginClickListener(this) });
			dialog.show();
			break;
		default:
			break;
		}
	}
	MessageDialog dialog;
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
