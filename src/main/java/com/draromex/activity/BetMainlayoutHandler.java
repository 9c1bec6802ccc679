/*
 * Applies messages to BetMainlayout's screen on the handler's thread: 0 sets the remaining-time
 * text, 4 renders the current lottery term and restarts the service's update thread, 3 fetches bet
 * history on a new thread, 7 handles a timeout, and 6, 18 and 19 show result toasts. Message 4 is
 * sent by UpdateServiceConnection and message 3 by the timeout dialog's retry button. The
 * activity's identy, orderLottery and updateDateService fields are read and written directly.
 */
package com.draromex.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sh.cm.busihall.R;
import com.draromex.MResource;
import com.draromex.bean.LotteryInfo;
import com.draromex.bean.bet.BetDoubleColor;
import com.draromex.utility.DataBufferSave;
import com.draromex.utility.DialogTool;
import com.draromex.utility.ShangHaiMobile;

class BetMainlayoutHandler extends Handler {
	final BetMainlayout activity;

	BetMainlayoutHandler(BetMainlayout activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			// msg.obj must be a String, or the cast throws ClassCastException.
			String termTime = (String) msg.obj;
			TextView lastTime = (TextView) activity
					.findViewById(MResource.getIdByName(
							activity.getApplication(), "id",
							"betmainlayout_lasttime"));
			lastTime.setText(termTime);
			break;
		}

		case 3:
			// The request runs on a new thread so the network call stays off the handler's thread.
			new Thread(new FetchBetHistoryRunnable(this)).start();
			break;

		case 7:
			// During a bet exchange a timeout ends it: both flags are cleared and a toast asks for
			// a new bet, with no retry dialog.
			if (activity.identy) {
				activity.identy = false;
				activity.orderLottery = false;
				DialogTool
						.createToast(activity,
								"连接网络超时，请重新投注!");

			} else {
				// Otherwise a dialog offers retry, which requests bet history again through
				// message 3, or cancel, which closes the activity.
				Dialog dialog = DialogTool
						.createDialog(
								activity,
								-1,
								2,
								"提示", Html.fromHtml("网络连接超时..."), "重试",
								R.drawable.black_btn, "取消", -1);

				Button btnOk = (Button) dialog
						.findViewById(MResource.getIdByName(activity
								.getApplication(), "id",
								"button_pop_onebutton_ok"));
				btnOk.setOnClickListener(new RetryClickListener(this, dialog));

				Button btnCancel = (Button) dialog
						.findViewById(MResource.getIdByName(activity
								.getApplication(), "id",
								"button_pop_onebutton_cancel"));
				btnCancel.setOnClickListener(new ExitClickListener(this,
						dialog));

			}
			break;
		case 18:
			DialogTool
					.showToast(activity.context, "投注成功", false);

			break;
		case 6:
			DialogTool.createToast(
					activity, "服务器数据出错，请重试！");
			break;
		case 19:
			DialogTool.createToast(
					activity, "请确认是否有足够的金额！");
			break;

		case 4: {
			// Shows the buffered term for this betType's server lottery id: the name in the view
			// and the title, then the term, the end time and the last draw number.
			LotteryInfo lotteryInfo = DataBufferSave
					.getCurrentLottery(ShangHaiMobile
							.getServerLotteryIndexId(activity.betType));
			TextView bettypeView = (TextView) activity
					.findViewById(MResource.getIdByName(activity
							.getApplication(), "id", "betmainlayout_bettype"));
			bettypeView.setText(lotteryInfo.getLotteryName());

			activity.setCenterTitle(lotteryInfo.getLotteryName());

			TextView periods = (TextView) activity.findViewById(MResource
					.getIdByName(activity.getApplication(), "id",
							"betmainlayout_periods"));
			periods.setText(lotteryInfo.getTerm());
			TextView lastTime = (TextView) activity
					.findViewById(MResource.getIdByName(
							activity.getApplication(), "id",
							"betmainlayout_lasttime"));
			String endTime = ShangHaiMobile.getNextPoint(
					lotteryInfo.getEndTime()).toString();
			// An empty result from getNextPoint shows a placeholder in place of the day, hour and
			// minute values.
			if (endTime.length() == 0) {
				lastTime.setText("-天-小时-分钟");
			} else {
				lastTime.setText(endTime);
			}

			TextView lastnumber = new TextView(activity.context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.LEFT;

			lastnumber.setLayoutParams(layoutParams);
			lastnumber.setText("上期号码:");
			lastnumber.setTextColor(Color.parseColor("#000000"));
			LinearLayout relativelayout_betnumber = (LinearLayout) activity
					.findViewById(MResource.getIdByName(activity
							.getApplication(), "id",
							"relativelayout_betnumber"));

			// Cleared first so a repeated message 4 does not stack rows; the label goes in, then
			// the number view.
			relativelayout_betnumber.removeAllViews();
			relativelayout_betnumber.addView(lastnumber);

			String leftoneString = lotteryInfo.getNumber();
			// The last draw number is drawn through BetDoubleColor, with both other arguments 0,
			// using the ball images for betType.
			BetDoubleColor betBean = new BetDoubleColor(leftoneString, 0, 0);
			relativelayout_betnumber.addView(betBean
					.getLinearLayout(activity.context,
							activity.shanghaiMobile.getBallImageIndexArray(
									activity.betType, false)));
			// Kept for LuckyClickListener.
			activity.lastTermNumber = leftoneString;
			// Same visibility as set in onCreate.
			activity.layoutDownload.setVisibility(LinearLayout.GONE);
			activity.layout.setVisibility(LinearLayout.VISIBLE);
			// This needs updateDateService to be connected. A thread that has finished is replaced
			// with a new one and started only when it is not alive.
			if (activity.updateDateService.updateCurrent == null) {
				activity.updateDateService.setUpdateCurrent();
				activity.updateDateService.updateCurrent.start();
			} else if (!activity.updateDateService.updateCurrent
					.isAlive()) {
				activity.updateDateService.setUpdateCurrent();
				activity.updateDateService.updateCurrent
						.start();
			}

			break;
		}
		}
	}
}
