/*
 * Builds a ball-picking screen for one of several lottery games, chosen by the integer "bet_type"
 * extra, and passes the picked numbers on to DoubleColorBallsVote. onResume fills the static Logo
 * fields and then rebuilds the sections through initView. Each per-game init method calls
 * selectionView once per number pool or digit position and wires a random-pick button that drives
 * changeBallsBackgroundWithBalls with arrays from getRandomBalls. Each ball is an ImageButton
 * whose id encodes section and number (section*100+number) and whose tag holds 0 or 1 for unpicked
 * or picked. On the completion button, a per-game submit method reads those tags into the shared
 * numbers list through collectNumbers and checks the running counts; a match starts the next
 * screen, anything else shows a toast built by getErrorSelectedMessage.
 */
package com.draromex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draromex.MResource;
import com.draromex.R;
import com.draromex.bean.bet.BetBean;
import com.draromex.utility.DialogTool;
import com.draromex.utility.ShangHaiMobile;

import java.util.ArrayList;
import java.util.Random;

/**
 * Section views are direct children of sectionsLayout with ids 1 to n, one per pool or digit
 * position, so every lookup of a section below starts with sectionsLayout.findViewById(section).
 */
public class LotterySelectionActivity extends Activity {
	
	/**
	 * Set to this activity in onCreate; the completion listener uses it as the source of the
	 * outgoing Intent.
	 */
	Context context;
	
	private Button btnCompleted;
	/**
	 * Parent of the section views; initView clears and refills it on every onResume, which drops
	 * any picks made before the activity was paused.
	 */
	private LinearLayout sectionsLayout;
	
	/**
	 * <div color='red'>投注类型</div>
	 * <ul>
	 * 		<p> 1. 双色球</p>
	 * 		<p> 2. 福彩3D</p>
	 * 		<p> 3. 15选5</p>
	 * 		<p> 4. 七乐彩</p>
	 * 		<p> 5. 时时乐</p>
	 * 		<p> 6. 快3</p>
	 * 		<p> 7. 大乐透</p>
	 * 		<p> 8. 排列三</p>
	 * 		<p> 9. 排列五</p>
	 * 		<p> 10. 七星彩</p>
	 * 		<p> 11. 22选5</p>
	 * </ul>
	 */
	int betType=0;
	/**
	 * Message code the handler answers by hiding the TextView passed as msg.obj.
	 */
	public static final int MSG_HIDE_ERROR_MESSAGE=0;
	/**
	 * Screen width in pixels, read in onCreate before onResume builds any section; selectionView
	 * divides it by the ball bitmap width to decide how many balls fit in a row.
	 */
	private int screenWidth=0;
	private boolean isGift=false;
	/**
	 * Filled by the submit methods in section order and handed to BetBean; each submit clears it
	 * first, so it only ever holds the picks of the latest attempt.
	 */
	ArrayList<Integer> numbers=new ArrayList<Integer>();
	/**
	 * Supplies the ball drawable arrays indexed by ball number: gray for unpicked, red or blue for
	 * picked.
	 */
	ShangHaiMobile shanghaiMobile=new ShangHaiMobile(this);
	
	/**
	 * Top-bar titles: initTop maps betType 1 to 5 onto index betType+1 and betType 6 to 11 onto
	 * betType+3, so the entries at indices 7 and 8 are never reached from there.
	 */
	private final String[] titles = {"业务介绍", "资费说明", "双色球" ,"福彩3D", 
			"15选5", "七乐彩", "时时乐", "兑奖帮助", "客服信箱",
			"快3", "大乐透", "排列三", "排列五", "七星彩", "22选5"};
	/**
	 * Ball clicks that refuse a pick show the section's error text and post MSG_HIDE_ERROR_MESSAGE
	 * here with a 1500 ms delay, so the message hides itself.
	 */
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_HIDE_ERROR_MESSAGE:
				
				// msg.obj must be a TextView; the only sender passes the section's error TextView.
				TextView txt=(TextView) msg.obj;
				txt.setVisibility(View.GONE);
				
				break;

			}
		}
		
	};

	/**
	 * Used for betType 2 and also 6: sections 1, 2 and 3 must each hold exactly one pick. Because
	 * numbers accumulates across sections, the checks are on the running size 1, 2, 3, and an
	 * empty section fails at its step without reading later ones. Example: picks 4, 0, 9 give
	 * numbers [4, 0, 9] and true.
	 */
	final Boolean submitThreeD(){
		numbers.clear();
		collectNumbers((LinearLayout)sectionsLayout.findViewById(1).findViewById(MResource.getIdByName(getApplication(), "id", "layout_balls")), 1);
		if(numbers.size() == 1){
			collectNumbers((LinearLayout)sectionsLayout.findViewById(2).findViewById(MResource.getIdByName(getApplication(), "id", "layout_balls")), 2);
			if(numbers.size() == 2){
				collectNumbers((LinearLayout)sectionsLayout.findViewById(3).findViewById(MResource.getIdByName(getApplication(), "id", "layout_balls")), 3);
				if(numbers.size() == 3){
					return true;
				}else return false;
			}else return false;
		}else return false;
	}

	/**
	 * Used for betType 4: the single section must hold exactly 7 picks.
	 */
	final Boolean submitSevenColor(){
		
		numbers.clear();
		collectNumbers((LinearLayout)sectionsLayout.findViewById(1).findViewById(MResource.getIdByName(getApplication(), "id", "layout_balls")), 1);
		if(numbers.size() == 7){
			return true;
		}else return false;
	}
	
	/**
	 * Used for betType 3: the single section must hold exactly 5 picks.
	 */
	final Boolean submitFifteenChoiceFive(){
		
		numbers.clear();
		collectNumbers((LinearLayout)sectionsLayout.findViewById(1).findViewById(MResource.getIdByName(getApplication(), "id", "layout_balls")), 1);
		if(numbers.size() == 5){
			return true;
		}else return false;
	}
	
	/**
	 * Used for betType 7: section 1 must hold exactly 5 picks and the running total must then
	 * reach 7, which means exactly 2 from section 2. The list keeps front numbers first, e.g. [3,
	 * 8, 12, 20, 35, 4, 11].
	 */
	final Boolean submitSuperLotto(){
		
		numbers.clear();
		collectNumbers((LinearLayout)sectionsLayout.findViewById(1).findViewById(MResource.getIdByName(getApplication(), "id", "layout_balls")), 1);
		if(numbers.size() == 5){
			collectNumbers((LinearLayout)sectionsLayout.findViewById(2).findViewById(MResource.getIdByName(getApplication(), "id", "layout_balls")), 2);
			if(numbers.size() == 7){
				return true;
			}else return false;
		}else return false;
	}
	
	/**
	 * Used for betType 8: three single-pick positions, checked by running size 1, 2, 3 as in
	 * submitThreeD.
	 */
	final Boolean submitArrangementThree(){
		numbers.clear();
		collectNumbers((LinearLayout)sectionsLayout.findViewById(1).findViewById(MResource.getIdByName(getApplication(), "id", "layout_balls")), 1);
		if(numbers.size() == 1){
			collectNumbers((LinearLayout)sectionsLayout.findViewById(2).findViewById(MResource.getIdByName(getApplication(), "id", "layout_balls")), 2);
			if(numbers.size() == 2){
				collectNumbers((LinearLayout)sectionsLayout.findViewById(3).findViewById(MResource.getIdByName(getApplication(), "id", "layout_balls")), 3);
				if(numbers.size() == 3){
					return true;
				}else return false;
			}else return false;
		}else return false;
	}
	
	/**
	 * Used for betType 9: five single-pick positions, each adding exactly one to the running size
	 * 1 to 5.
	 */
	final Boolean submitArrangementFive(){
		numbers.clear();
		collectNumbers((LinearLayout)sectionsLayout.findViewById(1).findViewById(MResource.getIdByName(getApplication(), "id", "layout_balls")), 1);
		if(numbers.size() == 1){
			collectNumbers((LinearLayout)sectionsLayout.findViewById(2).findViewById(MResource.getIdByName(getApplication(), "id", "layout_balls")), 2);
			if(numbers.size() == 2){
				collectNumbers((LinearLayout)sectionsLayout.findViewById(3).findViewById(MResource.getIdByName(getApplication(), "id", "layout_balls")), 3);
				if(numbers.size() == 3){
					collectNumbers((LinearLayout)sectionsLayout.findViewById(4).findViewById(MResource.getIdByName(getApplication(), "id", "layout_balls")), 4);
					if(numbers.size() == 4){
						collectNumbers((LinearLayout)sectionsLayout.findViewById(5).findViewById(MResource.getIdByName(getApplication(), "id", "layout_balls")), 5);
						if(numbers.size() == 5){
							return true;
						}else return false;
					}else return false;
				}else return false;
			}else return false;
		}else return false;
	}
	
	/**
	 * Used for betType 10: seven single-pick positions, each adding exactly one to the running
	 * size 1 to 7.
	 */
	final Boolean submitSevenStar(){
		numbers.clear();
		collectNumbers((LinearLayout)sectionsLayout.findViewById(1).findViewById(MResource.getIdByName(getApplication(), "id", "layout_balls")), 1);
		if(numbers.size() == 1){
			collectNumbers((LinearLayout)sectionsLayout.findViewById(2).findViewById(MResource.getIdByName(getApplication(), "id", "layout_balls")), 2);
			if(numbers.size() == 2){
				collectNumbers((LinearLayout)sectionsLayout.findViewById(3).findViewById(R.id.layout_balls), 3);
				if(numbers.size() == 3){
					collectNumbers((LinearLayout)sectionsLayout.findViewById(4).findViewById(R.id.layout_balls), 4);
					if(numbers.size() == 4){
						collectNumbers((LinearLayout)sectionsLayout.findViewById(5).findViewById(R.id.layout_balls), 5);
						if(numbers.size() == 5){
							collectNumbers((LinearLayout)sectionsLayout.findViewById(6).findViewById(R.id.layout_balls), 6);
							if(numbers.size() == 6){
								collectNumbers((LinearLayout)sectionsLayout.findViewById(7).findViewById(R.id.layout_balls), 7);
								if(numbers.size() == 7){
									return true;
								}else return false;
							}else return false;
						}else return false;
					}else return false;
				}else return false;
			}else return false;
		}else return false;
	}
	
	/**
	 * Used for betType 11: the single section must hold exactly 5 picks.
	 */
	final Boolean submitTwentyTwoChoiceFive(){
		
		numbers.clear();
		collectNumbers((LinearLayout)sectionsLayout.findViewById(1).findViewById(R.id.layout_balls), 1);
		if(numbers.size() == 5){
			return true;
		}else return false;
	}
	 /**
	  * Makes the top-left button close this screen and sets the title from titles according to
	  * betType.
	  */
	 public void initTop(){
		
		final Button left=(Button) findViewById(MResource.getIdByName(getApplication(), "id", "top_left"));
		TextView center=(TextView) findViewById(MResource.getIdByName(getApplication(), "id", "top_center"));
		
		left.setBackgroundResource(MResource.getIdByName(getApplication(), "drawable", "return_btn"));
		// Example: betType 3 gives index 4, "15选5"; betType 7 gives index 10, "大乐透".
		int type=betType>5?betType+3:betType+1;
		center.setText(titles[type]);
		
		left.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	/**
	 * Reads bet_type before initTop because the title depends on it; the ball sections are not
	 * built here but in onResume, which follows onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(MResource.getIdByName(getApplication(), "layout", "select_lottery_balls"));
		// A missing extra gives 0, which matches no case in initView or the completion listener,
		// so no balls appear and completion only shows the generic error message.
		betType=getIntent().getIntExtra("bet_type", 0);
		initTop();
		btnCompleted=(Button) findViewById(MResource.getIdByName(getApplication(), "id", "button_completed_choose"));
		sectionsLayout=(LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "layout_selections"));
		
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth= dm.widthPixels;
		context=this;
		btnCompleted.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Boolean isCompleted=false;
				// betType 5 and any value outside 1 to 11 leave isCompleted false, so completion
				// always ends in the error toast for them.
				switch (betType) {
				case 1:
					isCompleted=submitDoubleColor();
					break;
				case 2:
					isCompleted=submitThreeD();
					break;
				case 3:
					isCompleted=submitFifteenChoiceFive();
					break;
				case 4:
					isCompleted=submitSevenColor();
					break;
				case 6:
					isCompleted=submitThreeD();
					break;
				case 7:
					isCompleted=submitSuperLotto();
					break;
				case 8:
					isCompleted=submitArrangementThree();
					break;
				case 9:
					isCompleted=submitArrangementFive();
					break;
				case 10:
					isCompleted=submitSevenStar();
					break;
				case 11:
					isCompleted=submitTwentyTwoChoiceFive();
					break;

				}
				if(isCompleted){
					Intent intent=new Intent();
					intent.setClass(context, DoubleColorBallsVote.class);
					Bundle b=new Bundle();
					// The list carries no section boundaries; they follow from bet_type and the
					// fixed counts the submit method checked.
					b.putSerializable(BetBean.class.getName(), new BetBean(numbers));
					intent.putExtra("bet_type", betType);
					intent.putExtras(b);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}else{
					// The message text goes through Html.fromHtml before it reaches the toast.
					DialogTool.createToast(LotterySelectionActivity.this, Html.fromHtml(getErrorSelectedMessage(betType)), MResource.getIdByName(getApplication(), "drawable", "icon_button_ok"), false);
				}
			}
		});
	}


	/**
	 * Runs before every display, including the first: it finishes when ShangHaiMobile.isExit is
	 * set, otherwise fills any empty static Logo fields and rebuilds the sections.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(ShangHaiMobile.isExit){
			finish();
		}else{
			// IMSI comes from the telephony service; when that is null or empty the string "0" is
			// stored, so later resumes skip this query and the preferences lookup below still has
			// a key.
			if(Logo.imsi==null||Logo.imsi.length()==0){
				Logo.imsi = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
				if(Logo.imsi==null||Logo.imsi.length()==0){
					Logo.imsi="0";
				}
			}
			// Phone is read from the AndroidLotteryInfo preferences under the IMSI key with an
			// empty default, so an empty result is looked up again on the next resume; Logo.from
			// is set to 2 whenever this lookup runs.
			if(Logo.phone==null||Logo.phone.length()==0){
				SharedPreferences preferences=getSharedPreferences("AndroidLotteryInfo", MODE_PRIVATE);
				Logo.phone=preferences.getString(Logo.imsi, "");
				Logo.from=2;
			}
			// If the package is not found, version stays unset and the screen still builds.
			if(Logo.version==null||Logo.version.length()==0){
				try {
					Logo.version = getPackageManager().getPackageInfo("com.draromex", 1).versionName;
				} catch (PackageManager.NameNotFoundException e) {
				}
			}
			// versionCode must be a valid index into sourceName; only NameNotFoundException is
			// caught here.
			if(Logo.source==null||Logo.source.length()==0){
				try {
					Logo.source=ShangHaiMobile.sourceName[getPackageManager().getPackageInfo("com.draromex",1).versionCode];
				} catch (PackageManager.NameNotFoundException e) {
				}		
			}
			ShangHaiMobile.fillUserName(this);
			// Rebuilding on every resume resets all sections to unpicked.
			initView();			
		}
	}
	
    /**
     * Clears all section views and their picks, then builds the sections for betType; betType 5
     * and values outside 1 to 11 have no case and leave the screen without balls.
     */
    private void initView(){
    	
    	sectionsLayout.removeAllViewsInLayout();
    	switch (betType) {
		case 1:
			initDoubleColor();
			break;
		case 2:
			initThreeD();
			break;
		case 3:
			initFifteenChoiceFive();
			break;
		case 4:
			initSevenColor();
			break;
		case 6:
			initQuickThree();
			break;
		case 7:
			initSuperLotto();
			break;
		case 8:
			initArrangementThree();
			break;
		case 9:
			initArrangementFive();
			break;
		case 10:
			initSevenStar();
			break;
		case 11:
			initTwentytwoChoiceFive();
			break;
		}
    	
    }
    /**
     * Builds one section of selectable balls laid out in rows; returns null when there are no balls.
     */
    private View selectionView(final int sectionId,final String title,final String machineBtnText,final String errorMessage,int[] ballsWithFlags,final int selectionsCount,final String ballTextColor){

    	// A zero-length flags array returns null; every caller here passes ballFlags output, which
    	// always has at least one entry.
    	if(ballsWithFlags.length>0){
    		View sectionView=(View) getLayoutInflater().inflate(MResource.getIdByName(getApplication(), "layout", "selection_view"), null);
    		// The section id is its position number, which makes it findable from sectionsLayout
    		// and forms the high part of each ball id.
    		sectionView.setId(sectionId);
			((TextView) sectionView.findViewById(MResource.getIdByName(getApplication(), "id", "textview_selection"))).setText(title);
			final TextView errorTextView=((TextView) sectionView.findViewById(MResource.getIdByName(getApplication(), "id", "textview_error_message")));
			errorTextView.setText(errorMessage);
			final Button machineButton=(Button) sectionView.findViewById(MResource.getIdByName(getApplication(), "id", "button_machinered"));
			// Empty text hides the random-pick button, so multi-position games show it only in
			// section 1; double color passes two spaces, which has length 2 and keeps its buttons
			// visible for their image backgrounds.
			if(machineBtnText.length()==0){
				machineButton.setVisibility(View.GONE);
			}else{
				machineButton.setVisibility(View.VISIBLE);
				machineButton.setText(machineBtnText);
			}
			
			// Captured for the click listeners: when a section without an error message is full,
			// it is repainted from this array, and since the callers here never change it, that
			// repaint clears every pick.
			final int[] ballsWithFlags2=ballsWithFlags;
			
			int requireBallsCountPerRow=0;
			try{
				// Ball size is taken from the red_0 drawable; each slot counts its width plus 10
				// px, and 20 px of the screen is left over. Example: width 480 and a 40 px bitmap
				// give 460/50 = 9 balls per row.
				Bitmap ballBitmap=BitmapFactory.decodeResource(getResources(),MResource.getIdByName(getApplication(), "drawable", "red_0"));			
				requireBallsCountPerRow=(screenWidth-20)/(10+ballBitmap.getWidth());
				
				
				int requireRows=0;
				int balls=0;
				// A leading -1 means number 0 is not offered, so it is not counted as a ball.
				if(ballsWithFlags2[0]==-1){
					balls=ballsWithFlags2.length-1;
				}else{
					balls=ballsWithFlags2.length;
				}
				if(requireBallsCountPerRow>0){			
					// Ceiling division: 33 balls at 9 per row give 3 full rows plus 1, so 4 rows.
					// If not even one ball fits per row, rows stays 0 and the section is left
					// empty.
					requireRows=(balls/requireBallsCountPerRow)+(balls%requireBallsCountPerRow==0?0:1);
				}
			
				// flag walks the flags array and serves as the ball's number and as the index into
				// the drawable arrays; it advances with every slot, skipped ones included.
				int flag=0;
				final LinearLayout ballsLayout=(LinearLayout) sectionView.findViewById(MResource.getIdByName(getApplication(), "id", "layout_balls"));
				ballsLayout.removeAllViews();
				
				for (int i = 0; i < requireRows; i++) {
					LinearLayout rowLayout=new LinearLayout(this);
					rowLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
					for (int j = 0; j < requireBallsCountPerRow; j++,flag++) {
						// a -1 flag marks a skipped slot that takes no place in the row
						if(flag<ballsWithFlags2.length&&ballsWithFlags2[flag]==-1){
							// Undoing j keeps the row slot free while the for-update still
							// advances flag, so with -1 at index 0 the first row starts at number
							// 1.
							j--;
							continue;
						}
						final ImageButton ball=new ImageButton(this);
						ball.setPadding(4, 4, 4, 4);
						LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
						params.setMargins(4, 4, 4, 4);
						ball.setLayoutParams(params);
						ball.setBackgroundResource(shanghaiMobile.BALL_GRAY_WITH_ZERO[0]);
						// Slots past the end of the array fill out the last row and become
						// invisible with no id or listener; the scan loops below stop a row at the
						// first invisible ball, relying on these sitting at the end. With 33 balls
						// and 9 per row, the last row shows 28 to 33 and hides three slots.
						if(flag<ballsWithFlags2.length){
							if(ballsWithFlags2[flag]==0){
								ball.setBackgroundResource(shanghaiMobile.BALL_GRAY_WITH_ZERO[flag]);
							}else if(ballsWithFlags2[flag]==1){
								if(ballTextColor.equals("red")){
									ball.setBackgroundResource(shanghaiMobile.BALL_RED_WITH_ZERO[flag]);
								}else if(ballTextColor.equals("blue")){
									ball.setBackgroundResource(shanghaiMobile.BALL_BLUE_WITH_ZERO[flag]);
								}
							}
							// Id encodes section and number, e.g. section 2, number 7 gives 207;
							// numbers must stay below 100 for decoding by subtraction to work.
							ball.setId((sectionId*100)+flag);
							// The Integer tag is the pick state, compared later through toString
							// against "0" and "1".
							ball.setTag(ballsWithFlags2[flag]);
							final int index=flag;
							ball.setOnClickListener(new View.OnClickListener() {
								
								
								public void onClick(View v) {
						
									if(ball.getTag().toString().equals("0")){
										// An unpicked ball is picked while the section holds fewer
										// than selectionsCount picks.
										if(getSelectedBallsInSection(ballsLayout,sectionId)<selectionsCount){
											if(ballTextColor.equals("red")){
												ball.setBackgroundResource(shanghaiMobile.BALL_RED_WITH_ZERO[index]);
											}else if(ballTextColor.equals("blue")){
												ball.setBackgroundResource(shanghaiMobile.BALL_BLUE_WITH_ZERO[index]);
											}
											ball.setTag(1);
										}else{
											// At the limit with no error message, the section is
											// cleared and this ball picked instead, so tapping
											// another number in a single-pick position moves the
											// pick; with a message, the pick is refused and the
											// message shown for 1.5 s.
											if(errorMessage.length()==0){//单式只支持最大红球数
												changeBallsBackgroundWithBalls(sectionId,ballsWithFlags2,ballTextColor);
												if(ballTextColor.equals("red")){
													ball.setBackgroundResource(shanghaiMobile.BALL_RED_WITH_ZERO[index]);
												}else if(ballTextColor.equals("blue")){
													ball.setBackgroundResource(shanghaiMobile.BALL_BLUE_WITH_ZERO[index]);
												}
												ball.setTag(1);
											}else{
												errorTextView.setVisibility(View.VISIBLE);
												handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE_ERROR_MESSAGE, errorTextView), 1500);
											}
										}
									}else{
										// Tapping a picked ball unpicks it.
										ball.setBackgroundResource(shanghaiMobile.BALL_GRAY_WITH_ZERO[index]);
										ball.setTag(0);
									}
								}
							});
						}else ball.setVisibility(View.INVISIBLE);
						rowLayout.addView(ball);
					}
					ballsLayout.addView(rowLayout);
				}

			}catch(Exception e){
				
			}
			// Any exception while building is caught and ignored; the section is still returned
			// with the rows built so far.
			return sectionView;
    	}else return null;
	
		
    }
    // 双色球
	private void initDoubleColor(){
    	// Red section offers 1 to 33 and takes 6, refusing a seventh with its message; blue
    	// section offers 1 to 16 and takes 1, moving the pick on a second tap since its message is
    	// empty.
    	View sectionView1=selectionView(1, "请选择6个红球", "  ", "只能够选择6个红球", ballFlags(33, false), 6,"red");
    	sectionsLayout.addView(sectionView1);
  
    	View sectionView2=selectionView(2, "请选择1个蓝球", "  ", "", ballFlags(16, false), 1,"blue");
    	sectionsLayout.addView(sectionView2);
    	
    	// Both sections keep their own random button, styled with an image because their text is
    	// blank spaces.
    	Button btnMachinered=(Button) sectionView1.findViewById(MResource.getIdByName(getApplication(), "id", "button_machinered"));
		btnMachinered.setBackgroundResource(MResource.getIdByName(getApplication(), "drawable", "machine_redball_03"));
    	btnMachinered.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {	
    			// Fresh flags on each press, so a random pick replaces all current red picks with
    			// 6 distinct numbers.
    			changeBallsBackgroundWithBalls(1, getRandomBalls(ballFlags(33, false),6),"red");
    		}
    	});

    	Button btnMachinedBlue=(Button) sectionView2.findViewById(MResource.getIdByName(getApplication(), "id", "button_machinered"));
    	btnMachinedBlue.setBackgroundResource(MResource.getIdByName(getApplication(), "drawable", "machine_blueball_06"));
    	btnMachinedBlue.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				changeBallsBackgroundWithBalls(2, getRandomBalls(ballFlags(16, false),1),"blue");
			}
		});
    }
    // 福彩3D
    private void initThreeD(){
    	
    	// Three digit positions 0 to 9 (hasZero true makes index 0 a real ball), one pick each;
    	// the same flags array serves all three sections.
    	int[] ballFlags=ballFlags(9, true);
    	View sectionView1=selectionView(1,"请选择百位号码","机选号码","",ballFlags, 1,"red");
    	sectionsLayout.addView(sectionView1);
    	
    	View sectionView2=selectionView(2,"请选择十位号码","","",ballFlags, 1,"red");
    	sectionsLayout.addView(sectionView2);
    	

    	View sectionView3=selectionView(3,"请选择个位号码","","",ballFlags, 1,"red");
    	sectionsLayout.addView(sectionView3);
    	
    
    	((Button) sectionView1.findViewById(MResource.getIdByName(getApplication(), "id", "button_machinered"))).setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    		
    			 // Each position is drawn on its own, so digits may repeat across positions.
    			 changeBallsBackgroundWithBalls(1,getRandomBalls(ballFlags(9, true),1),"red");
    			 changeBallsBackgroundWithBalls(2,getRandomBalls(ballFlags(9, true),1),"red");
    			 changeBallsBackgroundWithBalls(3,getRandomBalls(ballFlags(9, true),1),"red");

    		}
    	});
    }
    // 七乐彩
    private void initSevenColor(){
    	
    	// One section offering 1 to 30, taking 7 and refusing an eighth with its message.
    	View sectionView1=selectionView(1, "请选择7个号码","机选号码", "只能够选择7个号码", ballFlags(30, false), 7,"red");
    	sectionsLayout.addView(sectionView1);
    	
    	((Button) sectionView1.findViewById(MResource.getIdByName(getApplication(), "id", "button_machinered"))).setOnClickListener(new View.OnClickListener() {
			
    		public void onClick(View v) {	
    			changeBallsBackgroundWithBalls(1, getRandomBalls(ballFlags(30, false),7),"red");
    		}
    	});
    }
    // 15选5
    private void initFifteenChoiceFive(){
    	
    	// One section offering 1 to 15, taking 5 and refusing a sixth with its message.
    	View sectionView1=selectionView(1, "请选择5个号码","机选号码", "只能够选择5个号码", ballFlags(15, false), 5,"red");
    	sectionsLayout.addView(sectionView1);
    	
    	((Button) sectionView1.findViewById(MResource.getIdByName(getApplication(), "id", "button_machinered"))).setOnClickListener(new View.OnClickListener() {			
    		public void onClick(View v) {
    			changeBallsBackgroundWithBalls(1, getRandomBalls(ballFlags(15, false),5),"red");
    		}
    	});
    }
    // 快3
    private void initQuickThree(){
    	
    	// Three positions offering 1 to 6 (hasZero false hides 0), one pick each; completion
    	// validates them through submitThreeD because betType 6 maps there.
    	int[] ballFlags=ballFlags(6, false);
    	
    	View topView=selectionView(1,"请选择第1个号码","机选号码","",ballFlags, 1,"red");
    	sectionsLayout.addView(topView);
    	
    	View defaultView=selectionView(2,"请选择第2个号码","","",ballFlags, 1,"red");
    	sectionsLayout.addView(defaultView);
    	

    	View downView =selectionView(3,"请选择第3个号码","","",ballFlags, 1,"red");
    	sectionsLayout.addView(downView );
    	
    
        Button btnOne=(Button) topView.findViewById(R.id.button_machinered);
      
        btnOne.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			 changeBallsBackgroundWithBalls(1,getRandomBalls(ballFlags(6, false),1),"red");
    			 changeBallsBackgroundWithBalls(2,getRandomBalls(ballFlags(6, false),1),"red");
    			 changeBallsBackgroundWithBalls(3,getRandomBalls(ballFlags(6, false),1),"red");

    		}
    	});
    }
    // 大乐透
    private void initSuperLotto(){
    	
    	// Front section offers 1 to 35 in red and takes 5; back section offers 1 to 12 in blue and
    	// takes 2; both refuse extra picks with their messages and each has its own random button.
    	View sectionView1=selectionView(1, "请选择5个号码", "机选前区号码", "只能够选择5个前区号码", ballFlags(35, false), 5,"red");
    	sectionsLayout.addView(sectionView1);
    	
    	View sectionView2=selectionView(2, "请选择2个号码", "机选后区号码", "只能够选择2个后区号码", ballFlags(12, false), 2,"blue");
    	sectionsLayout.addView(sectionView2);
    	
    	((Button) sectionView1.findViewById(R.id.button_machinered)).setOnClickListener(new View.OnClickListener() {		
    	
    		public void onClick(View v) {			
    			
    			changeBallsBackgroundWithBalls(1, getRandomBalls(ballFlags(35, false),5),"red");
    			
    		}
    	});
    	
    	((Button) sectionView2.findViewById(R.id.button_machinered)).setOnClickListener(new View.OnClickListener() {			
    		public void onClick(View v) {			
    		 			
    			changeBallsBackgroundWithBalls(2, getRandomBalls(ballFlags(12, false),2),"blue");
    			
    		}
    	});
    }
    // 排列三
    private void initArrangementThree(){

    	// Same layout as 3D: three digit positions 0 to 9, one pick each, with one random button
    	// filling all three.
    	int[] ballFlags=ballFlags(9, true);
    	View sectionView1=selectionView(1,"请选择百位号码","机选号码","",ballFlags, 1,"red");
    	sectionsLayout.addView(sectionView1);
    	
    	View sectionView2=selectionView(2,"请选择十位号码","","",ballFlags, 1,"red");
    	sectionsLayout.addView(sectionView2);
    	

    	View sectionView3=selectionView(3,"请选择个位号码","","",ballFlags, 1,"red");
    	sectionsLayout.addView(sectionView3);
    	
    
        
        Button btnArrangementThree=(Button) sectionView1.findViewById(R.id.button_machinered);
        btnArrangementThree.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			 changeBallsBackgroundWithBalls(1,getRandomBalls(ballFlags(9, true),1),"red");
    			 changeBallsBackgroundWithBalls(2,getRandomBalls(ballFlags(9, true),1),"red");
    			 changeBallsBackgroundWithBalls(3,getRandomBalls(ballFlags(9, true),1),"red");

    		}
    	});
    }
    // 排列五
    private void initArrangementFive(){
    
    	// Five digit positions 0 to 9, one pick each; the random button in section 1 fills all
    	// five.
    	int[] ballFlags=ballFlags(9, true);
    	View sectionView1=selectionView(1,"请选择万位号码","机选号码","",ballFlags, 1,"red");
    	sectionsLayout.addView(sectionView1);
    	
    	View sectionView2=selectionView(2,"请选择千位号码","","",ballFlags, 1,"red");
    	sectionsLayout.addView(sectionView2);
    	

    	View sectionView3=selectionView(3,"请选择百位号码","","",ballFlags, 1,"red");
    	sectionsLayout.addView(sectionView3);

    	View sectionView4=selectionView(4,"请选择十位号码","","",ballFlags, 1,"red");
    	sectionsLayout.addView(sectionView4);
    	
    	View sectionView5=selectionView(5,"请选择个位号码","","",ballFlags, 1,"red");
    	sectionsLayout.addView(sectionView5);
    	
        Button btnOne=(Button) sectionView1.findViewById(R.id.button_machinered);
        btnOne.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			 changeBallsBackgroundWithBalls(1,getRandomBalls(ballFlags(9, true),1),"red");
    			 changeBallsBackgroundWithBalls(2,getRandomBalls(ballFlags(9, true),1),"red");
    			 changeBallsBackgroundWithBalls(3,getRandomBalls(ballFlags(9, true),1),"red");
    			 changeBallsBackgroundWithBalls(4,getRandomBalls(ballFlags(9, true),1),"red");
    			 changeBallsBackgroundWithBalls(5,getRandomBalls(ballFlags(9, true),1),"red");

    		}
    	});
    }
    // 七星彩
    private void initSevenStar(){
    
    	// Seven digit positions 0 to 9, one pick each; the random button in section 1 fills all
    	// seven.
    	int[] ballFlags=ballFlags(9, true);
    	View sectionView1=selectionView(1,"请选择第1个号码","机选号码","",ballFlags, 1,"red");
    	sectionsLayout.addView(sectionView1);
    	
    	View sectionView2=selectionView(2,"请选择第2个号码","","",ballFlags, 1,"red");
    	sectionsLayout.addView(sectionView2);
    	

    	View sectionView3=selectionView(3,"请选择第3个号码","","",ballFlags, 1,"red");
    	sectionsLayout.addView(sectionView3);

    	View sectionView4=selectionView(4,"请选择第4个号码","","",ballFlags, 1,"red");
    	sectionsLayout.addView(sectionView4);
    	
    	View sectionView5=selectionView(5,"请选择第5个号码","","",ballFlags, 1,"red");
    	sectionsLayout.addView(sectionView5);
    	
    	View sectionView6=selectionView(6,"请选择第6个号码","","",ballFlags, 1,"red");
    	sectionsLayout.addView(sectionView6);
    	
    	View sectionView7=selectionView(7,"请选择第7个号码","","",ballFlags, 1,"red");
    	sectionsLayout.addView(sectionView7);
    	
        Button btnOne=(Button) sectionView1.findViewById(R.id.button_machinered);
        btnOne.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			 changeBallsBackgroundWithBalls(1,getRandomBalls(ballFlags(9, true),1),"red");
    			 changeBallsBackgroundWithBalls(2,getRandomBalls(ballFlags(9, true),1),"red");
    			 changeBallsBackgroundWithBalls(3,getRandomBalls(ballFlags(9, true),1),"red");
    			 changeBallsBackgroundWithBalls(4,getRandomBalls(ballFlags(9, true),1),"red");
    			 changeBallsBackgroundWithBalls(5,getRandomBalls(ballFlags(9, true),1),"red");
    			 changeBallsBackgroundWithBalls(6,getRandomBalls(ballFlags(9, true),1),"red");
    			 changeBallsBackgroundWithBalls(7,getRandomBalls(ballFlags(9, true),1),"red");
    		}
    	});
    }
    // 22选5
    private void initTwentytwoChoiceFive(){
    	
    	// One section offering 1 to 22, taking 5 and refusing a sixth with its message.
    	View sectionView1=selectionView(1, "请选择5个号码","机选号码", "只能够选择5个号码", ballFlags(22, false), 5, "red");
    	sectionsLayout.addView(sectionView1);
    	
    	((Button) sectionView1.findViewById(R.id.button_machinered)).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {	
				changeBallsBackgroundWithBalls(1, getRandomBalls(ballFlags(22, false),5),"red");
			}
		});
    }

    /**
     * 双色球验证
     */
	final Boolean submitDoubleColor(){
		
		// Used for betType 1: section 1 must hold exactly 6 red picks, then a running total of 7
		// means exactly one blue, e.g. [2, 9, 15, 21, 28, 33, 10] with the blue last.
		numbers.clear();
		collectNumbers((LinearLayout)sectionsLayout.findViewById(1).findViewById(MResource.getIdByName(getApplication(), "id", "layout_balls")), 1);
		if(numbers.size() == 6){
			collectNumbers((LinearLayout)sectionsLayout.findViewById(2).findViewById(MResource.getIdByName(getApplication(), "id", "layout_balls")), 2);
			if(numbers.size() == 7){
				return true;
			}else return false;
		}else return false;
	}
	
	/**
	 * Repaints a whole section from a flags array indexed by ball number: 1 picks the ball in the
	 * given color, anything else (0 or -1) clears it to gray. Serves random picks and the reset of
	 * a full single-pick section.
	 */
	final void changeBallsBackgroundWithBalls(int index,int[] ballsWithFlags,String ballImageColor/*red,blue*/){
		LinearLayout labBalls=(LinearLayout) sectionsLayout.findViewById(index).findViewById(MResource.getIdByName(getApplication(), "id", "layout_balls"));
		for (int i = 0; i < labBalls.getChildCount(); i++) {
			LinearLayout row=(LinearLayout) labBalls.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				ImageButton ball=(ImageButton) row.getChildAt(j);
				// Invisible balls only pad the end of the last row, so the row scan stops there.
				if(ball.getVisibility()==View.INVISIBLE){break;}
				// Recovers the ball number from its id by removing the section part.
				int flag=ball.getId()-(index*100);
				// Balls beyond the end of a shorter flags array are cleared.
				if(flag<ballsWithFlags.length){
					if(ballsWithFlags[flag]==1){
						ball.setTag(1);
						if(ballImageColor.equals("blue")){
							ball.setBackgroundResource(shanghaiMobile.BALL_BLUE_WITH_ZERO[flag]);
						}else if(ballImageColor.equals("red")){
							ball.setBackgroundResource(shanghaiMobile.BALL_RED_WITH_ZERO[flag]);
						}
						
					}else{
						ball.setTag(0);
						ball.setBackgroundResource(shanghaiMobile.BALL_GRAY_WITH_ZERO[flag]);
					}
				}else{
					ball.setTag(0);
					ball.setBackgroundResource(shanghaiMobile.BALL_GRAY_WITH_ZERO[flag]);
				}
			
			
			}
		}
	}

	/**
	 * Appends the numbers of picked balls to numbers in layout order, which is ascending; value
	 * must be the section whose layout is passed, since it is used to decode the ids.
	 */
	private void collectNumbers(LinearLayout earlier,int value){
		for (int i = 0; i < earlier.getChildCount(); i++) {
			LinearLayout row=(LinearLayout) earlier.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				ImageButton ball=(ImageButton) row.getChildAt(j);
				if(ball.getVisibility()==View.INVISIBLE){break;}
				if(ball.getTag().toString().equals("1")){
					numbers.add(ball.getId()-(value*100));
				}
			}
		}
	}
	
	/**
	 * Counts picked balls in one section's layout; ball clicks compare the result with
	 * selectionsCount.
	 */
	final int getSelectedBallsInSection(LinearLayout ballsLayout,int section){
		int balls=0;
		for (int i = 0; i < ballsLayout.getChildCount(); i++) {
			LinearLayout row=(LinearLayout) ballsLayout.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				ImageButton ball=(ImageButton) row.getChildAt(j);
				if(ball.getVisibility()==View.INVISIBLE){break;}
				if(ball.getTag().toString().equals("1")){
					balls++;
				}
			}
		}
		return balls;
	}
	
	/**
	 * Builds a flags array for numbers 0 to size, all unpicked, with index 0 set to -1 (not
	 * offered) unless hasZero. Example: ballFlags(9, true) gives 10 zeros for digits 0 to 9;
	 * ballFlags(16, false) gives -1 followed by 16 zeros.
	 */
	final int[] ballFlags(int size,boolean hasZero){
		int[] ingoals=new int[size+1];
		if(hasZero){
			ingoals[0]=0;
		}else ingoals[0]=-1;
		for (int i = 1; i <= size; i++) {
			ingoals[i]=0;
		}
		return ingoals;
	}
	
	/**
	 * Shared by every random pick on this screen.
	 */
	Random random=new Random();
	/**
	 * Marks one random index as 1 in place per call and recurses until at least require entries
	 * are 1; landing on -1 or on an index already 1 changes nothing and simply recurses again. It
	 * ends only if require does not exceed the entries other than -1, and 1s already in the array
	 * count toward require.
	 */
	final int[] getRandomBalls(int[] ingoals,int require){
		
		// nextInt(n) already yields 0 to n-1, so every index, including a -1 slot, can be drawn.
		int rand=Math.abs(random.nextInt(ingoals.length));
		if(ingoals[rand]!=-1){
			ingoals[rand]=1;
		}
		if(getSelectedCount(ingoals)<require){
			getRandomBalls(ingoals, require);
		}
		return ingoals;
	}
	
	/**
	 * Counts entries equal to 1; -1 and 0 both count as unpicked.
	 */
	private int getSelectedCount(int[] ballGoalas){
		int count=0;
		for (int i = 0; i < ballGoalas.length; i++) {
			if(ballGoalas[i]==1){
				count++;
			}
		}
		return count;
	}
	
	/**
	 * @category 错误提示消息
	 * @param betType
	 * @return
	 */
	final String getErrorSelectedMessage(int betType){
		// Builds a fixed prefix, a game-specific rule for betType 1 to 4 and 6 to 11, then a fixed
		// suffix; other values, including 0 and 5, get only prefix and suffix.
		StringBuffer sb=new StringBuffer();
		sb.append("您选择的号码有误，");
		switch (betType) {
		case 1:
			sb.append("双色球每注投注号码由6个红球及1个蓝球组成，");
			break;
		case 2:
			sb.append("福彩3D每注号码由3位自然数组成，每注每位限选一个自然数，");
			break;
		case 3:
			sb.append("15选5每注由5个号码组成，");
			break;
		case 4:
			sb.append("七乐彩每注由7个号码组成，");
			break;
		case 6:
			sb.append("快3每注号码由3位0到6之间的数组成，每注每位限选一个数，");
			break;
		case 7:
			sb.append("大乐透每注投注号码由5个前区号码及2个后区号码组成，");
			break;
		case 8:
			sb.append("排列三每注号码由3位自然数组成，每注每位限选一个自然数，");
			break;
		case 9:
			sb.append("排列五每注号码由5位自然数组成，每注每位限选一个自然数，");
			break;
		case 10:
			sb.append("七星彩每注号码由7位自然数组成，每注每位限选一个自然数，");
			break;
		case 11:
			sb.append("22选5每注由5个号码组成，");
			break;
		}
		sb.append("请您重新选择！");
		return sb.toString();
	}

}
