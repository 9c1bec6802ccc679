/*
 * Turns the reply to the recharge-activity query into a RechargeActivities handler message, and
 * records any pending order in the activity's pendingOrderInfo. After the transport check and the
 * session-expiry check, a status.code of 0 is split by what data holds: a pending order (257), a
 * cancel result (259 or 260 with cancelStatus.msg), or offer data built into an OfferInfo (0). A
 * non-zero status.code posts 1 with status.msg.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.bean.OfferInfo;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeResponseCallback
implements ResultCallback
{

	final RechargeActivities activity;

	RechargeResponseCallback(RechargeActivities activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResult(Result2 result)
	{
		if (result.code == 0)
		{
			try
			{
				JSONObject jsonobject = new JSONObject(result.data.toString());
				if (isResponseOk(activity, jsonobject))
				{
					Message message = activity.handler.obtainMessage();
					message.obj = jsonobject.optJSONObject("status").optString("msg");
					message.what = 8193;
					activity.handler.sendMessage(message);
					return;
				}
				JSONObject data = jsonobject.optJSONObject("data");
				JSONObject status = jsonobject.optJSONObject("status");
				Message message = activity.handler.obtainMessage();
				if (status.optInt("code") == 0)
				{
					// an unfinished order exists
					if (data != null && data.has("order_no"))
					{
						// arg1 stays 0 when is_pass_an_hour is absent; otherwise true gives 193
						// and false gives 194.
						message.what = 257;
						if (data.has("is_pass_an_hour"))
							message.arg1 = data.optBoolean("is_pass_an_hour") ? 193 : 194;
						// A new list is made on each reply, in fixed order: order_no at index 0,
						// createDate at 1, offerId at 2.
						activity.pendingOrderInfo = new ArrayList<>();
						activity.pendingOrderInfo.add(data.optString("order_no"));
						activity.pendingOrderInfo.add(data.optString("createDate"));
						activity.pendingOrderInfo.add(data.optString("offerId"));
						activity.handler.sendMessage(message);
					} else
					if (data != null && data.has("cancelStatus"))
					{
						// Reached only when data lacks order_no. A cancelStatus.code of 0 gives
						// 259 and any other code gives 260, and both carry cancelStatus.msg.
						JSONObject cancelStatus = data.optJSONObject("cancelStatus");
						message.obj = cancelStatus.optString("msg");
						if (cancelStatus.optInt("code") == 0)
							message.what = 259;
						else
							message.what = 260;
						activity.handler.sendMessage(message);
					} else
					if (data == null)
					{
						// No data: a null OfferInfo makes the activity show its failure panel.
						message.what = 0;
						activity.handler.sendMessage(message);
					} else
					{
						// max_data_flow fills count and usableBalance fills description. Offers
						// are parsed only when activity_offers is present.
						OfferInfo offerinfo = new OfferInfo();
						offerinfo.title = data.optString("activity_title");
						offerinfo.count = data.optInt("max_data_flow");
						offerinfo.description = data.optString("usableBalance");
						if (data.has("activity_offers"))
							offerinfo.parseOffers(data.optJSONArray("activity_offers"));
						message.obj = offerinfo;
						message.what = 0;
						activity.handler.sendMessage(message);
					}
				} else
				{
					// -2222 also sets arg1 to 272; what stays 1 either way.
					if (status.optInt("code") == -2222)
						message.arg1 = 272;
					String s = status.optString("msg");
					message.what = 1;
					message.obj = s;
					activity.handler.sendMessage(message);
				}
			}
			catch (JSONException e)
			{
				// A malformed body is logged and reported as a failure.
				e.printStackTrace();
				activity.handler.sendEmptyMessage(1);
			}
			return;
		} else
		{
			// Transport failure: nothing is parsed, and the same empty what 1 that a malformed
			// body gets is posted.
			activity.handler.sendEmptyMessage(1);
			return;
		}
	}

	public boolean isResponseOk(Context context, JSONObject jsonobject)
	{
		return (new SessionExpiryChecker(context)).isSessionExpired(jsonobject);
	}
}
