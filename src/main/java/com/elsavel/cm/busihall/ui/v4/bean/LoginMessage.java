package com.elsavel.cm.busihall.ui.v4.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 账号登录应答，由 fastjson 按键名填充：success、status{code,msg}、data
 */
public class LoginMessage {

	private boolean success;
	private Status status;
	private JSONObject data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public JSONObject getData() {
		return data;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}

	public static class Status {
		private int code;
		private String msg;

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}
	}
}
