/*
 * Runs the betting screen for one lottery type, read from the bet_type extra. onCreate wires the
 * quick-pick, manual, lucky and intro buttons, and onResume fills the shared Logo fields and binds
 * UpdateDateService, whose connection later makes BetMainlayoutHandler render the current term. A
 * quick-pick button opens a dialog of random bets held in currentBetBean. Confirming sends an
 * identity check (request code 2); on success setResult builds the order text from those bets and
 * sends the order (request code 1). The identy and orderLottery flags carry this two-step exchange
 * across calls to setResult, and any other response goes to GetResultThread with the handler.
 */
package com.draromex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.draromex.MResource;
import com.draromex.MyActivity;
import com.draromex.bean.PhoneInfo;
import com.draromex.bean.bet.BetBean;
import com.draromex.bean.bet.BetInterface;
import com.draromex.bean.bet.BetLayoutFactory;
import com.draromex.bean.net.request.BetHistoryRequest;
import com.draromex.bean.net.request.Identity;
import com.draromex.bean.net.request.LotteryGeneratedOderRequest;
import com.draromex.bean.net.response.IndetityResponse;
import com.draromex.bean.net.response.LotteryOrderResponse;
import com.draromex.network.NetMessage;
import com.draromex.network.NetResult;
import com.draromex.network.RequestObject;
import com.draromex.thread.GetResultThread;
import com.draromex.thread.UpdateDateService;
import com.draromex.utility.BindPhoneTool;
import com.draromex.utility.DialogTool;
import com.draromex.utility.ShangHaiMobile;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONException;

public class BetMainlayout extends MyActivity implements NetResult {

	/**
	 * Set to this activity in onCreate; the listeners and the handler use it as the Context for
	 * toasts, views and intents.
	 */
	Activity context;
	LinearLayout layoutDownload;
	TableLayout layout;
	/**
	 * Lottery type from the bet_type extra, 0 when absent; it picks the bet image, the ball
	 * images, the machine-pick count and the server lottery id.
	 */
	int betType = 0;

	/**
	 * Set by UpdateServiceConnection when the bind connects and cleared on disconnect; it is null
	 * until then, so code that reads it must run after the connection.
	 */
	UpdateDateService updateDateService; // 定义一个Service对象
	private NetResult result;
	private Intent service;

	ShangHaiMobile shanghaiMobile;

	/**
	 * True from the bind in onResume until onPause unbinds, so repeated resumes never bind twice.
	 */
	private boolean isBind = false;
	/**
	 * Created with the field initialisers, so the no-argument Handler constructor ties it to the
	 * Looper of the thread building the activity, normally the main thread.
	 */
	Handler handler = new BetMainlayoutHandler(this);
	private ServiceConnection connection = new UpdateServiceConnection(this);
	/**
	 * The bets shown in the open bet dialog; fillBet replaces it, and the identity-success branch
	 * of setResult reads it to build the order.
	 */
	private Vector<BetInterface> currentBetBean = new Vector<BetInterface>();

	/**
	 * Last draw number, written by handler message 4 and passed on by LuckyClickListener; empty
	 * until that message arrives.
	 */
	String lastTermNumber = "";
	/**
	 * The identy and orderLottery flags select how setResult reads a response. Click handlers set
	 * them before a request goes out; setResult clears both when the bet ends, and so does onResume.
	 */
	boolean identy = false;
	boolean orderLottery = false;

	/**
	 * Reads betCount from the message bundle and toasts it as key plus value, e.g. a count of 5
	 * shows betCount5; a missing key reads as 0.
	 */
	int getBetCount(Message msg) {
		Bundle bundle0 = msg.getData();

		DialogTool.createToast(
				this, "betCount" + bundle0.getInt("betCount"));

		return bundle0.getInt("betCount");
	}

	/**
	 * Same as getBetCount but for the title key.
	 */
	int getTitle(Message msg) {
		Bundle bundle0 = msg.getData();
		DialogTool.createToast(
				this, "title" + bundle0.getInt("title"));
		return bundle0.getInt("title");
	}

	/**
	 * Opens the bet dialog for a quick-pick button: titleId is the button's string resource, the
	 * body gets betCount new random bets, the cancel-slot button becomes a regenerate button and
	 * the OK button confirms the bet.
	 */
	public void gogo(final int betCount, int titleId) {
		final Dialog dialog = DialogTool.createDialog(
				this,
				MResource.getIdByName(getApplication(), "drawable", "alert"),
				2, titleId, 0,
				MResource.getIdByName(getApplication(), "string",
						"str_popwindows_okbet"),
				MResource.getIdByName(getApplication(), "drawable",
						"icon_button_ok"),
				MResource.getIdByName(getApplication(), "string",
						"str_popwindows_changenumber"),
				MResource.getIdByName(getApplication(), "drawable",
						"icon_button_reset"));
		fillBet(context, dialog, betCount);

		Button change_number = (Button) dialog
				.findViewById(MResource.getIdByName(getApplication(), "id",
						"button_pop_onebutton_cancel"));
		change_number.setText("");
		change_number.setBackgroundResource(MResource.getIdByName(
				getApplication(), "drawable", "exchange_num_selector"));
		// Pressing it regenerates the same number of bets in place without closing the dialog.
		change_number.setOnClickListener(new FillBetClickListener(this,
				dialog, betCount));
		SendBetSms(context, dialog);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 自定义标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setContentView comes after requestWindowFeature, which Android accepts only before the
		// content is set.
		setContentView(MResource.getIdByName(getApplication(), "layout",
				"activity_betmainlayout"));
		context = this;
		result = this;
		shanghaiMobile = new ShangHaiMobile(getApplication());
		Intent intent = getIntent();
		betType = intent.getIntExtra("bet_type", 0);

		setLeftBackground(MResource.getIdByName(getApplication(), "drawable",
				"my_lottery"));

		layoutDownload = (LinearLayout) findViewById(MResource.getIdByName(
				getApplication(), "id", "layout_download"));
		layout = (TableLayout) findViewById(MResource.getIdByName(
				getApplication(), "id", "layout_info"));
	
		service = new Intent(this, UpdateDateService.class);

		// Starts with the info table shown and the download area hidden; handler message 4 sets
		// the same state again.
		layoutDownload.setVisibility(LinearLayout.GONE);
		layout.setVisibility(LinearLayout.VISIBLE);

		// The same preference store is read in onResume for the saved phone number.
		BindPhoneTool.sharedPreferences = getSharedPreferences(
				"AndroidLotteryInfo", Context.MODE_PRIVATE);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.LEFT;
		layoutParams.leftMargin = 10;
		layoutParams.topMargin = 10;
		ImageView betImage = (ImageView) findViewById(MResource.getIdByName(
				getApplication(), "id", "imageview_betmainlayout_betimage"));
		betImage.setImageResource(shanghaiMobile.getBetTypeImage(betType));
		bindrandomone(this);
		bindluckyoyo();

		bindmachinefive(this);
		bindmanualselect(this);
		bindIntroduce(this);

	}

	private void bindIntroduce(Context context) {
		Button betButton = (Button) findViewById(MResource.getIdByName(
				getApplication(), "id", "button_betmainlayout_introduce"));
		betButton.setOnClickListener(new IntroduceClickListener(this, context));
	}

	/**
	 * Requests bet history with request code 13. Handler case 3 runs this on a worker thread, and
	 * the retry button sends message 3.
	 */
	final void getBetMessageFromNet() {
		BetHistoryRequest request = new BetHistoryRequest();

		String url = NetMessage.getAddress(13, request);
		RequestObject requestObject = new RequestObject(13, url, this);
		requestObject = Logo.HTTPMANAGER.process(requestObject, handler);
		// When process hands the RequestObject back at once, setResult handles it here; with
		// identy false that starts a GetResultThread.
		if (requestObject != null) {
			this.setResult(requestObject);
		}
	}

	private void bindmanualselect(Context context) {
		Button betButton = (Button) findViewById(MResource.getIdByName(
				getApplication(), "id", "button_betmainlayout_manualselect"));
		betButton
				.setOnClickListener(new ManualSelectClickListener(this, context));
	}

	/**
	 * Sets the machine-pick count and image by type: types 1, 4 and 6 to 11 get 5 bets, 2 and 5
	 * get 10, and 3 gets 8. Any other type, including the default 0, leaves the button with its
	 * layout background and no listener, so clicking it does nothing.
	 */
	private void bindmachinefive(Context context) {
		Button randomonebutton = (Button) findViewById(MResource.getIdByName(
				getApplication(), "id", "button_betmainlayout_machinefive"));
		switch (betType) {
		case 1:
		case 4:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
			randomonebutton.setBackgroundResource(MResource.getIdByName(
					getApplication(), "drawable", "lotteryviewbtn_22"));
			createbetVote(
					context,
					randomonebutton,
					5,
					MResource.getIdByName(getApplication(), "string",
							"str_betmainlayout_machinefive"));

			break;
		case 2:
		case 5:
			randomonebutton.setBackgroundResource(MResource.getIdByName(
					getApplication(), "drawable", "match_ten"));
			createbetVote(
					context,
					randomonebutton,
					10,
					MResource.getIdByName(getApplication(), "string",
							"str_betmainlayout_machineten"));
			break;
		case 3:
			randomonebutton.setBackgroundResource(MResource.getIdByName(
					getApplication(), "drawable", "match_eight"));
			createbetVote(
					context,
					randomonebutton,
					8,
					MResource.getIdByName(getApplication(), "string",
							"str_betmainlayout_machineeight"));
			break;

		}

	}

	/**
	 * The random-one button always opens the dialog with a single bet.
	 */
	private void bindrandomone(Context context) {
		Button randomonebutton;

		randomonebutton = (Button) findViewById(MResource.getIdByName(
				getApplication(), "id", "button_betmainlayout_randombet"));

		createbetVote(context, randomonebutton, 1,
				MResource.getIdByName(getApplication(), "string",
						"str_betmainlayout_randomonbet"));

	}

	private void bindluckyoyo() {
		Button hope = (Button) findViewById(MResource.getIdByName(
				getApplication(), "id", "button_betmainlayout_luckyoyo"));
		hope.setOnClickListener(new LuckyClickListener(this));
	}

	private final void setBetBean(Vector<BetInterface> betBean) {
		this.currentBetBean = betBean;
	}

	private final Vector<BetInterface> getBetBeans() {
		return this.currentBetBean;
	}

	/**
	 * Empties the vector currently held, just before fillBet swaps in a new one.
	 */
	private void cleanBetBeans() {
		currentBetBean.removeAllElements();
	}

	/**
	 * Both quick-pick buttons are wired through here; the listener keeps betCount and the title
	 * string id fixed from bind time.
	 */
	private void createbetVote(Context context, Button randomonebutton,
			int betCount, int strId) {

		randomonebutton.setOnClickListener(new GogoClickListener(this,
				betCount, strId));
	}

	/**
	 * Sends the identity check (request code 2) for the given id and password and returns whatever
	 * process returns; callers pass a non-null result straight to setResult.
	 */
	public RequestObject validateUserPhoneAndPasswordFromNet(String userPhone,
			String password) {
		Identity identity = new Identity();
		identity.setId(userPhone);
		identity.setPassword(password);
		String url = NetMessage.getAddress(2, identity);
		RequestObject requestObject = new RequestObject(2, url, this);
		requestObject = Logo.HTTPMANAGER.process(requestObject, handler);
		return requestObject;
	}

	/**
	 * Sends the order (request code 1) with the phone number, server lottery id and code text
	 * built in setResult.
	 */
	public RequestObject immediateBet(String phoneNum, String lotteryId,
			String code) {
		LotteryGeneratedOderRequest request = new LotteryGeneratedOderRequest();
		request.setPhonNum(phoneNum);
		request.setLotteryId(lotteryId);
		request.setCodes(code);
		String url = NetMessage.getAddress(1, request);
		RequestObject requestObject = new RequestObject(1, url, this);
		requestObject = Logo.HTTPMANAGER.process(requestObject, handler);
		return requestObject;
	}

	/**
	 * Adds one view per bet to the dialog body, each drawn with the ball images for betType.
	 */
	private void fillLayout(Context context, Vector<BetInterface> betBeans,
			LinearLayout layout) {
		Iterator<BetInterface> iterator = betBeans.iterator();
		while (iterator.hasNext()) {
			BetInterface bet = iterator.next();
			layout.addView(bet.getLinearLayout(context,
					shanghaiMobile.getBallImageIndexArray(betType, false)));

		}

	}

	/**
	 * Builds betCount bets from BetLayoutFactory with no preset numbers; e.g. betCount 5 gives a
	 * vector of 5 beans, each also given the total count 5.
	 */
	private Vector<BetInterface> createRandomBet(Context context, int betCount) {
		Vector<BetInterface> betBeans = new Vector<BetInterface>();
		for (int index = 0; index < betCount; index++) {
			BetInterface betBean = BetLayoutFactory.createBet(betType, null,
					betCount, false);
			betBeans.add(betBean);

		}
		return betBeans;
	}

	/**
	 * Clears the dialog body and the old bets before generating new ones, so regenerating never
	 * stacks old and new rows.
	 */
	final void fillBet(Context context, Dialog dialog, int betCount) {
		LinearLayout layout = (LinearLayout) dialog
				.findViewById(MResource.getIdByName(getApplication(), "id",
						"willfill_twobuttonpopwindow"));
		layout.removeAllViews();
		cleanBetBeans();
		setBetBean(createRandomBet(context, betCount));

		fillLayout(context, getBetBeans(), layout);

	}

	@Override
	public void setResult(RequestObject requestObject) {
		// A null object is ignored.
		if (requestObject != null) {
			// Inside a bet exchange the response is read here on the calling thread; outside one
			// it goes to GetResultThread.
			if (identy) {
				
				// Second step: this is the order response, so the exchange ends and both flags are
				// cleared before reading it, even when parsing then fails.
				if (orderLottery) {
					identy = false;
					orderLottery = false;
					LotteryOrderResponse response = new LotteryOrderResponse(
							requestObject.getJsonobject());

					try {
						response.process(this);
						if (response.isSuccessed()) {
							DialogTool.showToast(context, "投注成功！", false);
						} else {
							// Any unsuccessful order response is reported as a possible balance
							// problem.
							DialogTool.createToast(this,
									"请确认您的余额是否充足！");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						DialogTool.createToast(this, "服务器数据出错，请重试！");
					}
				} else {
					// First step: the identity response; on success the bets in the current dialog
					// become the order.
					IndetityResponse response = new IndetityResponse(
							requestObject.getJsonobject());
					try {
						response.process(this);
						if (response.isSuccessed()) {
							Vector<BetInterface> betBeans = this.getBetBeans();
							// One BetBean per bet in the dialog, in display order.
							BetBean[] betString = new BetBean[betBeans.size()];
							for (int index = 0; index < betBeans.size(); index++) {
								BetInterface betInterface = betBeans
										.elementAt(index);
								betString[index] = betInterface.getBetBean();
							}
							String smsStrBuilder = "";
							
							// The first value goes to getBetCommand with betType and the second to
							// appendSmsContent.
							int[] betCountTotal = { 2, 1 };
							smsStrBuilder = DoubleColorBallsVote
									.appendSmsContent(ShangHaiMobile
											.getBetCommand(betType,
													betCountTotal[0]), betString,
											betCountTotal[1], ShangHaiMobile
													.addZero(betType));

							String phoneNum = PhoneInfo.getPhoneNum();
							// Set before the order is sent so that its response is read as the
							// second step.
							orderLottery = true;
							
							RequestObject requestObject1 = immediateBet(
									phoneNum, ShangHaiMobile
											.getServerLotteryIndexId(betType),
									smsStrBuilder);

							// If immediateBet returns null, identy and orderLottery stay true
							// until a response, handler message 7 or onResume clears them.
							if (requestObject1 != null) {
								this.setResult(requestObject1);
							}
						} else {
								// Failed identity: only identy needs clearing, since orderLottery
								// is still false on this branch.
								identy = false;
								DialogTool.createToast(
										this,
										"请重新确认是否开通彩票！");
						}
					} catch (JSONException e) {
						identy = false;
						DialogTool.createToast(this, "服务器数据出错，请重试！");
					}

				}

			} else {
				// Responses outside a bet exchange, such as bet history, are handed to a
				// GetResultThread together with the handler.
				GetResultThread resultThread = new GetResultThread(
						BetMainlayout.this.context, handler, requestObject);
				resultThread.start();
			}
		}
	}

	@Override
	public RequestObject getResut() {
		return null;
	}

	/**
	 * Turns the dialog's OK button into the confirm-bet button; SureBetClickListener starts the
	 * identity step and dismisses the dialog.
	 */
	private void SendBetSms(final Context context,
			final Dialog dialog) {
		Button btnOk = (Button) dialog
				.findViewById(MResource.getIdByName(getApplication(), "id",
						"button_pop_onebutton_ok"));
		btnOk.setText("");
		btnOk.setBackgroundResource(MResource.getIdByName(getApplication(),
				"drawable", "surebet_selector"));

		btnOk.setOnClickListener(new SureBetClickListener(this, dialog));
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
		// When the exit flag is set the activity finishes, but super.onResume still runs and the
		// flags below are still cleared.
		if (ShangHaiMobile.isExit) {
			finish();
		} else {
			// The subscriber id may be unavailable; it is then stored as 0 so the preference
			// lookup below still has a key.
			if (Logo.imsi == null || Logo.imsi.length() == 0) {
				Logo.imsi = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
						.getSubscriberId();
				
				if (Logo.imsi == null || Logo.imsi.length() == 0) {
					Logo.imsi = "0";
				}
			}
			// The phone number is looked up in the preferences under the imsi key, empty when none
			// is saved, and from is then set to 2.
			if (Logo.phone == null || Logo.phone.length() == 0) {
				Logo.phone = this.getSharedPreferences("AndroidLotteryInfo", Context.MODE_PRIVATE).getString(
						Logo.imsi, "");
				Logo.from = 2;
			}
			// Missing version and source get fixed defaults.
			if (Logo.version == null || Logo.version.length() == 0) {
				Logo.version = "1.5.0";
			}
			if (Logo.source == null || Logo.source.length() == 0) {
				Logo.source = "SHYD-YYT-YH";
			}

			ShangHaiMobile.fillUserName(this);
			// Binds through the application context, so onPause must unbind through that same
			// context.
			if (!isBind) {
				getApplicationContext().bindService(service, connection,
						Context.BIND_AUTO_CREATE);
				isBind = true;
			}
		}
		// Android requires super.onResume to be called on every path.
		super.onResume();
		
		// A response to a bet sent before the pause is then read through the GetResultThread
		// branch of setResult.
		identy = false;
		orderLottery = false;
		
		this.setLeftButtonOnClickListener(null);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The binding is released even when the service never connected, and the next resume
		// binds again.
		if (isBind) {
			isBind = false;
			// Detaches the handler given in onServiceConnected before unbinding.
			if (updateDateService != null) {
				updateDateService.setCurrentHandler(null);
			}
			getApplicationContext().unbindService(connection);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
