/*
 * Shows the latest draw result for each lottery in a pull-to-refresh list. A pull on the list
 * either starts a background download or, within a minute of the last download, only redraws the
 * list. Both paths end in messages to handlerHistory, which runs on the thread that created the
 * fragment. The download turns the response rows into LotteryInfo records stored through
 * DataBufferSave, then posts FILL_VIEW, which shows the list and keeps the update service's worker
 * thread running. The service connection gives handlerHistory to the bound service, and onPause
 * detaches it again before unbinding.
 */
package com.draromex.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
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
import android.widget.LinearLayout;

import com.draromex.MResource;
import com.draromex.MyListView;
import com.draromex.adapter.TotalHistoryAdapter;
import com.draromex.bean.LotteryInfo;
import com.draromex.bean.PhoneInfo;
import com.draromex.bean.net.request.BetHistoryRequest;
import com.draromex.bean.net.response.BetHistoryResponse;
import com.draromex.network.NetMessage;
import com.draromex.network.NetResult;
import com.draromex.network.RequestObject;
import com.draromex.thread.UpdateDateService;
import com.draromex.utility.DataBufferSave;
import com.draromex.utility.DialogTool;
import com.draromex.utility.ShangHaiMobile;

import org.json.JSONException;

public class TotalHistory extends Fragment implements NetResult {
	private View view;
	LinearLayout layoutDownload;
	MyListView infoList;
	TotalHistoryAdapter adapter;
	/**
	 * Time in milliseconds of the last pull that started a download; zero until the first such
	 * pull.
	 */
	long refreshTime;

	private Context context;

	public Intent service;
	public UpdateDateService updateDateService;

	private NetResult result;

	public static TotalHistory newInstance() {
		return new TotalHistory();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		result = this;

		// Layout and view ids are looked up by resource name at runtime through MResource instead
		// of through generated constants.
		view = inflater.inflate(MResource.getIdByName(getActivity()
				.getApplication(), "layout", "activity_totalhistory"),
				container, false);
		layoutDownload = (LinearLayout) view.findViewById(MResource
				.getIdByName(getActivity().getApplication(), "id",
						"layout_download"));
		infoList = (MyListView) view.findViewById(MResource.getIdByName(
				getActivity().getApplication(), "id", "listView_totalhistory"));
		adapter = new TotalHistoryAdapter(getActivity());

		infoList.setAdapter(adapter);
		infoList.setDividerHeight(0);

		service = new Intent(getActivity().getApplicationContext(),
				UpdateDateService.class);// 初始化更新开奖信息程序
		// 1分钟之内再次刷新时不重新下载，直接刷新列表
		infoList.setonRefreshListener(new MyListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				long refreshTime2 = System.currentTimeMillis();
				// The zero check makes the first pull always download. Example: a pull at t = 0 s
				// downloads, a pull at t = 30 s only posts FILL_VIEW, and a pull at t = 61 s
				// downloads again and moves refreshTime forward.
				if (refreshTime == 0 || refreshTime2 - refreshTime > 60 * 1000) {
					refreshTime = refreshTime2;
					handlerHistory.sendEmptyMessage(3);
				} else
					handlerHistory.sendEmptyMessage(FILL_VIEW);
			}
		});
		return view;
	}

	/**
	 * Message code for redrawing the list, kept apart from codes 1, 3, 6 and 7 used in
	 * handlerHistory.
	 */
	final private int FILL_VIEW = 30;

	/**
	 * The no-argument Handler uses the looper of the thread that builds the fragment, so all view
	 * changes are made here rather than on the download thread.
	 */
	Handler handlerHistory = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				adapter.notifyDataSetChanged();
				break;
			case 3:// 开始下载
				// The download blocks, so it runs on a new thread. Each message 3 starts another
				// thread, whether it comes from a pull or from the retry button.
				new Thread(new Runnable() {
					@Override
					public void run() {
						downloadBetHistory();
					}
				}).start();
				break;
			case 6:// 数据错误
				DialogTool.createToast(getActivity(), "服务器数据出错，请重试");
				break;

			case 7:// 网络链接超时，弹出提示框
				final Dialog dialog = DialogTool
						.createDialog(
								getActivity(),
								-1,
								2,
								"提示",
								Html.fromHtml("网络连接超时..."),
								"重试",
								MResource
										.getIdByName(getActivity()
												.getApplication(), "drawable",
												"icon_button_reset"), "取消",
								-1);
				// Retry closes the dialog and posts message 3, which starts a fresh download;
				// cancel only closes the dialog.
				dialog.findViewById(
						MResource.getIdByName(getActivity().getApplication(),
								"id", "button_pop_onebutton_ok"))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								handlerHistory.sendEmptyMessage(3);
							}
						});
				dialog.findViewById(
						MResource.getIdByName(getActivity().getApplication(),
								"id", "button_pop_onebutton_cancel"))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
				break;
			case FILL_VIEW:// 填充listView
				adapter.notifyDataSetChanged();
				layoutDownload.setVisibility(View.GONE);
				infoList.setVisibility(View.VISIBLE);
				// Ends the refresh gesture only when the list reports that it is in a refreshable
				// state.
				if (infoList.isRefreshable)
					infoList.onRefreshComplete();
				// 开启线程等待开奖结果
				if (updateDateService.updateLatest == null) {
					updateDateService.setUpdateLatest();
					updateDateService.updateLatest.start();
				} else if (!updateDateService.updateLatest.isAlive()) {
					updateDateService.setUpdateLatest();
					updateDateService.updateLatest.start();
				}
			default:
				break;
			}
		}
	};

	/**
	 * 下载过往开奖信息
	 */
	final void downloadBetHistory() {
		// Builds the JSON body for request code 14 from an empty BetHistoryRequest.
		String json = NetMessage.getAddress(
				14, new BetHistoryRequest());
		// process runs on this worker thread and also gets handlerHistory. When it returns null,
		// setResult is not called and the list stays as it was.
		RequestObject obj = Logo.HTTPMANAGER.process(
				new RequestObject(14, json,
						this), handlerHistory);
		if (obj != null) {
			setResult(obj);
		}
	}

	@Override
	public RequestObject getResut() {
		// Always returns null.
		return null;
	}

	@Override
	public void setResult(RequestObject obj) {
		// setResult runs on the download thread, so it reports back only through handlerHistory
		// messages.
		if (obj != null) {
			BetHistoryResponse res = new BetHistoryResponse(obj.getJsonobject());
			try {
				res.process(getActivity());
				if (res.isSuccessed()) {
					// Each row must have at least seven columns. Columns 0, 1, 3, 4, 5 and 6 go to
					// the setters below, and column 2 is not read. An empty array adds nothing but
					// still posts FILL_VIEW.
					String[][] content = res.getContent();
					for (int x = 0; x < content.length; x++) {
						LotteryInfo info = new LotteryInfo();
						info.setLotteryId(content[x][6]);
						info.setLotteryName(content[x][4]);
						info.setEndTime(content[x][5]);
						info.setLatestEndTime(content[x][1]);
						info.setNumber(content[x][3]);
						info.setTerm(content[x][0]);
						DataBufferSave.addLatestLottery(info);
					}
					handlerHistory.sendMessage(handlerHistory.obtainMessage(
							FILL_VIEW, content));
				} else {
					// An unsuccessful response and a JSON error both end in message 6, which shows
					// the data-error toast.
					handlerHistory.sendEmptyMessage(6);
				}
			} catch (JSONException e) {
				handlerHistory.sendEmptyMessage(6);
			}
		}
	}

	@Override
	public void onResume() {
		// While the exit flag is clear, each Logo field is filled only if it is null or empty, so
		// later resumes keep the values already set.
		if (!ShangHaiMobile.isExit) {
			if (Logo.imsi == null || Logo.imsi.length() == 0) {
				TelephonyManager telephonyManager = (TelephonyManager) getActivity()
						.getSystemService(Context.TELEPHONY_SERVICE);
				Logo.imsi = telephonyManager.getSubscriberId();
				if (Logo.imsi == null || Logo.imsi.length() == 0) {
					// When the device gives no subscriber id, "0" is stored so the field is no
					// longer empty.
					Logo.imsi = "0";
				}
			}
			if (Logo.phone == null || Logo.phone.length() == 0) {
				Logo.phone = PhoneInfo.getPhoneNum();
				// from is set to 2 only when the phone number had to be fetched here.
				Logo.from = 2;
			}
			if (Logo.version == null || Logo.version.length() == 0) {
				try {
					// If the package lookup fails, the exception is swallowed and version stays
					// empty, so the next resume tries again.
					Logo.version = getActivity().getPackageManager()
							.getPackageInfo("com.draromex",
									PackageManager.GET_ACTIVITIES).versionName;

				} catch (PackageManager.NameNotFoundException e) {
				}
			}
			if (Logo.source == null || Logo.source.length() == 0) {
				try {
					// versionCode is used as an index into sourceName, so it must be within the
					// array's bounds. Only NameNotFoundException is caught here.
					Logo.source = ShangHaiMobile.sourceName[getActivity()
							.getPackageManager()
							.getPackageInfo("com.draromex",
									PackageManager.GET_ACTIVITIES).versionCode];
				} catch (PackageManager.NameNotFoundException e) {
				}
			}
		}

		super.onResume();
	}

	/**
	 * On connect, the worker thread is started if needed and handlerHistory is given to the
	 * service. The list is filled at once only when DataBufferSave reports that no update is
	 * needed.
	 */
	public ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			DialogTool.createToast(getActivity(), "服务没连接" + name);
			updateDateService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Requires the binder to be an UpdateDateService.LocalService, or the cast throws.
			updateDateService = ((UpdateDateService.LocalService) service).getService();
			if (updateDateService.updateLatest == null) {
				updateDateService.setUpdateLatest();
				updateDateService.updateLatest.start();
			} else if (!updateDateService.updateLatest.isAlive()) {
				updateDateService.setUpdateLatest();
				updateDateService.updateLatest.start();
			}
			updateDateService.setLatestHandler(handlerHistory);
			if (!DataBufferSave.isNeedUpdateLatest()) {
				handlerHistory.sendEmptyMessage(FILL_VIEW);
			}
		}
	};

	/**
	 * onPause unbinds only while this is true and clears it first, so a second pause does not
	 * unbind again.
	 */
	public boolean isBind = false;

	@Override
	public void onPause() {
		super.onPause();
		if (isBind) {
			isBind = false;
			// 停止更新开奖数据
			if (updateDateService != null) {
				// The handler is detached before unbinding, so the service stops posting messages
				// into this fragment.
				updateDateService.setLatestHandler(null);
			}
			getActivity().getApplicationContext().unbindService(connection);
		}
	}
}
