/*
 * Screen for a three-digit ticket with one digit each for hundreds, tens and units, shared by two
 * games whose error wording depends on betType. Each position has ten ball ids and a matching flag
 * array. onResume has betVote draw and wire all three rows, and isMatchRule and
 * getCurrentSelectBet later count and read those same flag arrays. Pressing the completed button
 * builds a BetBean only when every position has exactly one pick. It then opens
 * DoubleColorBallsVote with the bean plus the bet type, maximum count and gift flag taken from the
 * starting intent.
 */
package com.draromex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.sh.cm.busihall.R;
import com.draromex.bean.BetVote;
import com.draromex.bean.BetVoteInf;
import com.draromex.bean.PhoneInfo;
import com.draromex.bean.bet.BetBean;
import com.draromex.bean.bet.BetFather;
import com.draromex.network.NetResult;
import com.draromex.network.RequestObject;
import com.draromex.utility.DialogTool;
import com.draromex.utility.ShangHaiMobile;

/**
 * 时时乐/3D投注界面
 * 
 */
public class TimeToTime extends Activity implements NetResult {

	// 通知对象
	private NetResult result;
	// 投注实现类
	private BetVoteInf betVote = null;
	// 投注类型
	int betType = 0;
	// 最大数量
	int max = 0;
	// 是否是赠送彩金
	boolean isGift = false;
	// Handler
	private Handler handler = new Handler();
	// 图片
	private ShangHaiMobile shanghaiMobile = new ShangHaiMobile(this);

	/*********** 投注中的球 ***********/
	private final int[] BALL_HUNDRED = new int[] { R.id.ball_hundred_0,
			R.id.ball_hundred_1, R.id.ball_hundred_2, R.id.ball_hundred_3,
			R.id.ball_hundred_4, R.id.ball_hundred_5, R.id.ball_hundred_6,
			R.id.ball_hundred_7, R.id.ball_hundred_8, R.id.ball_hundred_9 };
	/**
	 * Flags for the hundreds row, one per id in BALL_HUNDRED and matched by index; the tens and
	 * units rows below pair their arrays the same way.
	 */
	private boolean[] BALL_HUNDERD_FLAG = new boolean[BALL_HUNDRED.length];

	private final int[] BALL_TEN = new int[] { R.id.ball_ten_0,
			R.id.ball_ten_1, R.id.ball_ten_2, R.id.ball_ten_3, R.id.ball_ten_4,
			R.id.ball_ten_5, R.id.ball_ten_6, R.id.ball_ten_7, R.id.ball_ten_8,
			R.id.ball_ten_9 };
	private boolean[] BALL_TEN_FLAG = new boolean[BALL_TEN.length];

	private final int[] BALL_GE = new int[] { R.id.ball_ge_0, R.id.ball_ge_1,
			R.id.ball_ge_2, R.id.ball_ge_3, R.id.ball_ge_4, R.id.ball_ge_5,
			R.id.ball_ge_6, R.id.ball_ge_7, R.id.ball_ge_8, R.id.ball_ge_9 };
	private boolean[] BALL_GE_FLAG = new boolean[BALL_GE.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_contact_us2);
		result = this;
		betVote = new BetVote(this, 5);
		// bet_type decides which message isMatchRule shows: 2 selects the 3D text, and any other
		// value, including the default 0, selects the other game's text.
		betType = getIntent().getIntExtra("bet_type", 0);
		max = getIntent().getIntExtra("bet_max_count", 0);
		isGift = getIntent().getBooleanExtra("bet_isgift", false);
		// Needs setContentView to have run first, because it looks up completed_button in this
		// layout.
		bindCompletedButton(this);
	}

	private void bindCompletedButton(final Context context) {
		Button completed = (Button) findViewById(R.id.completed_button);
		completed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null bean means the rule check failed and a toast was already shown, so no
				// screen is started.
				BetBean betBean = getCurrentSelectBet();
				if (betBean != null) {
					Intent intent = new Intent();
					intent.setClass(context, DoubleColorBallsVote.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable(BetBean.class.getName(), betBean);
					intent.putExtra("bet_type", betType);
					intent.putExtra("bet_isgift", isGift);
					intent.putExtra("bet_max_count", max);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 获取选择的号码
	 * 
	 * @return
	 */
	public BetBean getCurrentSelectBet() {
		if (isMatchRule()) {
			// Called only once each row has exactly one flag set; only the first entry of each
			// row's result is used.
			int[] hundredFlag = betVote.getSelectedBallsNumber(
					BALL_HUNDERD_FLAG, true);
			int[] tenFlag = betVote.getSelectedBallsNumber(BALL_TEN_FLAG, true);
			int[] geFlag = betVote.getSelectedBallsNumber(BALL_GE_FLAG, true);
			// Digits are placed in hundreds, tens, units order before BetFather.shortBall builds
			// the bean's data.
			int[] data = new int[] { hundredFlag[0], tenFlag[0], geFlag[0] };
			BetBean betBean = new BetBean(BetFather.shortBall(data));
			return betBean;
		}
		return null;
	}

	/**
	 * 判断投注是否符号规则
	 * 
	 * @return
	 */
	public boolean isMatchRule() {
		// Counts the selected flags per row, in the order hundreds, tens, units.
		int flag[] = new int[] { betVote.getFlagSelectedCount(BALL_HUNDERD_FLAG),
				betVote.getFlagSelectedCount(BALL_TEN_FLAG),
				betVote.getFlagSelectedCount(BALL_GE_FLAG) };
		// All three counts must be exactly 1. For example, counts {1, 1, 1} pass, while {2, 1, 1}
		// or {1, 0, 1} fail and reach the toast below.
		if (flag[0] == 1 && flag[1] == 1 && flag[2] == 1) {
			return true;
		}
		// Only the wording differs between the two games; the result is false either way.
		if(betType==2){
			DialogTool.createToast(this, "您选择的号码有误，3D每注号码由3位自然数组成，每注每位限选一个自然数，请您重新选择！");
		}else{
			DialogTool.createToast(this, "您选择的号码有误，时时乐每注号码由3位自然数组成，每注每位限选一个自然数，请您重新选择！");
		}

		return false;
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
		// When the app-wide exit flag is set, the screen closes itself instead of refreshing;
		// super.onResume still runs at the end of both branches.
		if (ShangHaiMobile.isExit) {
			this.finish();
		} else {
			// Each Logo field is filled only while it is null or empty, so these lookups run once;
			// a missing subscriber id is stored as "0" so it is not queried again.
			if (Logo.imsi == null || Logo.imsi.length() == 0) {
				Logo.imsi = ((TelephonyManager) getSystemService(Activity.TELEPHONY_SERVICE))
						.getSubscriberId();
				if (Logo.imsi == null || Logo.imsi.length() == 0) {
					Logo.imsi = "0";
				}
			}
			if (Logo.phone == null || Logo.phone.length() == 0) {
				Logo.phone = PhoneInfo.getPhoneNum();
				Logo.from = 2;
			}
			if (Logo.version == null || Logo.version.length() == 0) {
				try {
					Logo.version = getPackageManager().getPackageInfo(
							"com.draromex", PackageManager.GET_ACTIVITIES).versionName;
				} catch (PackageManager.NameNotFoundException e) {
				}
			}
			if (Logo.source == null || Logo.source.length() == 0) {
				try {
					// versionCode is used directly as the index into sourceName; a failed package
					// lookup leaves the field empty for the next resume to retry.
					Logo.source = ShangHaiMobile.sourceName[getPackageManager()
							.getPackageInfo("com.draromex",
									PackageManager.GET_ACTIVITIES).versionCode];
				} catch (PackageManager.NameNotFoundException e) {
				}
			}

			ShangHaiMobile.fillUserName(this);

			// 填充图片
			betVote.fillBallWithImage(BALL_HUNDRED,
					shanghaiMobile.BALL_GRAY_WITH_ZERO);
			betVote.fillBallWithImage(BALL_TEN,
					shanghaiMobile.BALL_GRAY_WITH_ZERO);
			betVote.fillBallWithImage(BALL_GE,
					shanghaiMobile.BALL_GRAY_WITH_ZERO);

			// The 1 passed here, as in the machinBall calls below, matches the one pick per row
			// that isMatchRule requires.
			betVote.reserveBallImage(this, BALL_HUNDRED, BALL_HUNDERD_FLAG,
					shanghaiMobile.BALL_RED_WITH_ZERO,
					shanghaiMobile.BALL_GRAY_WITH_ZERO, 1);
			betVote.reserveBallImage(this, BALL_TEN, BALL_TEN_FLAG,
					shanghaiMobile.BALL_RED_WITH_ZERO,
					shanghaiMobile.BALL_GRAY_WITH_ZERO, 1);
			betVote.reserveBallImage(this, BALL_GE, BALL_GE_FLAG,
					shanghaiMobile.BALL_RED_WITH_ZERO,
					shanghaiMobile.BALL_GRAY_WITH_ZERO, 1);

			// Each row is tied to its own machine button id: machine_hundred, machine_ten or
			// machine_ge.
			betVote.machinBall(this, R.id.machine_hundred, BALL_HUNDRED,
					BALL_HUNDERD_FLAG, shanghaiMobile.BALL_RED_WITH_ZERO,
					shanghaiMobile.BALL_GRAY_WITH_ZERO, 1);
			betVote.machinBall(this, R.id.machine_ten, BALL_TEN, BALL_TEN_FLAG,
					shanghaiMobile.BALL_RED_WITH_ZERO,
					shanghaiMobile.BALL_GRAY_WITH_ZERO, 1);
			betVote.machinBall(this, R.id.machine_ge, BALL_GE, BALL_GE_FLAG,
					shanghaiMobile.BALL_RED_WITH_ZERO,
					shanghaiMobile.BALL_GRAY_WITH_ZERO, 1);
		}
		super.onResume();
	}

	/**
	 * setResult ignores its argument, and getResut returns null; this screen makes no use of the
	 * NetResult callbacks.
	 */
	@Override
	public void setResult(RequestObject re) {
	}

	@Override
	public RequestObject getResut() {
		return null;
	}
}
