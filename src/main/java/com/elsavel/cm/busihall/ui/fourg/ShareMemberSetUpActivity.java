/*
 * Shows the shared-plan members passed in as a JSON string and offers add, pause and delete
 * actions. onCreate reads the data and offerId extras and then builds the page. Each button opens
 * another page through FloorNavigator with a map that always carries offerId and period "0", plus
 * a sign value chosen by the button.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 共享流量成员设置界面
 * 
 */
public class ShareMemberSetUpActivity extends BaseActivity implements
		View.OnClickListener {

	public static final String className = ShareMemberSetUpActivity.class
			.getName();
	private ShareMemberSetUpAdapter adapter;
	private ListView listView;
	private Button addButton;
	private Button stopButton;
	private Button deleteButton;
	private TitleBar titleBar;
	private JSONArray memberArray;
	/**
	 * Kept as the raw string so the pause and delete pages receive it unchanged under the data
	 * key.
	 */
	private String memberData;//成员信息数据
	private String offerId;//可选包编码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_member_set_up_activity);
		Bundle extras = getIntent().getExtras();
		//获取页面传递过来的数据
		if (extras != null && extras.containsKey("data")) {
			memberData = extras.getString("data");
			extras.remove("data");
		}
		if (extras != null && extras.containsKey("offerId")) {
			offerId = extras.getString("offerId");
			extras.remove("offerId");
		}
		onInitPage();
	}

	private void onInitPage() {
		titleBar = (TitleBar) findViewById(R.id.four_optional_set_up_title);
		// 为返回按钮设置点击事件监听器
		titleBar.setArrowBackButtonListener(new ShareMemberSetUpListener(this));

		try {
			// If memberData does not parse as a JSON array, the list is left without an adapter,
			// but the buttons below are still wired because they sit outside the try.
			memberArray=new JSONArray(memberData);
			listView = (ListView) findViewById(R.id.four_optional_set_up_list);
			// 为listview设置适配器
			adapter = new ShareMemberSetUpAdapter(this, memberArray);
			listView.setAdapter(adapter);
			CommonUtils.measureListHeight(listView);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		addButton = (Button) findViewById(R.id.our_optional_set_up_add_btn);
		//为"添加"按钮设置点击事件
		addButton.setOnClickListener(this);

		stopButton = (Button) findViewById(R.id.our_optional_set_up_stop_btn);
		//为"暂停"按钮设置点击事件
		stopButton.setOnClickListener(this);

		deleteButton = (Button) findViewById(R.id.our_optional_set_up_delete_btn);
		//为"删除"按钮设置点击事件
		deleteButton.setOnClickListener(this);

	}

	/**
	 * A view id matching none of the cases builds the map and does nothing else.
	 */
	@Override
	public void onClick(View view) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("offerId", offerId);
		values.put("period", "0");
		switch (view.getId()) {
		case R.id.our_optional_set_up_add_btn:
			values.put("sign", "1");//1:添加
			// Only the add action sets bole, to "2", while the grade page's order option sends
			// "1".
			values.put("bole", "2");
			FloorNavigator.startActivityByClassName(this, values,
					ShareMemberActivity.CLASS_NAME);
			break;
		case R.id.our_optional_set_up_stop_btn:
			values.put("sign", "3");//3：暂停
			values.put("data", memberData);//将成员Json的字符串写入Map,待传递
			values.put("title","暂停成员");//设置页面标题
			FloorNavigator.startActivityByClassName(this, values,
					ShareMemberDeleteAndStopActivity.className);
			break;
		case R.id.our_optional_set_up_delete_btn:
			values.put("sign", "2");//2:删除
			values.put("data", memberData);
			values.put("title", "删除成员");
			FloorNavigator.startActivityByClassName(this, values,
					ShareMemberDeleteAndStopActivity.className);
			break;
		}
	}
}
