package com.draromex.network;

import org.json.JSONObject;

/**
 * One lottery server request (type, address, receiver) or its reply (type, JSON answer).
 */
public class RequestObject {
	private final int requesType;
	private String command;
	private NetResult netresult;
	private JSONObject jsonobject;

	public RequestObject(int requesType, String command, NetResult netresult) {
		this.requesType = requesType;
		this.command = command;
		this.netresult = netresult;
	}

	public RequestObject(int requesType, JSONObject jsonobject) {
		this.requesType = requesType;
		this.jsonobject = jsonobject;
	}

	public int getRequesType() {
		return requesType;
	}

	public String getCommand() {
		return command;
	}

	public NetResult getNetresult() {
		return netresult;
	}

	public JSONObject getJsonobject() {
		return jsonobject;
	}
}
