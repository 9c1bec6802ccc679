/*
 * Turns an inbox reply into a list of string arrays read through getResult. An entry whose type is
 * 2 becomes a one-element array holding its message; any other type becomes a three-element array
 * of lottery name, number and term, indexed by BET_NAME, BET_NUMBER and BET_TERM. On failure the
 * message is read from response_data, not error_desc.
 */
package com.draromex.bean.net.response;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询用户的收件箱内容，查询结果通过getResult()方法获得。
 * 
 */
public class MyLotteryInboxResponse extends Response {

	public MyLotteryInboxResponse(JSONObject jsonobject) {
		super(jsonobject);
	}

	/**
	 * 查询结果中的某一项
	 */
	public static final int BET_MESSAGE_CONTENT = 0;
	/**
	 * 查询结果中的某一项
	 */
	public static final int BET_NAME = 0;
	/**
	 * 查询结果中的某一项
	 */
	public static final int BET_NUMBER = 1;
	/**
	 * 查询结果中的某一项
	 */
	public static final int BET_TERM = 2;

	/**
	 * 查询结果
	 */
	List<String[]> command = new ArrayList<String[]>();

	@Override
	public void process(Context context) throws JSONException {
		JSONObject jsonobject = getJsonobject();
		switch (jsonobject.getInt("status")) {

		case 200:
			this.isSuccessed = true;

			JSONArray jsonArray = jsonobject.getJSONArray("response_data");

			for (int i = 0; i < jsonArray.length(); i++) {
				String[] betcommand;
				boolean isMessage = jsonArray.getJSONObject(i).getInt("type") == 2;
				if (isMessage) {
					betcommand = new String[] { jsonArray.getJSONObject(i)
							.getString("message") };
				} else {
					betcommand = new String[] {
							jsonArray.getJSONObject(i).getString("lottery_name"),
							jsonArray.getJSONObject(i).getString("number"),
							jsonArray.getJSONObject(i).getString("term") };
				}
				command.add(betcommand);
			}

			break;
		default:
			this.isSuccessed = false;
			setMessage(jsonobject.getString("response_data"));
			break;
		}
	}

	public List<String[]> getResult() {
		return this.command;
	}

}
