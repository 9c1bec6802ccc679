/*
 * Lets the user pick a double-color-ball bet of six red and one blue number and passes it to
 * DoubleColorBallsVote. Selection state lives in the static RED_BALLS_FLAG and BLUE_BALLS_FLAG
 * arrays, one flag per button id in RED_BALLS and BLUE_BALLS. onResume fills in empty static Logo
 * values, replaces both flag arrays, then has betVote draw every ball gray and bind tap and
 * machine-pick handlers to those new arrays. The vote button runs getCurrentSelectBet, which
 * checks counts through isMatchRule and builds a seven-number BetBean; on success it starts the
 * vote screen and finishes this one.
 */
package com.draromex.activity;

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
import com.draromex.MyActivity;
import com.draromex.bean.BetVote;
import com.draromex.bean.BetVoteInf;
import com.draromex.bean.bet.BetBean;
import com.draromex.bean.bet.BetFather;
import com.draromex.network.NetResult;
import com.draromex.network.RequestObject;
import com.draromex.utility.DialogTool;
import com.draromex.utility.ShangHaiMobile;

import java.util.Random;

public class DoubleColorBallSelect extends MyActivity implements NetResult {

	private NetResult result;
	Context context = this;
	Random random = new Random();
	int betType = 0;//玩法标识
	int  max = 0;//可投注最大数量
	
	BetVoteInf betVote = null;
	
	private  Handler handler = new Handler();
	private ShangHaiMobile shanghaiMobile = new ShangHaiMobile(context);
	
	/**
	 * Holds 33 button ids; the flag at the same index in RED_BALLS_FLAG records whether that
	 * button is selected.
	 */
	public static final int[] RED_BALLS = 
		{R.id.ball_1,R.id.ball_2,R.id.ball_3,R.id.ball_4,R.id.ball_5,R.id.ball_6,R.id.ball_7,R.id.ball_9,R.id.ball_10,
		R.id.ball_11,R.id.ball_12,R.id.ball_13,R.id.ball_14,R.id.ball_15,R.id.ball_17,R.id.ball_18,R.id.ball_19,
		R.id.ball_20,R.id.ball_21,R.id.ball_22,R.id.ball_23,R.id.ball_24,R.id.ball_25,R.id.ball_26,R.id.ball_27,
		R.id.ball_28,R.id.ball_29,R.id.ball_30,R.id.ball_31,R.id.ball_32,R.id.ball_33,R.id.ball_34,R.id.ball_35
		};//选取红球号码对应的编号数组
	
	/**
	 * Static, so the selection is shared by every instance of this screen until RESET_BALL_FLAG
	 * swaps in a new all-false array.
	 */
	public static boolean [] RED_BALLS_FLAG = new boolean [RED_BALLS.length];
	
	public static final int[] BLUE_BALLS = {R.id.ball_blue_1,R.id.ball_blue_2,R.id.ball_blue_3,R.id.ball_blue_4,R.id.ball_blue_5,R.id.ball_blue_6,
		R.id.ball_blue_7,R.id.ball_blue_8,R.id.ball_blue_9,R.id.ball_blue_10,R.id.ball_blue_11,R.id.ball_blue_12,R.id.ball_blue_13,
		R.id.ball_blue_14,R.id.ball_blue_15,R.id.ball_blue_16
	};//选取蓝球号码对应的编号数组
	
	public static boolean [] BLUE_BALLS_FLAG = new boolean[BLUE_BALLS.length];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		result = this;
		// Must run before setContentView, since Android rejects window features requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); //不显示标题栏
		setContentView(R.layout.activity_activities_list_c);
		
		betVote = new BetVote(this,1);
		
		setLeftBackground(R.drawable.cheats_recharge_activites_1_click);
		
		setLeftButtonOnClickListener(null);
		
		
		// Both extras default to 0 when absent and are only forwarded to the vote screen.
		betType = getIntent().getIntExtra("bet_type", 0);
		max = getIntent().getIntExtra("bet_max_count", 0);
		
		//注册完成按钮监听事件
		bindCompletedButton();
	}
	
	/**
	 * 注册完成按钮监听事件
	 */
	private void bindCompletedButton(){
		Button vote = (Button)this.findViewById(R.id.vote_btn);
		vote.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BetBean bet = getCurrentSelectBet();
				if(bet != null){
					//布局视图 转入投注视图
					Intent intent = new Intent();
					//转入的视图
					intent.setClass(context, DoubleColorBallsVote.class);
					
					Bundle bundle = new Bundle();  
		            // The bet is keyed by the BetBean class name, so the receiving screen must
		            // read it with that same key.
		            bundle.putSerializable(BetBean.class.getName(), bet);
		            
		            intent.putExtra("bet_type", betType);
		            intent.putExtra("bet_max_count", max);
		            
		            intent.putExtras(bundle);
					
					startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					// Finishing here means Back from the vote screen does not return to this
					// selection.
					DoubleColorBallSelect.this.finish();
				}
			}
		});
	}
	
	/**
	 * 获取当前选择好的出票
	 */
	public BetBean getCurrentSelectBet(){
		BetBean bet = null;
		if(isMatchRule()){
			int red[] = betVote.getSelectedBallsNumber(RED_BALLS_FLAG,false);
			int blue[] = betVote.getSelectedBallsNumber(BLUE_BALLS_FLAG,false);
			// Repeats the count check on the actual numbers returned; any other lengths leave bet
			// null and the click does nothing.
			if(red.length == 6 && blue.length == 1){
				int redShort[] = BetFather.shortBall(red);
				
				int[] ball = new int[redShort.length + blue.length];
				
				System.arraycopy(redShort, 0, ball, 0, redShort.length);
				// The blue number goes right after the reds, e.g. six reds fill indexes 0 to 5 and
				// the blue lands at index 6 of a seven-slot array.
				System.arraycopy(blue, 0, ball, redShort.length, blue.length);
				
				bet = new BetBean(ball);
			}
		}
		return bet;
	}
	
	/**
	 *  重置选择球标识
	 */
	private static final void RESET_BALL_FLAG(){
		// Replaces the arrays rather than clearing them, so handlers bound before this call keep
		// the old arrays; onResume rebinds them afterwards for that reason.
		RED_BALLS_FLAG = new boolean[RED_BALLS.length];
		BLUE_BALLS_FLAG = new boolean[BLUE_BALLS.length];
	}
	

	/**
	 * 是否符合投注规则
	 * 双色球每注由6个红球和1个蓝球组成，红球的范围是1-33，蓝球的范围是1-16
	 */
	public boolean isMatchRule(){
		boolean flag = true;
		
		int redFlag = betVote.getFlagSelectedCount(RED_BALLS_FLAG);
		int blueFlag =  betVote.getFlagSelectedCount(BLUE_BALLS_FLAG);
		
		// For example five reds and one blue gives a toast and false, so no bet is built.
		if(redFlag != 6 || blueFlag != 1){
			DialogTool.createToast(getParent(), "您选择的号码有误，双色球每注投注号码由6个红球及1个蓝球组成，请您重新选择！");
			flag = false;
		}
		return flag;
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
		if(ShangHaiMobile.isExit){
			finish();
		}else{
			// Falls back to "0" when the subscriber id is unavailable, so the preferences lookup
			// below always has a non-empty key.
			if (Logo.imsi == null || Logo.imsi.length() == 0) {
				TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				Logo.imsi = tm.getSubscriberId();
				if(Logo.imsi == null||Logo.imsi.length()==0){
					Logo.imsi = "0";
				}
			}
			if(Logo.phone==null||Logo.phone.length()==0){
				// Reads the phone stored under the imsi key, defaulting to an empty string, and
				// sets Logo.from to 2 whenever this branch runs.
				Logo.phone = getSharedPreferences("AndroidLotteryInfo", Context.MODE_PRIVATE).getString(Logo.imsi, "");
				Logo.from = 2;
			}
			

			if(Logo.version == null || Logo.version.length() == 0){
				try {
					Logo.version = getPackageManager().getPackageInfo(
							"com.draromex", PackageManager.GET_ACTIVITIES).versionName;
				} catch (PackageManager.NameNotFoundException e) {

				}
			}
			
			if(Logo.source == null || Logo.source.length() == 0){
				try {
					// Uses the package versionCode as an index into ShangHaiMobile.sourceName.
					Logo.source = ShangHaiMobile.sourceName[getPackageManager().getPackageInfo("com.draromex", PackageManager.GET_ACTIVITIES).versionCode];
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			ShangHaiMobile.fillUserName(this);
		
			// Must come before the betVote calls below so the tap and machine-pick handlers work
			// on the same arrays that getCurrentSelectBet later reads.
			RESET_BALL_FLAG();
			betVote.fillBallWithImage(RED_BALLS, shanghaiMobile.BALL_GRAY);//绘制灰色的红球数字
			betVote.fillBallWithImage(BLUE_BALLS, shanghaiMobile.BALL_GRAY);//绘制灰色的蓝球数字
			// The last argument caps the picks: 6 for red here and 1 for blue on the next line.
			betVote.reserveBallImage(this, RED_BALLS, RED_BALLS_FLAG, shanghaiMobile.BALL_RED, shanghaiMobile.BALL_GRAY,6);//注册红球点击选择监听事件
			betVote.reserveBallImage(this, BLUE_BALLS, BLUE_BALLS_FLAG, shanghaiMobile.BALL_BLUE, shanghaiMobile.BALL_GRAY,1);//注册蓝球点击选择监听事件
			betVote.machinBall(this, R.id.machine_red, RED_BALLS, RED_BALLS_FLAG, shanghaiMobile.BALL_RED, shanghaiMobile.BALL_GRAY,6);//注册红球机选事件
			betVote.machinBall(this, R.id.machine_blue, BLUE_BALLS, BLUE_BALLS_FLAG, shanghaiMobile.BALL_BLUE, shanghaiMobile.BALL_GRAY,1);//注册蓝球机选事件
		}
		// Called in both branches, including after finish when the exit flag is set.
		super.onResume();

	}

	@Override
	public void setResult(RequestObject result) {}

	@Override
	public RequestObject getResut() {
		return null;
	}

}
