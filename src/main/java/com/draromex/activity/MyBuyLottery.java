/*
 * Shows the user's bet history in a pull-to-refresh list, backed by the static
 * DataBufferSave.myBetLottery cache, with index 0 the newest bet. It pages in older bets, prepends
 * newer ones and replaces changed ones from the server. Three request methods (search, update,
 * change) each set requestType, build a request keyed on the times of cached bets and pass it to
 * HttpManagerInDirect. A non-null return goes straight to setResult, which parses the response and
 * branches on requestType. The Handler links these steps: SEARCH and CHANGED_User_Lottery start
 * background threads, and INIT rebuilds the adapter. Once a change response reaches setResult, an
 * update request always follows it.
 */
package com.draromex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draromex.MResource;
import com.draromex.MyActivity;
import com.draromex.MyListView;
import com.draromex.adapter.BuyLotteryAdapter;
import com.draromex.bean.MyBetBean;
import com.draromex.bean.PhoneInfo;
import com.draromex.bean.net.request.UserLotteryChangedRequest;
import com.draromex.bean.net.request.UserLotterySearchRequest;
import com.draromex.bean.net.request.UserLotteryUpdateRequest;
import com.draromex.bean.net.response.MyBuyLotteryResponse;
import com.draromex.network.HttpManagerInDirect;
import com.draromex.network.NetMessage;
import com.draromex.network.NetResult;
import com.draromex.network.RequestObject;
import com.draromex.utility.DataBufferSave;
import com.draromex.utility.DialogTool;
import com.draromex.utility.ShangHaiMobile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class MyBuyLottery extends MyActivity implements NetResult{
	/**
	 * Values for requestType; setResult and the INIT handler branch on them.
	 */
	public static final int SEARCH_REQUEST = 0;
	public static final int UPDATE_REQUEST = 1;
	public static final int CHANGED_REQUEST = 2;
	BuyLotteryAdapter adapter;
	Activity context;
	MyListView list;
	LinearLayout layoutDownload;
	/**
	 * Set once a page search returns fewer than 10 bets; while false, getData appends a
	 * placeholder row for loading more.
	 */
	private boolean over;
	/**
	 * Last response given to setResult; getResut returns it.
	 */
	private RequestObject requestResult;
	/**
	 * Kind of the most recent request, written by each request method before sending and read when
	 * its response or INIT arrives.
	 */
	int requestType;
	/**
	 * This activity as the NetResult given to every RequestObject.
	 */
	private NetResult result;
	/**
	 * Milliseconds of the last pull-to-refresh that sent a change request; 0 means none yet.
	 */
	long refreshTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(MResource.getIdByName(getApplication(), "layout", "activity_mybuylottery"));
		context = this;
		result = this;
		over = false;
		setLeftBackground(MResource.getIdByName(getApplication(), "drawable", "return_btn"));
		setCenterTitle("我购买的彩票");
		setLeftButtonOnClickListener(null);
		list = (MyListView) findViewById(MResource.getIdByName(getApplication(), "id", "listView_buy_lottery"));
		layoutDownload = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "layout_download"));
		bingLotteryList();
		// The cache is static and can outlive this activity, so a filled cache is drawn at once
		// and only an empty one triggers a first page fetch.
		if(DataBufferSave.myBetLottery.size() == 0) {
			this.handler.sendEmptyMessage(SEARCH);
		} else {
			this.handler.sendEmptyMessage(INIT);

		}
	}

	private void bingLotteryList() {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView text = (TextView) view.findViewById(MResource.getIdByName(getApplication(), "id", "textView_show_more"));
				
				// A visible show-more text marks the placeholder row; tapping it swaps the text
				// for a loading view and fetches the next page.
				if(text.getVisibility() == View.VISIBLE) {
					LinearLayout layoutLoad = (LinearLayout) view.findViewById(MResource.getIdByName(getApplication(), "id", "layout_download"));
					text.setVisibility(View.GONE);
					layoutLoad.setVisibility(View.VISIBLE);
					handler.sendEmptyMessage(SEARCH);
				} else {
					Intent intent = new Intent(context, LotteryDetailActivity.class);
					// List positions are one ahead of cache indexes: position 1 opens the first
					// cached bet.
					intent.putExtra("data", DataBufferSave.myBetLottery.get(position - 1));
					startActivity(intent);
				}
			}
		});
		list.setonRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				long currTime = System.currentTimeMillis();
				// Limits change requests to one per 60000 ms; e.g. last refresh at 100000 and a
				// pull at 130000 differ by 30000, so only the refresh indicator is closed.
				if (refreshTime == 0 || currTime - refreshTime > 60000) {
					new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... params) {
							changeUserLottery();
							return null;
						}
					}.execute();
					// Stamped when the task starts, so a failed request still blocks refreshes for
					// a minute.
					refreshTime = currTime;
				}
				else
					list.onRefreshComplete();
			}
		});
	}

	/**
	 * Copies the cache so the adapter holds its own list; e.g. 25 cached bets with over false
	 * gives 26 items, the last one null.
	 */
	final ArrayList<MyBetBean> getData() {
		ArrayList<MyBetBean> buyLotteryList = new ArrayList<MyBetBean>();
		buyLotteryList.addAll(DataBufferSave.myBetLottery);
		if(!over) 
			buyLotteryList.add(null);
		return buyLotteryList;
	}
	@Override
	public void setResult(RequestObject object) {
		if(object != null) {
			this.requestResult = object;
			RequestObject requestObject = this.requestResult;
			if (requestObject != null) {
				// Parses the response JSON; a JSONException is handled by the catch below like a
				// failed response.
				MyBuyLotteryResponse response = new MyBuyLotteryResponse(requestObject.getJsonobject());
				try {
					response.process(MyBuyLottery.this);
					if(response.isSuccessed()) {
						List<MyBetBean> list = response.getMyBetBeans();
						switch (requestType) {
						case SEARCH_REQUEST:
							// A page shorter than 10 is taken as the last one; e.g. 7 bets sets
							// over, and the next INIT drops the placeholder row.
							DataBufferSave.addMyLottery((ArrayList)list);
							if(list.size() < 10)
								over = true;
							handler.sendEmptyMessage(INIT);
							break;
						case UPDATE_REQUEST:
							if(list.size()>0) {
								// Newer bets go in front of the existing cache, so index 0 stays
								// the newest entry that updateUserLottery keys on.
								ArrayList<MyBetBean> newData = new ArrayList();
								newData.addAll(list);//新数据
								newData.addAll(DataBufferSave.myBetLottery);
								DataBufferSave.myBetLottery.clear();
								DataBufferSave.myBetLottery.addAll(newData);
							}
							handler.sendEmptyMessage(INIT);
							break;
						case CHANGED_REQUEST:
							// Walks the cache once and replaces each bet whose time equals the
							// next unmatched changed bet. This needs the changed list in cache
							// order: with cache times A,B,C,D and changes B,D, i=1 matches B, i=3
							// matches D, then the loop stops. Changed bets matching no time are
							// dropped.
							if(list.size() > 0) {
								if(DataBufferSave.myBetLottery.size() > 0) {
									int n = 0;
									for(int i = 0; i < DataBufferSave.myBetLottery.size(); i++){
										MyBetBean betBean = DataBufferSave.myBetLottery.get(i);
										MyBetBean newBetBean = list.get(n);
										if(betBean.getTime().equals(newBetBean.getTime())) {
											DataBufferSave.myBetLottery.set(i, newBetBean);
											n++;
											if(n == list.size()) {
												break;
											}
										}
									}
								}
							}
					        // Records this check's time; the next changeUserLottery sends it as
					        // the update time.
					        SimpleDateFormat df=new SimpleDateFormat("yyyyMMddHHmmss");
							DataBufferSave.updateTime = df.format(new Date());
							// The update response then triggers INIT, which repaints the merged
							// cache.
							updateUserLottery();
							break;
						}
					} else {
						// A failed change check still goes on to fetch newer bets; the other
						// request kinds just repaint.
						if(requestType == CHANGED_REQUEST) 
							updateUserLottery();
						else
							handler.sendEmptyMessage(INIT);
					}
				} catch (JSONException e) {
					if(requestType == CHANGED_REQUEST) 
						updateUserLottery();
					else
						handler.sendEmptyMessage(INIT);
				}
			}
		}
	}
	@Override
	public RequestObject getResut() {
		return this.requestResult;
	}
	static final int SEARCH = 3;
	static final int INIT = 4;
	/**
	 * Handler message codes; the handler also treats 7 as a connection timeout.
	 */
	static final int CHANGED_User_Lottery = 17;
	private int count = 1;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INIT:
				// A fresh adapter over a new copy on every INIT, so the list always mirrors the
				// current cache.
				adapter = new BuyLotteryAdapter(context, getData());
				list.setAdapter(adapter);
				if(requestType == SEARCH_REQUEST) {
					// After paging, jumps about ten rows before the end; e.g. 30 cached bets
					// selects position 20.
					list.setSelection(DataBufferSave.myBetLottery.size() - 10);
				} else
					list.setSelection(1);
				layoutDownload.setVisibility(View.GONE);
				
				// Closes the pull-to-refresh indicator only when the list is refreshable.
				if (list.isRefreshable)
					list.onRefreshComplete();
				break;
			case SEARCH:
				// The network call runs off the UI thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						searchUserLottery();
					}
				}).start();
				break;
			case CHANGED_User_Lottery:
				new Thread(new Runnable() {
					@Override
					public void run() {
						changeUserLottery();
					}
				}).start();
				break;
			case 7:
				DialogTool.createToast(MyBuyLottery.this, "网络连接超时...");
			default:
				break;
			}
		}
	};
	/**
	 * Requests the next older page, keyed by the time of the last cached bet, or the current time
	 * when the cache is empty or that bet has no time.
	 */
	final void searchUserLottery() {
		requestType = SEARCH_REQUEST;
        SimpleDateFormat df=new SimpleDateFormat("yyyyMMddHHmmss");
		String reqTime = df.format(new Date());
		if(DataBufferSave.myBetLottery.size() > 0) {
			MyBetBean b = DataBufferSave.myBetLottery.get(DataBufferSave.myBetLottery.size() - 1);
			if(b != null && b.getTime() != null) {
				reqTime = b.getTime();
			}
		}
		UserLotterySearchRequest request = new UserLotterySearchRequest();
		request.setId(PhoneInfo.getPhoneNum());
		request.setReqTime(reqTime);
		String address = NetMessage.getAddress(31, request);
		RequestObject  req = new RequestObject(31, address, result);
		// A non-null return is a result already available and is handled here; the handler is
		// passed along with the request.
		RequestObject retReq = HttpManagerInDirect.getInstance().process(req, handler);
		if(retReq != null) {
			setResult(retReq);
		}
	}
	/**
	 * Requests bets newer than the first (newest) cached bet, or from the current time when there
	 * is none.
	 */
	private void updateUserLottery() {
		requestType = UPDATE_REQUEST;
        SimpleDateFormat df=new SimpleDateFormat("yyyyMMddHHmmss");
		String reqTime = df.format(new Date());
		if(DataBufferSave.myBetLottery.size() > 0) {
			MyBetBean b = DataBufferSave.myBetLottery.get(0);
			if(b != null && b.getTime() != null) {
				reqTime = b.getTime();
			}
		}
		UserLotteryUpdateRequest request = new UserLotteryUpdateRequest();
		request.setId(PhoneInfo.getPhoneNum());
		request.setReqTime(reqTime);
		String address = NetMessage.getAddress(32, request);
		RequestObject  req = new RequestObject(32, address, result);
		RequestObject retReq = HttpManagerInDirect.getInstance().process(req, handler);
		if(retReq != null) {
			setResult(retReq);
		}
	}
	/**
	 * Asks for changes to bets between the newest and oldest cached times, made since
	 * DataBufferSave.updateTime. Each missing value falls back to the current time, so an empty
	 * cache on a first run sends the same time three times.
	 */
	final void changeUserLottery() {
		requestType = CHANGED_REQUEST;
        SimpleDateFormat df=new SimpleDateFormat("yyyyMMddHHmmss");
		String now = df.format(new Date());
		String fromTime = now;
		String endTime =  now;
		if(DataBufferSave.myBetLottery.size() > 0) {
			MyBetBean b = DataBufferSave.myBetLottery.get(0);
			MyBetBean c = DataBufferSave.myBetLottery.get(DataBufferSave.myBetLottery.size() - 1);
			if(b != null && b.getTime() != null) {
				fromTime = b.getTime();
			}
			if(c != null && c.getTime() != null) {
				endTime = c.getTime();
			}
		}
		String updateTime = now;
		if(DataBufferSave.updateTime != null)
			 updateTime = DataBufferSave.updateTime;
		UserLotteryChangedRequest request = new UserLotteryChangedRequest();
		request.setId(PhoneInfo.getPhoneNum());
		request.setStartTime(fromTime);
		request.setEndTime(endTime);
		request.setUpdateTime(updateTime);
		String address = NetMessage.getAddress(33, request);
		RequestObject  req = new RequestObject(33, address, result);
		RequestObject retReq = HttpManagerInDirect.getInstance().process(req, handler);
		if(retReq != null) {
			setResult(retReq);
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onResume() {
		// A global exit flag closes this screen on resume; otherwise missing shared Logo values
		// are filled in before the user name.
		if (ShangHaiMobile.isExit) 
			finish();
		else {
			if(Logo.imsi == null || Logo.imsi.length() == 0) {
				TelephonyManager telephonyManager=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
				Logo.imsi = telephonyManager.getSubscriberId();
				if(Logo.imsi == null || Logo.imsi.length() == 0) {
					// A missing subscriber id is stored as "0", so later resumes see a non-empty
					// value and skip the lookup.
					Logo.imsi = "0";
				}
			}
			if(Logo.phone == null || Logo.phone.length() == 0) {
				Logo.phone = PhoneInfo.getPhoneNum();
				// from becomes 2 only when the phone number was filled in here.
				Logo.from = 2;
			}
			if(Logo.version == null || Logo.version.length() == 0) {
				try {
					// If the package lookup fails, version stays empty and the lookup is retried
					// on the next resume.
					Logo.version = getPackageManager().getPackageInfo("com.draromex", PackageManager.GET_ACTIVITIES).versionName;
				} catch (PackageManager.NameNotFoundException e) {
				}
			}
			if(Logo.source == null || Logo.source.length() == 0) {
				try {
					// The package versionCode is used as the index into sourceName.
					Logo.source = ShangHaiMobile.sourceName[getPackageManager().getPackageInfo("com.draromex", PackageManager.GET_ACTIVITIES).versionCode];
				} catch (PackageManager.NameNotFoundException e) {
				}
			}
			ShangHaiMobile.fillUserName(this);
		}
		super.onResume();
	}

}
