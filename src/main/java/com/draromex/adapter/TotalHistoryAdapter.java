/*
 * Shows one list row per lottery type, using a fixed, ordered array of four type codes and filling
 * each row from the latest cached draw for that type. getView maps the row position to a type
 * code, turns it into a server lottery id and reads the cached draw. When a draw exists, the row
 * gets its icon, name, term, draw time, countdown and drawn balls, and its history button is
 * wired. The constructor sets the static ShangHaiMobile.context before any row is built.
 */
package com.draromex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draromex.MResource;
import com.draromex.activity.HistoryLottery;
import com.draromex.bean.LotteryInfo;
import com.draromex.bean.bet.BetDoubleColor;
import com.draromex.utility.DataBufferSave;
import com.draromex.utility.ShangHaiMobile;

public class TotalHistoryAdapter extends BaseAdapter{
	ViewHolder holder;
	Activity context;
	/**
	 * Row order is the array order, so position 1 maps to type code 3; getCount returns its
	 * length, 4.
	 */
	int betType[] =  new int[]{1, 3, 2, 4};
	
	private ShangHaiMobile shanghaiMobile;
	public TotalHistoryAdapter(Activity context)
	{
		this.context = context;
		// Sets the application context on the static ShangHaiMobile field, which every user of
		// that class shares, before the instance helper is built.
		ShangHaiMobile.context = context.getApplication();
		shanghaiMobile = new ShangHaiMobile(context.getApplication());
	}
	@Override
	public int getCount() {
		return betType.length;
	}

	/**
	 * Rows are built from the position alone, so callers get null here and id 0 below.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LinearLayout layout;
		View view = convertView;
		// Row views are inflated once and then recycled. Resource ids are looked up by name
		// through MResource, and the holder is stored as the tag so a recycled view skips those
		// lookups.
		if (null == view) {
			view = LayoutInflater.from(context).inflate(MResource.getIdByName(context.getApplication(), "layout", "item_lottery_notice"), null);
			holder = new ViewHolder();
			holder.lotteryIcon = (ImageView) view.findViewById(MResource.getIdByName(context.getApplication(), "id", "imageview_lottery_icon"));
			holder.lotteryName = (TextView) view.findViewById(MResource.getIdByName(context.getApplication(), "id", "textview_lottery_name"));
			holder.lotteryTerm = (TextView) view.findViewById(MResource.getIdByName(context.getApplication(), "id", "textview_lottery_term"));
			holder.openTime = (TextView) view.findViewById(MResource.getIdByName(context.getApplication(), "id", "textview_open_time"));
			holder.betNumber = (LinearLayout) view.findViewById(MResource.getIdByName(context.getApplication(), "id", "layout_betnumber"));
			holder.endTime = (TextView) view.findViewById(MResource.getIdByName(context.getApplication(), "id", "textview_end_time"));
	
			holder.btnHistory = (Button) view.findViewById(MResource.getIdByName(context.getApplication(), "id", "button_history"));
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Example: position 2 gives type code 2, which is converted to the server id that keys the
		// cache of latest draws.
		String serverLotteryId = ShangHaiMobile.getServerLotteryIndexId(betType[position]);
		LotteryInfo info = DataBufferSave.getLatestLottery(serverLotteryId);
		// With no cached draw the row is returned as it is, so a recycled view keeps its earlier
		// content and listener.
		if(info!=null)
		{
			holder.lotteryIcon.setImageResource(shanghaiMobile.getBetIconFromType(betType[position]));
			holder.lotteryName.setText(info.getLotteryName());
			holder.lotteryTerm.setText(info.getTerm());
			holder.openTime.setText(ShangHaiMobile.getTime(info.getLatestEndTime()));
			StringBuffer sb = ShangHaiMobile.getNextPoint(info.getEndTime());
			// An empty countdown is replaced by a placeholder with dashes in place of the days,
			// hours and minutes.
			if(sb.length()==0)
				sb = new StringBuffer("-天-小时-分钟");
			holder.endTime.setText(sb.toString());
				String openResult = info.getNumber();
				BetDoubleColor obj = new BetDoubleColor(openResult,0,0);
				// Clearing first stops a recycled row from stacking a second ball layout on the
				// one it already holds.
				holder.betNumber.removeAllViews();
				// The ball images are chosen from the bet type looked up by the lottery name, not
				// from betType[position].
				layout = obj.getLinearLayout(
						context,
						shanghaiMobile.getBallImageIndexArray(ShangHaiMobile
								.getBetTypeFromName(info.getLotteryName()),
								false));
				holder.betNumber.addView(layout);
				
			holder.btnHistory.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context,HistoryLottery.class);
					// The type code is sent as a string, e.g. "3" for position 1, and the new-task
					// flag is added before the history screen starts.
					intent.putExtra("bet_type", "" + betType[position]);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});
		}
		return view;
	}
	

	/**
	 * Caches the row's child views so each one is looked up once per inflated view.
	 */
	static class ViewHolder {
		ImageView lotteryIcon;
		Button btnHistory;
		TextView lotteryName;
		TextView lotteryTerm;
		TextView openTime;
		TextView endTime;
		LinearLayout betNumber;
	}
}
