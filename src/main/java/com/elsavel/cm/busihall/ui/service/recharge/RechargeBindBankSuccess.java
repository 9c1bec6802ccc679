/*
 * Shows the outcome of a bank-card binding. onCreate copies the pay number, amounts and plan type
 * from the launching intent's extras, binds the views and gets a callback handler, then parses the
 * intent's "data" JSON. When its status code is 0, parseBindResult posts a what=0 message whose
 * text joins the server's info, the serial number and a closing line. onMessage then writes that
 * text into the result view, so the handler and the views must exist before the parse runs.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.service.recharge.BindStatus;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.sh.cm.busihall.R;

import org.json.JSONObject;

//绑定成功页面
public class RechargeBindBankSuccess extends BaseActivity {
	public static final String TAG = RechargeBindBankSuccess.class.getName();
	
	private TitleBar titleBar;
	//充值号码
	String payNumber;
	//充值金额
	String payAmount1;
	//优惠后充值金额
	String payAmount2;
	String planType;
	//成功页面提示语
	private TextView resultText;
	//广告按钮
	private Button adButton;
	//消息传递对象
	CallbackHandler handler;
	//充值绑定状态
	BindStatus bindStatus;
	boolean bindFlag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.recharge_bind_success_result);
		
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null){
			if(bundle.containsKey("payNumber")){
				payNumber=bundle.getString("payNumber");
				bundle.remove("payNumber");
			}
			if(bundle.containsKey("payAmount1")){
				payAmount1=bundle.getString("payAmount1");
				bundle.remove("payAmount1");
			}
			if(bundle.containsKey("payAmount2")){
				payAmount2=bundle.getString("payAmount2");
				bundle.remove("payAmount2");
			}
			if(bundle.containsKey("nCurPlanType")){
				planType=bundle.getString("nCurPlanType");
				bundle.remove("nCurPlanType");
			}
		}
		
		// Views are bound first so that titleBar exists when onInitPage sets the back listener,
		// and resultText exists when the result message arrives.
		bindViews();
		onInitPage();
		// Runs last because parseBindResult sends through the handler fetched in onInitPage.
		onRefresh();
		
	}
	
	//初始化成功界面
	private void onInitPage(){
		handler = HandlerManager.getInstance().getHandler(this);
		
		titleBar.setArrowBackButtonListener(new SuccessClickListener(this));
	}
	
	private void onRefresh(){
		Bundle bundle = this.getIntent().getExtras();
		// Without a "data" extra nothing is parsed, and the result text keeps its layout value.
		if (bundle.containsKey("data")) {
			parseBindResult(bundle.getString("data"));
		}
	}
	
	//解析绑定结果页面
	private void parseBindResult(String data){
		// Any failure here, such as unparsable JSON or a missing "status" or "data" object, is
		// caught and printed, and the text stays unchanged.
		try {
			JSONObject response = new JSONObject(data);
			JSONObject status = response.optJSONObject("status");
			JSONObject data1 = response.optJSONObject("data");
			// optInt returns 0 when "code" is missing, so that case is also treated as success.
			if (status.optInt("code") == 0) {
				//流水号
				String doneCode = data1.optString("doneCode");
				//绑定结果描述 info
                String resultinfo=data1.optString("info");
                //成功提示语
                Message msg = handler.obtainMessage();
                msg.what = 0;
                // For example, info "绑定成功" and doneCode "123" give three lines: the info, then
                // "流水号:123", then the closing line.
                msg.obj =  new StringBuffer().append(resultinfo).append("\n")
						.append("流水号:").append(doneCode).append("\n")
						.append("示例通信全心全意愿您十分满意");
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

  //绑定控件及广告按钮点击事件
  private void bindViews(){
	  adButton = (Button) findViewById(R.id.recharge_bind_result_ad_btn);
	  adButton.setOnClickListener(new ConfirmRechargeClickListener(this));
	  resultText=(TextView) findViewById(R.id.recharge_bind_result_str);
	  titleBar = (TitleBar) findViewById(R.id.recharge_bind_result_titlebar);
  }

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// Only what=0, which parseBindResult sends, updates the view; other codes are ignored.
		case 0:
			resultText.setText(msg.obj.toString());
			break;

		default:
			break;
		}
		
	}
	
	//查询绑定状态
	final void queryBindStatus() {
		// Sends request type 4354 with the pay number, and the reply goes to BindStatusCallback.
		new RechargeDispatcher(app, new BindStatusCallback(this))
				.rechargeByType(4354, new String[] { payNumber });
	}
	
	//保存绑定状态
    void saveBindStatus(BindStatus bs) {
        // Stores the status under "bind_status" in the app cache; a null status is skipped.
        if (bs != null) putCache("bind_status", bs);
    }
    
    //保存加载数据的缓存
    private void putCache(String key, Object value) {
        if (value != null) app.getCache().put(key, value);
    }
    
    //关闭界面
    private void finishPage() {
		finish();
	}
	
	@Override
	public void finishWithRedirect() {
		// Closes this page before the base class handles the redirect.
		finishPage();
		super.finishWithRedirect();
	}
}
