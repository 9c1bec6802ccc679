package com.draromex.thread;

import android.content.Context;
import android.os.Handler;

import com.draromex.bean.LotteryInfo;
import com.draromex.bean.net.response.BetHistoryResponse;
import com.draromex.network.RequestObject;
import com.draromex.utility.DataBufferSave;

import org.json.JSONException;

/**
 * Reads the current terms of all lotteries (reply to request 13) into DataBufferSave, then tells
 * the handler to fill its views (message 4) or that the data was wrong (message 6).
 */
public class GetResultThread extends Thread {
	private final Context context;
	private final Handler handler;
	private final RequestObject requestObject;

	public GetResultThread(Context context, Handler handler, RequestObject requestObject) {
		this.context = context;
		this.handler = handler;
		this.requestObject = requestObject;
	}

	@Override
	public void run() {
		BetHistoryResponse response = new BetHistoryResponse(requestObject.getJsonobject());
		try {
			response.process(context);
		} catch (JSONException e) {
			handler.sendEmptyMessage(DataBufferSave.MSG_ERROR);
			return;
		}
		if (!response.isSuccessed()) {
			handler.sendEmptyMessage(DataBufferSave.MSG_ERROR);
			return;
		}
		for (String[] row : response.getContent()) {
			LotteryInfo info = new LotteryInfo();
			info.setTerm(row[0]);
			info.setLatestEndTime(row[1]);
			info.setNumber(row[3]);
			info.setLotteryName(row[4]);
			info.setEndTime(row[5]);
			info.setLotteryId(row[6]);
			DataBufferSave.addCurrentLottery(info);
		}
		handler.sendEmptyMessage(DataBufferSave.MSG_FILL_VIEW);
	}
}
