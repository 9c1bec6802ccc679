/*
 * Lists usage items from ServicePrefectureFlowV30102Activity.useSkillList and shows, above them,
 * the flow value passed in by the caller. onCreate reads the flow extra, binds the list through
 * GridItemAdapter and makes this activity the back-arrow listener. Tapping an item sends its code
 * and name to the business screen named by ServiceBusinessGradeActivity.TAG.
 */
package com.elsavel.cm.busihall.ui.service.packagestate;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.GridItemAdapter;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.ui.v30102.service.search.ServicePrefectureFlowV30102Activity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务-套餐状态
 * 
 */
public class ServicePackageStateGrid extends BaseActivity implements View.OnClickListener {
	private TitleBar titleBar;
	private ListView gridView;
	public final static String className = ServicePackageStateGrid.class.getName();
	private GridItemAdapter gridItemAdapter;
	private TextView value;
	private String flow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_packagestate_grid);
		Bundle bundle = getIntent().getExtras();
		// When no non-null flow extra arrives, flow stays null and the value text shows nothing.
		if (bundle != null) {
			if (bundle.containsKey("flow")) {
				if (bundle.getString("flow") != null) {
					flow = bundle.getString("flow");
					bundle.remove("flow");// 清除数据
				}
			}
		}
		gridView = (ListView) findViewById(R.id.gv_app);
		titleBar = (TitleBar) findViewById(R.id.service_packagestate_grid_titlebar);
		// The adapter reads the static list directly, so it shows whatever that list holds when
		// this screen is created.
		gridItemAdapter = new GridItemAdapter(this,ServicePrefectureFlowV30102Activity.useSkillList);
		gridView.setAdapter(gridItemAdapter);
		gridView.setOnItemClickListener(new ItemClickListener());

		value = (TextView) findViewById(R.id.tv_value_flow);
		value.setText(flow);
		// 返回按钮事件
		titleBar.setArrowBackButtonListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_arrow_back_icon:
			finishWithRedirect();
			break;
		default:
			break;
		}
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Each row item is a HashMap that carries at least code and name, and both must be
			// non-null because toString is called on them before the try block.
			HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);
			Map<String, String> map = new HashMap<String, String>();
			// The same code is sent as both pkgCode and serviceId. iosLink and skip are fixed
			// values for every item.
			map.put("pkgCode", item.get("code").toString());
			map.put("serviceId", item.get("code").toString());
			map.put("title", item.get("name").toString());
			map.put("iosLink", "6002");
			map.put("skip", "0");
			// Any exception from navigation is logged, and the user stays on this screen with a
			// short message.
			try{
				FloorNavigator.startActivityByClassName(ServicePackageStateGrid.this, map, ServiceBusinessGradeActivity.TAG);
			}catch(Exception e){
				Log.e(className, "startActivityByClassName failed", e);
				Toast.makeText(ServicePackageStateGrid.this, "无法打开该业务", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
}
