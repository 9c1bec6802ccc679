/*
 * Screen for choosing one seven-number ticket from thirty balls and handing it to the
 * DoubleColorBallsVote screen. onCreate reads the bet type, maximum count and gift flag from the
 * starting intent and wires the completed button. onResume redraws the balls through betVote,
 * which shares the BALL_S_FLAG selection array with isMatchRule and getCurrentSelectBet. A press
 * on the button runs getCurrentSelectBet, which checks for exactly seven picks before it builds a
 * BetBean, and then forwards the bean together with the three intent values, unchanged.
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
 * 七乐彩投注界面
 * 
 */
public class SevenColor extends Activity implements NetResult {
	/**
	 * Field initializers run before onCreate, so context and shanghaiMObile below are set up on
	 * this instance before any layout is inflated.
	 */
	Context context = this;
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
	private ShangHaiMobile shanghaiMObile = new ShangHaiMobile(context);

	/*********** 投注中的球 ***********/
	private final int[] BALL_S = new int[] { R.id.ball_1, R.id.ball_2,
			R.id.ball_3, R.id.ball_4, R.id.ball_5, R.id.ball_6, R.id.ball_7,
			R.id.ball_8, R.id.ball_9, R.id.ball_10, R.id.ball_11, R.id.ball_12,
			R.id.ball_13, R.id.ball_14, R.id.ball_15, R.id.ball_16,
			R.id.ball_17, R.id.ball_18, R.id.ball_19, R.id.ball_20,
			R.id.ball_21, R.id.ball_22, R.id.ball_23, R.id.ball_24,
			R.id.ball_25, R.id.ball_26, R.id.ball_27, R.id.ball_28,
			R.id.ball_29, R.id.ball_30 };

	/**
	 * One selection flag per entry of BALL_S, matched by index; both arrays are thirty long. The
	 * array goes to betVote's reserveBallImage, machinBall, getFlagSelectedCount and
	 * getSelectedBallsNumber.
	 */
	private boolean[] BALL_S_FLAG = new boolean[BALL_S.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_confirm_order_recharge_card);
		result = this;
		// Extras missing from the starting intent fall back to 0, 0 and false; this screen only
		// forwards them when the button is pressed.
		betVote = new BetVote(this, 5);
		betType = getIntent().getIntExtra("bet_type", 0);
		max = getIntent().getIntExtra("bet_max_count", 0);
		isGift = getIntent().getBooleanExtra("bet_isgift", false);
		// Must follow setContentView, since it looks up completed_button in the inflated layout.
		bindCompletedButton(this);
	}

	private void bindCompletedButton(final Context context) {
		Button completed = (Button) findViewById(R.id.completed_button);
		completed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Null means the selection broke the seven-number rule; isMatchRule has already
				// shown a toast, so the press does nothing more.
				BetBean betBean = getCurrentSelectBet();
				if (betBean != null) {
					Intent intent = new Intent();
					intent.setClass(context, DoubleColorBallsVote.class);
					Bundle bundle = new Bundle();
					// The bean is stored under its class name as the key, so the receiving screen
					// must read it back with that same key.
					bundle.putSerializable(BetBean.class.getName(), betBean);
					intent.putExtra("bet_type", betType);
					intent.putExtra("bet_max_count", max);
					intent.putExtra("bet_isgift", isGift);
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
			// Reached only after isMatchRule found exactly seven flags set; the first seven
			// entries of the returned array become the ticket, which then passes through
			// BetFather.shortBall.
			int[] flag = betVote.getSelectedBallsNumber(BALL_S_FLAG, false);
			int[] data = new int[] { flag[0], flag[1], flag[2], flag[3],
					flag[4], flag[5], flag[6] };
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
		int count = betVote.getFlagSelectedCount(BALL_S_FLAG);
		// Any other count, for example six or eight balls, falls through to the toast and returns
		// false.
		if (count == 7) {
			return true;
		}
		DialogTool.createToast(this, "您选择的号码有误，七乐彩每注由7个号码组成，请您重新选择！");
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
		// super.onResume still runs afterwards in either branch.
		if (ShangHaiMobile.isExit) {
			this.finish();
		} else {
			// Each Logo field is filled only while it is null or empty, so these lookups run once
			// and later resumes skip them.
			if (Logo.imsi == null || Logo.imsi.length() == 0) {
				Logo.imsi = ((TelephonyManager) getSystemService(Activity.TELEPHONY_SERVICE))
						.getSubscriberId();
				if (Logo.imsi == null || Logo.imsi.length() == 0) {
					// "0" is stored when no subscriber id is available, so the field becomes
					// non-empty and the lookup is not retried.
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
					// versionCode is used directly as the index into sourceName; if the package
					// lookup fails, the field stays empty and is tried again on the next resume.
					Logo.source = ShangHaiMobile.sourceName[getPackageManager()
							.getPackageInfo("com.draromex",
									PackageManager.GET_ACTIVITIES).versionCode];
				} catch (PackageManager.NameNotFoundException e) {
				}
			}

			ShangHaiMobile.fillUserName(this);

			// 填充图片 30 数据
			betVote.fillBallWithImage(BALL_S, shanghaiMObile.BALL_GRAY);
			// The 7 passed here and to machinBall is the same count that isMatchRule requires.
			betVote.reserveBallImage(this, BALL_S, BALL_S_FLAG,
					shanghaiMObile.BALL_RED, shanghaiMObile.BALL_GRAY, 7);
			betVote.machinBall(this, R.id.machine, BALL_S, BALL_S_FLAG,
					shanghaiMObile.BALL_RED, shanghaiMObile.BALL_GRAY, 7);
		}
		super.onResume();
	}

	@Override
	public void setResult(RequestObject re) {

	}

	@Override
	public RequestObject getResut() {
		return null;
	}
}
