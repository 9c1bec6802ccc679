/*
 * Renders timed sale items either as a status row (not started or sold out) or as a live row with
 * name, quantity, start time, a countdown clock and an action button. Every getView call turns the
 * server time mtime into a yyyyMMddHHmmss number and compares it with the item's start and end
 * strings, which are in the same digit format. Rows after the first also look at the previous
 * item's stock and times. Pressing the button while it reads "秒杀" calls sendRequestOperate on the
 * hosting SecondKillActivity, so that activity must be the context passed in.
 */
package com.elsavel.cm.busihall.ui.adapter.activitys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.activities.CustomDigitalClock;
import com.elsavel.cm.busihall.ui.activities.ProductItem;
import com.elsavel.cm.busihall.ui.activities.SecondKillActivity;
import com.sh.cm.busihall.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class SecondKillListAdapter extends BaseAdapter {

	private Context mContext;
	private List<ProductItem> mItems;
	private LayoutInflater inflater;
	// 服务器当前时间
	private String mtime;

	public SecondKillListAdapter(Context context, List<ProductItem> items,
			String time) {
		mContext = context;
		mItems = items;
		// 服务器当前时间（毫秒）
		mtime = time;
		// Created once here and reused for every row inflation.
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the ProductItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public String startDate(String startTime) {
		// For a yyyyMMddHHmmss string, characters 4–5 are the month and 6–7 the day, joined with
		// the 月 and 日 suffixes; a string shorter than 8 characters throws
		// StringIndexOutOfBoundsException.
		return startTime.substring(4, 6) + "月" + startTime.substring(6, 8) + "日";
	}

	public String startTime(String startTime) {
		// Characters 8–9 are the hour and 10–11 the minute, joined with a colon; the string needs
		// at least 12 characters.
		return startTime.substring(8, 10) + ":" + startTime.substring(10, 12);
	}

	/**
	 * 把string转换成long
	 */
	public long longUtil(String time) {
		// Throws NumberFormatException for null, empty or non-digit input.
		long timeLong = Long.parseLong(time);
		return timeLong;
	}

	/**
	 * 把 服务器传给客户端的毫秒数转化成时间
	 */
	public long currentTime() {
		// 设置时间格式
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// 将毫秒时间转换为yyyyMMddHHmmss格式的时间
		String sd = sdf.format(new Date(Long.parseLong(mtime)));
		// 再赚换为long类型
		long time = Long.parseLong(sd);
		// The pattern yyyyMMddHHmmss is fixed width with the most significant field first, so
		// reading the digits back as a long gives a number that orders like time and can be
		// compared directly with longUtil of the start and end strings; formatting uses the
		// device's default time zone.
		return time;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// No holder is used, so every child is looked up again below on each call, and each
			// branch must set the visibility of both row groups because a recycled view keeps the
			// previous row's state.
			convertView = inflater.inflate(R.layout.second_kill_list_item, null);
		}
		/**
		 * 秒杀活动未开始的listItem中控件
		 */
		// 秒杀活动未开始的listItem
		LinearLayout second_kill_items_unproceed = (LinearLayout) convertView
				.findViewById(R.id.second_kill_items_unproceed);
		// 秒杀活动未开始的listItem中的日期模块
		TextView second_kill_date = (TextView) convertView
				.findViewById(R.id.second_kill_date);
		// The date and time on the not-started group are filled for every item, whatever branch
		// follows.
		second_kill_date.setText(startDate(mItems.get(position).getStarttime()));
		// 秒杀活动未开始的listItem中的时间模块
		TextView second_kill_time = (TextView) convertView
				.findViewById(R.id.second_kill_time);
		second_kill_time.setText(startTime(mItems.get(position).getStarttime()));
		// 秒杀活动未开始的listItem中的状态模块
		final TextView second_kill_state = (TextView) convertView
				.findViewById(R.id.second_kill_state);

		/**
		 * 秒杀活动进行中的listItem中控件
		 */
		// 秒杀活动进行中的listItem
		LinearLayout second_kill_items_proceed = (LinearLayout) convertView
				.findViewById(R.id.second_kill_items_proceed);
		// 秒杀活动进行中的listItem中的礼品名称
		TextView second_kill_items_proceed_name = (TextView) convertView
				.findViewById(R.id.second_kill_items_proceed_name);
		// 秒杀活动进行中的listItem中的礼品份数
		TextView second_kill_items_proceed_part = (TextView) convertView
				.findViewById(R.id.second_kill_items_proceed_part);
		// 秒杀活动进行中的listItem中的礼品开售时间
		TextView second_kill_items_proceed_time = (TextView) convertView
				.findViewById(R.id.second_kill_items_proceed_time);
		// 秒杀活动进行中的listItem中的时钟
		final CustomDigitalClock remainTime = (CustomDigitalClock) convertView
				.findViewById(R.id.second_kill_items_proceed_count);
		// 秒杀活动进行中的listItem中的“秒杀”按钮
		final Button second_kill_items_proceed_button = (Button) convertView
				.findViewById(R.id.second_kill_items_proceed_button);
		/**
		 * 第一个listItem：判断秒杀活动的状态
		 */
		if (position == 0) {
			// The first row counts as open only when its stock is not "0" and the current time is
			// not past its end; otherwise it drops to the sold-out branch.
			if (!mItems.get(position).getNum().equals("0")
					&& currentTime() <= longUtil(mItems.get(position).getEndtime())) {
				// Strictly after the start: live row with the "秒杀" label and no countdown.
				if (currentTime() > longUtil(mItems.get(position).getStarttime())) {
					// 显示秒杀活动进行中的listItem
					second_kill_items_unproceed.setVisibility(View.GONE);
					second_kill_items_proceed.setVisibility(View.VISIBLE);
					// 设置秒杀按钮为“秒杀”
					second_kill_items_proceed_button.setText("秒杀");
					// 显示此秒杀活动的内容
					second_kill_items_proceed_name.setText(mItems.get(position).getAwardname());
					second_kill_items_proceed_part.setText(mItems.get(position).getNum());
					second_kill_items_proceed_time.setText(startDate(mItems
							.get(position).getStarttime())
							+ startTime(mItems.get(position).getStarttime()));
					remainTime.setVisibility(View.GONE);
				} else if (currentTime() < longUtil(mItems.get(position)
						.getStarttime())) {
					// 显示秒杀活动进行中的listItem
					second_kill_items_unproceed.setVisibility(View.GONE);
					second_kill_items_proceed.setVisibility(View.VISIBLE);
					// 设置秒杀按钮为“马上开始”
					second_kill_items_proceed_button.setText("马上开始");
					// 显示此秒杀活动的内容
					second_kill_items_proceed_name.setText(mItems.get(position).getAwardname());
					second_kill_items_proceed_part.setText(mItems.get(position).getNum());
					second_kill_items_proceed_time.setText(startDate(mItems.get(
							position).getStarttime())
							+ startTime(mItems.get(position).getStarttime()));
					remainTime.setVisibility(View.VISIBLE);
					// The clock gets the server milliseconds and the device milliseconds together,
					// then the item's remaining time; a new listener is set on each bind so that
					// callbacks reach this row's button.
					remainTime.setStratTime(longUtil(mtime),
							System.currentTimeMillis());
					remainTime.setEndTime(mItems.get(position).getRemainTime());
					remainTime
							.setClockListener(new CustomDigitalClock.ClockListener() {

								@Override
								public void timeEnd() {
									// When the countdown ends the label becomes "秒杀", which is the
									// text onClick checks, so the button starts sending requests
									// without waiting for a rebind.
									second_kill_items_proceed_button.setText("秒杀");
									remainTime.setVisibility(View.GONE);
								}

								@Override
								public void remainFiveMinutes() {
								}
							});

				} else {
					// Reached only when the current time equals the start exactly, being neither
					// greater nor smaller, so the row shows "尚未开始" on the white background.
					second_kill_state.setText("尚未开始");
					second_kill_items_unproceed
							.setBackgroundResource(R.color.second_kill_unstart_ffffff);
					second_kill_items_unproceed.setVisibility(View.VISIBLE);
					second_kill_items_proceed.setVisibility(View.GONE);
				}
			} else {
				// Stock is "0" or the end has passed: "已抢光" on the grey background.
				second_kill_state.setText("已抢光");
				second_kill_items_unproceed
						.setBackgroundResource(R.color.second_kill_end_d2d2d2);
				second_kill_items_unproceed.setVisibility(View.VISIBLE);
				second_kill_items_proceed.setVisibility(View.GONE);
			}
		}
		/**
		 * 第二个以上listItem：判断秒杀活动的状态
		 */
		else {
			// Later rows use the same open test as the first row: stock not "0" and current time
			// not past the end.
			if (!mItems.get(position).getNum().equals("0")
					&& currentTime() <= longUtil(mItems.get(position).getEndtime())) {
				// Live only strictly between start and end; a current time equal to the end fails
				// this test and goes to the else branch.
				if (currentTime() > longUtil(mItems.get(position).getStarttime()) && currentTime() < longUtil(mItems.get(position).getEndtime())) {
					// 显示秒杀活动进行中的listItem
					second_kill_items_unproceed.setVisibility(View.GONE);
					second_kill_items_proceed.setVisibility(View.VISIBLE);
					// 设置秒杀按钮为“秒杀”
					second_kill_items_proceed_button.setText("秒杀");
					// 显示此秒杀活动的内容
					second_kill_items_proceed_name.setText(mItems.get(position).getAwardname());
					second_kill_items_proceed_part.setText(mItems.get(position).getNum());
					second_kill_items_proceed_time.setText(startDate(mItems.get(position).getStarttime())
							+ startTime(mItems.get(position).getStarttime()));
					remainTime.setVisibility(View.GONE);
				} else {
					/**
					 * 判断上一个秒杀活动的状态
					 */
					if (!mItems.get(position - 1).getNum().equals("0")
							&& (currentTime() <= longUtil(mItems.get(position - 1).getEndtime())
									|| currentTime() >= longUtil(mItems.get(position).getStarttime()))) {
						// 当上一个秒杀活动正在进行的时候
						if (mItems.get(position - 1).getNum().equals("0")
								&& currentTime() > longUtil(mItems.get(position - 1).getStarttime())
								&& currentTime() < longUtil(mItems.get(position - 1).getEndtime())) {
							// Either inner branch gives the same white "尚未开始" row with the live
							// group hidden.
							second_kill_state.setText("尚未开始");
							second_kill_items_unproceed.setBackgroundResource(R.color.second_kill_unstart_ffffff);
							second_kill_items_unproceed.setVisibility(View.VISIBLE);
							second_kill_items_proceed.setVisibility(View.GONE);
						} else {
							second_kill_state.setText("尚未开始");
							second_kill_items_unproceed.setBackgroundResource(R.color.second_kill_unstart_ffffff);
							second_kill_items_unproceed.setVisibility(View.VISIBLE);
							second_kill_items_proceed.setVisibility(View.GONE);
						}
					} else {
						// 显示秒杀活动进行中的listItem
						second_kill_items_unproceed.setVisibility(View.GONE);
						second_kill_items_proceed.setVisibility(View.VISIBLE);
						// 设置秒杀按钮为“马上开始”
						second_kill_items_proceed_button.setText("马上开始");
						// 显示此秒杀活动的内容
						second_kill_items_proceed_name.setText(mItems.get(position).getAwardname());
						second_kill_items_proceed_part.setText(mItems.get(position).getNum());
						second_kill_items_proceed_time.setText(startDate(mItems.get(position).getStarttime())
								+ startTime(mItems.get(position).getStarttime()));
						remainTime.setVisibility(View.VISIBLE);
						// Seeded the same way as the first row's countdown, and its listener
						// likewise turns the label into "秒杀" when the time ends.
						remainTime.setStratTime(longUtil(mtime), System.currentTimeMillis());
						remainTime.setEndTime(mItems.get(position).getRemainTime());
						remainTime.setClockListener(new CustomDigitalClock.ClockListener() {

							@Override
							public void timeEnd() {
								second_kill_items_proceed_button.setText("秒杀");
								remainTime.setVisibility(View.GONE);
							}

							@Override
							public void remainFiveMinutes() {
							}
						});
					}
				}
			} else {
				// Sold out or past the end: grey "已抢光" row.
				second_kill_state.setText("已抢光");
				second_kill_items_unproceed.setBackgroundResource(R.color.second_kill_end_d2d2d2);
				second_kill_items_unproceed.setVisibility(View.VISIBLE);
				second_kill_items_proceed.setVisibility(View.GONE);
			}
		}
		/**
		 * “秒杀”按钮的响应事件
		 */
		second_kill_items_proceed_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the "秒杀" label sends a request; a click while it reads "马上开始" does nothing.
				if (second_kill_items_proceed_button.getText().equals("秒杀")) {
					// The cast needs the adapter's context to be a SecondKillActivity; with any
					// other Context the click throws ClassCastException.
					SecondKillActivity secondKillActivity = (SecondKillActivity) mContext;
					// The flag is true only for the last row: with 3 items, position 2 sends true
					// and positions 0 and 1 send false; position is final, so the listener keeps
					// the row it was bound for.
					if (mItems.size() - 1 == position) {
						secondKillActivity.sendRequestOperate(true);
					} else {
						secondKillActivity.sendRequestOperate(false);
					}
				}
			}
		});

		return convertView;
	}
}
