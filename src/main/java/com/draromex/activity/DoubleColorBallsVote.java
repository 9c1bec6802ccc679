/*
 * Shows the ticked-row list of chosen lottery numbers for one game type, lets the user tick rows
 * and set a multiplier, and submits the ticked rows as a bet over the network. Rows live in a
 * static vector shared by every instance; each onCreate appends the intent's row, so rows pile up
 * until the back key or cleanVote empties it. The bet button saves the ticked rows and sends an
 * identity request. setResult reads the orderLottery flag to tell that reply from the order reply,
 * and on identity success gogo sends the order built from the saved rows. Every check box click
 * and multiplier edit recomputes the count and amount through fillTotalPrize.
 */
package com.draromex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draromex.MResource;
import com.draromex.bean.PhoneInfo;
import com.draromex.bean.bet.BetBean;
import com.draromex.bean.bet.BetInterface;
import com.draromex.bean.bet.BetLayoutFactory;
import com.draromex.bean.net.request.Identity;
import com.draromex.bean.net.request.LotteryGeneratedOderRequest;
import com.draromex.bean.net.response.IndetityResponse;
import com.draromex.bean.net.response.LotteryOrderResponse;
import com.draromex.network.NetMessage;
import com.draromex.network.NetResult;
import com.draromex.network.RequestObject;
import com.draromex.utility.DialogTool;
import com.draromex.utility.ShangHaiMobile;

import java.util.Vector;

import org.json.JSONException;

// 双色球 投注界面
public class DoubleColorBallsVote extends Activity implements NetResult{
	/**
	 * Beans ticked when the bet button was pressed; gogo reuses them after the identity reply, so
	 * the order carries the rows from that click.
	 */
	BetBean[] selectRow;
	/**
	 * Static, so the list outlives the activity: each onCreate appends to it, and only the back
	 * key, cleanVote or cleanVecDoubleBean empty it.
	 */
	private static Vector<BetInterface> vecDoubleBean = new Vector<BetInterface>();// 存放选择好的投注号码的对象信息
	Activity context;
	int betType = 0;
	private NetResult result;
	private int max = 0;
	boolean identy = false;
	private ShangHaiMobile shangHaiMobile = new ShangHaiMobile(this);
	/*
	 * 用于顶部显示的标题
	 */
	private final String[] titles = new String[] { "业务介绍", "资费说明",
			"双色球", "福彩3D", "15选5", "七乐彩", "时时乐", "兑奖帮助", "客服信箱",
			"快3", "大乐透", "排列三", "排列五", "七星彩", "22选5" };
	/**
	 * 请求错误的handler处理
	 */
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Message code 7 shows the network-timeout toast; every other code is ignored.
			switch(msg.what){
			case 7:
				DialogTool.createToast(DoubleColorBallsVote.this,
				"连接网络超时，请重新投注!");
			
					break;
				default:
					break;
			}
		}
		
	};

	// 标识投注为下注状态还是订单状态
	public boolean orderLottery = false;
	/**
	 * 清空投注数据
	 */
	public static final void cleanVote() {
		// Swaps in a new empty vector rather than clearing the old one; rows already added to an
		// open layout stay on screen, but they no longer count as ticked.
		vecDoubleBean = new Vector<BetInterface>();
	}

	// 初始化顶部信息
	public void initTop() {
		Button button_left = (Button) findViewById(MResource.getIdByName(
				getApplication(), "id", "top_left"));
		TextView top_center = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "top_center"));

		button_left.setBackgroundResource(MResource.getIdByName(
				getApplication(), "drawable", "return_btn"));
		// betType 0 to 5 shows titles[betType + 1]; larger values skip the two help entries and use
		// titles[betType + 3].
		int index_top_center = betType <= 5 ? betType + 1 : betType + 3;
		top_center.setText(titles[index_top_center]);

		button_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DoubleColorBallsVote.this.finish();
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		result = this;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(MResource.getIdByName(getApplication(), "layout",
				"doubluecolorballvote"));

		// bet_type defaults to 0 when the intent has no extra; it selects the title, ball images,
		// bet command, limits and lottery id used throughout.
		betType = getIntent().getIntExtra("bet_type", 0);
		int indext_top_center = betType <= 6 ? betType + 1 : betType;
		max = ShangHaiMobile.getOverBetCodeMax(betType, 0);
		ShangHaiMobile.INFO(this.getClass().getName(), "get betType=" + betType);
		BetBean bean = (BetBean) getIntent().getSerializableExtra(BetBean.class.getName());
				
		if(bean!=null){
			// The third argument is 1003520 plus the current list size, e.g. 1003522 when two rows
			// are already stored, so appended rows get distinct values.
			addDoubleColorBean(BetLayoutFactory.createBet(betType, bean.getBaslls(), 1003520 + vecDoubleBean.size(), true));
		}
		initTop();
		bingGoToBetButton(this);
		bingContinueSelectBall();
		insertBetNumber();
		// Rows must be in the layout before this call, because it counts ticked check boxes found
		// through findViewById.
		fillTotalPrize();

		EditText editMul = (EditText) findViewById(MResource.getIdByName(
				getApplication(), "id", "edit_vote_multiply_count"));
		// The watcher is attached last, so text written by the first fillTotalPrize does not
		// re-enter it.
		editMul.addTextChangedListener(watcher);
		
		
		
	}

	

	// 粘贴数据到指定的对象上
	public void addDoubleColorBean(BetInterface betIn) {
		// A null row is ignored rather than stored.
		if (betIn != null) {
			vecDoubleBean.add(betIn);
		}
	}

	public void cleanVecDoubleBean() {
		vecDoubleBean = new Vector<BetInterface>();
	}

	public void insertBetNumber() {
		LinearLayout linearLayout = (LinearLayout) findViewById(MResource
				.getIdByName(getApplication(), "id", "doublecolorvote_father"));

		for (int i = 0; i < vecDoubleBean.size(); i++) {
			LinearLayout tempLin = vecDoubleBean.elementAt(i).getLinearLayout(
					context,
					shangHaiMobile.getBallImageIndexArray(betType, true));
			linearLayout.addView(tempLin);
		}

		// Listeners are bound in a second pass, after every row view is attached, because
		// findViewById only finds check boxes already in the layout.
		for (int i = 0; i < vecDoubleBean.size(); i++) {
			final CheckBox cBox = (CheckBox) findViewById(vecDoubleBean
					.elementAt(i).getCheckIndex());
			cBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					fillTotalPrize();
				}
			});
		}

	}
  //继续选号按钮绑定事件
	private void bingContinueSelectBall() {
		Button but = (Button) findViewById(MResource.getIdByName(
				getApplication(), "id", "button_vote_continueselectballs"));
		but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Opens the selection screen with the same bet_type; this activity stays
				// underneath.
				intent.setClass(context, LotterySelectionActivity.class);
				intent.putExtra("bet_type", betType);

				startActivity(intent);
			}

		});

	}



	/**
	 * 返回 int[]{ 玩法代码, 倍数或注数 }，不可投注时返回 null
	 */
	public int[] getPlayMonthed() {

		// Picks a play code and a count from the number of ticked rows, or returns null to refuse
		// the bet.
		int selectedNumber = getSelectedRowCount();
		switch (selectedNumber) {
		case 0:

			// The first matching branch wins, so one bet at multiplier 1 returns {1,1} before the
			// other two tests run.
			int betNum = getBetNumber();
			int times = getMultiplyBet();

			if (betNum == 1 && times == 1) {
				return new int[] { 1, 1 };
			}

			if (betNum == 1 && times > 0 && times < 6) {
				return new int[] { 4, times };
			}

			if (times == 1 && betNum > 0 && betNum < 6) {
				return new int[] { 1, betNum };
			}

			break;
		case 1:
			// One row at multiplier 1 gives {2,1} and at 5 gives {3,5}; an empty or zero field
			// reads as 0 and falls through to null. getMultiplyBet caps the value at 10, so the
			// bound of 50 is never reached.
			int timesOne = getMultiplyBet();

			if (timesOne == 1) {

				return new int[] { 2,
						timesOne };
			} else if (timesOne > 0 && timesOne < 50) {
				return new int[] { 3,
						timesOne };
			}
			ShangHaiMobile.DEBUG(this.getClass().getName(),
					"one betbean mulitply=" + timesOne);
			break;
		default:
			// With two or more rows the multiplier is not read, since fillTotalPrize pins it to 1;
			// a non-null message from isOverBetCodeMax is shown and blocks the bet.
			String ret = ShangHaiMobile.isOverBetCodeMax(betType,
					selectedNumber);
			if (ret == null) {
				return new int[] { 2,
						1 };

			} else {
				DialogTool.createToast(this, ret);
			}
			break;
		}
		return null;
	}


	// 设置button按钮去投注火网络连接
	private void bingGoToBetButton(final Context context) {
		Button but = (Button) findViewById(MResource.getIdByName(
				getApplication(), "id", "button_vote_gotobet"));

		if (but != null) {
			but.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The ticked rows are saved in the field here so that gogo, which runs later
					// from setResult, orders the same rows.
					selectRow = getSelectedBetBean();
					if (selectRow == null) {
						  DialogTool.createToast(DoubleColorBallsVote.this,
						  "您尚未选择想要投注的彩票号码，请先选择投注号码后再确认投注。"); return; }
						 

					// Building the code string here stops a bet that getPlayMonthed refuses before
					// any request is sent; gogo rebuilds the string after identity succeeds.
					int[] pas = getPlayMonthed();
					String command = null;
					if (pas != null) {
						command = DoubleColorBallsVote.appendSmsContent(
								ShangHaiMobile.getBetCommand(betType, pas[0]),
								selectRow, pas[1],
								ShangHaiMobile.addZero(betType));
						if (command != null) {
							String phone = PhoneInfo.getPhoneNum();
							RequestObject ro = validateUserPhoneAndPasswordFromNet(
									ShangHaiMobile.getRequestUserPhone(phone), "");
							identy = true;
							// With the flag false, setResult parses the reply as an identity
							// response; a non-null RequestObject from process is handed to it
							// directly.
							orderLottery = false;
							if (ro != null) {
								setResult(ro);
							}
						}
					}

				}
			});
		}
	}
	/*
	 * 验证用户身份的请求
	 * 请求参数：电话、密码
	 */
	public RequestObject validateUserPhoneAndPasswordFromNet(String phoneNum,
			String password) {
		Identity iden = new Identity();
		iden.setId(phoneNum);
		iden.setPassword(password);
		// Request type 2 selects the identity address; the password sent from the bet button is
		// empty, and errors go to handler.
		String url=NetMessage.getAddress(2, iden);
		RequestObject ro = Logo.HTTPMANAGER.process(
				new RequestObject(
						2,url,this),handler);
		return ro;
	}

	/**
	 * Second stage of a bet, called from setResult after identity succeeds: play code and
	 * multiplier come from the current ticks and field, but the balls come from the saved
	 * selectRow.
	 */
	public void gogo() {
		int[] pas = getPlayMonthed();
		String command = null;
		if (pas != null) {
			command = DoubleColorBallsVote.appendSmsContent(
					ShangHaiMobile.getBetCommand(betType, pas[0]), selectRow,
					pas[1], ShangHaiMobile.addZero(betType));
			if (command != null) {
				// Set before sending, so the reply to this request is parsed as an order response.
				orderLottery = true;
				String lotteryId = ShangHaiMobile
						.getServerLotteryIndexId(betType);
				String phoneNumber = PhoneInfo.getPhoneNum();

				RequestObject ro = immediateBet(phoneNumber, lotteryId, command);
				if (ro != null) {
					setResult(ro);
				}
			}
		}
	}
/*
 * 格式：playcode$ballCode$倍数
 */
	public static String appendSmsContent(String command, BetBean[] betBeans,
			int times, boolean isNull) {
		// Each bean adds "$" and then its balls joined together; with isNull set, balls below 10
		// get a leading zero. Command C, beans {3,12} and {5}, padding on: C$0312$05.
		StringBuffer sb = new StringBuffer();
		sb.append(command);
		if (betBeans != null) {
			for (BetBean betBean : betBeans) {
				sb.append("$");
				int[] balls = betBean.getBaslls();
				for (int ball : balls) {
					if (isNull && ball < 10) {
						sb.append("0" + ball);
					} else {
						sb.append(ball);
					}
				}

			}
		}
		// The multiplier is appended only for a single bean whose times is not 1 (one bean {7,21},
		// times 3, no padding: C$721$3) or when there are no beans at all.
		if (betBeans != null && betBeans.length == 1 && times != 1) {
			sb.append("$" + times);
		}
		if (betBeans == null) {
			sb.append("$" + times);
		}
		return sb.toString();
	}

	public int getBetNumber() {
		return 0;
	}

	/**
	 * 解析数字，无法解析时返回0
	 * 
	 */

	private int getNumber(String number_str) {
		// Null, unparseable or out-of-range text all give 0.
		int number = 0;
		try {
			if (number_str != null) {
				number = Integer.parseInt(number_str.trim());
			}
		} catch (Throwable e) {
		}
		return number;
	}

	public boolean isNumber(String trim) {
		boolean isNum = false;
		try {
			// Accepts whatever Integer.parseInt accepts, including a leading sign; null and
			// out-of-range text count as not a number.
			Integer.parseInt(trim);
			isNum = true;
		} catch (Exception e) {
			isNum = false;
		}
		return isNum;
	}
/*
 * 立即投注请求
 * 请求参数：
 * 电话
 * 彩票id
 * 码串格式
 */
	public RequestObject immediateBet(String phoneNumber, String lotteryId,
			String code) {
		LotteryGeneratedOderRequest request = new LotteryGeneratedOderRequest();
		request.setPhonNum(phoneNumber);
		request.setLotteryId(lotteryId);
		request.setCodes(code);
		// Request type 1 selects the order address; codes carries the string built by
		// appendSmsContent.
		String url = NetMessage.getAddress(1, request);
			
		RequestObject ro= Logo.HTTPMANAGER.process(new RequestObject(
				1,url,this),handler);
		
		return ro;
	}

	// 获取投注倍数
	public int getMultiplyBet() {
		EditText edit_multiply = (EditText) findViewById(MResource
				.getIdByName(getApplication(), "id",
						"edit_vote_multiply_count"));

		// Empty or non-numeric text reads as 0.
		int multiply_value = getNumber(edit_multiply.getText().toString());

		// Values over 10 are clamped and written back; that write fires the watcher, which
		// recomputes the totals with 10.
		if (multiply_value > 10) {
			DialogTool.createToast(this, "最大倍投数必须小于等于10");
			edit_multiply.setText("10");
			multiply_value = 10;
		}
		return multiply_value;
	}

	public boolean[] getSelectRow() {
		boolean[] selectRow = new boolean[vecDoubleBean.size()];
		for (int i = 0; i < vecDoubleBean.size(); i++) {
			// A stored bean whose check box is not in the current layout counts as unselected;
			// entries follow the list order.
			CheckBox temp = (CheckBox) findViewById(vecDoubleBean.elementAt(i)
					.getCheckIndex());
			if (temp != null && temp.isChecked()) {
				selectRow[i] = true;
			} else {
				selectRow[i] = false;
			}
		}

		return selectRow;
	}
/**
 * 设置倍数提示文字是否显示
 * @param visibility
 */
	private void setMultipleText(boolean visibility) {
		TextView multi1 = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id",
				"textview_doublecolorvote_multiplenotice1"));
		TextView multi2 = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id",
				"textview_doublecolorvote_multiplenotice2"));
		if (visibility) {
			multi1.setVisibility(View.VISIBLE);
			multi2.setVisibility(View.VISIBLE);
		} else {
			multi1.setVisibility(View.GONE);
			multi2.setVisibility(View.GONE);
		}
	}
/**
 * 
 * 显示注数和投注金额
 */
	public void fillTotalPrize() {
		TextView totalprizetext = (TextView) findViewById(MResource
				.getIdByName(getApplication(), "id",
						"textview_doublecolorvote_bet_totalprize"));
		int selectedRowCount = getSelectedRowCount();

		// The amount is rows × 2 × multiplier: one ticked row at multiplier 4 shows 1 and 8.
		totalprizetext
				.setText(Html
						.fromHtml(
								getResources().getString(
										MResource
												.getIdByName(
														getApplication(),
														"string",
														"str_doublecolorvote_totalprize"),
										"<font color=\"" + "#ff0000" + "\">"
												+ selectedRowCount + "</font>",
										"<font color=\"" + "#ff0000" + "\">"
												+ (selectedRowCount * 2 * getMultiplyBet())
												+ "</font>"

						)));
		final EditText edit = (EditText) findViewById(MResource.getIdByName(
				getApplication(), "id", "edit_vote_multiply_count"));
		// With more than one row ticked the multiplier is forced to 1 and the field is locked. The
		// text is only rewritten when it is not already 1, so the watcher pass that setText
		// triggers does not write it again.
		if (selectedRowCount > 1) {
			setMultipleText(true);
			String multiply_str = edit.getText().toString();

			if (multiply_str.length() > 0) {

				if (isNumber(multiply_str)) {
					if (Integer.parseInt(multiply_str) != 1) {
						edit.setText("1");
					}
				} else {
					edit.setText("1");
				}

			} else {
				edit.setText("1");
			}
			edit.setEnabled(false);

		} else {
			setMultipleText(false);
			// Zero or one ticked row unlocks the field and hides the notices.
			edit.setEnabled(true);
		}
	}
/**
 * 计算出选择的注数
 * @return
 */
	public int getSelectedRowCount() {
		int selectedRowCount = 0;
		// Counts the true entries; rows whose check box is missing from the layout count as
		// unticked.
		boolean[] selectRow = getSelectRow();
		for (boolean isSelected : selectRow) {
			if (isSelected) {
				selectedRowCount++;
			}
		}
		return selectedRowCount;

	}

	/**
	 * 获得用户选择的球号
	 * 
	 */

	public BetBean[] getSelectedBetBean() {
		// Returns null rather than an empty array when nothing is ticked, and the bet button
		// relies on that null; beans keep list order.
		int rowCount = getSelectedRowCount();
		if (rowCount > 0) {
			BetBean[] betBeans = new BetBean[rowCount];
			int k = 0;
			boolean[] selectRow = getSelectRow();
			for (int i = 0; i < selectRow.length; i++) {
				if (selectRow[i]) {
					betBeans[k] = vecDoubleBean.elementAt(i).getBetBean();
					k++;
				}
			}
			return betBeans;
		} else {
			return null;
		}
	}

	/**
	 * 获取指定行复选框的id
	 * 
	 * @param index
	 * @return
	 */

	public int getCheckBoxIndex(int index) {

		// Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside the list.
		return vecDoubleBean.elementAt(index).getCheckIndex();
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
		Intent intent = new Intent();
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {

		// When the global exit flag is set, the activity finishes as soon as it resumes;
		// super.onResume is still called first, as Android requires.
		if (ShangHaiMobile.isExit) {
			super.onResume();
			finish();
		} else {
			// Fills any empty shared Logo fields. imsi comes from the telephony service, or "0"
			// when that reports none; phone comes from PhoneInfo and also sets from to 2; version
			// and source get fixed defaults.
			if (Logo.imsi == null || Logo.imsi.length() == 0) {
				TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				Logo.imsi = telManager.getSubscriberId();
				if (Logo.imsi == null || Logo.imsi.length() == 0) {
					Logo.imsi = "0";
				}
			}
			if (Logo.phone == null || Logo.phone.length() == 0) {
				Logo.phone = PhoneInfo.getPhoneNum();
				Logo.from = 2;
			}
			if (Logo.version == null || Logo.version.length() == 0) {
				Logo.version = "1.5.0";
			}
			if (Logo.source == null || Logo.source.length() == 0) {
				Logo.source = "SHYD-YYT-YH";
			}
			super.onResume();
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back clears the shared list in place, so the next opening starts empty apart from
			// any row in its intent.
			vecDoubleBean.clear();
		}

		return super.onKeyDown(keyCode, event);
	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			EditText edit = (EditText) findViewById(MResource.getIdByName(
					getApplication(), "id", "edit_vote_multiply_count"));
			// Empty text is skipped silently; non-numeric text only warns and leaves the totals
			// unchanged.
			if (edit.getText().toString().length() > 0) {
				if (isNumber(edit.getText().toString())) {
					fillTotalPrize();
				} else {
					DialogTool
							.createToast(DoubleColorBallsVote.this, "投注倍数必须为数字");
				}

			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	};

	@Override
	public void setResult(RequestObject result) {
		// orderLottery tells which request this reply answers: true for the order sent by gogo,
		// false for the identity check from the bet button.
		if (orderLottery) {
			LotteryOrderResponse response = new LotteryOrderResponse(
					result.getJsonobject());
			try {
				response.process(this);
				if (response.isSuccessed()) {
					DialogTool.showToast(context, "投注成功！",
							false);

				} else {
					DialogTool.createToast(this, "请确认您的余额是否充足！");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				DialogTool.createToast(this, "服务器数据出错，请重试！");
			}
			

		} else {
			IndetityResponse ir = new IndetityResponse(result.getJsonobject());
			try {
				ir.process(this);
				if(ir.isSuccessed()){
					// Identity success chains straight into gogo, which sends the order request.
					gogo();
				}else{
					DialogTool.createToast(this, "请重新确认是否开通彩票！");
				}
			} catch (JSONException e) {
				DialogTool.createToast(this, "服务器数据出错，请重试！");
			}
			
		}

	}

	@Override
	public  RequestObject getResut(){
		// Always returns null; the activity hands no request object out through this interface
		// method.
		return null;
	}
}
