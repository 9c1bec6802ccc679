/*
 * Shows past draw results for the bet type given in the "bet_type" intent extra. On create, on
 * pull-to-refresh and on retry, it compares the latest term with the newest cached history term:
 * if they match, the handler's message 4 rebuilds the list from DataBufferSave; otherwise message
 * 3 starts a thread that requests the missing terms, or 100 terms when nothing is cached.
 * setResult parses the response into LotteryInfo objects, stores them in DataBufferSave and then
 * posts message 4. The count field decides how many ten-row pages the list holds, and message 7
 * shows a retry dialog.
 */
package com.draromex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draromex.MResource;
import com.draromex.MyActivity;
import com.draromex.MyListView;
import com.draromex.MyListView.OnRefreshListener;
import com.draromex.adapter.HistoryLotteryAdapter;
import com.draromex.bean.LotteryInfo;
import com.draromex.bean.PhoneInfo;
import com.draromex.bean.net.request.BetTermInfoRequest;
import com.draromex.bean.net.response.BetTermInfoResponse;
import com.draromex.network.NetMessage;
import com.draromex.network.NetResult;
import com.draromex.network.RequestObject;
import com.draromex.utility.DataBufferSave;
import com.draromex.utility.DialogTool;
import com.draromex.utility.ShangHaiMobile;

import java.util.ArrayList;

/**
 * 本类描述的是 : 历史开奖<br>
 */
public class HistoryLottery extends MyActivity implements NetResult {

	public static final String LOTTERY_NUMBER = "number";
	public static final String LOTTERY_TERM = "term";
	public static final String LOTTERY_DATE = "date";

	Activity activity;

	MyListView listHistory;
	HistoryLotteryAdapter adapter;
	
	/**
	 * Number of ten-row pages shown; getData loads count * 10 rows, and "show more" taps raise it,
	 * with reloads only up to 10 pages.
	 */
	int count = 1;
	int betType = 0;
	
	private ShangHaiMobile shanghaiMobile = new ShangHaiMobile(this);

	LinearLayout layoutDownload;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(MResource.getIdByName(this.getApplication(), "layout",
				"activity_historylottery"));

		setLeftBackground(MResource.getIdByName(this.getApplication(),
				"drawable", "return_btn"));
		setLeftButtonOnClickListener(null);

		activity = this;

		result = this;
		
		String betTypeTmp = getIntent().getStringExtra("bet_type");
		// A one-digit type is zero-padded, so "5" becomes "05"; parseInt gives 5 either way.
		if(betTypeTmp.length() == 1){
			betTypeTmp = "0" + betTypeTmp;
		}
		betType = Integer.parseInt(betTypeTmp);
		listHistory = (MyListView) findViewById(MResource.getIdByName(
				this.getApplication(), "id", "listView_history"));
		layoutDownload = (LinearLayout) findViewById(MResource.getIdByName(
				this.getApplication(), "id", "layout_download"));
		ImageView imageLotteryicon = (ImageView) findViewById(MResource
				.getIdByName(this.getApplication(), "id",
						"imageView_lottery_icon"));
		
		context = this;
		ShangHaiMobile.context = context;
		imageLotteryicon.setImageResource(shanghaiMobile.getBetTypeImage(betType));

		TextView textLotteryName = (TextView) findViewById(MResource
				.getIdByName(this.getApplication(), "id",
						"textView_lottery_name"));
		textLotteryName.setText(ShangHaiMobile.getBetNameFormType(betType));

		// With an empty cache the request asks for 100 terms; otherwise only the gap between the
		// latest and the newest cached term is requested.
		if (DataBufferSave.getHistorySize(betType) == 0) {
			handler.sendMessage(handler.obtainMessage(
					3, "100"));
		} else {
			String szLatestTerm = (DataBufferSave
					.getLatestLottery(ShangHaiMobile
							.getServerLotteryIndexId(betType))).getTerm();
			String szHistoryTerm = (DataBufferSave.historyLotteryInfo
					.get(ShangHaiMobile.getServerLotteryIndexId(betType)).get(0))
					.getTerm();
			if (szLatestTerm.equals(szHistoryTerm)) {
				handler.sendEmptyMessage(4);
			} else {
				// For example, a latest term "150" and a cached term "147" give size 3, so only
				// the three newest terms are fetched. A non-numeric term makes Integer.valueOf
				// throw.
				int size = Math.abs((Integer.valueOf(szLatestTerm) - Integer
						.valueOf(szHistoryTerm)));
				handler.sendMessage(handler.obtainMessage(
						3, String.valueOf(size)));
			}
		}

		listHistory.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView textShowMore = (TextView) view
						.findViewById(MResource.getIdByName(getApplication(),
								"id", "textView_show_more"));
				LinearLayout layout = (LinearLayout) view.findViewById(MResource
						.getIdByName(getApplication(), "id", "layout_download"));
				// Only the row whose "show more" text is visible reacts. It adds one page, reloads
				// while count is at most 10, and swaps the text for the loading layout.
				if (textShowMore.getVisibility() == View.VISIBLE) {
					count++;
					if(count <= 10){
						handler.sendEmptyMessage(4);
					}
					textShowMore.setVisibility(View.GONE);
					layout.setVisibility(View.VISIBLE);
				}
			}
		});

		listHistory.setonRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {

				if (DataBufferSave.getHistorySize(betType) == 0) {
					handler.sendMessage(handler.obtainMessage(
							3, "100"));
					return;
				}
				String szLatestTerm = (DataBufferSave
						.getLatestLottery(ShangHaiMobile
								.getServerLotteryIndexId(betType))).getTerm();
				String szHistoryTerm = (DataBufferSave.historyLotteryInfo
						.get(ShangHaiMobile.getServerLotteryIndexId(betType)).get(0))
						.getTerm();
				// Unlike the create and retry paths, refresh stops quietly when either term is
				// null.
				if (szLatestTerm == null || szHistoryTerm == null) {
					return;
				}
				if (szLatestTerm.equals(szHistoryTerm)) {
					handler.sendEmptyMessage(4);
				} else {
					int size = Math.abs(Integer.valueOf(szLatestTerm)
							- Integer.valueOf(szHistoryTerm));
					handler.sendMessage(handler.obtainMessage(
							3,
							String.valueOf(size)));
				}
			}
		});
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				// The refresh header is closed only if the list is in its refreshable state.
				if (listHistory.isRefreshable) {
					listHistory.onRefreshComplete();
				}
				// The adapter is rebuilt from getData on every redraw. Selection then jumps to the
				// start of the newest page, e.g. count 2 gives position 11.
				adapter = new HistoryLotteryAdapter(activity, getData() , betType);
				listHistory.setAdapter(adapter);
				listHistory.setSelection(((count - 1) * 10) + 1);
				layoutDownload.setVisibility(View.GONE);
				break;
			case 3:
				final String top = (String) msg.obj;
				// The handler is created on the main thread with the no-argument constructor, so
				// the network request runs on a new thread instead. Its result returns through
				// setResult, which posts message 4 back here.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						sendRequest(ShangHaiMobile.getServerLotteryIndexId(betType), top);
					}
				}).start();
				break;
			case 7:
				// Two-button dialog: the confirm button retries the same term comparison as
				// onCreate, and the cancel button closes the activity.
				final Dialog dialog1 = DialogTool.createDialog(
						HistoryLottery.this, -1,
						2, "提示",
						Html.fromHtml("网络连接超时..."), "重试", MResource
								.getIdByName(getApplication(), "drawable",
										"icon_button_reset"), "取消", -1);
				((Button) dialog1.findViewById(MResource.getIdByName(
						getApplication(), "id",
						"button_pop_onebutton_ok"))).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog1.dismiss();
						if (DataBufferSave.getHistorySize(betType) == 0) {
							handler.sendMessage(handler
									.obtainMessage(
											3,
											"100"));
						} else {
							String szLatestTerm = (DataBufferSave
									.getLatestLottery(ShangHaiMobile
											.getServerLotteryIndexId(betType)))
									.getTerm();
							String szHistoryTerm = (DataBufferSave.historyLotteryInfo
									.get(ShangHaiMobile
											.getServerLotteryIndexId(betType)).get(0))
									.getTerm();
							if (szLatestTerm.equals(szHistoryTerm)) {
								handler.sendEmptyMessage(4);
							} else {
								// On retry, when the terms differ, the gap between the terms is
								// requested.
								int size = Math.abs(Integer.valueOf(szLatestTerm)
										- Integer.valueOf(szHistoryTerm));
								handler.sendMessage(handler
										.obtainMessage(
												3,
												String.valueOf(size)));
							}
						}
					}
				});
				((Button) dialog1.findViewById(MResource.getIdByName(
						getApplication(), "id",
						"button_pop_onebutton_cancel")))
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								 // Cancel ends the whole screen rather than only the dialog.
								 finish();
								dialog1.dismiss();
							}
						});
				break;
			default:
				break;
			}
		}
	};

	/*
	 * 发送获取开奖号码的请求
	 */
	final void sendRequest(String lotteryId, String size) {
		// The lottery id and the term count become request parameters. Request type 19 is used
		// both to build the URL and to tag the RequestObject.
		BetTermInfoRequest request = new BetTermInfoRequest();
		request.setId(lotteryId);
		request.setSize(size);
		String url = NetMessage.getAddress(19,
				request);
		// The handler is passed along with the request. A non-null result returned at once is
		// handed straight to setResult.
		RequestObject resullt = Logo.HTTPMANAGER.process(new RequestObject(
				19, url, this), handler);
		if (resullt != null) {
			setResult(resullt);
		}
	}

	/**
	 * Loads up to count * 10 cached rows. A trailing null entry is appended only when the page
	 * came back full and count is below 10, e.g. count 2 with 20 rows gives 21 entries.
	 */
	final ArrayList<LotteryInfo> getData() {
		ArrayList<LotteryInfo> data = DataBufferSave.getHistoryLottery(betType,count * 10);
		if(data.size() >= count * 10 && count < 10){
			data.add(null);
		}
		return data;
	}

	RequestObject requestResult = null;
	private NetResult result;

	@Override
	public void setResult(RequestObject result) {
		// Each content row holds name, id, term, date and number in columns 0 to 4. One row goes
		// to updateHistory, while several rows, or none, go to addHistoryLottery. Any exception
		// during parsing is swallowed, and message 4 still redraws the list from whatever is
		// cached.
		if (result != null) {
			requestResult = result;
			BetTermInfoResponse response = new BetTermInfoResponse(
					result.getJsonobject());
			try {
				response.process(activity);
				if (response.isSuccessed()) {
					String[][] content = response.getContent();
					if (content.length == 1) {
						LotteryInfo lotteryInfo = new LotteryInfo();
						lotteryInfo.setLotteryId(content[0][1]);
						lotteryInfo.setLotteryName(content[0][0]);
						lotteryInfo.setTerm(content[0][2]);
						lotteryInfo.setNumber(content[0][4]);
						lotteryInfo.setDate(content[0][3]);
						DataBufferSave.updateHistory(lotteryInfo);
					} else {
						ArrayList<LotteryInfo> mData = new ArrayList<LotteryInfo>();
						for (int i = 0; i < content.length; i++) {
							LotteryInfo info = new LotteryInfo();
							info.setLotteryId(content[i][1]);
							info.setLotteryName(content[i][0]);
							info.setTerm(content[i][2]);
							info.setNumber(content[i][4]);
							info.setDate(content[i][3]);
							mData.add(info);
						}
						DataBufferSave.addHistoryLottery(betType, mData);
					}
				}
			} catch (Exception e) {
			}
			handler.sendEmptyMessage(4);
		}
	}

	@Override
	public RequestObject getResut() {
		return requestResult;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		
		
		// A global exit flag closes this screen on resume. Otherwise each empty global field in
		// Logo is filled once; later resumes leave set values alone.
		if (ShangHaiMobile.isExit) {
			finish();
		}else{
			if (Logo.imsi == null || Logo.imsi.length() == 0) {
				TelephonyManager telephonyManager = (TelephonyManager) this
						.getSystemService(Context.TELEPHONY_SERVICE);
				// getSubscriberId can yield null or empty, in which case "0" is stored so the
				// field counts as set.
				Logo.imsi = telephonyManager.getSubscriberId();
				if (Logo.imsi == null || Logo.imsi.length() == 0) {
					Logo.imsi = "0";
				}
			}
			if (Logo.phone == null || Logo.phone.length() == 0) {
				// When the phone number is filled here, from is set to 2.
				Logo.phone = PhoneInfo.getPhoneNum();
				Logo.from = 2;
			}
			if (Logo.version == null || Logo.version.length() == 0) {
				try {
					Logo.version = this.getPackageManager().getPackageInfo(
							"com.draromex", PackageManager.GET_ACTIVITIES).versionName;
				} catch (NameNotFoundException e) {
				}
			}
			if (Logo.source == null || Logo.source.length() == 0) {
				try {
					// The source name is chosen by using the package versionCode as an index into
					// ShangHaiMobile.sourceName.
					Logo.source = ShangHaiMobile.sourceName[(this
							.getPackageManager().getPackageInfo("com.draromex",
									PackageManager.GET_ACTIVITIES).versionCode)];
				} catch (NameNotFoundException e) {
				}
			}
			ShangHaiMobile.fillUserName(this);
		}
		// super.onResume runs after the checks in both branches, including the one that calls
		// finish.
		super.onResume();
	}
}
