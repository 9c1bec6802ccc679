/*
 * Binds a list of MyBetBean bets to buy_lottery_item rows, reusing row views through a ViewHolder
 * kept as each view's tag. A null entry becomes a "show more" row instead of bet details. The
 * static helpers getDate and getMoney turn the compact date and amount strings into display text.
 */
package com.draromex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draromex.MResource;
import com.draromex.bean.MyBetBean;
import com.draromex.utility.ShangHaiMobile;

import java.util.ArrayList;

public class BuyLotteryAdapter extends BaseAdapter{

	private Activity context;
	private ArrayList<MyBetBean> data;
	/**
	 * One holder field is shared by every getView call and is reassigned on each call, from a new
	 * inflate or from the recycled view's tag.
	 */
	ViewHolder holder;
	private ShangHaiMobile shanghaiMobile;
	private LayoutInflater inflater;

	public BuyLotteryAdapter(Activity c, ArrayList<MyBetBean> data) {
		inflater = LayoutInflater.from(c);
		this.data = data;
		this.context = c;
		// Built from the application and used to choose each row's bet-type icon.
		shanghaiMobile = new ShangHaiMobile(c.getApplication());
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public MyBetBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(final int position, View v, final ViewGroup parent) {		
		if (v == null) {
			v = inflater.inflate(MResource.getIdByName(
					context.getApplication(), "layout",
					"buy_lottery_item"), null);
			holder = new ViewHolder();
			holder.icon = (ImageView) v.findViewById(MResource.getIdByName(
					context.getApplication(), "id", "imageView_icon"));
			holder.name = (TextView) v.findViewById(MResource.getIdByName(
					context.getApplication(), "id", "textView_name"));
			holder.term = (TextView) v.findViewById(MResource.getIdByName(
					context.getApplication(), "id", "textView_term"));
			holder.date = (TextView) v.findViewById(MResource.getIdByName(
					context.getApplication(), "id", "textView_date"));
			holder.betMoney = (TextView) v.findViewById(MResource.getIdByName(
					context.getApplication(), "id", "textView_bet_money"));
			holder.rewardMoney = (TextView) v.findViewById(MResource.getIdByName(
					context.getApplication(), "id", "textView_reward"));
			holder.rewardCondition = (TextView) v.findViewById(MResource.getIdByName(
					context.getApplication(), "id", "textView_condition"));
			holder.more = (TextView) v.findViewById(MResource.getIdByName(
					context.getApplication(), "id", "textView_show_more"));
			holder.info = (LinearLayout) v.findViewById(MResource.getIdByName(
					context.getApplication(), "id", "layout_info"));
			holder.download = (LinearLayout) v.findViewById(MResource.getIdByName(
					context.getApplication(), "id", "layout_download"));
			v.setTag(holder);

		} else {
			holder = (ViewHolder) v.getTag();
		}
		MyBetBean bet = getItem(position);
		// A null entry hides the details block and shows the "more" text instead.
		if (bet == null) {
			holder.more.setVisibility(View.VISIBLE);
			holder.info.setVisibility(View.GONE);
		} else {
			holder.more.setVisibility(View.GONE);
			holder.info.setVisibility(View.VISIBLE);
			// The icon is resolved in two steps: lottery name to bet type, then bet type to image
			// resource.
			holder.icon.setImageResource(shanghaiMobile.getBetTypeImage(ShangHaiMobile.getBetTypeFromName(bet.getLottery_name())));
			holder.name.setText(bet.getLottery_name());
			holder.term.setText(bet.getTerm());
			holder.date.setText(getDate(bet.getTime()));
			holder.betMoney.setText(getMoney(bet.getMoney()));
			// A prize that starts with a digit is treated as an amount and followed by the unit
			// "元"; any other prize text is shown as it is in the condition field. The prize must
			// not be empty, or charAt(0) throws.
			if (Character.isDigit(bet.getPrize()
					.charAt(0))) {
				holder.rewardMoney.setVisibility(View.VISIBLE);
				holder.rewardMoney.setText(getMoney(bet.getPrize()));
				holder.rewardCondition.setText("元");
			} else {
				holder.rewardMoney.setVisibility(View.GONE);
				holder.rewardCondition.setText(bet.getPrize());
			}
		}
		// The download block is hidden on every row, including "more" rows.
		holder.download.setVisibility(View.GONE);

		return v;
	}
	
	/**
	 * Reads the first eight characters as four, two and two digits. Example: "12345678" becomes
	 * "1234-56-78". Shorter input throws.
	 */
	public static String getDate(String time) {
		return new StringBuilder(time.substring(0, 4)).append("-").append(time.substring(4, 6)).append("-").append(time.substring(6, 8)).toString();
	}

	/**
	 * Pads the amount to at least two decimals. For example "12" becomes "12.00", "12.5" becomes
	 * "12.50", and "12.34" or "1.234" stay unchanged.
	 */
	public static String getMoney(String money) {
		if(money.contains(".")){
			if(money.substring(money.indexOf(".")+1).length() == 1){
				money += "0";
			}
		}else{
			money += ".00";
		}
		return money;
	}

	static class ViewHolder {
		TextView name, term, date, betMoney, rewardMoney, rewardCondition, more;
		ImageView icon;
		LinearLayout download, info;
	}

}
