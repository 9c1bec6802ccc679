/*
 * Shows a screen where the user picks data-usage reminder options for a data package and submits
 * them. onCreate reads a JSON array of reminder groups from the launch extras and sorts it into
 * three groups by their "name" field: remaining, overage and period. It also reads the package id
 * and the cached login number. Three bind methods then fill fixed checkboxes (six, five and three)
 * from each group's "valueList". onCheckedChanged keeps selectedProducts in step with the boxes as
 * they change. The submit button sends the selected prodIds, and onMessage handles the reply
 * codes.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//流量发知界面
public class ServiceLiuLangFaZhiActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	public static final String className = ServiceLiuLangFaZhiActivity.class.getName();
	private ElsaVelApplication application; // 应用程序
	
	/**
	 * 请求处理
	 */
	private RequestHelper requestHelper;
	
	HandlerManager.CallbackHandler handler;
	
	/**
	 * 订购返回结果
	 */
	JSONObject result;
	
	/**
	 * 错误提示框
	 */
	MessageDialog warnDialog;
	
	/**
	 * 标题
	 */
	private TitleBar titleBar;

	/**
	 * 剩余、超量、周期提醒数组
	 */
	private JSONArray setDataArray;
	
	/**
	 * 剩余提醒流量值封装
	 */
	private JSONObject remainTip;
	/**
	 * 超量提醒流量值封装
	 */
	private JSONObject overTip;
	/**
	 * 周期提醒流量值封装
	 */
	private JSONObject periodTip;
	
	/**
	 * 当前流量包ID
	 */
	private String offerId;
	
	/**
	 * 用户手机号
	 */
	private String loginNumber;
	
	/**
	 * 提示说明
	 */
	private TextView tipsText;
	
	/**
	 * 流量剩余提醒
	 */
	private TextView remainText;
	
	/**
	 * 剩余提醒-1
	 */
	private CheckBox remainCb1;
	
	/**
	 * 剩余提醒-2
	 */
	private CheckBox remainCb2;
	
	/**
	 * 剩余提醒-3
	 */
	private CheckBox remainCb3;
	
	/**
	 * 剩余提醒-4
	 */
	private CheckBox remainCb4;
	
	/**
	 * 剩余提醒-5
	 */
	private CheckBox remainCb5;
	
	/**
	 * 剩余提醒-6
	 */
	private CheckBox remainCb6;
	
	/**
	 * 超量提醒
	 */
	private TextView overText;
	
	/**
	 * 超量提醒-1
	 */
	private CheckBox overCb1;
	
	/**
	 * 超量提醒-2
	 */
	private CheckBox overCb2;
	
	/**
	 * 超量提醒-3
	 */
	private CheckBox overCb3;
	
	/**
	 * 超量提醒-4
	 */
	private CheckBox overCb4;
	
	/**
	 * 超量提醒-5
	 */
	private CheckBox overCb5;
	
	/**
	 * 周期提醒
	 */
	private TextView periodText;
	
	/**
	 * 周期提醒-1
	 */
	private CheckBox periodCb1;
	
	/**
	 * 周期提醒-2
	 */
	private CheckBox periodCb2;
	
	/**
	 * 周期提醒-3
	 */
	private CheckBox periodCb3;
	
	
	/**
	 * 操作按钮
	 */
	private Button submitButton;
	
	/**
	 * 被选中的流量
	 */
	Map<String, String> selectedProducts = new HashMap<String, String>();
	
	/**
	 * Everything the bind methods read must be ready before onInitPage runs last. That means the
	 * three tip objects, offerId and loginNumber.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_liu_liang_fa_zhi_activity);
		
		requestHelper = RequestHelper.getInstance();
		handler = HandlerManager.getInstance().getHandler(this);
		application = (ElsaVelApplication) this.getApplication();
		// Taken from the application cache under "currentLoginNumber". If nothing is cached this
		// stays null and is still written into the order body.
		loginNumber = (String) (application.getCache().get("currentLoginNumber"));		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			if(bundle.containsKey("setData")) {
				try {
					// "setData" must be a JSON array string. Only elements named exactly 剩余提醒,
					// 超量提醒 or 周期提醒 are kept. Any other element is skipped. If a name appears
					// twice, the later element replaces the earlier one.
					setDataArray = new JSONArray(bundle.getString("setData"));
					for(int i = 0; i < setDataArray.length(); i++) {
						if(setDataArray.getJSONObject(i).optString("name").equals("剩余提醒")) {
							remainTip = setDataArray.getJSONObject(i);
						} else if(setDataArray.getJSONObject(i).optString("name").equals("超量提醒")) {
							overTip = setDataArray.getJSONObject(i);
						} else if(setDataArray.getJSONObject(i).optString("name").equals("周期提醒")) {
							periodTip = setDataArray.getJSONObject(i);
						}
					}
				} catch (JSONException e) {
					// When parsing fails, groups assigned before the error keep their values and
					// the rest stay null. onInitPage still runs afterwards and reads all three
					// groups.
					e.printStackTrace();
				}
				bundle.remove("setData");
				
			}
			// Without this extra, offerId stays null and goes into the body as newOfferId in that
			// state.
			if(bundle.containsKey("newOfferId")) {
				offerId = bundle.getString("newOfferId");
			}
		}
		onInitPage();
	}

	// 初始化页面
	private void onInitPage() {
		
		tipsText = (TextView) findViewById(R.id.service_liu_liang_fa_zhi_tips);
		submitButton = (Button) findViewById(R.id.service_liu_liang_fa_zhi_btn);
		submitButton.setOnClickListener(new RequestHelperListener(this));
		titleBar = (TitleBar) findViewById(R.id.service_liu_liang_fa_zhi_titlebar);
		titleBar.setArrowBackButtonListener(new DialogCancelListener2(this));
		// These three calls each read their own group object and its valueList. A group missing
		// from setData therefore has to be supplied before these methods can bind it.
		onRefresh();
		bindOverView();
		bindPeriodView();
	}
	

    /**
     * 订购业务
     */
     class RequestHelperListener implements View.OnClickListener {
    	 /**
    	  * The activity passed in is used only to show the toast when nothing is selected.
    	  */
    	 ServiceLiuLangFaZhiActivity targetRequest;
    	 
    	 RequestHelperListener(ServiceLiuLangFaZhiActivity tRequest) {
    		 this.targetRequest = tRequest;
    	 }
		@Override
		public void onClick(View view) {			
			// Only the map keys (prodIds) are sent. The label text kept as each value is not used
			// here.
			JSONArray jsonArray = new JSONArray();

			// HashMap iteration order is unspecified, so prodIds may appear in any order. Each
			// prodId appears at most once because map keys are unique.
			for (Map.Entry<String, String> entry : selectedProducts.entrySet()) {
				jsonArray.put(entry.getKey());
			}
			
			// With an empty selection the user gets a toast and no request is built or sent.
			if(jsonArray.length() == 0) {
				MessageUtil.showToast(targetRequest, "请设置流量提醒", 2);
			} else {
				
				requestOrder(jsonArray);
			}
		}
    	 
     }

     /**
      * 请求订购业务
      * @param jsonArray
      */
     void requestOrder(JSONArray jsonArray){
     	// Sync mode, init with this activity and the listener are all set on the shared
     	// RequestHelper instance before post. That way this request uses them rather than settings
     	// left by another screen.
     	requestHelper.setSync(true);
     	requestHelper.init(ServiceLiuLangFaZhiActivity.this);
     	requestHelper.setListener(new DialogConfirmListener2(this));
     	
     	// buildOrderBody runs while the arguments are evaluated, so its loading indicator appears
     	// before post is called.
     	requestHelper.post(getResources().getString(R.string.apply), 
     			buildOrderBody(jsonArray), 
     			new SettingBackListener(this));
  }
     
     /**
      * 设置流量提醒
      * @param jsonArray
      */
  private String buildOrderBody(JSONArray jsonArray) {
  	// The loading indicator is shown here, as a side effect of building the body.
  	showRandomLoading();
  	// The result wraps the inner object under "body", e.g.
  	// {"body":{"mobileNo":…,"newOfferId":…,"prodIds":["p1","p2"]}}.
  	JSONObject jsonBody = new JSONObject();
		JSONObject jsonObject = new JSONObject();
		//设置参数
		try {
			jsonBody.put("mobileNo", loginNumber);
			jsonBody.put("newOfferId", offerId);
			jsonBody.put("prodIds", jsonArray);
			jsonObject.put("body", jsonBody);
			
		} catch (JSONException e) {
			// On a JSONException the partly filled object is still serialised and returned.
			e.printStackTrace();
		}
  	return jsonObject.toString();
  }
	
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 1: // 订购业务返回信息
			// On success the activity hands the whole reply to the success page and then finishes,
			// so Back does not return to this form.
			if (result.optBoolean("success")) {
				
				FloorNavigator.launchSuccessPage(ServiceLiuLangFaZhiActivity.this, result);
				
				finish();
			} else {
				// On failure the text shown comes from the reply's status.msg field.
				MessageUtil.showToast(ServiceLiuLangFaZhiActivity.this, result.optJSONObject("status").optString("msg"), 2);
			}
			break;
		case 0:
			// A what of 0 gets a fixed "data fetch failed" toast.
			MessageUtil.showToast(ServiceLiuLangFaZhiActivity.this, "获取数据失败!", 2);
			break;
		case 8193:
			// The text in msg.obj becomes the dialog body. Button labels and listeners are paired
			// by index: 取消 goes with IntroduceBackListener and 确定 with IntroduceRefreshListener.
			warnDialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" }, new View.OnClickListener[] { new IntroduceBackListener(this), new IntroduceRefreshListener(this) });
			warnDialog.show();
			break;
		}
	}
	
	/**
	 * 取消订购
	 */
    class IntroduceBackListener implements View.OnClickListener {
    	ServiceLiuLangFaZhiActivity activity;
    	
    	IntroduceBackListener(ServiceLiuLangFaZhiActivity activity) {
    		this.activity = activity;
    	}
		@Override
		public void onClick(View view) {
			// This reads the dialog stored in the activity's warnDialog field. That field is
			// assigned in onMessage just before the dialog is shown.
			activity.warnDialog.dismiss();
		}
    	
    }
    
    /**
     * 提示框确定按钮
     */
    class IntroduceRefreshListener implements View.OnClickListener {
    	ServiceLiuLangFaZhiActivity activity;
    	
    	IntroduceRefreshListener(ServiceLiuLangFaZhiActivity activity) {
    		this.activity = activity;
    	}
		@Override
		public void onClick(View view) {


		}
    	
    }
	/**
	 * Binds the remaining-amount group. Checkbox n takes element n−1 of valueList, so valueList
	 * needs at least six objects. optJSONObject returns null for a missing index, and the
	 * following optString call would then fail.
	 */
	private void onRefresh() {
		
		/**
		 * 剩余提醒
		 */
		JSONArray ja = remainTip.optJSONArray("valueList");
		remainText = (TextView) findViewById(R.id.service_liu_liang_fa_zhi_sheng_yu);
		remainText.setText(remainTip.optString("name"));
		remainCb1 = (CheckBox) findViewById(R.id.service_liu_liang_fa_zhi_sheng_yu_cb_1);
		remainCb1.setText(ja.optJSONObject(0).optString("value"));
		remainCb1.setTag(ja.optJSONObject(0).optString("prodId"));
		// The listener is attached before setCheckState. A preset box therefore fires
		// onCheckedChanged and is already in selectedProducts when the screen opens. For example,
		// {"prodId":"A","checked":1} puts "A" in the map with no tap. Swapping these two steps
		// would leave preset options out of the submission.
		remainCb1.setOnCheckedChangeListener(this);
		setCheckState(remainCb1, ja.optJSONObject(0).optInt("checked"));
		remainCb2 = (CheckBox) findViewById(R.id.service_liu_liang_fa_zhi_sheng_yu_cb_2);
		remainCb2.setText(ja.optJSONObject(1).optString("value"));
		remainCb2.setTag(ja.optJSONObject(1).optString("prodId"));
		remainCb2.setOnCheckedChangeListener(this);
		setCheckState(remainCb2, ja.optJSONObject(1).optInt("checked"));
		remainCb3 = (CheckBox) findViewById(R.id.service_liu_liang_fa_zhi_sheng_yu_cb_3);
		remainCb3.setText(ja.optJSONObject(2).optString("value"));
		remainCb3.setTag(ja.optJSONObject(2).optString("prodId"));
		remainCb3.setOnCheckedChangeListener(this);
		setCheckState(remainCb3, ja.optJSONObject(2).optInt("checked"));
		remainCb4 = (CheckBox) findViewById(R.id.service_liu_liang_fa_zhi_sheng_yu_cb_4);
		remainCb4.setText(ja.optJSONObject(3).optString("value"));
		remainCb4.setTag(ja.optJSONObject(3).optString("prodId"));
		remainCb4.setOnCheckedChangeListener(this);
		setCheckState(remainCb4, ja.optJSONObject(3).optInt("checked"));
		remainCb5 = (CheckBox) findViewById(R.id.service_liu_liang_fa_zhi_sheng_yu_cb_5);
		remainCb5.setText(ja.optJSONObject(4).optString("value"));
		remainCb5.setTag(ja.optJSONObject(4).optString("prodId"));
		remainCb5.setOnCheckedChangeListener(this);
		setCheckState(remainCb5, ja.optJSONObject(4).optInt("checked"));
		remainCb6 = (CheckBox) findViewById(R.id.service_liu_liang_fa_zhi_sheng_yu_cb_6);
		remainCb6.setText(ja.optJSONObject(5).optString("value"));
		remainCb6.setTag(ja.optJSONObject(5).optString("prodId"));
		remainCb6.setOnCheckedChangeListener(this);
		setCheckState(remainCb6, ja.optJSONObject(5).optInt("checked"));
	}
	
	/**
	 * Same binding as onRefresh, for the overage group. It uses five checkboxes, filled from
	 * valueList indices 0 to 4.
	 */
	private void bindOverView() {
		JSONArray ja = overTip.optJSONArray("valueList");
		overText = (TextView) findViewById(R.id.service_liu_liang_fa_zhi_chao_liang);
		overText.setText(overTip.optString("name"));
		overCb1 = (CheckBox) findViewById(R.id.service_liu_liang_fa_zhi_chao_liang_cb_1);
		overCb1.setText(ja.optJSONObject(0).optString("value"));
		overCb1.setTag(ja.optJSONObject(0).optString("prodId"));
		overCb1.setOnCheckedChangeListener(this);
		setCheckState(overCb1, ja.optJSONObject(0).optInt("checked"));
		overCb2 = (CheckBox) findViewById(R.id.service_liu_liang_fa_zhi_chao_liang_cb_2);
		overCb2.setText(ja.optJSONObject(1).optString("value"));
		overCb2.setTag(ja.optJSONObject(1).optString("prodId"));
		overCb2.setOnCheckedChangeListener(this);
		setCheckState(overCb2, ja.optJSONObject(1).optInt("checked"));
		overCb3 = (CheckBox) findViewById(R.id.service_liu_liang_fa_zhi_chao_liang_cb_3);
		overCb3.setText(ja.optJSONObject(2).optString("value"));
		overCb3.setTag(ja.optJSONObject(2).optString("prodId"));
		overCb3.setOnCheckedChangeListener(this);
		setCheckState(overCb3, ja.optJSONObject(2).optInt("checked"));
		overCb4 = (CheckBox) findViewById(R.id.service_liu_liang_fa_zhi_chao_liang_cb_4);
		overCb4.setText(ja.optJSONObject(3).optString("value"));
		overCb4.setTag(ja.optJSONObject(3).optString("prodId"));
		overCb4.setOnCheckedChangeListener(this);
		setCheckState(overCb4, ja.optJSONObject(3).optInt("checked"));
		overCb5 = (CheckBox) findViewById(R.id.service_liu_liang_fa_zhi_chao_liang_cb_5);
		overCb5.setText(ja.optJSONObject(4).optString("value"));
		overCb5.setTag(ja.optJSONObject(4).optString("prodId"));
		overCb5.setOnCheckedChangeListener(this);
		setCheckState(overCb5, ja.optJSONObject(4).optInt("checked"));
	}
	
	/**
	 * Same binding for the period group, with three checkboxes from indices 0 to 2. The view ids
	 * for this group use the "zhi_zhi_zhou" spelling.
	 */
	private void bindPeriodView() {
		JSONArray ja = periodTip.optJSONArray("valueList");
		periodText = (TextView) findViewById(R.id.service_liu_liang_fa_zhi_zhou_qi);
		periodText.setText(periodTip.optString("name"));
		periodCb1 = (CheckBox) findViewById(R.id.service_liu_liang_fa_zhi_zhi_zhou_cb_1);
		periodCb1.setText(ja.optJSONObject(0).optString("value"));
		periodCb1.setTag(ja.optJSONObject(0).optString("prodId"));
		periodCb1.setOnCheckedChangeListener(this);
		setCheckState(periodCb1, ja.optJSONObject(0).optInt("checked"));
		periodCb2 = (CheckBox) findViewById(R.id.service_liu_liang_fa_zhi_zhi_zhou_cb_2);
		periodCb2.setText(ja.optJSONObject(1).optString("value"));
		periodCb2.setTag(ja.optJSONObject(1).optString("prodId"));
		periodCb2.setOnCheckedChangeListener(this);
		setCheckState(periodCb2, ja.optJSONObject(1).optInt("checked"));
		periodCb3 = (CheckBox) findViewById(R.id.service_liu_liang_fa_zhi_zhi_zhou_cb_3);
		periodCb3.setText(ja.optJSONObject(2).optString("value"));
		periodCb3.setTag(ja.optJSONObject(2).optString("prodId"));
		periodCb3.setOnCheckedChangeListener(this);
		setCheckState(periodCb3, ja.optJSONObject(2).optInt("checked"));
	}
	
	/**
     * 设置CheckBox值
     * @param cb
     * @param id
     */
    public void setCheckState(CheckBox cb, int id) {
    	// Only the value 1 checks the box. Any other value unchecks it, including 0 from optInt
    	// when "checked" is missing. CompoundButton reports only real state changes, so unchecking
    	// a box that is already unchecked adds nothing to the map.
    	if(id == 1) {
    		cb.setChecked(true);
    	} else {
    		cb.setChecked(false);
    	}
    }
    
    
    
    /**
     * All fourteen bound checkbox ids take the same action, and any other id is ignored. When a
     * box is checked, its tag (prodId) becomes the key and its label the value. When it is
     * unchecked, that key is removed. If two boxes carry the same prodId they share one entry, so
     * unchecking either one drops it.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    	if(buttonView.getId() == R.id.service_liu_liang_fa_zhi_sheng_yu_cb_1) {
    		if(buttonView.isChecked()) {
    			selectedProducts.put(buttonView.getTag().toString(), buttonView.getText().toString());
    		} else {
    			selectedProducts.remove(buttonView.getTag().toString());
    		}
    	} else if(buttonView.getId() == R.id.service_liu_liang_fa_zhi_sheng_yu_cb_2) {
    		if(buttonView.isChecked()) {
    			selectedProducts.put(buttonView.getTag().toString(), buttonView.getText().toString());
    		} else {
    			selectedProducts.remove(buttonView.getTag().toString());
    		}
    	} else if(buttonView.getId() == R.id.service_liu_liang_fa_zhi_sheng_yu_cb_3) {
    		if(buttonView.isChecked()) {
    			selectedProducts.put(buttonView.getTag().toString(), buttonView.getText().toString());
    		} else {
    			selectedProducts.remove(buttonView.getTag().toString());
    		}
    	} else if(buttonView.getId() == R.id.service_liu_liang_fa_zhi_sheng_yu_cb_4) {
    		if(buttonView.isChecked()) {
    			selectedProducts.put(buttonView.getTag().toString(), buttonView.getText().toString());
    		} else {
    			selectedProducts.remove(buttonView.getTag().toString());
    		}
    	} else if(buttonView.getId() == R.id.service_liu_liang_fa_zhi_sheng_yu_cb_5) {
    		if(buttonView.isChecked()) {
    			selectedProducts.put(buttonView.getTag().toString(), buttonView.getText().toString());
    		} else {
    			selectedProducts.remove(buttonView.getTag().toString());
    		}
    	} else if(buttonView.getId() == R.id.service_liu_liang_fa_zhi_sheng_yu_cb_6) {
    		if(buttonView.isChecked()) {
    			selectedProducts.put(buttonView.getTag().toString(), buttonView.getText().toString());
    		} else {
    			selectedProducts.remove(buttonView.getTag().toString());
    		}
    	} else if(buttonView.getId() == R.id.service_liu_liang_fa_zhi_chao_liang_cb_1) {
    		if(buttonView.isChecked()) {
    			selectedProducts.put(buttonView.getTag().toString(), buttonView.getText().toString());
    		} else {
    			selectedProducts.remove(buttonView.getTag().toString());
    		}
    	} else if(buttonView.getId() == R.id.service_liu_liang_fa_zhi_chao_liang_cb_2) {
    		if(buttonView.isChecked()) {
    			selectedProducts.put(buttonView.getTag().toString(), buttonView.getText().toString());
    		} else {
    			selectedProducts.remove(buttonView.getTag().toString());
    		}
    	} else if(buttonView.getId() == R.id.service_liu_liang_fa_zhi_chao_liang_cb_3) {
    		if(buttonView.isChecked()) {
    			selectedProducts.put(buttonView.getTag().toString(), buttonView.getText().toString());
    		} else {
    			selectedProducts.remove(buttonView.getTag().toString());
    		}
    	} else if(buttonView.getId() == R.id.service_liu_liang_fa_zhi_chao_liang_cb_4) {
    		if(buttonView.isChecked()) {
    			selectedProducts.put(buttonView.getTag().toString(), buttonView.getText().toString());
    		} else {
    			selectedProducts.remove(buttonView.getTag().toString());
    		}
    	} else if(buttonView.getId() == R.id.service_liu_liang_fa_zhi_chao_liang_cb_5) {
    		if(buttonView.isChecked()) {
    			selectedProducts.put(buttonView.getTag().toString(), buttonView.getText().toString());
    		} else {
    			selectedProducts.remove(buttonView.getTag().toString());
    		}
    	} else if(buttonView.getId() == R.id.service_liu_liang_fa_zhi_zhi_zhou_cb_1) {
    		if(buttonView.isChecked()) {
    			selectedProducts.put(buttonView.getTag().toString(), buttonView.getText().toString());
    		} else {
    			selectedProducts.remove(buttonView.getTag().toString());
    		}
    	} else if(buttonView.getId() == R.id.service_liu_liang_fa_zhi_zhi_zhou_cb_2) {
    		if(buttonView.isChecked()) {
    			selectedProducts.put(buttonView.getTag().toString(), buttonView.getText().toString());
    		} else {
    			selectedProducts.remove(buttonView.getTag().toString());
    		}
    	} else if(buttonView.getId() == R.id.service_liu_liang_fa_zhi_zhi_zhou_cb_3) {
    		if(buttonView.isChecked()) {
    			selectedProducts.put(buttonView.getTag().toString(), buttonView.getText().toString());
    		} else {
    			selectedProducts.remove(buttonView.getTag().toString());
    		}
    	}
    }

}
