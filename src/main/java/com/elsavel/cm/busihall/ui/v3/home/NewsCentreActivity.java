/*
 * Shows the message list for the logged-in number, with an edit mode for multi-select and delete.
 * onCreate finds the views, requests the list and registers a receiver for the "update_news"
 * broadcast. Replies come back as handler messages, and code 0 rebuilds the list with unread items
 * ahead of read ones. Selection lives in three places that must stay in step: the adapter's static
 * check-state map keyed by list position, selectedIds holding item ids, and selectedCount shown on
 * the delete button. A delete posts the selected ids and then broadcasts "update_news", which
 * makes the receiver clear and reload the list.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.adapter.NewsListAdapter;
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
 * The activity is the click listener for the select-all and delete buttons and the item listener
 * for the list.
 */
public class NewsCentreActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	public static final String TAG = NewsCentreActivity.class.getName();
	
	TitleBar titleBar; //标题栏
	ListView listView;
	NewsListAdapter newsAdapter;//新闻适配器
	private Button selectAllButton; // 全选按钮
	Button deleteButton; //删除按钮
	LinearLayout bottomLayout; //下部可选状态的布局
	private NewsUpdateReceiver updateReceiver;
	/**
	 * Counts checked rows for the delete button's label. Select-all sets it to the list size, and
	 * each item click moves it up or down by one.
	 */
	int selectedCount;
	private ElsaVelApplication app;
	private RequestHelper requestHelper;
	CallbackHandler messageHandler;
	JSONObject newsResponse; //新闻列表返回数据
	JSONObject deleteResponse; //删除新闻返回数据
	List<Map<String, String>> newsList; //新闻列表
	/**
	 * Holds ids, not positions. buildDeleteBody sends them in list order.
	 */
	private List<String> selectedIds = new ArrayList<String>(); //选中新闻id
	LinearLayout contentLayout;
	MessageDialog messageDialog;
	/**
	 * Used only while a reply is parsed: read items collect here and are appended after the unread
	 * ones.
	 */
	private List<Map<String, String>> readNewsList = new ArrayList<Map<String,String>>(); //已读新闻列表
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_ceantre);
		requestHelper = RequestHelper.getInstance();
		messageHandler = handlerManager.getHandler(this);
		app = (ElsaVelApplication) this.getApplication();
		// onInitPage must run first, because it creates newsList and finds listView. onRefresh
		// then binds an adapter to the still-empty list until the reply arrives.
		onInitPage();
		requestNewsList();
		titleBar = (TitleBar) this.findViewById(R.id.news_centrea_titlebar);
		titleBar.setArrowBackButtonListener(new NewsCentreCloseListener(
		        this));
		titleBar.setBtnName(getResources().getString(R.string.edit));
		onRefresh();
		titleBar.setRightButtonLinstener(new NewsCentreEditListener(this));
		updateReceiver = new NewsUpdateReceiver();
		IntentFilter filter = new IntentFilter();
		// A delete sends this same action, so this receiver also reloads the list after each
		// delete.
		filter.addAction("update_news");
		registerReceiver(updateReceiver, filter);
		
	}
	
		/**
		 * newsList starts empty here. Later code clears and refills this same list, and the
		 * adapters are built over it.
		 */
		public void onInitPage() {
	    contentLayout = (LinearLayout) findViewById(R.id.news_ceantre_view);
        bottomLayout = (LinearLayout)findViewById(R.id.news_ceantre_bottom_ll);
		selectAllButton = (Button) findViewById(R.id.news_centrea_all_btn);
		deleteButton = (Button) findViewById(R.id.news_centrea_delete_btn);
		selectAllButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.news_centrea_list);
		listView.setOnItemClickListener(this);
		newsList = new ArrayList<Map<String,String>>();
	}
		
	public void onRefresh() {
		newsAdapter = new NewsListAdapter(NewsCentreActivity.this,newsList,1);
		listView.setAdapter(newsAdapter);
	}

	 @SuppressLint("UseSparseArrays")
	@SuppressWarnings("unchecked")
	private void selectAll(boolean isSelect){
        // Clearing first keeps repeated calls from adding ids twice. For example, with 3 items,
        // selectAll(true) leaves all 3 ids and the states {0:true, 1:true, 2:true}, while
        // selectAll(false) leaves no ids and every state false.
        selectedIds.clear();
        for(int i=0;i<newsList.size();i++){
            if(isSelect){
                selectedIds.add(newsList.get(i).get("id").toString());
            }
            // 赋值，设置checkBox的选中状态
            @SuppressWarnings("rawtypes")
			Map checkStates = NewsListAdapter.getCheckStates();
            checkStates.put(i, isSelect);
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击全选,取消全选按钮
		case R.id.news_centrea_all_btn:
			// The button's text is its state. Any text other than these two does nothing.
			if (selectAllButton.getText().toString().equals("全选")) {
				selectAll(true);
				refreshSelection();
				selectedCount = newsList.size();
				selectAllButton.setText("取消全选");
				deleteButton.setText("删除" + "(" + selectedCount + ")");
			}else if(selectAllButton.getText().toString().equals("取消全选")){
				selectAll(false);
				selectedCount = 0;
				newsAdapter.notifyDataSetChanged();
				selectAllButton.setText("全选");
				deleteButton.setText("删除");
			}
			break;
		// 点击删除按钮
		case R.id.news_centrea_delete_btn:
			// Checked positions are read from the adapter's static map, and their ids go into
			// selectedIds for the delete body.
			for(int i=0; i<newsList.size();i++){
				if(NewsListAdapter.getCheckStates().get(i).equals(true)){
					selectedIds.add(newsList.get(i).get("id").toString());
				}
			}
			//删除选中的新闻
			try{
				// With nothing selected, only a toast is shown and no request is sent.
				if(selectedIds.size()==0){
					MessageUtil.showToast(NewsCentreActivity.this, "请选择消息！", 2);
				}else{
					requestDeleteNews(); 
					refreshSelection();
					// The broadcast reaches this activity's own receiver, which clears and
					// re-requests the list.
					sendBroadcast(new Intent("update_news"));
				}
			}catch (Exception e) {
				e.printStackTrace();
				MessageUtil.showToast(NewsCentreActivity.this, "删除失败！", 2);
			} finally {
				titleBar.setBtnName("编辑");
				deleteButton.setText("删除");
				selectedIds.clear();
				selectedCount = 0;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//删除选择状态下
		if(bottomLayout.getVisibility() == View.VISIBLE){
			NewsListAdapter.NewsViewHolder holder = (NewsListAdapter.NewsViewHolder) view.getTag();
			holder.checkBox.toggle();
			// The new state is stored under the row position so the adapter draws the same check
			// when the row is redrawn.
			NewsListAdapter.getCheckStates().put(position, holder.checkBox.isChecked());
			if(holder.checkBox.isChecked()){
				selectedCount++;
			}else{
				selectedCount = selectedCount-1;
				// The id is removed by value, taken from the item at the tapped position.
				selectedIds.remove(newsList.get(position).get("id").toString());
			}
			refreshSelection();
			// For example, with 5 items, checking the fifth row makes the count 5 and the button
			// reads "取消全选". Unchecking any row drops the count to 4 and it reads "全选" again.
			if(selectedCount<newsList.size()){
				selectAllButton.setText("全选");
			}else if(selectedCount == newsList.size()){
				selectAllButton.setText("取消全选");
			}
		}else {
			// An item opens only when the title button shows the edit string. The item's map is
			// passed to the detail screen, then the list is cleared and fetched again.
			if(titleBar.getBtnName().equals(getResources().getString(R.string.edit))){
				FloorNavigator.startActivityByClassName(this,newsList.get(position), NewsCentreDetailActivity.TAG);
				readNewsList.clear();
		        newsList.clear();
				newsAdapter.notifyDataSetChanged();
				requestNewsList();
			}
        }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is unregistered only if it was created.
		if (updateReceiver!=null)
			unregisterReceiver(updateReceiver);
	}
	
	//刷新选择后的UI
	private void refreshSelection(){
		newsAdapter.notifyDataSetChanged();
		// The label repeats selectedCount, so the count must be updated before this call.
		deleteButton.setText("删除" + "(" + selectedCount + ")");
	}
	
	//请求新闻列表
    public void requestNewsList()
    {
        requestHelper.setSync(true);
        requestHelper.init(this);
        requestHelper.setListener(new NewsCentreRetryCallback(this));
        requestHelper.post(
                getResources().getString(R.string.getMessage),
                buildListBody(),
                new NewsCentreResultHandler(this));
    }
    
    //请求删除新闻
    public void requestDeleteNews(){
        requestHelper.setSync(true);
        requestHelper.init(this);
        // This request uses its own retry listener and response handler, separate from the list
        // request.
        requestHelper.setListener(new NewsCentreRetryListener(this));
        requestHelper.post(
                getResources().getString(R.string.delMessage),
                buildDeleteBody(),
                new NewsCentreSecondResultHandler(this));
    }
    
    //请求新闻列表的报文体
    private  String buildListBody(){
    	// Only the list request shows the loading indicator. The delete body does not.
    	showRandomLoading();
    	JSONObject bodyJo = new JSONObject();
    	JSONObject requestJo = new JSONObject();
    	try {
			bodyJo.put("mobileNo", app.getSession().get("currentLoginNumber"));
			requestJo.put("body", bodyJo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return requestJo.toString();
    }
    
    //请求删除新闻的报文体
    private String buildDeleteBody() {
    	JSONObject bodyJo = new JSONObject();
    	JSONObject requestJo = new JSONObject();
    	try {
			bodyJo.put("mobileNo", app.getSession().get("currentLoginNumber"));
			// The ids go out as a JSON array under "id", for example {"body":{"mobileNo":...,
			// "id":["7","9"]}}.
			JSONArray idsArray = new JSONArray();
			for(int i=0;i<selectedIds.size();i++){
				idsArray.put(selectedIds.get(i));
			}
	    	bodyJo.put("id",idsArray);
			requestJo.put("body", bodyJo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return requestJo.toString();
	}

	/**
     * 处理handler消息
     */
    @SuppressLint("UseSparseArrays")
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		case 0:
			// success is compared as the string "true", so a missing field counts as failure. Both
			// lists are cleared before the refill so items from an earlier reply do not remain.
			if ("true".equals(newsResponse.optString("success"))) {
	        	readNewsList.clear();
                newsList.clear();
				JSONObject jsonObject = newsResponse.optJSONObject("data");
				JSONArray array = jsonObject.optJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					@SuppressWarnings("unchecked")
					@SuppressLint("UseSparseArrays")
					Map<String, String> map = new HashMap<String, String>();
					try {
						map.put("code",array.getJSONObject(i).optString("code"));
						map.put("id", array.getJSONObject(i).optString("id"));
						map.put("iosLink", array.getJSONObject(i).optString("iosLink"));
						map.put("isButton", array.getJSONObject(i).optString("isButton"));
						map.put("title", array.getJSONObject(i).optString("title"));
						map.put("message",array.getJSONObject(i).optString("message"));
						map.put("date",array.getJSONObject(i).optString("starttime"));
						map.put("read_status",array.getJSONObject(i).optString("read_status"));
						map.put("webUrl", array.getJSONObject(i).optString("webUrl"));
                        map.put("sealType", array.getJSONObject(i).optString("sealType"));
                        map.put("showInfo", array.getJSONObject(i).optString("showInfo"));
						// Only read_status "1" counts as read. Any other value, including an empty
						// string, puts the item in the unread group.
						if (map.get("read_status").equals("1")) {
                            readNewsList.add(map);
                        } else {
                            newsList.add(map);
                        }
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Read items go after the unread ones, and the server order is kept within each
				// group. A new adapter is then bound to the refilled list.
				newsList.addAll(readNewsList);
				newsAdapter = new NewsListAdapter(NewsCentreActivity.this, newsList, 1); 
				listView.setAdapter(newsAdapter);
			} else {
				MessageUtil.showToast(NewsCentreActivity.this, newsResponse.optJSONObject("status").optString("msg"), 2);
			}
			break;
		case 1:
			 MessageUtil.showToast(NewsCentreActivity.this, "查询失败,请重新查询!", 2);
			 break;
		case 3:
			// Success for a delete is read from the "status" object, unlike the list reply, which
			// checks a top-level "success".
			if(!"true".equals(deleteResponse.optJSONObject("status").optString("success"))){
				MessageUtil.showToast(NewsCentreActivity.this, deleteResponse.optJSONObject("status").optString("msg"), 2);
			}else{
				deleteResponse = deleteResponse.optJSONObject("data");
			}
			break;
		case 4:
			MessageUtil.showToast(NewsCentreActivity.this, "请求失败！", 2);
			break;
		case 8193:
			// msg.obj must be a String. The two listeners attach to the cancel and confirm buttons
			// in that order.
			messageDialog = new MessageDialog(NewsCentreActivity.this,"温馨提示",
					(String)msg.obj, new String[]{"取消","确定"}, new View.OnClickListener[]{
				new NewsCentreDialogCloseListener(this), new NewsCentreLoginClickListener(this)});
			messageDialog.show();
			break;
		default:
			break;
		}
	}
	
	//接收刷新新闻列表广播，刷新新闻列表数据
	class NewsUpdateReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Rebinds the adapter to newsList, then clears the lists, tells the adapter and
			// requests them again.
			onRefresh();
			readNewsList.clear();
            newsList.clear();
			newsAdapter.notifyDataSetChanged();
			requestNewsList();
		}
	}
}
