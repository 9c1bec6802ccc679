/*
 * Lets the user type an address in separate province, city, district, road, lane, number and room
 * fields, joins them with their Chinese unit suffixes, and posts the result with the logged-in
 * mobile number. onInitPage checks in order that city, district and road are filled, that the
 * first five characters are CJK, that the text is long enough and that no listed word occurs; any
 * failure shows a toast and sends nothing. The reply is handled as message code 16 in onMessage,
 * which closes the screen on success.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.util.KeyboardUtil;
import com.sh.cm.busihall.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressModifyActivity extends BaseActivity implements
		MessageCallback {

	private TextView customerText;
	private EditText province;// 省份
	private EditText city;// 市
	private EditText district;// 区
	private EditText house;// 室号
	private EditText lane;// 弄
	private EditText number;// 号
	private EditText street;// 路
	CallbackHandler handler;
	/**
	 * Latest server reply read by onMessage; while it is null, a code 16 message is reported as a
	 * data failure.
	 */
	JSONObject response;
	private ElsaVelApplication app90;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        //获取地址
		getIntent().getStringExtra("address");
        handler = handlerManager.getHandler(this);
        app90 = (ElsaVelApplication) getApplication();
        //初始化控件
        customerText  = (TextView) findViewById(R.id.tv_customer);
        province = (EditText) findViewById(R.id.ed_pro);
        city = (EditText) findViewById(R.id.ed_city);
        district = (EditText) findViewById(R.id.ed_dis);
        lane = (EditText) findViewById(R.id.ed_lane);
        number = (EditText) findViewById(R.id.ed_hao);
        street = (EditText) findViewById(R.id.ed_street);
        house = (EditText) findViewById(R.id.ed_house);
        
        //设置监听
        customerText.setOnClickListener(new AddressModifyListener(this));
	}
	
	//设置地址
	void onInitPage() {
		if(TextUtils.isEmpty(city.getText().toString().trim())){
			MessageUtil.showToast(this, "请填写市区信息", 0);
   		 	return;
		}
		if(TextUtils.isEmpty(district.getText().toString().trim())){
			MessageUtil.showToast(this, "请填写市区信息", 0);
  		 	return;
		}
		if(TextUtils.isEmpty(street.getText().toString().trim())){
			MessageUtil.showToast(this, "请填写所属街道", 0);
  		 	return;
		}
		// Each field is trimmed and followed by its suffix even when empty, so province "", city
		// "上海", district "徐汇", road "漕溪" and the rest empty give "省上海市徐汇区漕溪路弄号室".
		String inputStr=province.getText().toString().trim()+"省"+city.getText().toString().trim()+"市"+district.getText().toString().trim()+"区"+street.getText().toString().trim()+"路"+lane.getText().toString().trim()+"弄"+number.getText().toString().trim()+"号"+house.getText().toString().trim()+"室";
		String femain = sanitizeAddress(inputStr.trim());
		// Only the first five characters are tested: in the example above "省上海市徐" passes, while a
		// city typed as "SH" gives "省SH市徐" and fails.
		if (!isChineseText(femain.substring(0, 5))) {
			MessageUtil.showToast(this, "请输入中文", 0);
			return;
		} else {
			if (femain.length()<8) {
				MessageUtil.showToast(this, "输入休息长度不够，请重新输入", 0);
				return;
			}else{
				boolean hasLineText=containsBannedWord(femain);
				if(hasLineText){//有敏感词汇
					MessageUtil.showToast(this, "输入不合法，请重新输入", 0);
					return;
				}
			}
		}
		sendModifyRequest(getResources().getString(R.string.modityAddr), 16, femain);
	}
	
	private  String sanitizeAddress(String address) {
		// Removes slashes, colons, asterisks, question marks, angle brackets, pipes, double
		// quotes, newlines and tabs, then trims.
		Pattern pattern = Pattern.compile("[/\\:*?<>|\"\n\t]");
		Matcher m = pattern.matcher(address);
		return m.replaceAll("").trim();
	}

	 /**
     * 判断是否含有敏感词汇
     * */
	  private boolean containsBannedWord(String str){
		  // Matching is by plain substring, so a listed word anywhere in the address counts and
		  // the first hit returns true.
		  String[] s={"邮箱","套餐","网聊","飞享","预付费","后付费","上海市上海区、畅聊","三级品牌/明细品牌名称"};
		  if(s.length!=0){
			  // 逐个检查列表中的词
			  for(String w : s){
				  if(str.contains(w)){
					  return true;
				  }
			  }
			  return false;
		  }else
			  return false;
	  }
	
	
	  /**
	   * 修改地址
	   * */
	private void sendModifyRequest(String url, final int MSG_CODE, String addr) {
    	// The helper is a shared instance, so init, sync mode and failure listener are set again
    	// on every request before posting.
    	RequestHelper requester = RequestHelper.getInstance();
    	requester.init(this);
		//2.设置网络请求异步同步
		requester.setSync(true);
    	//3.设置失败回调
		requester.setListener(new AddressModifyFailureCallback(this));
    	requester.post(url, buildRequestJson(MSG_CODE,addr), new AddressModifyResponseCallback(this,MSG_CODE));
	}
	private String buildRequestJson(int MSG_CODE,String s) {
    	JSONObject object = new JSONObject();
    	JSONObject json = new JSONObject();
		try {
			// The posted text has the shape {"body": {"mobileNo": ..., "address": ...}}, with the
			// number read from the session map under currentLoginNumber.
			object.put("mobileNo", app90.getSessionMap().get("currentLoginNumber"));
			object.put("address", s);
        	json.put("body", object);
		} catch (JSONException e) {
			// On a JSONException the stack trace is printed and the partly built wrapper is still
			// returned and posted.
			e.printStackTrace();
		}
    	return json.toString();
	}
	
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 16:
			 if(response!=null){
				  // finish() does not return early, so the status message toast below still shows
				  // on success.
				  if(response.optBoolean("success")){//修改地址成功后直接关闭此类
						finish();
				  }
				 //返回修改地址情况的信息
				 MessageUtil.showToast(AddressModifyActivity.this,response.optJSONObject("status").optString("msg"), Toast.LENGTH_SHORT);
			 }else
				MessageUtil.showToast(this,"获取数据失败", Toast.LENGTH_SHORT);
				// This call sits outside the else, so the keyboard is hidden for every code 16
				// message, whether or not a response was stored.
				KeyboardUtil.hideSoftInput(this, customerText);
				break;
			}
			super.onMessage(msg);
	}

	/**
     * 判断是否全是中文
     * */
	  public static boolean isChineseText(String src) {
		  boolean result = true;
		  
		for (int i = 0; i < src.length(); i++) {
			char c = src.charAt(i);
			// Accepts chars from 19968 inclusive to 40869 exclusive (U+4E00 to U+9FA4); an empty
			// string returns true, and the loop stops at the first char outside the range.
			if ((c >= 19968 && c < 40869)) {
				result = true;
			} else {
				result = false;
				break;
			}
		}

		return result;
	  }
}
