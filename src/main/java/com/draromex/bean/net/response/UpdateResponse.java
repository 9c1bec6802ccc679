/*
 * Interprets an update-check reply. Status 200 means an update exists and reads url, description
 * and version from response_data; 602, 604 and 605 also count as success but set isNeedUpdate
 * false and leave those fields null; other statuses fail with error_desc as the message.
 * getStateCode exposes the raw status so callers can tell the no-update codes apart.
 */
package com.draromex.bean.net.response;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateResponse extends Response {

	private String url = null;
	private String description = null;
	private String version = null;
	private boolean isNeedUpdate = false;
	private int stateCode = 0;

	public UpdateResponse(JSONObject jsonobject) {
		super(jsonobject);
	}

	@Override
	public void process(Context context) throws JSONException {
		JSONObject jsonobject = getJsonobject();
		// Stored before the switch, so it holds the status even if a later read throws.
		stateCode = jsonobject.getInt("status");
		switch (stateCode) {
		case 200:
			this.isSuccessed = true;
			isNeedUpdate = true;

			JSONObject response_data = jsonobject
					.getJSONObject("response_data");

			url = response_data.getString("url");
			description = response_data.getString("description");
			version = response_data.getString("version");

			break;
		case 602:
			this.isSuccessed = true;
			isNeedUpdate = false;
			break;
		case 604:
			this.isSuccessed = true;
			isNeedUpdate = false;
			break;
		case 605:
			this.isSuccessed = true;
			isNeedUpdate = false;
			break;
		default:
			this.isSuccessed = false;
			setMessage(jsonobject.getString("error_desc"));
			break;
		}
	}

	public int getStateCode() {
		return stateCode;
	}

	public String getUrl() {
		return url;
	}

	public String getDescription() {
		return description;
	}

	public String getVersion() {
		return version;
	}

	public boolean isNeedUpdate() {
		return isNeedUpdate;
	}
}
