/*
 * Builds and posts score reports through the shared RequestHelper. The single instance holds one
 * ScoreData set by setData. submitScore sends a body built from it to /ui/score, and shareScore
 * sends one to /ui/share. getInstance is the only way to reach the instance, and each call rebinds
 * the helper and sets its sync flag. This class never calls init, so the helper's context has to
 * come from elsewhere.
 */
package com.elsavel.cm.busihall.data;

import android.text.TextUtils;

import org.json.JSONObject;

public class SendScoreRequest {
	private static SendScoreRequest instance = new SendScoreRequest();
	private static RequestHelper requestHelper;
	/**
	 * Shared by every caller of the singleton; a later setData replaces the data for any submit
	 * that has not yet built its body.
	 */
	private ScoreData data;
	private String scorePath = "/ui/score";
	
	private SendScoreRequest(){
	}
	
	public static SendScoreRequest getInstance(){
		requestHelper = RequestHelper.getInstance();
		requestHelper.setSync(true);
		return instance;
	}
	
	public void setData(ScoreData data){
		this.data = data;
	}
	
	public void submitScore(){
		// With no data set the body is null, and RequestHelper then sends a request carrying only
		// the device block.
		requestHelper.post(scorePath, buildBody(), new ScoreSubmitCallback(this));
	}
	
	public void shareScore(){
		requestHelper.post("/ui/share", buildBody(), new ShareCallback(this));
	}
	
	// 未设置数据时返回 null
	private String buildBody(){
		if (data == null) {
			return null;
		}
		JSONObject jsonObject = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", data.getMobileNo());
			body.put("busi_name", data.getBusiName());
			body.put("busi_type", data.getBusiType());
			// A null or empty offer id is sent as an empty string rather than left out.
			body.put("offerid", TextUtils.isEmpty(data.getOfferId()) ? "" : data.getOfferId());
			body.put("score", data.getScore());
			jsonObject.put("body", body);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
	
	// values: mobileNo, offerId, score, busiName
	public static ScoreData buildData(ScoreType type, String... values){
		// Needs at least four values in the listed order: fewer throw
		// ArrayIndexOutOfBoundsException, and extras are ignored. E.g. buildData(point, m, "",
		// "5", name) gives busi_type "3" and score "5".
		ScoreData data = new ScoreData();
		data.setBusiType(type);
		data.setMobileNo(values[0]);
		data.setOfferId(values[1]);
		data.setScore(values[2]);
		data.setBusiName(values[3]);
		return data;
	}
	
	public static class ScoreData{
		private String mobileNo;
		// 业务名称
		private String busiName;
		private String busiType;
		private String offerId;
		private String score;
		
		/**
		 * Maps each constant to a fixed code string that does not follow declaration order; e.g.
		 * recharge is declared second but maps to "4".
		 */
		public void setBusiType(ScoreType busiType) {
			switch (busiType) {
			case business:
				this.busiType = "1";
				break;
			case packager:
				this.busiType = "2";
				break;
			case point:
				this.busiType = "3";
				break;
			case recharge:
				this.busiType = "4";
				break;
			case bind:
				this.busiType = "5";
				break;
			case music:
				this.busiType = "6";
				break;
			}
		}
		public void setMobileNo(String mobileNo) {
			this.mobileNo = mobileNo;
		}
		public String getBusiType() {
			return busiType;
		}
		public String getMobileNo() {
			return mobileNo;
		}

		public String getBusiName() {
			return busiName;
		}

		public void setBusiName(String busiName) {
			this.busiName = busiName;
		}

		public String getOfferId() {
			return offerId;
		}

		public void setOfferId(String offerId) {
			this.offerId = offerId;
		}

		public String getScore() {
			return score;
		}

		public void setScore(String score) {
			this.score = score;
		}
	}
	
	public static enum ScoreType{
		business, recharge, packager, point, bind, music
	}
}
