/*
 * Parses a bet-history reply into MyBetBean objects. On status 200 each response_data element
 * becomes a bean with its string fields and codes array, appended to listMyBetBean for
 * getMyBetBeans; other statuses store error_desc as the message.
 */
package com.draromex.bean.net.response;

import android.content.Context;

import com.draromex.bean.MyBetBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBuyLotteryResponse extends Response {

	/**
	 * 用户的投注记录
	 */
	private List<MyBetBean> listMyBetBean=new ArrayList<MyBetBean>();
	
	public MyBuyLotteryResponse(JSONObject jsonobject) {
		super(jsonobject);
	}

	@Override
	public void process(Context context) throws JSONException {
		JSONObject jsonobject = getJsonobject();
		switch (jsonobject.getInt("status")) {
		case 200:
			this.isSuccessed = true;

			// A missing key or non-object element throws JSONException with isSuccessed already
			// true and only earlier beans in the list.
			JSONArray response_data = jsonobject.getJSONArray("response_data");
			for (int i = 0; i < response_data.length(); i++) {
				JSONObject subjobj = response_data.getJSONObject(i);
				MyBetBean bean=new MyBetBean();
				bean.setOrderId(subjobj.getString("order_id"));
				bean.setLottery_name(subjobj.getString("lottery_name"));
				bean.setTerm(subjobj.getString("term"));
				bean.setMoney(subjobj.getString("money"));
				bean.setMulriple(subjobj.getString("mulriple"));
				bean.setTime(subjobj.getString("time"));
				bean.setOpen(subjobj.getString("open"));
				bean.setPrize(subjobj.getString("prize"));
				bean.setPayType(subjobj.getString("payType"));
				bean.setLottery_id(subjobj.getString("lottery_id"));
				
				JSONArray subArray = subjobj
						.getJSONArray("codes");
				// For example ["01 02","03"] becomes a two-element String[]; an empty array gives
				// a zero-length one.
				String[] code=new String[subArray.length()];
				for (int j = 0; j < code.length; j++) {
					code[j] = subArray.getString(j);
				}
				bean.setCodes(code);
				
				listMyBetBean.add(bean);
			}
			break;
		default:
			this.isSuccessed = false;
			setMessage(jsonobject.getString("error_desc"));
			break;
		}
	}
	
	public List<MyBetBean> getMyBetBeans(){
		return listMyBetBean;
	}

}
