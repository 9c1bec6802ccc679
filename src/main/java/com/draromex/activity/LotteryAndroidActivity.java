/*
 * Shows the current term and closing time of four lottery games, each with a buy button that opens
 * BetMainlayout, and runs a two-step promotion-code request and a bet-history download. On each
 * resume with network available, refreshLogo fills the static Logo fields, binds UpdateDateService
 * and starts a second service. When the binding connects, the service gets this fragment's handler
 * and its update thread is started, and message 4 redraws the four panels from DataBufferSave.
 * Requests go through Logo.HTTPMANAGER.process with this fragment as the NetResult. The netType
 * field must be set before each request, because setResult chooses how to parse a reply by its
 * value. onPause clears the service's handler and unbinds.
 */
package com.draromex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draromex.MResource;
import com.draromex.bean.LotteryInfo;
import com.draromex.bean.PhoneInfo;
import com.draromex.bean.net.request.BetHistoryRequest;
import com.draromex.bean.net.request.ChectUserExistRequest;
import com.draromex.bean.net.response.ActivitySendGiftResponse;
import com.draromex.bean.net.response.CheckUserExistResponse;
import com.draromex.bean.net.response.PromotionCodeResponse;
import com.draromex.network.NetMessage;
import com.draromex.network.NetResult;
import com.draromex.network.RequestObject;
import com.draromex.thread.GetResultThread;
import com.draromex.thread.UpdateDateService;
import com.draromex.utility.DataBufferSave;
import com.draromex.utility.DialogTool;
import com.draromex.utility.ShangHaiMobile;

import org.json.JSONException;

/**
 * Implements NetResult so that replies from the HTTP layer come back through setResult, and
 * network errors come back as handler messages.
 */
public class LotteryAndroidActivity extends Fragment implements NetResult {

	private View view;
	private Context activity;

	private static final String TAG = LotteryAndroidActivity.class
			.getSimpleName();

	private ScrollView scrollView;
	/** 当前网络请求类型 */
	private byte netType = 0;
	/**
	 * These are the values setResult switches on; the bet-history download uses the bare value 8
	 * instead of a named constant.
	 */
	private static final byte TYPE_EMPTY = 0x00,
			TYPE_IS_FETCH_RANDOM_CODE = 0x01, TYPE_FETCH_RANDOM_CODE = 0x02,
			TYPE_FETCH_ACTIVITY_SENDGIFT = 0x03;
	/**
	 * Shared by every instance because it is static; refreshLogo sets its package to the host
	 * app's package each time before calling startService.
	 */
	public static final Intent intentService = new Intent(
			"com.draromex.lottery.bindsmsreceiver");
	/**
	 * Stays null until onServiceConnected runs, and is cleared again in onServiceDisconnected.
	 */
	public UpdateDateService updateDateService;
	/**
	 * Pairs bindService in refreshLogo with unbindService in onPause, so a resume after a pause
	 * binds again and a second resume without a pause does not bind twice.
	 */
	public boolean isBind = false;
	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * builds the fragment. The service, the HTTP layer and this class send it the what codes
	 * handled below.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 3: {
				// Case 3 runs the download off the UI thread. The retry button in case 7 sends
				// this message from the click.
				new Thread(new Runnable() {

					@Override
					public void run() {
						downloadBetHistory();
					}
				}).start();
			}
				break;
			// Redraws all four panels, then restarts the service's update thread if it was never
			// created or has finished. The null test must come first, because isAlive cannot be
			// called on a null thread.
			case 4: {
				setDoubleColorData();
				set3DData();
				set7ColorData();
				set15ChoiceData();
				if (updateDateService.updateCurrent == null) {
					updateDateService.setUpdateCurrent();
					updateDateService.updateCurrent.start();
				} else if (!updateDateService.updateCurrent.isAlive()) {
					updateDateService.setUpdateCurrent();
					updateDateService.updateCurrent.start();
				}
			}
				break;
			case 6: {
				DialogTool.createToast(getActivity(), "服务器数据出错，请重试");
			}
				break;
			// 网络超时
			case 7: {
				// Retry sends message 3 again, so each retry starts a new background thread and a
				// new bet-history request.
				final Dialog dialog = DialogTool.createDialog(getActivity(),
						-1, 2, "提示", Html
								.fromHtml("网络连接超时..."), "重试",
						MResource.getIdByName(getActivity().getApplication(),
								"drawable", "icon_button_reset"), "取消", -1);
				((Button) dialog.findViewById(MResource.getIdByName(
						getActivity().getApplication(), "id",
						"button_pop_onebutton_ok")))
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								handler.sendEmptyMessage(3);
							}
						});

				((Button) dialog.findViewById(MResource.getIdByName(
						getActivity().getApplication(), "id",
						"button_pop_onebutton_cancel")))
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								onDestroy();
								dialog.dismiss();
							}
						});

			}
				break;
			case 10: {
				DialogTool.createToast(getActivity(), "bandingservie");
			}
				break;
			// 网络不可用
			case 13: {
				interpetRun();
			}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * One connection object serves both bindService and unbindService, which unbind needs to find
	 * the binding.
	 */
	public ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			updateDateService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			updateDateService = ((UpdateDateService.LocalService) binder)
					.getService();
			// Lets the service's thread post messages such as 4 back to this fragment; onPause
			// sets it back to null.
			updateDateService.setCurrentHandler(handler);

			if (updateDateService.updateCurrent == null) {
				updateDateService.setUpdateCurrent();
				updateDateService.updateCurrent.start();
			} else if (!updateDateService.updateCurrent.isAlive()) {
				updateDateService.setUpdateCurrent();
				updateDateService.updateCurrent.start();
			}

			// When DataBufferSave reports that no update is needed, the cached data is drawn at
			// once instead of waiting for the service to post message 4.
			if (!DataBufferSave.isNeedUpdateCurrent()) {
				handler.sendEmptyMessage(4);
			}
		}
	};
	/**
	 * Holds the last non-null reply passed to setResult.
	 */
	RequestObject requestResult = null;

	public Intent service;

	public static LotteryAndroidActivity newInstance() {
		return new LotteryAndroidActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Layouts and view ids are looked up by resource name through MResource, not through
		// generated R constants.
		view = inflater.inflate(
				MResource.getIdByName(getActivity().getApplication(), "layout",
						"mainlayout"), container, false);
		scrollView = (ScrollView) view.findViewById(MResource.getIdByName(
				getActivity().getApplication(), "id", "sc"));
		scrollView.setVisibility(View.VISIBLE);
		activity = getActivity();
		// Explicit intent that refreshLogo binds; it is rebuilt each time the view is created.
		service = new Intent(getActivity(), UpdateDateService.class);
		TextView phone = (TextView) view.findViewById(MResource.getIdByName(
				getActivity().getApplication(), "id", "tv_user"));
		phone.setText("尊敬的用户：" + PhoneInfo.getPhoneNum() + " 欢迎您！");
		return view;
	}

	/**
	 * Reads the cached LotteryInfo for server index id 1. A null entry shows loading text in both
	 * fields; otherwise the term and the end time formatted by setTime are shown. The buy button
	 * gets panel index 0, which opens bet_type 1.
	 */
	public void setDoubleColorData() {
		LotteryInfo info = DataBufferSave.getCurrentLottery(ShangHaiMobile
				.getServerLotteryIndexId(1));
		TextView lotteryTerm = (TextView) view.findViewById(MResource
				.getIdByName(getActivity().getApplication(), "id",
						"term_lottery"));
		TextView lotteryEndTime = (TextView) view.findViewById(MResource
				.getIdByName(getActivity().getApplication(), "id",
						"opentime_lottery"));

		Button lottery_buy = (Button) view.findViewById(MResource.getIdByName(
				getActivity().getApplication(), "id", "imm_buylottery"));

		String currentTerm = info == null ? "数据加载中……" : info.getTerm();
		String time = info == null ? "数据加载中……" : setTime(info.getEndTime());
		time = time.length() == 0 ? "-天-小时-分钟" : time;
		lotteryTerm.setText(currentTerm);
		lotteryEndTime.setText(time);

		lottery_buy.setOnClickListener(new MyOnClickListener(0));
	}

	/**
	 * Same steps for server index id 2; panel index 1 opens bet_type 2.
	 */
	public void set3DData() {
		LotteryInfo info = DataBufferSave.getCurrentLottery(ShangHaiMobile
				.getServerLotteryIndexId(2));
		TextView lotteryTerm3D = (TextView) view.findViewById(MResource
				.getIdByName(getActivity().getApplication(), "id",
						"term_lottery_3d"));
		TextView lotteryEnd3DTime = (TextView) view.findViewById(MResource
				.getIdByName(getActivity().getApplication(), "id",
						"opentime_lottery_3d"));
		Button lottery_buy3D = (Button) view.findViewById(MResource
				.getIdByName(getActivity().getApplication(), "id",
						"imm_buylottery_3d"));

		String currentTerm3D = info == null ? "数据加载中……" : info.getTerm();
		String time3D = info == null ? "数据加载中……" : setTime(info.getEndTime());
		time3D = time3D.length() == 0 ? "-天-小时-分钟" : time3D;
		lotteryTerm3D.setText(currentTerm3D);
		lotteryEnd3DTime.setText(time3D);

		lottery_buy3D.setOnClickListener(new MyOnClickListener(1));
	}

	/**
	 * Same steps for server index id 4; panel index 2 opens bet_type 4, matching the id passed to
	 * getServerLotteryIndexId.
	 */
	public void set7ColorData() {
		LotteryInfo info = DataBufferSave.getCurrentLottery(ShangHaiMobile
				.getServerLotteryIndexId(4));
		TextView lotteryTerm_7 = (TextView) view.findViewById(MResource
				.getIdByName(getActivity().getApplication(), "id",
						"term_color_seven_lottery"));
		TextView lotteryEndTime_7 = (TextView) view.findViewById(MResource
				.getIdByName(getActivity().getApplication(), "id",
						"opentime_color_seven_lottery"));
		Button lottery_buy_7 = (Button) view.findViewById(MResource
				.getIdByName(getActivity().getApplication(), "id",
						"imm_color_seven_lottery"));

		String currentTerm_7 = info == null ? "数据加载中……" : info.getTerm();
		String time_7 = info == null ? "数据加载中……" : setTime(info.getEndTime());
		time_7 = time_7.length() == 0 ? "-天-小时-分钟" : time_7;
		lotteryTerm_7.setText(currentTerm_7);
		lotteryEndTime_7.setText(time_7);

		lottery_buy_7.setOnClickListener(new MyOnClickListener(2));
	}

	/**
	 * Same steps for server index id 3; panel index 3 opens bet_type 3.
	 */
	public void set15ChoiceData() {
		LotteryInfo info = DataBufferSave.getCurrentLottery(ShangHaiMobile
				.getServerLotteryIndexId(3));
		TextView lotteryTerm_15 = (TextView) view.findViewById(MResource
				.getIdByName(getActivity().getApplication(), "id",
						"term_lotterygift_lottery_5"));
		TextView lotteryEndTime_15 = (TextView) view.findViewById(MResource
				.getIdByName(getActivity().getApplication(), "id",
						"opentime_lotterygift_lottery_5"));
		Button lottery_buy_5 = (Button) view.findViewById(MResource
				.getIdByName(getActivity().getApplication(), "id",
						"imm_gift_lottery_5"));

		String currentTerm_15 = info == null ? "数据加载中……" : info.getTerm();
		String time_15 = info == null ? "数据加载中……" : setTime(info.getEndTime());
		time_15 = time_15.length() == 0 ? "-天-小时-分钟" : time_15;
		lotteryTerm_15.setText(currentTerm_15);
		lotteryEndTime_15.setText(time_15);

		lottery_buy_5.setOnClickListener(new MyOnClickListener(3));
	}

	final void interpetRun() {
		Dialog dialog = DialogTool.createDialog(getActivity(), MResource
				.getIdByName(getActivity().getApplication(), "drawable",
						"alert"), 1, -1, MResource
				.getIdByName(getActivity().getApplication(), "string",
						"opennet"), MResource.getIdByName(getActivity()
				.getApplication(), "id", "button_pop_onebutton_ok"), MResource
				.getIdByName(getActivity().getApplication(), "drawable",
						"icon_button_error"), -1, -1);
		((Button) dialog.findViewById(MResource.getIdByName(getActivity()
				.getApplication(), "id", "button_pop_onebutton_ok")))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
	}

	/**
	 * Keeps characters 4 to 11 of the input and drops the first four, inserting separators:
	 * "012345678901" becomes "45-67 89:01". An input shorter than 12 characters throws
	 * StringIndexOutOfBoundsException.
	 */
	private String setTime(String time) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(time.substring(4, 6)).append("-")
				.append(time.substring(6, 8)).append(" ")
				.append(time.substring(8, 10)).append(":")
				.append(time.substring(10, 12));
		return buffer.toString();
	}

	/** 判断用户是否存在，并尝试执行 */
	public void canPromotion() {
		// Only a logged-in user gets the request; anyone else sees a toast asking them to log in
		// first.
		if (ShangHaiMobile.getLogin()) {
			// Set before sending so that setResult parses the reply as a user-exists check.
			netType = TYPE_IS_FETCH_RANDOM_CODE;
			ChectUserExistRequest request = new ChectUserExistRequest();
			request.setId(ShangHaiMobile.getUserInfomation().getValue(
					"phoneNumber"));
			// Code 26 builds the user-exists URL; getPromotionCode uses code 27 with the same kind
			// of request and the same phone number.
			String url = NetMessage.getAddress(26, request);
			RequestObject ro = new RequestObject(26, url, this);
			// A non-null return is a reply that is already available, so it is handled at once.
			ro = Logo.HTTPMANAGER.process(ro, handler);
			if (null != ro) {
				setResult(ro);
			}
		} else {
			DialogTool.createToast(getActivity(), "请您先登入<br>详询客服热线4000000000");
		}
	}

	public void getPromotionCode() {
		netType = TYPE_FETCH_RANDOM_CODE;
		ChectUserExistRequest request = new ChectUserExistRequest();
		request.setId(ShangHaiMobile.getUserInfomation()
				.getValue("phoneNumber"));
		String url = NetMessage.getAddress(27, request);
		RequestObject ro = new RequestObject(27, url, this);
		ro = Logo.HTTPMANAGER.process(ro, handler);
		if (null != ro) {
			setResult(ro);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isBind) {
			isBind = false;
			if (updateDateService != null) {
				updateDateService.setCurrentHandler(null);
			}
			getActivity().getApplicationContext().unbindService(connection);
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Uses netType 8, which is outside the named TYPE_ constants and matches case 8 in setResult.
	 * netType is set before sending, so a later reply is still handled by case 8. When process
	 * returns null, setResult(null) returns without doing anything.
	 */
	final void downloadBetHistory() {
		BetHistoryRequest request = new BetHistoryRequest();
		String url = NetMessage.getAddress(13, request);
		RequestObject ro = new RequestObject(13, url, this);
		netType = 8;
		ro = Logo.HTTPMANAGER.process(ro, handler);
		setResult(ro);
	}

	/**
	 * Returns early when ShangHaiMobile.isExit is set. Otherwise each static Logo field is filled
	 * only while it is null or empty, so later calls keep the first value.
	 */
	public void refreshLogo() {
		if (ShangHaiMobile.isExit) {
			onDestroy();
			return;
		}
		if (Logo.imsi == null || Logo.imsi.length() == 0) {
			TelephonyManager tm = (TelephonyManager) getActivity()
					.getSystemService(Context.TELEPHONY_SERVICE);
			// A missing subscriber id becomes "0", so the field is non-empty and is not queried
			// again.
			Logo.imsi = tm.getSubscriberId();
			if (Logo.imsi == null || Logo.imsi.length() == 0) {
				Logo.imsi = "0";
			}
		}
		if (Logo.phone == null || Logo.phone.length() == 0) {
			Logo.phone = PhoneInfo.getPhoneNum();
			// Logo.from is set to 2 together with the phone, only when the phone was filled here.
			Logo.from = 2;
		}
		if (Logo.source == null || Logo.source.length() == 0) {
			try {
				PackageInfo pi = getActivity().getPackageManager()
						.getPackageInfo("com.draromex", PackageManager.GET_ACTIVITIES);
				int versionCode = pi.versionCode;
				// The version code is used directly as the index into sourceName.
				Logo.source = ShangHaiMobile.sourceName[versionCode];
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		if (Logo.version == null || Logo.version.length() == 0) {
			try {
				PackageManager packageManager = getActivity()
						.getPackageManager();
				PackageInfo packInfo = packageManager.getPackageInfo(
						"com.draromex", PackageManager.GET_ACTIVITIES);
				Logo.version = packInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}

		// bind update service
		if (!isBind) {
			// BIND_AUTO_CREATE creates the service if needed; the connection callback then does
			// the first data load.
			getActivity().getApplicationContext().bindService(service,
					connection, getActivity().BIND_AUTO_CREATE);
			isBind = true;
		}
		DoubleColorBallsVote.cleanVote();
		getActivity().getApplicationContext().startService(intentService.setPackage(getActivity().getPackageName()));
	}

	@Override
	public void onResume() {
		super.onResume();
		if (ShangHaiMobile.isNetworkAvailable(getActivity())) {
			refreshLogo();
		} else {
			handler.sendEmptyMessage(13);
		}

	}

	@Override
	public void setResult(RequestObject ro) {
		if (null == ro) {
			return;
		}
		requestResult = ro;
		switch (netType) {
		case TYPE_IS_FETCH_RANDOM_CODE:
			CheckUserExistResponse response = new CheckUserExistResponse(
					ro.getJsonobject());
			try {
				response.process(getActivity());
				// On success the second request is sent at once. getPromotionCode changes netType
				// to TYPE_FETCH_RANDOM_CODE, so the break below is reached with the new type
				// already set.
				if (response.isSuccessed()) {
					getPromotionCode();
				} else {
					String info = "系统错误，请重试";
					// State code 701 means the promotion has ended, 703 that it has not started,
					// and 702 that a code was already fetched; any other code keeps the generic
					// error text.
					if (response.getStatecode() == 701) {
						info = "推广活动已结束!";
					}
					if (response.getStatecode() == 703) {
						info = "推广活动未开始!";
					}
					if (response.getStatecode() == 702) {
						info = "您已获取过验证码<br>详询4000000000客服热线";
					}
					DialogTool.createToast(getActivity(), info);
					// Resetting to TYPE_EMPTY makes any later reply fall through to the default
					// branch and be ignored.
					netType = TYPE_EMPTY;
					return;
				}
			} catch (JSONException e) {
				netType = TYPE_EMPTY;
				DialogTool.createToast(getActivity(), "系统错误，请重试");
				return;
			}
			break;
		case TYPE_FETCH_ACTIVITY_SENDGIFT:
			ActivitySendGiftResponse actrespo = new ActivitySendGiftResponse(
					ro.getJsonobject());
			try {
				actrespo.process(activity);
			} catch (JSONException e) {
			}
			break;
		case TYPE_FETCH_RANDOM_CODE:
			PromotionCodeResponse promotionCodeResponse = new PromotionCodeResponse(
					ro.getJsonobject());
			try {
				promotionCodeResponse.process(getActivity());
				if (promotionCodeResponse.isSuccessed()) {
					String randomCode = promotionCodeResponse
							.getPromotionCode();
					DialogTool.createToast(getActivity(), randomCode);
				} else {
					DialogTool.createToast(getActivity(), "服务器暂时不可用，请稍候再试！");
				}
			} catch (JSONException e) {
				DialogTool.createToast(getActivity(), "系统错误，请重试");
			} finally {
				// Resets the type whether the code was shown, refused or failed to parse.
				netType = TYPE_EMPTY;
			}
			break;
		// 投注记录下载
		case 8:
			// The reply is handed to GetResultThread together with the handler, so it is processed
			// off the UI thread; netType stays 8 afterwards.
			new GetResultThread(activity, handler, ro).start();
			break;
		default:
			break;
		}
	}

	@Override
	public RequestObject getResut() {
		return null;
	}

	/**
	 * Maps a panel's position to the bet_type extra of BetMainlayout; for example index 2, the
	 * panel filled from server index id 4, sends bet_type 4. FLAG_ACTIVITY_NEW_TASK is added
	 * before the switch, and an unknown index starts nothing.
	 */
	private class MyOnClickListener implements View.OnClickListener {

		private int index = 0;

		MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), BetMainlayout.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			switch (index) {
			case 0:
				intent.putExtra("bet_type", 1);
				startActivity(intent);
				break;
			case 1:
				intent.putExtra("bet_type", 2);
				startActivity(intent);
				break;
			case 2:
				intent.putExtra("bet_type", 4);
				startActivity(intent);
				break;
			case 3:
				intent.putExtra("bet_type", 3);
				startActivity(intent);
				break;
			default:
				break;
			}

		}

	}
}
