/*
 * Shows past draws for one lottery type, each row with its term, a formatted time and a row of
 * ball images. Null entries become "show more" rows. The balls are laid out by BetDoubleColor from
 * the draw number, using the images that the helper picks for betType.
 */
package com.draromex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draromex.MResource;
import com.draromex.bean.LotteryInfo;
import com.draromex.bean.bet.BetDoubleColor;
import com.draromex.utility.ShangHaiMobile;

import java.util.ArrayList;

public class HistoryLotteryAdapter extends BaseAdapter {

	private Activity context;
	private ArrayList<LotteryInfo> data;
	ViewHodler hodler;
	/**
	 * Fixed at construction and used for every row's ball images.
	 */
	private int betType;
	private ShangHaiMobile shanghaiMobile;

	public HistoryLotteryAdapter(Activity c, ArrayList<LotteryInfo> d, int betType){
	this.context = c;
	this.data = d;
	this.betType = betType;
	shanghaiMobile = new ShangHaiMobile(c);
}

public int getCount() {
	return data.size();
}

public LotteryInfo getItem(int p) {
	return data.get(p);
}

public long getItemId(int p) {
	return p;
}

@Override
public View getView(final int index, View v, ViewGroup parent) {
	if (v == null) {
		v = LayoutInflater.from(context).inflate(
				MResource.getIdByName(context.getApplication(),
						"layout", "history_item"), null);
		hodler = new ViewHodler();
		hodler.info = (LinearLayout) v.findViewById(MResource
				.getIdByName(context.getApplication(), "id",
						"view_info"));
		hodler.term = (TextView) v.findViewById(MResource
				.getIdByName(context.getApplication(), "id",
						"text_historylottery_term"));
		hodler.date = (TextView) v.findViewById(MResource
				.getIdByName(context.getApplication(), "id",
						"text_historylottery_date"));
		hodler.number = (LinearLayout) v
				.findViewById(MResource.getIdByName(
						context.getApplication(), "id",
						"view_historyLottery_activityview"));
		hodler.more = (TextView) v.findViewById(MResource
				.getIdByName(context.getApplication(), "id",
						"textView_show_more"));
		v.setTag(hodler);

	} else {
		hodler = (ViewHodler) v.getTag();
	}
	LotteryInfo info = getItem(index);
	// A null entry hides the details and shows the "more" text.
	if (info == null) {
		hodler.info.setVisibility(View.GONE);
		hodler.more.setVisibility(View.VISIBLE);
	} else {
		hodler.info.setVisibility(View.VISIBLE);
		hodler.more.setVisibility(View.GONE);
		hodler.term.setText(info.getTerm());
		String date = info.getDate();
		hodler.date.setText(setTime(date));

		// A new ball layout is built on each bind, and removeAllViews runs first so a recycled row
		// does not keep the old balls.
		BetDoubleColor bet = new BetDoubleColor(info.getNumber(), 0, 0);
		LinearLayout layout = bet.getLinearLayout(context,
				shanghaiMobile.getBallImageIndexArray(betType, false));
		hodler.number.removeAllViews();
		hodler.number.addView(layout);
	}

	return v;
}

/**
 * 调整时间格式
 * @param date
 * @return
 */
private String setTime(String date) {
	StringBuffer buffer = new StringBuffer();
	String year = date.substring(0, 4);
	String month = date.substring(4, 6);
	String day = date.substring(6, 8);
	String hour = date.substring(8, 10);
	String min = date.substring(10, 12);
	buffer.append(year).append("-").append(month).append("-")
			.append(day).append(" ");
	buffer.append(hour).append(":").append(min);
	return buffer.toString();
}

static class ViewHodler {
	TextView term, date, more;
	LinearLayout number, info;
}

}
