/*
 * Runs the second step of a points exchange. It reads the product list and the chosen detail
 * record from the app-wide data map, and shows the item, its score cost and the number of copies.
 * On submit it opens a confirmation dialog. doExchange picks a request name from the selected
 * item's exchangeNo, builds a JSON body and posts it with a loading indicator shown. onMessage
 * then reacts by code: 0 opens Step3 with the raw response, 1 and 20000 show a toast, 8193 shows a
 * two-button dialog and 8194 finishes the page.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.service.FloorInfo;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvert20170608Activity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交
 */
public class ServicePointExchangeStep2 extends BaseActivity implements android.view.View.OnClickListener{

	/**
	 * Static so that other screens can post to this page. Step3 sends 8194 through it, which makes
	 * onMessage finish this activity. It is assigned in onCreate from HandlerManager.
	 */
	public static HandlerManager.CallbackHandler handler;
	private TextView tvProductName;
	/**
	 * Starts at 1 in initViews, or takes the "num" extra when present. It is then copied into
	 * number for the request body.
	 */
	private int exchangeNum=0;
	private EditText cardNoEdit;
	/** 填写的兑换份数*/
	private int number;
	private TitleBar titleBar;
	private TextView tvSelectedNum;
	private TextView tvPresentNo;
	private TextView tvMValue;
	private TextView tvName;
	public static final String TAG=ServicePointExchangeStep2.class.getName();
	/**
	 * True only when the intent's account extra equals "21". initViews then hides the copy-count
	 * views, and userId is read for the request.
	 */
	private boolean userIdMode;
	/**请求*/
	private RequestHelper requestHelper;
	private String userId;
	/**按钮*/
	private Button submitButton;
	private TextView tvScoreValue;
	/**提示框*/
	MessageDialog dialog;
	/**兑换礼品列表*/
	FloorInfo exchangeList;
	private FloorInfo.ExchangeProduct selectedItem;
	/**兑换礼品信息*/
	private com.elsavel.cm.busihall.ui.bean.service.ExchangeInfo.ExchangeRecord detailItem;
	private TextView tvStepNumTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.service_point_exchange_step2_layout);
		
		handlerManager=HandlerManager.getInstance();
		titleBar=(TitleBar)findViewById(R.id.service_point_exchange_setp2_titlebar);
		// Messages sent to this handler arrive in onMessage.
		handler=this.handlerManager.getHandler(this);
		
		exchangeList=(FloorInfo)app.getDataMap().get("exchangeList");
		detailItem=(com.elsavel.cm.busihall.ui.bean.service.ExchangeInfo.ExchangeRecord)app.getDataMap().get("detailItemKey");
		// The selected product is indexed by a static counter on the home activity. Step3 sets
		// that counter to -1 after a successful exchange.
		selectedItem=exchangeList.items.get(SerivceMarkConvert20170608Activity.exchangeCount);
		tvScoreValue=(TextView)findViewById(R.id.current_layout_score_value);
		requestHelper=RequestHelper.getInstance();
		
		// Call order matters. onRefresh sets userIdMode before initViews reads it. initViews finds
		// tvProductName and submitButton before showAvailableScore and bindListeners use them.
		this.onInitPage();
		this.onRefresh();
		initViews();
		showAvailableScore();
		bindListeners();
	}
	
	private void onInitPage(){
		FloorInfo.ExchangeProduct item =exchangeList.items.get(SerivceMarkConvert20170608Activity.exchangeCount);
		this.titleBar.setArrowBackButtonListener(new ServicePointStep2RefreshListener(this));
		this.titleBar.setTitle(item.name);

	}
	
	private void onRefresh(){
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && (bundle.size() != 0) && bundle.containsKey(ServicePointExchangeStep1.accountKey) && bundle.get(ServicePointExchangeStep1.accountKey).equals("21")) {
			userIdMode = true;
			// Sent as "userName" in the request body only for item "00006".
			userId = bundle.getString("userId");
			
		}
	}
	
	private void bindListeners(){
		this.submitButton.setOnClickListener(this);
	}
	
	/**
	 * 获取可用积分value
	 */
	private void showAvailableScore(){
		tvScoreValue.setVisibility(View.VISIBLE);
		// The score shown is a static value held by the home activity, not one loaded by this
		// page.
		tvScoreValue.setText("您当前可用积分为:"+SerivceMarkConvert20170608Activity.exchangeScore);
		showProductName();
	}
	
	/**
	 * 设置产品名称控件的中文内容
	 */
	private void showProductName(){
		this.tvProductName.setText(detailItem.name);
	}
	
	/**
	 * 初始化各个控件属性
	 */
	private void initViews(){
		tvStepNumTitle=(TextView)findViewById(R.id.service_point_step_num_title);
		cardNoEdit=(EditText)findViewById(R.id.service_point_exchange_step2_edit);
		if(selectedItem.exchangeNo.equals("00002")){//已选择百联电子卡
			this.findViewById(R.id.service_point_exchange_step2_isBailian).setVisibility(View.VISIBLE);//显示输入百联卡号编辑框
		}
		tvProductName=(TextView)findViewById(R.id.service_point_exchange_step2_selected_prod);
		submitButton=(Button)findViewById(R.id.service_point_exchange_step2_btn);
		tvSelectedNum=(TextView)findViewById(R.id.service_point_exchange_step2_selected_num);
		if(userIdMode){
			tvSelectedNum.setVisibility(View.GONE);
			tvStepNumTitle.setVisibility(View.GONE);
		}else{
			tvStepNumTitle.setVisibility(View.VISIBLE);
			tvSelectedNum.setVisibility(View.VISIBLE);
		}
		//兑换份数
		exchangeNum=1;
		Bundle extras = getIntent().getExtras();
		if(extras.containsKey("num")){
			// "num" must be a decimal string. Integer.parseInt throws NumberFormatException for
			// anything else.
			exchangeNum=Integer.parseInt(extras.getString("num"));
		}
		
		tvSelectedNum.setText("兑换份数:"+exchangeNum+"份");
		// This is the value that buildExchangeJson sends as "number".
		number = exchangeNum;
		tvPresentNo=(TextView)findViewById(R.id.service_point_exch_step2_presentno);
		tvMValue=(TextView)findViewById(R.id.service_point_exch_step2_mvalue);
		tvName=(TextView)findViewById(R.id.service_point_exch_step2_name);
		tvPresentNo.setText("礼品号："+selectedItem.exchangeNo);
		tvMValue.setText("积分/M值："+detailItem.needScore);
		tvName.setText(detailItem.name);
	}
	
	/**
	 * @param i
	 * @return 转换后的整数，无法转换时返回0
	 */
	private int parseIntSafe(String i){
		// Returns 0 for null or non-numeric input, because Integer.parseInt throws
		// NumberFormatException in both cases. For example, "150" gives 150 and "abc" gives 0.
		int re =0;
		try {
			re = Integer.parseInt(i);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return re;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_point_exchange_step2_btn:
			WebtrendsUtil.logEventWithTag("积分兑换", "24",exchangeList.items.get(SerivceMarkConvert20170608Activity.exchangeCount).name);
			int score=parseIntSafe(detailItem.needScore);
			// The total shown in the dialog is the cost times the copies. For example, needScore
			// "150" with 3 copies gives 450. A non-numeric cost shows 0.
			int nums=score*exchangeNum;
			String msg="尊敬的用户，您正在进行积分兑换"+detailItem.name+"活动，已选择使用"+nums+"积分兑换"+exchangeNum+"份"+detailItem.name+",是否确认兑换？";
			// The button labels and listeners pair by index. The first button dismisses the
			// dialog; the second uses the next-step listener.
			dialog=new MessageDialog(this,"温馨提示",msg,new String[]{"取消","确定"},new android.view.View.OnClickListener[]{new ServicePointStep2DismissListener(this),new ServicePointStep2NextListener(this)});
			dialog.show();//显示提示框
			break;
		default:
			break;
		}
	}
	
	/**确认兑换*/
	final void doExchange() {
		// requestHelper is a shared instance, so its context, sync flag and listener are reset
		// before each post.
		this.requestHelper.init(this);
        this.requestHelper.setSync(true);
        this.requestHelper.setListener(new ServicePointStep2CallbackListener(this));
        Resources re = getResources();
        String tuhpe = "";
        String exchangeNo=selectedItem.exchangeNo;
        // The nested ternary maps "00001", "00002", "00005", "00003" and "00006" to their own
        // string resources. Any other exchangeNo falls through to the lottery resource.
        tuhpe=exchangeNo.equals("00001")?re.getString(R.string.dq):exchangeNo.equals("00002")?re.getString(R.string.baiLianOk):
        	exchangeNo.equals("00005")?re.getString(R.string.mobilePayTicket):
        		exchangeNo.equals("00003")?re.getString(R.string.movie):
        			exchangeNo.equals("00006")?re.getString(R.string.cakeTicket):re.getString(R.string.lottery);
        String requestBody=buildExchangeJson(exchangeNo);
        // The loading indicator shown here is dismissed in onMessage cases 0, 1 and 20000.
        showRandomLoading();
        this.requestHelper.post(tuhpe, requestBody,new ServicePointStep2ResponseCallback(this));
    }
	/**
	 * 封装请求报文
	 */
	private String buildExchangeJson(String exchangeNo){
		 JSONObject request = new JSONObject();
	        JSONObject body = new JSONObject();

	        try {
	            // Every branch sends the login number and the copy count. Only the key that
	            // carries the detail record's exchangeNo, and the extra fields, differ by item.
	            body.put("mobileNo", app.getDataMap().get("currentLoginNumber"));
	            body.put("number", number);
	            if (selectedItem.exchangeNo.equals("00001")) {
	                body.put("ticketType", detailItem.exchangeNo);
	            } else if (selectedItem.exchangeNo.equals("00002")) {
	                body.put("exchangeId", detailItem.exchangeNo);
	                // The card field is made visible in initViews only for item "00002".
	                body.put("cardNo", cardNoEdit.getText());
	            } else if (selectedItem.exchangeNo.equals("00006")) {
	                body.put("exchangeNo", detailItem.exchangeNo);
	                body.put("userName", userId);
	            } else {
	                body.put("exchangeNo", detailItem.exchangeNo);
	            }
	            request.put("body", body);
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }

	        return request.toString();
	    }
	
	/**
	 * 接收消息
	 */
	@Override
	public void onMessage(Message msg) {
		// Handles codes 0 (success), 1 (failure with an optional message), 8193 (dialog), 8194
		// (finish) and 20000 (empty data).
		switch (msg.what) {
		case 0:
			Map<String, String> params = new HashMap<String, String>();
			// The raw response text is passed to Step3 under "resultData", where Step3 extracts
			// and parses it.
			params.put("resultData", msg.obj.toString());
			FloorNavigator.startActivityByClassName(this, params, ServicePointExchangeStep3.TAG);
			WebtrendsUtil.logEventWithTag("积分兑换", "99",exchangeList.items.get(SerivceMarkConvert20170608Activity.exchangeCount).name);
			dismissLoading();
			break;
		case 1:
			WebtrendsUtil.logEventWithTag("积分兑换", "-99",exchangeList.items.get(SerivceMarkConvert20170608Activity.exchangeCount).name);
			String errorMsg = (String) msg.obj;
            // A null message falls back to the generic empty-data string.
            MessageUtil.showToast(this, errorMsg == null ? getString(R.string.exception_data_is_null) : errorMsg, 2);
            dismissLoading();
			break;

		case 8193:
			 // The dialog text is taken from msg.obj. Its two buttons use the dismiss-and-finish
			 // listener and the login listener, in that order.
			 dialog=new MessageDialog(this,"温馨提示",(String) msg.obj,new String[]{"取消","确定"},new android.view.View.OnClickListener[]{new ServicePointStep2DismissFinishListener(this),new ServicePointStep2LoginListener(this)});
			 dialog.show();//显示提示框
			break;
		case 8194:
			// Step3 sends 8194 here after showing the result. The isFinishing check keeps finish
			// from being called again on a page that is already closing.
			if (this != null && !isFinishing()) {
				finish();
			}
			break;
		case 20000:
			MessageUtil.showToast(this, this.getString(R.string.exception_data_is_null), 2);
			dismissLoading();
			break;
		default:
			break;
		}
	}
}
