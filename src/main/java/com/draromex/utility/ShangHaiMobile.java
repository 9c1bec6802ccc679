/*
 * A shared helper for an Android lottery client. Most of its lookups take an integer bet-type code
 * and map it to drawable ids, server ids, command strings, bet limits, activities or display
 * names, and getServerLotteryIndexType maps server ids back to codes. Static fields hold the
 * session (login flag and user info) and a Context that the constructor overwrites; the instance
 * ball-image tables are resolved through MResource when an object is created. Bet beans pass
 * through getLotteryCodestr into the two gift-code string formats. The remaining helpers parse
 * yyyyMMddHHmmss text, build table rows, check connectivity and match phone number patterns.
 */
package com.draromex.utility;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TableRow;
import android.widget.TextView;

import com.draromex.MResource;
import com.draromex.activity.DoubleColorBallSelect;
import com.draromex.activity.SevenColor;
import com.draromex.activity.TimeToTime;
import com.draromex.bean.bet.BetBean;
import com.draromex.bean.user.UserInfomation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Only the image tables and the methods that read them (getBallImageIndexArray, getBetTypeImage,
 * getBetIconFromType) need an instance; every other method is static and can be called without
 * one.
 */
public class ShangHaiMobile {

	public static final String BANK_CITY= "shanghai";
	public static final int RANGE_SHANGHAI=0;	
	public static final String SOURCE="SHM";
	public static final String[] sourceName={"","SHYD-DRAROMEX-SH","SHYD-DRAROMEX-YH"};
	public static final String[][] PHONENUMBERINRANGE=new String[][]{				
	};
	/**
	 * Account kinds 0 to 4; getServerAccountIndexId switches on the same literal values and turns
	 * each one into a server account index.
	 */
	public static final int TYPE_ADVANCE = 0;
	public static final int TYPE_PHONE = 1;
	public static final int TYPE_MOBILE = 2;
	public static final int TYPE_CASH = 3;
	public static final int TYPE_BANK = 4;	
	
	public static final int PLAYMONTH_SIGNLE_MACHINE_MULTIPLY =4;
	public static final int PLAYMONTH_SINGLE_CUSTOM_MULTIPLY =3;
	public static final int PLAYMONTH_SINGLE_CUSTOM =2;
	public static final int PLAYMONTH_SINGLE_MACHINE_BETS =1;
	
	
	
	

	/**
	 * Bet-type codes 1 to 11 are the keys for most switches below and the index into
	 * BET_TYPE_IMAGE. They are not in declaration order (7STAR is 10, TIME2TIME is 5), so refer to
	 * them by name, never by position, and keep 0 free because several lookups use 0 or -1 to mean
	 * unknown.
	 */
	public static final int BET_TYPE_DOUBLECOLOR = 1;
	public static final int BET_TYPE_3D = 2;	
	public static final int BET_TYPE_15CHOICE = 3;
	public static final int BET_TYPE_7COLOR = 4;
	public static final int BET_TYPE_7STAR = 10;
	public static final int BET_TYPE_TIME2TIME = 5;
	public static final int BET_TYPE_QUICK3 = 6;
	public static final int BET_TYPE_SUPER_LOTTO = 7;
	public static final int BET_TYPE_ARRANGEMENT3 = 8;
	public static final int BET_TYPE_ARRANGEMENT5 = 9;
	public static final int BET_TYPE_22TO5 = 11;
	
	/**
	 * Key strings for bet data; no method in this class reads them.
	 */
	public static final String BET_CONTENT = "betcontent";
	public static final String BET_MAX_COUNT = "bet_max_count";
	public static final String BET_TYPE = "bet_type";
	public static final String BET_ISGIFT = "bet_isgift";
	public static final String BET_CODE = "bet_code";
	public static final String BET_CURRENT_TERM = "bet_current_term";

	public static boolean isDebug = false;
	/**
	 * Shared Context, replaced by every constructor call. Every MResource lookup in the image
	 * tables and in getBetIconFromType reads it, while getServerLotteryIndexName takes its own
	 * Context parameter instead.
	 */
	public static Context context;
	public static final void DEBUG(String TAT, String debug_info){
	}

	public static final void INFO(String TAG, String info_info){
	}
	public static boolean isExit = false;
	
	/**
	 * Large red drawables for balls 1 to 35, so ball n sits at index n-1. Instance field
	 * initializers run before the constructor body assigns context, so the static context must
	 * already hold the Context to resolve against when an instance is created.
	 */
	public int[] BALL_RED={
		MResource.getIdByName(context, "drawable", "red_1"),
		MResource.getIdByName(context, "drawable", "red_2"),
		MResource.getIdByName(context, "drawable", "red_3"),
		MResource.getIdByName(context, "drawable", "red_4"),
		MResource.getIdByName(context, "drawable", "red_5"),
		MResource.getIdByName(context, "drawable", "red_6"),
		MResource.getIdByName(context, "drawable", "red_7"),
		MResource.getIdByName(context, "drawable", "red_8"),		
		MResource.getIdByName(context, "drawable", "red_9"),
		MResource.getIdByName(context, "drawable", "red_10"),
		MResource.getIdByName(context, "drawable", "red_11"),
		MResource.getIdByName(context, "drawable", "red_12"),
		MResource.getIdByName(context, "drawable", "red_13"),
		MResource.getIdByName(context, "drawable", "red_14"),
		MResource.getIdByName(context, "drawable", "red_15"),
		MResource.getIdByName(context, "drawable", "red_16"),
		MResource.getIdByName(context, "drawable", "red_17"),
		MResource.getIdByName(context, "drawable", "red_18"),
		MResource.getIdByName(context, "drawable", "red_19"),
		MResource.getIdByName(context, "drawable", "red_20"),
		MResource.getIdByName(context, "drawable", "red_21"),
		MResource.getIdByName(context, "drawable", "red_22"),
		MResource.getIdByName(context, "drawable", "red_23"),
		MResource.getIdByName(context, "drawable", "red_24"),
		MResource.getIdByName(context, "drawable", "red_25"),
		MResource.getIdByName(context, "drawable", "red_26"),
		MResource.getIdByName(context, "drawable", "red_27"),
		MResource.getIdByName(context, "drawable", "red_28"),
		MResource.getIdByName(context, "drawable", "red_29"),
		MResource.getIdByName(context, "drawable", "red_30"),
		MResource.getIdByName(context, "drawable", "red_31"),
		MResource.getIdByName(context, "drawable", "red_32"),
		MResource.getIdByName(context, "drawable", "red_33"),
		MResource.getIdByName(context, "drawable", "red_34"),
		MResource.getIdByName(context, "drawable", "red_35"),
	};
	/**
	 * Starts at red_0, so the index equals the ball number: BALL_RED_WITH_ZERO[7] is red_7.
	 * getBallImageIndexArray hands out only the _WITH_ZERO tables, so callers rely on this direct
	 * indexing.
	 */
	public int[] BALL_RED_WITH_ZERO={
			MResource.getIdByName(context, "drawable", "red_0"),
			MResource.getIdByName(context, "drawable", "red_1"),
			MResource.getIdByName(context, "drawable", "red_2"),
			MResource.getIdByName(context, "drawable", "red_3"),
			MResource.getIdByName(context, "drawable", "red_4"),
			MResource.getIdByName(context, "drawable", "red_5"),
			MResource.getIdByName(context, "drawable", "red_6"),
			MResource.getIdByName(context, "drawable", "red_7"),		
			MResource.getIdByName(context, "drawable", "red_8"),
			MResource.getIdByName(context, "drawable", "red_9"),
			MResource.getIdByName(context, "drawable", "red_10"),
			MResource.getIdByName(context, "drawable", "red_11"),
			MResource.getIdByName(context, "drawable", "red_12"),
			MResource.getIdByName(context, "drawable", "red_13"),
			MResource.getIdByName(context, "drawable", "red_14"),
			MResource.getIdByName(context, "drawable", "red_15"),
			MResource.getIdByName(context, "drawable", "red_16"),
			MResource.getIdByName(context, "drawable", "red_17"),
			MResource.getIdByName(context, "drawable", "red_18"),
			MResource.getIdByName(context, "drawable", "red_19"),
			MResource.getIdByName(context, "drawable", "red_20"),
			MResource.getIdByName(context, "drawable", "red_21"),
			MResource.getIdByName(context, "drawable", "red_22"),
			MResource.getIdByName(context, "drawable", "red_23"),
			MResource.getIdByName(context, "drawable", "red_24"),
			MResource.getIdByName(context, "drawable", "red_25"),
			MResource.getIdByName(context, "drawable", "red_26"),
			MResource.getIdByName(context, "drawable", "red_27"),
			MResource.getIdByName(context, "drawable", "red_28"),
			MResource.getIdByName(context, "drawable", "red_29"),
			MResource.getIdByName(context, "drawable", "red_30"),
			MResource.getIdByName(context, "drawable", "red_31"),
			MResource.getIdByName(context, "drawable", "red_32"),
			MResource.getIdByName(context, "drawable", "red_33"),
			MResource.getIdByName(context, "drawable", "red_34"),
			MResource.getIdByName(context, "drawable", "red_35"),
		};
	/**
	 * Blue balls 1 to 16 at index n-1; 16 entries, against 35 for the red table.
	 */
	public int[] BALL_BLUE={
			MResource.getIdByName(context, "drawable", "blue_1"),
			MResource.getIdByName(context, "drawable", "blue_2"),
			MResource.getIdByName(context, "drawable", "blue_3"),
			MResource.getIdByName(context, "drawable", "blue_4"),
			MResource.getIdByName(context, "drawable", "blue_5"),
			MResource.getIdByName(context, "drawable", "blue_6"),
			MResource.getIdByName(context, "drawable", "blue_7"),
			MResource.getIdByName(context, "drawable", "blue_8"),		
			MResource.getIdByName(context, "drawable", "blue_9"),
			MResource.getIdByName(context, "drawable", "blue_10"),
			MResource.getIdByName(context, "drawable", "blue_11"),
			MResource.getIdByName(context, "drawable", "blue_12"),
			MResource.getIdByName(context, "drawable", "blue_13"),
			MResource.getIdByName(context, "drawable", "blue_14"),
			MResource.getIdByName(context, "drawable", "blue_15"),
			MResource.getIdByName(context, "drawable", "blue_16"),
		};
	/**
	 * Blue ball n at index n, 17 entries. It serves the blue positions of double colour and super
	 * lotto in getBallImageIndexArray.
	 */
	public int[] BALL_BLUE_WITH_ZERO={
			MResource.getIdByName(context, "drawable", "blue_0"),
			MResource.getIdByName(context, "drawable", "blue_1"),
			MResource.getIdByName(context, "drawable", "blue_2"),
			MResource.getIdByName(context, "drawable", "blue_3"),
			MResource.getIdByName(context, "drawable", "blue_4"),
			MResource.getIdByName(context, "drawable", "blue_5"),
			MResource.getIdByName(context, "drawable", "blue_6"),
			MResource.getIdByName(context, "drawable", "blue_7"),		
			MResource.getIdByName(context, "drawable", "blue_8"),
			MResource.getIdByName(context, "drawable", "blue_9"),
			MResource.getIdByName(context, "drawable", "blue_10"),
			MResource.getIdByName(context, "drawable", "blue_11"),
			MResource.getIdByName(context, "drawable", "blue_12"),
			MResource.getIdByName(context, "drawable", "blue_13"),
			MResource.getIdByName(context, "drawable", "blue_14"),
			MResource.getIdByName(context, "drawable", "blue_15"),
			MResource.getIdByName(context, "drawable", "blue_16"),
		};
	
	/**
	 * Gray counterpart of BALL_RED_WITH_ZERO: 36 entries with ball n at index n.
	 */
	public int[] BALL_GRAY_WITH_ZERO={
			MResource.getIdByName(context, "drawable", "gray_0"),
			MResource.getIdByName(context, "drawable", "gray_1"),
			MResource.getIdByName(context, "drawable", "gray_2"),
			MResource.getIdByName(context, "drawable", "gray_3"),
			MResource.getIdByName(context, "drawable", "gray_4"),
			MResource.getIdByName(context, "drawable", "gray_5"),
			MResource.getIdByName(context, "drawable", "gray_6"),
			MResource.getIdByName(context, "drawable", "gray_7"),		
			MResource.getIdByName(context, "drawable", "gray_8"),
			MResource.getIdByName(context, "drawable", "gray_9"),
			MResource.getIdByName(context, "drawable", "gray_10"),
			MResource.getIdByName(context, "drawable", "gray_11"),
			MResource.getIdByName(context, "drawable", "gray_12"),
			MResource.getIdByName(context, "drawable", "gray_13"),
			MResource.getIdByName(context, "drawable", "gray_14"),
			MResource.getIdByName(context, "drawable", "gray_15"),
			MResource.getIdByName(context, "drawable", "gray_16"),
			MResource.getIdByName(context, "drawable", "gray_17"),
			MResource.getIdByName(context, "drawable", "gray_18"),
			MResource.getIdByName(context, "drawable", "gray_19"),
			MResource.getIdByName(context, "drawable", "gray_20"),
			MResource.getIdByName(context, "drawable", "gray_21"),
			MResource.getIdByName(context, "drawable", "gray_22"),
			MResource.getIdByName(context, "drawable", "gray_23"),
			MResource.getIdByName(context, "drawable", "gray_24"),
			MResource.getIdByName(context, "drawable", "gray_25"),
			MResource.getIdByName(context, "drawable", "gray_26"),
			MResource.getIdByName(context, "drawable", "gray_27"),
			MResource.getIdByName(context, "drawable", "gray_28"),
			MResource.getIdByName(context, "drawable", "gray_29"),
			MResource.getIdByName(context, "drawable", "gray_30"),
			MResource.getIdByName(context, "drawable", "gray_31"),
			MResource.getIdByName(context, "drawable", "gray_32"),
			MResource.getIdByName(context, "drawable", "gray_33"),
			MResource.getIdByName(context, "drawable", "gray_34"),
			MResource.getIdByName(context, "drawable", "gray_35"),
		};
	/**
	 * Gray balls 1 to 35 at index n-1, the same layout as BALL_RED.
	 */
	public int[] BALL_GRAY={
			MResource.getIdByName(context, "drawable", "gray_1"),
			MResource.getIdByName(context, "drawable", "gray_2"),
			MResource.getIdByName(context, "drawable", "gray_3"),
			MResource.getIdByName(context, "drawable", "gray_4"),
			MResource.getIdByName(context, "drawable", "gray_5"),
			MResource.getIdByName(context, "drawable", "gray_6"),
			MResource.getIdByName(context, "drawable", "gray_7"),
			MResource.getIdByName(context, "drawable", "gray_8"),		
			MResource.getIdByName(context, "drawable", "gray_9"),
			MResource.getIdByName(context, "drawable", "gray_10"),
			MResource.getIdByName(context, "drawable", "gray_11"),
			MResource.getIdByName(context, "drawable", "gray_12"),
			MResource.getIdByName(context, "drawable", "gray_13"),
			MResource.getIdByName(context, "drawable", "gray_14"),
			MResource.getIdByName(context, "drawable", "gray_15"),
			MResource.getIdByName(context, "drawable", "gray_16"),
			MResource.getIdByName(context, "drawable", "gray_17"),
			MResource.getIdByName(context, "drawable", "gray_18"),
			MResource.getIdByName(context, "drawable", "gray_19"),
			MResource.getIdByName(context, "drawable", "gray_20"),
			MResource.getIdByName(context, "drawable", "gray_21"),
			MResource.getIdByName(context, "drawable", "gray_22"),
			MResource.getIdByName(context, "drawable", "gray_23"),
			MResource.getIdByName(context, "drawable", "gray_24"),
			MResource.getIdByName(context, "drawable", "gray_25"),
			MResource.getIdByName(context, "drawable", "gray_26"),
			MResource.getIdByName(context, "drawable", "gray_27"),
			MResource.getIdByName(context, "drawable", "gray_28"),
			MResource.getIdByName(context, "drawable", "gray_29"),
			MResource.getIdByName(context, "drawable", "gray_30"),
			MResource.getIdByName(context, "drawable", "gray_31"),
			MResource.getIdByName(context, "drawable", "gray_32"),
			MResource.getIdByName(context, "drawable", "gray_33"),
			MResource.getIdByName(context, "drawable", "gray_34"),
			MResource.getIdByName(context, "drawable", "gray_35"),
		};
	
	



	/**
	 * Small red drawables with the same layout as BALL_RED: ball n at index n-1.
	 */
	public int[] BALL_RED_SMALL={
		MResource.getIdByName(context, "drawable", "small_red_1"),
		MResource.getIdByName(context, "drawable", "small_red_2"),
		MResource.getIdByName(context, "drawable", "small_red_3"),
		MResource.getIdByName(context, "drawable", "small_red_4"),
		MResource.getIdByName(context, "drawable", "small_red_5"),
		MResource.getIdByName(context, "drawable", "small_red_6"),
		MResource.getIdByName(context, "drawable", "small_red_7"),
		MResource.getIdByName(context, "drawable", "small_red_8"),		
		MResource.getIdByName(context, "drawable", "small_red_9"),
		MResource.getIdByName(context, "drawable", "small_red_10"),
		MResource.getIdByName(context, "drawable", "small_red_11"),
		MResource.getIdByName(context, "drawable", "small_red_12"),
		MResource.getIdByName(context, "drawable", "small_red_13"),
		MResource.getIdByName(context, "drawable", "small_red_14"),
		MResource.getIdByName(context, "drawable", "small_red_15"),
		MResource.getIdByName(context, "drawable", "small_red_16"),
		MResource.getIdByName(context, "drawable", "small_red_17"),
		MResource.getIdByName(context, "drawable", "small_red_18"),
		MResource.getIdByName(context, "drawable", "small_red_19"),
		MResource.getIdByName(context, "drawable", "small_red_20"),
		MResource.getIdByName(context, "drawable", "small_red_21"),
		MResource.getIdByName(context, "drawable", "small_red_22"),
		MResource.getIdByName(context, "drawable", "small_red_23"),
		MResource.getIdByName(context, "drawable", "small_red_24"),
		MResource.getIdByName(context, "drawable", "small_red_25"),
		MResource.getIdByName(context, "drawable", "small_red_26"),
		MResource.getIdByName(context, "drawable", "small_red_27"),
		MResource.getIdByName(context, "drawable", "small_red_28"),
		MResource.getIdByName(context, "drawable", "small_red_29"),
		MResource.getIdByName(context, "drawable", "small_red_30"),
		MResource.getIdByName(context, "drawable", "small_red_31"),
		MResource.getIdByName(context, "drawable", "small_red_32"),
		MResource.getIdByName(context, "drawable", "small_red_33"),
		MResource.getIdByName(context, "drawable", "small_red_34"),
		MResource.getIdByName(context, "drawable", "small_red_35"),
	};
	/**
	 * Small red set with ball n at index n; getBallImageIndexArray picks it when hasZero is false.
	 */
	public int[] BALL_RED_WITH_ZERO_SMALL={
			MResource.getIdByName(context, "drawable", "small_red_0"),
			MResource.getIdByName(context, "drawable", "small_red_1"),
			MResource.getIdByName(context, "drawable", "small_red_2"),
			MResource.getIdByName(context, "drawable", "small_red_3"),
			MResource.getIdByName(context, "drawable", "small_red_4"),
			MResource.getIdByName(context, "drawable", "small_red_5"),
			MResource.getIdByName(context, "drawable", "small_red_6"),
			MResource.getIdByName(context, "drawable", "small_red_7"),		
			MResource.getIdByName(context, "drawable", "small_red_8"),
			MResource.getIdByName(context, "drawable", "small_red_9"),
			MResource.getIdByName(context, "drawable", "small_red_10"),
			MResource.getIdByName(context, "drawable", "small_red_11"),
			MResource.getIdByName(context, "drawable", "small_red_12"),
			MResource.getIdByName(context, "drawable", "small_red_13"),
			MResource.getIdByName(context, "drawable", "small_red_14"),
			MResource.getIdByName(context, "drawable", "small_red_15"),
			MResource.getIdByName(context, "drawable", "small_red_16"),
			MResource.getIdByName(context, "drawable", "small_red_17"),
			MResource.getIdByName(context, "drawable", "small_red_18"),
			MResource.getIdByName(context, "drawable", "small_red_19"),
			MResource.getIdByName(context, "drawable", "small_red_20"),
			MResource.getIdByName(context, "drawable", "small_red_21"),
			MResource.getIdByName(context, "drawable", "small_red_22"),
			MResource.getIdByName(context, "drawable", "small_red_23"),
			MResource.getIdByName(context, "drawable", "small_red_24"),
			MResource.getIdByName(context, "drawable", "small_red_25"),
			MResource.getIdByName(context, "drawable", "small_red_26"),
			MResource.getIdByName(context, "drawable", "small_red_27"),
			MResource.getIdByName(context, "drawable", "small_red_28"),
			MResource.getIdByName(context, "drawable", "small_red_29"),
			MResource.getIdByName(context, "drawable", "small_red_30"),
			MResource.getIdByName(context, "drawable", "small_red_31"),
			MResource.getIdByName(context, "drawable", "small_red_32"),
			MResource.getIdByName(context, "drawable", "small_red_33"),
			MResource.getIdByName(context, "drawable", "small_red_34"),
			MResource.getIdByName(context, "drawable", "small_red_35"),
		};
	/**
	 * Small blue balls 1 to 16 at index n-1.
	 */
	public int[] BALL_BLUES_SMALL={
			MResource.getIdByName(context, "drawable", "small_blue_1"),
			MResource.getIdByName(context, "drawable", "small_blue_2"),
			MResource.getIdByName(context, "drawable", "small_blue_3"),
			MResource.getIdByName(context, "drawable", "small_blue_4"),
			MResource.getIdByName(context, "drawable", "small_blue_5"),
			MResource.getIdByName(context, "drawable", "small_blue_6"),
			MResource.getIdByName(context, "drawable", "small_blue_7"),
			MResource.getIdByName(context, "drawable", "small_blue_8"),		
			MResource.getIdByName(context, "drawable", "small_blue_9"),
			MResource.getIdByName(context, "drawable", "small_blue_10"),
			MResource.getIdByName(context, "drawable", "small_blue_11"),
			MResource.getIdByName(context, "drawable", "small_blue_12"),
			MResource.getIdByName(context, "drawable", "small_blue_13"),
			MResource.getIdByName(context, "drawable", "small_blue_14"),
			MResource.getIdByName(context, "drawable", "small_blue_15"),
			MResource.getIdByName(context, "drawable", "small_blue_16"),
		};
	/**
	 * Small blue set with ball n at index n, used for the small blue positions of double colour
	 * and super lotto.
	 */
	public int[] BALL_BLUE_WITH_ZERO_SMALL={
			MResource.getIdByName(context, "drawable", "small_blue_0"),
			MResource.getIdByName(context, "drawable", "small_blue_1"),
			MResource.getIdByName(context, "drawable", "small_blue_2"),
			MResource.getIdByName(context, "drawable", "small_blue_3"),
			MResource.getIdByName(context, "drawable", "small_blue_4"),
			MResource.getIdByName(context, "drawable", "small_blue_5"),
			MResource.getIdByName(context, "drawable", "small_blue_6"),
			MResource.getIdByName(context, "drawable", "small_blue_7"),		
			MResource.getIdByName(context, "drawable", "small_blue_8"),
			MResource.getIdByName(context, "drawable", "small_blue_9"),
			MResource.getIdByName(context, "drawable", "small_blue_10"),
			MResource.getIdByName(context, "drawable", "small_blue_11"),
			MResource.getIdByName(context, "drawable", "small_blue_12"),
			MResource.getIdByName(context, "drawable", "small_blue_13"),
			MResource.getIdByName(context, "drawable", "small_blue_14"),
			MResource.getIdByName(context, "drawable", "small_blue_15"),
			MResource.getIdByName(context, "drawable", "small_blue_16"),
		};
	
	/**
	 * Small gray set with ball n at index n, 36 entries.
	 */
	public int[] BALL_GRAY_WITH_ZERO_SMALL={
			MResource.getIdByName(context, "drawable", "small_gray_0"),
			MResource.getIdByName(context, "drawable", "small_gray_1"),
			MResource.getIdByName(context, "drawable", "small_gray_2"),
			MResource.getIdByName(context, "drawable", "small_gray_3"),
			MResource.getIdByName(context, "drawable", "small_gray_4"),
			MResource.getIdByName(context, "drawable", "small_gray_5"),
			MResource.getIdByName(context, "drawable", "small_gray_6"),
			MResource.getIdByName(context, "drawable", "small_gray_7"),		
			MResource.getIdByName(context, "drawable", "small_gray_8"),
			MResource.getIdByName(context, "drawable", "small_gray_9"),
			MResource.getIdByName(context, "drawable", "small_gray_10"),
			MResource.getIdByName(context, "drawable", "small_gray_11"),
			MResource.getIdByName(context, "drawable", "small_gray_12"),
			MResource.getIdByName(context, "drawable", "small_gray_13"),
			MResource.getIdByName(context, "drawable", "small_gray_14"),
			MResource.getIdByName(context, "drawable", "small_gray_15"),
			MResource.getIdByName(context, "drawable", "small_gray_16"),
			MResource.getIdByName(context, "drawable", "small_gray_17"),
			MResource.getIdByName(context, "drawable", "small_gray_18"),
			MResource.getIdByName(context, "drawable", "small_gray_19"),
			MResource.getIdByName(context, "drawable", "small_gray_20"),
			MResource.getIdByName(context, "drawable", "small_gray_21"),
			MResource.getIdByName(context, "drawable", "small_gray_22"),
			MResource.getIdByName(context, "drawable", "small_gray_23"),
			MResource.getIdByName(context, "drawable", "small_gray_24"),
			MResource.getIdByName(context, "drawable", "small_gray_25"),
			MResource.getIdByName(context, "drawable", "small_gray_26"),
			MResource.getIdByName(context, "drawable", "small_gray_27"),
			MResource.getIdByName(context, "drawable", "small_gray_28"),
			MResource.getIdByName(context, "drawable", "small_gray_29"),
			MResource.getIdByName(context, "drawable", "small_gray_30"),
			MResource.getIdByName(context, "drawable", "small_gray_31"),
			MResource.getIdByName(context, "drawable", "small_gray_32"),
			MResource.getIdByName(context, "drawable", "small_gray_33"),
			MResource.getIdByName(context, "drawable", "small_gray_34"),
			MResource.getIdByName(context, "drawable", "small_gray_35"),
		};
	/**
	 * Small gray balls 1 to 35 at index n-1.
	 */
	public int[] BALL_GRAY_SMALL={
			MResource.getIdByName(context, "drawable", "small_gray_1"),
			MResource.getIdByName(context, "drawable", "small_gray_2"),
			MResource.getIdByName(context, "drawable", "small_gray_3"),
			MResource.getIdByName(context, "drawable", "small_gray_4"),
			MResource.getIdByName(context, "drawable", "small_gray_5"),
			MResource.getIdByName(context, "drawable", "small_gray_6"),
			MResource.getIdByName(context, "drawable", "small_gray_7"),
			MResource.getIdByName(context, "drawable", "small_gray_8"),		
			MResource.getIdByName(context, "drawable", "small_gray_9"),
			MResource.getIdByName(context, "drawable", "small_gray_10"),
			MResource.getIdByName(context, "drawable", "small_gray_11"),
			MResource.getIdByName(context, "drawable", "small_gray_12"),
			MResource.getIdByName(context, "drawable", "small_gray_13"),
			MResource.getIdByName(context, "drawable", "small_gray_14"),
			MResource.getIdByName(context, "drawable", "small_gray_15"),
			MResource.getIdByName(context, "drawable", "small_gray_16"),
			MResource.getIdByName(context, "drawable", "small_gray_17"),
			MResource.getIdByName(context, "drawable", "small_gray_18"),
			MResource.getIdByName(context, "drawable", "small_gray_19"),
			MResource.getIdByName(context, "drawable", "small_gray_20"),
			MResource.getIdByName(context, "drawable", "small_gray_21"),
			MResource.getIdByName(context, "drawable", "small_gray_22"),
			MResource.getIdByName(context, "drawable", "small_gray_23"),
			MResource.getIdByName(context, "drawable", "small_gray_24"),
			MResource.getIdByName(context, "drawable", "small_gray_25"),
			MResource.getIdByName(context, "drawable", "small_gray_26"),
			MResource.getIdByName(context, "drawable", "small_gray_27"),
			MResource.getIdByName(context, "drawable", "small_gray_28"),
			MResource.getIdByName(context, "drawable", "small_gray_29"),
			MResource.getIdByName(context, "drawable", "small_gray_30"),
			MResource.getIdByName(context, "drawable", "small_gray_31"),
			MResource.getIdByName(context, "drawable", "small_gray_32"),
			MResource.getIdByName(context, "drawable", "small_gray_33"),
			MResource.getIdByName(context, "drawable", "small_gray_34"),
			MResource.getIdByName(context, "drawable", "small_gray_35"),
		};
	
	
	
	
	/**
	 * Indexed by bet type. Slot 0 holds -1 because no type uses code 0, and slots 1 to 4 hold the
	 * double colour, 3D, 15 choice and 7 colour icons, the same names getBetIconFromType uses.
	 * Types 5 and up fall outside the array, and getBetTypeImage returns -1 for them.
	 */
	public int[] BET_TYPE_IMAGE ={
			-1,
			MResource.getIdByName(context, "drawable", "doubleball_activitynotice"),
			MResource.getIdByName(context, "drawable", "lottery_3"),
			MResource.getIdByName(context, "drawable", "gift_lottery_5"),
			MResource.getIdByName(context, "drawable", "color_seven_lotteryice"),			
		};
	
	
	/**
	 * Passes FLAG_FULLSCREEN as both the flags and the mask, so only that one window flag is
	 * changed.
	 */
	public static void setFullScreen(Activity activity){
		Window myWindow = activity.getWindow();
		myWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	
	/**
	 * Returns one drawable table per ball position of the bet type. Double colour gives 7 rows
	 * (six red, then blue), super lotto gives 7 (five red, then two blue) and 3D gives 3. Every
	 * row is the same shared array, indexed directly by ball number. hasZero true selects the
	 * large drawables and false the small ones; both sets are the _WITH_ZERO tables.
	 */
	public int[][] getBallImageIndexArray(int modelType, boolean hasZero){
		int[][] indexArray = null;
		switch (modelType) {
		// Row 6 is the blue table, matching the slot that getBallType flags for double colour.
		case BET_TYPE_DOUBLECOLOR:
			if(hasZero){
					indexArray = new int[][]{BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_BLUE_WITH_ZERO};
				}else{
					indexArray = new int[][]{BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_BLUE_WITH_ZERO_SMALL};
				}		
			break;
		case BET_TYPE_3D:
			if(hasZero){
				indexArray = new int[][]{BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO};
			}else{
				indexArray = new int[][]{BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL};
			}		
			break;
		case BET_TYPE_15CHOICE:
			if(hasZero){
				indexArray = new int[][]{BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO};
			}else{
				indexArray = new int[][]{BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL};
			}		
			break;
		// Seven colour gets eight rows, one more than double colour and 7 star.
		case BET_TYPE_7COLOR:
			if(hasZero){
				indexArray = new int[][]{BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO, BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO};
			}else{
				indexArray = new int[][]{BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL, BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL};
			}		
			break;
		case BET_TYPE_TIME2TIME:
			if(hasZero){
				indexArray = new int[][]{BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO};
			}else{
				indexArray = new int[][]{BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL};
			}		
			break;
		case BET_TYPE_QUICK3:
			if(hasZero){
				indexArray = new int[][]{BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO};
			}else{
				indexArray = new int[][]{BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL};
			}		
			break;
		// The last two rows are blue, unlike double colour, which has a single blue row.
		case BET_TYPE_SUPER_LOTTO:
			if(hasZero){
				indexArray = new int[][]{BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_BLUE_WITH_ZERO,BALL_BLUE_WITH_ZERO};
			}else{
				indexArray = new int[][]{BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_BLUE_WITH_ZERO_SMALL,BALL_BLUE_WITH_ZERO_SMALL};
			}		
			break;	
		case BET_TYPE_ARRANGEMENT3:
			if(hasZero){
				indexArray = new int[][]{BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO};
			}else{
				indexArray = new int[][]{BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL};
			}		
			break;	
		case BET_TYPE_ARRANGEMENT5:
			if(hasZero){
				indexArray = new int[][]{BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO};
			}else{
				indexArray = new int[][]{BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL};
			}		
			break;	
		case BET_TYPE_7STAR:
			if(hasZero){
				indexArray = new int[][]{BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO, BALL_RED_WITH_ZERO};
			}else{
				indexArray = new int[][]{BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL, BALL_RED_WITH_ZERO_SMALL};
			}		
			break;	
		case BET_TYPE_22TO5:
			if(hasZero){
				indexArray = new int[][]{BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO,BALL_RED_WITH_ZERO};
			}else{
				indexArray = new int[][]{BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL,BALL_RED_WITH_ZERO_SMALL};
			}		
			break;	
		// Unknown types, including 0, leave indexArray null, so callers must check the result
		// before indexing it.
		default:
			break;
		}
		return indexArray;
	}
	
	/**
	 * Process-wide session state reached only through the static setters and getters below.
	 * Nothing links the flag to the user info, so each one must be set on its own.
	 */
	private static boolean isLogin = false;
	private static UserInfomation userInfomation = null;
	
	/**
	 * A single shared Calendar; getNextPoint resets it to the current time on each call.
	 */
	static Calendar calendar = Calendar.getInstance();
	/**
	 * Overwrites the static context for all instances and static readers. This instance's ball
	 * tables were already filled before this assignment runs.
	 */
	public ShangHaiMobile(Context mcontext){
		context = mcontext;
	}
	/**
	 * The setters overwrite the stored value for the whole process; setLogin(false) leaves any
	 * stored user info in place.
	 */
	public static final void setLogin(boolean islogin){
		isLogin = islogin;
	}
	
	public static final void setUserInfomation(UserInfomation userinfomation){
		userInfomation = userinfomation;
	}
	
	/**
	 * Returns null until setUserInfomation has been called with a non-null value.
	 */
	public static final UserInfomation getUserInfomation(){
		return userInfomation;
	}
	
    
	public static final boolean getLogin(){
		return isLogin;
	}

	
	/**
	 * Indexes 1 to 4 give an icon id. Index 0 gives the -1 placeholder stored in the table, and a
	 * negative type or one of 5 or more (BET_TYPE_IMAGE.length) also returns -1.
	 */
	public int getBetTypeImage(int betType){
		if(betType>=BET_TYPE_IMAGE.length||betType<0){
			return -1;
		}else{
			return BET_TYPE_IMAGE[betType];
		}
	}
	
	/**
	 * Maps the Chinese lottery name shown to users back to its bet-type code by exact match. An
	 * unknown name returns 0, which no type uses, and a null name throws NullPointerException.
	 */
	public static final int getBetTypeFromName(String betname){
		if(betname.equals("双色球")){
			return BET_TYPE_DOUBLECOLOR;
		}else if (betname.equals("福彩3D")) {
			return BET_TYPE_3D;
		}else if (betname.equals("15选5")) {
			return BET_TYPE_15CHOICE;
		}else if(betname.equals("七乐彩")){
			return BET_TYPE_7COLOR;
		}else if(betname.equals("时时乐")){
			return BET_TYPE_TIME2TIME;
		}else if(betname.equals("快3")){
			return BET_TYPE_QUICK3;
		}else if(betname.equals("大乐透")){
			return BET_TYPE_SUPER_LOTTO;
		}else if(betname.equals("排列三")){
			return BET_TYPE_ARRANGEMENT3;
		}else if (betname.equals("排列五")) {
			return BET_TYPE_ARRANGEMENT5;
		}else if (betname.equals("七星彩")) {
			return BET_TYPE_7STAR;
		}else if (betname.equals("22选5")) {
			return BET_TYPE_22TO5;
		}
		return 0;
	}
	
	
	/**
	 * Only double colour has a name here; every other type yields the empty string.
	 */
	public  static String getBetNameFormType(int type){
		String name = "";
		switch(type){
		case BET_TYPE_DOUBLECOLOR:
			name = "双色球";
			break;		
		}
		return name;
	}
	
	/**
	 * Returns a boxed id. Types outside the four listed fall back to the double colour icon, while
	 * getBetTypeImage returns -1 for them.
	 */
	public  Integer getBetIconFromType(int type){
		switch(type){
		case BET_TYPE_DOUBLECOLOR:
			return MResource.getIdByName(context, "drawable", "doubleball_activitynotice");
		case BET_TYPE_3D:
			return MResource.getIdByName(context, "drawable", "lottery_3");
		case BET_TYPE_15CHOICE:
			return MResource.getIdByName(context, "drawable", "gift_lottery_5");
		case BET_TYPE_7COLOR:
			return MResource.getIdByName(context, "drawable", "color_seven_lotteryice");
		default:
			return MResource.getIdByName(context, "drawable", "doubleball_activitynotice");
		}
	}
		
	/**
	 * Reads the phoneNumber entry and passes it through the String overload, which returns its
	 * argument unchanged. A null userInfomation throws NullPointerException.
	 */
	public static final String getRequestUserPhone(UserInfomation userInfomation){
		String phone = userInfomation.getValue("phoneNumber");
		return getRequestUserPhone(phone);
	}
	
	public static final String getRequestUserPhone(String phone){
		return phone;
	}
	
	/**
	 * Joins the two-digit type prefix with the adjusted play method. For example,
	 * (BET_TYPE_DOUBLECOLOR, 1) gives "331", (BET_TYPE_ARRANGEMENT3, 2) gives "381" and
	 * (BET_TYPE_QUICK3, 1) gives "130". An unknown type contributes an empty prefix, so the
	 * command is then only the play method digits.
	 */
	public static  String getBetCommand(int bet_type,int playMethod){
		
		
		String command = getBetTypeCommand(bet_type)+getPlayMethodCommand(bet_type,playMethod);
		return command;
	}
	
	/**
	 * Returns a seven-slot array of zeros. Only double colour marks slot 6 with 1, the same
	 * position that getBallImageIndexArray draws in blue.
	 */
	public static int[] getBallType(int betType){
		int[] betIndex = new int[7];
		switch (betType) {
		case BET_TYPE_DOUBLECOLOR:			
			betIndex[6] = 1;
		}
		return betIndex;
	}
	
	
	/**
	 * Caps a bet count at the per-lottery limit: 10 for 3D and time-to-time, 8 for 15 choice and 5
	 * for the other types listed. Counts at or below the limit come back unchanged, and any type
	 * not listed returns 0.
	 */
	public static int getOverBetCodeMax(int betType,int betCodeMax){
		// Worked cases: (BET_TYPE_3D, 12) returns 10, (BET_TYPE_QUICK3, 3) returns 3 unchanged,
		// and (0, 3) returns 0 through the default branch.
		switch (betType) {
		case BET_TYPE_DOUBLECOLOR:
			if(betCodeMax>5){
				betCodeMax = 5;
			}
			break;
		case BET_TYPE_3D:	
			if(betCodeMax>10){
				betCodeMax = 10;
			}
			break;
		case BET_TYPE_15CHOICE:
			if(betCodeMax>8){
				betCodeMax = 8;
			}
			break;
		case BET_TYPE_7COLOR:
			if(betCodeMax>5){
				betCodeMax = 5;
			}
			break;
		case BET_TYPE_7STAR:
			if(betCodeMax>5){
				betCodeMax = 5;
			}
			break;
		case BET_TYPE_TIME2TIME:
			if(betCodeMax>10){
				betCodeMax = 10;
			}
			break;
		case BET_TYPE_QUICK3:
			if(betCodeMax>5){
				betCodeMax = 5;
			}
			break;
		case BET_TYPE_SUPER_LOTTO:
			if(betCodeMax>5){
				betCodeMax = 5;
			}
			break;
		case BET_TYPE_ARRANGEMENT3:
			if(betCodeMax>5){
				betCodeMax = 5;
			}
			break;
		case BET_TYPE_ARRANGEMENT5:
			if(betCodeMax>5){
				betCodeMax = 5;
			}
			break;
		case BET_TYPE_22TO5:
			if(betCodeMax>5){
				betCodeMax = 5;
			}
			break;	
		default:
			betCodeMax = 0;
			break;
		}	
		return betCodeMax;
	}
	
	/**
	 * Uses the same limits as getOverBetCodeMax but covers only double colour, 3D, 15 choice, 7
	 * colour and time-to-time. It returns a Chinese message naming the lottery and its limit when
	 * the count exceeds that limit. It returns null when the count is within the limit, and for
	 * any other type.
	 */
	public static String isOverBetCodeMax(int betType,int betCodeMax){
		String returnString = null;
		switch (betType) {
		case BET_TYPE_DOUBLECOLOR:
			if(betCodeMax>5){
				returnString = "主人，双色球每次最多可投注5注，您的选择已超限，请您重新选择，谢谢！";
			}
			break;
		case BET_TYPE_3D:	
			if(betCodeMax>10){
				returnString = "主人，福彩3D每次最多可投注10注，您的选择已超限，请您重新选择，谢谢！";
			}
			break;
		case BET_TYPE_15CHOICE:
			if(betCodeMax>8){
				returnString = "主人，15选5每次最多可投注8注，您的选择已超限，请您重新选择，谢谢！";
			}
			break;
		case BET_TYPE_7COLOR:
			if(betCodeMax>5){
				returnString = "主人，七乐彩每次最多可投注5注，您的选择已超限，请您重新选择，谢谢！";
			}
			break;
		case BET_TYPE_TIME2TIME:
			if(betCodeMax>10){
				returnString = "主人，时时乐每次最多可投注10注，您的选择已超限，请您重新选择，谢谢！";
			}
			break;
		}
		return returnString;
	}
	
	/**
	 * Returns true for double colour, 15 choice, 7 colour, super lotto and 22 to 5, and false for
	 * 3D, time-to-time, quick 3, arrangement 3 and 5, and 7 star. A type not listed keeps the
	 * initial true.
	 */
	public static boolean addZero(int betType){
		boolean returnBoolean = true;
		switch (betType) {
		case BET_TYPE_DOUBLECOLOR:
			returnBoolean = true;
			break;
		case BET_TYPE_3D:	
			returnBoolean = false;
			break;
		case BET_TYPE_15CHOICE:
			returnBoolean = true;
			break;
		case BET_TYPE_7COLOR:
			returnBoolean = true;
			break;
		case BET_TYPE_TIME2TIME:
			returnBoolean = false;
			break;
		case BET_TYPE_QUICK3:
			returnBoolean = false;
			break;
		case BET_TYPE_SUPER_LOTTO:
			returnBoolean = true;
			break;
		case BET_TYPE_ARRANGEMENT3:
			returnBoolean = false;
			break;
		case BET_TYPE_ARRANGEMENT5:
			returnBoolean = false;
			break;
		case BET_TYPE_7STAR:
			returnBoolean = false;
			break;
		case BET_TYPE_22TO5:
			returnBoolean = true;
			break;
		}	
		return returnBoolean;
	}
	
	
	/**
	 * Adjusts the play method number for the command. Arrangement 3 and 5 subtract 1 only for
	 * methods 1 and 2, so 3 stays 3. Quick 3, 7 star and 22 to 5 subtract 1 for every value, and
	 * other types pass the value through unchanged. For example, (BET_TYPE_ARRANGEMENT5, 1) gives
	 * "0" and (BET_TYPE_22TO5, 3) gives "2".
	 */
	public static String getPlayMethodCommand(int betType,int playMethod){
		int command = playMethod;
		switch (betType) {
		case BET_TYPE_ARRANGEMENT5:
		case BET_TYPE_ARRANGEMENT3:
			switch (playMethod) {
			case 1:
			case 2:
				command-=1;
				break;
			default:
				break;
			}
			break;
		case BET_TYPE_QUICK3:	
		case BET_TYPE_7STAR:
		case BET_TYPE_22TO5:	
			command-=1;
			break;
		}
			
		return String.valueOf(command);
	}
	/**
	 * Returns the two-digit command prefix per bet type. An unlisted type returns "", so
	 * getBetCommand then yields only the play method digits.
	 */
	public static String getBetTypeCommand(int betType){
		String command = "";
		switch (betType) {
		case BET_TYPE_DOUBLECOLOR:
			command = "33";
			break;
		case BET_TYPE_3D:	
			command = "30";
			break;
		case BET_TYPE_15CHOICE:
			command = "50";
			break;
		case BET_TYPE_7COLOR:
			command = "70";
			break;
		case BET_TYPE_TIME2TIME:
			command = "66";
			break;
		case BET_TYPE_QUICK3:
			command = "13";
			break;
		case BET_TYPE_SUPER_LOTTO:
			command = "80";
			break;
		case BET_TYPE_ARRANGEMENT3:
			command = "38";
			break;
		case BET_TYPE_ARRANGEMENT5:
			command = "58";
			break;	
		case BET_TYPE_7STAR:
			command = "76";
			break;
		case BET_TYPE_22TO5:
			command = "22";
			break;
		}	
		return command;
	}
	
	/**
	 * Returns the server-side lottery id. Quick 3 and unknown types have no case and get "00".
	 * getServerLotteryIndexType reverses this mapping.
	 */
	public static String getServerLotteryIndexId(int type){
		String id = "00";
		switch (type) {
		case BET_TYPE_DOUBLECOLOR:
			id = "01";
			break;
		case BET_TYPE_3D:	
			id = "05";
			break;
		case BET_TYPE_15CHOICE:
			id = "10";
			break;
		case BET_TYPE_7COLOR:
			id = "07";
			break;
		case BET_TYPE_TIME2TIME:
			id = "02";
			break;
		case BET_TYPE_SUPER_LOTTO:
			id = "20";
			break;
		case BET_TYPE_ARRANGEMENT3:
			id = "23";
			break;
		case BET_TYPE_ARRANGEMENT5:
			id = "25";
			break;	
		case BET_TYPE_7STAR:
			id = "27";
			break;
		case BET_TYPE_22TO5:
			id = "22";
			break;
		}
		return id;
	}
	
	/**
	 * 3D and time-to-time share TimeToTime. 15 choice, quick 3, super lotto and the remaining
	 * types all fall to DoubleColorBallSelect.
	 */
	public static final Class getBetActivity(int betType){
		switch (betType) {
		case BET_TYPE_DOUBLECOLOR:
			return DoubleColorBallSelect.class;
		case BET_TYPE_3D:
		case BET_TYPE_TIME2TIME:
			return TimeToTime.class;
		case BET_TYPE_7COLOR:
			return SevenColor.class;
		default:
			return DoubleColorBallSelect.class;
		}
	}
	
	/**
	 * Inverse of getServerLotteryIndexId: "20" gives BET_TYPE_SUPER_LOTTO. "00" and any unknown id
	 * give -1, so quick 3 does not survive a round trip. A null id throws NullPointerException.
	 */
	public static int getServerLotteryIndexType(String id){
		int type = -1;
		if(id.equals("01")){
			type =BET_TYPE_DOUBLECOLOR;
		}else if(id.equals("05")){
			type =  BET_TYPE_3D;
		}else if(id.equals("10")){
			type =  BET_TYPE_15CHOICE;
		}else if(id.equals("07")){
			type =  BET_TYPE_7COLOR;
		}else if(id.equals("02")){
			type =  BET_TYPE_TIME2TIME;
		}else if(id.equals("20")){
			type =  BET_TYPE_SUPER_LOTTO;
		}else if(id.equals("23")){
			type =  BET_TYPE_ARRANGEMENT3;
		}else if(id.equals("25")){
			type =  BET_TYPE_ARRANGEMENT5;
		}else if(id.equals("27")){
			type =  BET_TYPE_7STAR;
		}else if(id.equals("22")){
			type =  BET_TYPE_22TO5;
		}
		return type;
	}
	
	
	/**
	 * Reads a display string by fixed resource id per type, using the passed Context rather than
	 * the static one. 15 choice has no case, so it and unknown types return the literal "00".
	 */
	public static String getServerLotteryIndexName(Context context, int type){
		switch (type) {
		case BET_TYPE_DOUBLECOLOR:
			return context.getResources().getString(2131099655);
		case BET_TYPE_3D:	
			return context.getResources().getString(2131099658);
		case BET_TYPE_7COLOR:
			return context.getResources().getString(2131099656);
		case BET_TYPE_TIME2TIME:
			return context.getResources().getString(2131099659);
		case BET_TYPE_QUICK3:
			return context.getResources().getString(2131099660);
		case BET_TYPE_SUPER_LOTTO:
			return context.getResources().getString(2131099661);
		case BET_TYPE_ARRANGEMENT3:
			return context.getResources().getString(2131099662);
		case BET_TYPE_ARRANGEMENT5:
			return context.getResources().getString(2131099663);
		case BET_TYPE_7STAR:
			return context.getResources().getString(2131099664);
		case BET_TYPE_22TO5:
			return context.getResources().getString(2131099665);
		default:
			return "00";
		}
	}
	
	/**
	 * Maps the TYPE_ account constants to server indexes: TYPE_ADVANCE 0 gives 2, TYPE_PHONE 1
	 * gives 1, TYPE_MOBILE 2 gives 4, TYPE_CASH 3 gives 6 and TYPE_BANK 4 gives 5. Any other value
	 * returns 0.
	 */
	public static int getServerAccountIndexId (int type){
		int indexID = 0;
		switch (type) {
		case 0:
			indexID = 2;
			break;
		case 1:
			indexID = 1;
			break;
		case 2:
			indexID = 4;
			break;
		case 3:
			indexID = 6;
			break;
		case 4:
			indexID = 5;
			break;


		default:
			break;
		}
		return indexID;
	}
	
	/**
	 * Names the server account index strings "1", "2" and "3" by exact match. The last test uses
	 * endsWith, so "5" and also "15" map to the bank-card name. Other values, including "4" and
	 * "6", return null, and a null index throws NullPointerException.
	 */
	public static String getAccoutnNameFromIndex(String index){
		if(index.equals("1"))return "手机话费";
		if(index.equals("2"))return "预冲值账户";
		if(index.equals("3"))return "手机支付";
		if(index.endsWith("5"))return "银行卡";
		return null;
	}
	
	public static void fillUserName(Activity activity){
		if(isLogin){
			String accountName = getUserInfomation().getValue("realName");
			if(accountName!=null&&accountName.length()<=0){	
				
			}
		}
	}
	/**
	 * Formats the time left until endtime (yyyyMMddHHmmss, default locale) as days, hours and
	 * minutes, dropping seconds. With 1565 minutes left: day is 1, hour is (1565-1440)/60 = 2 and
	 * minu is 1565-1440-120 = 5, giving "1天2小时5分钟". Less than a minute left gives an empty buffer.
	 */
	public static final StringBuffer getNextPoint(String endtime){		
		Locale locale = Locale.getDefault();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss",locale);
		// Resets the shared calendar to the current time before reading it, so an earlier call
		// does not affect the result.
		calendar.setTimeInMillis(System.currentTimeMillis());
		Date currentDate = calendar.getTime();
		Date date = null;
		
		// A malformed endtime leaves date null, and the getTime call below then throws
		// NullPointerException, so callers must pass a parsable string.
		try {
			date = formatter.parse(endtime);
		} catch (ParseException e) {

		}
		long longTime = date.getTime();
		long currentTime = currentDate.getTime();
		long diff = longTime-currentTime;
		// Whole minutes until endtime. Integer division drops the seconds and truncates toward
		// zero, so a past endtime gives negative parts: -90 minutes gives hour -1 and minu -30,
		// which appends "-1小时-30分钟".
		long minutes = diff/(1000*60);
		long day = minutes/(60*24);
		// The hour count is what remains after removing whole days, and the minute count is what
		// remains after removing both the days and the hours.
		long hour = (minutes -day*60*24)/60;
		long minu = minutes-day*60*24-hour*60;
		StringBuffer dateSuffix = new StringBuffer(); 
		// A part is appended only when it is non-zero, so exactly 60 minutes gives "1小时" with no
		// day or minute part.
		if (day!=0) {
			dateSuffix.append(day+"天");
		}
		if (hour!=0) {
			dateSuffix.append(hour+"小时");
		}
		if (minu!=0) {
			dateSuffix.append(minu+"分钟");
		}
		return dateSuffix;		
	}
	
	/**
	 * Reformats yyyyMMddHHmmss text to yyyy-MM-dd using the default locale. On a ParseException it
	 * returns null instead of throwing, so callers must handle a null result.
	 */
	public static final String getTime(String time){
	    
		SimpleDateFormat sdf =   new SimpleDateFormat( "yyyyMMddHHmmss" );   
	    SimpleDateFormat sdf2 =   new SimpleDateFormat( "yyyy-MM-dd" );   
	    Date date = null;     
	    String dateStr = null;   
	    try {   
	         date = sdf.parse(time);   
	         dateStr = sdf2.format(date);       
	    } catch (ParseException e) {   
	    }  
	    return dateStr;   
	}
	
	/**
	 * Builds a vertically centred row with 13-pixel side padding and the given background, holding
	 * one centred TextView per string. Every text view has weight 2, so the equal weights split
	 * the row's spare width evenly across the columns. An empty array yields a row with no
	 * children.
	 */
	public static TableRow createTableRow(Context context, int resourceId, String[] textArray){
		TableRow row = new TableRow(context);
		TableRow.LayoutParams rowParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		row.setLayoutParams(rowParams);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(13, 0, 13, 0);
		row.setBackgroundResource(resourceId);
		// Texts are added in array order, one column per entry.
		for (int i = 0; i < textArray.length; i++) {
			TextView text = new TextView(context);
			TableRow.LayoutParams textParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,2);
			text.setLayoutParams(textParams);
			text.setText(textArray[i]);
			text.setGravity(Gravity.CENTER_HORIZONTAL);
			row.addView(text);
		}
		return row;
	}
	

	  /**
	   * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED. A missing
	   * ConnectivityManager, a null list or no connected entry returns false.
	   */
	  public static boolean isNetworkAvailable(Activity activity)   
	    {   
	        Context context = activity.getApplicationContext();   
	        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）   
	        ConnectivityManager connectivity = (ConnectivityManager) context   
	                .getSystemService(Context.CONNECTIVITY_SERVICE);   
	        if (connectivity == null)
	        {   
	            return false;   
	        }   
	        else  
	        {   
	            // 获取网络连接管理的对象   
	            NetworkInfo[] info = connectivity.getAllNetworkInfo();   
	            if (info != null)   
	            {   
	                for (int i = 0; i < info.length; i++)
	                {   
	                    if (info[i].getState() == NetworkInfo.State.CONNECTED)   
	                    {   
	                        return true;   
	                    }   
	                }   
	            }   
	        }   
	        return false;   
	    }   
	    
	
	/**
	 * Copies the array into a Vector and delegates, so both overloads produce the same string for
	 * the same bets.
	 */
	public static final String getGiftLotteryNumberstr(int betType, BetBean[] betBeans){
		Vector<BetBean> vector = new Vector<BetBean>();
		for (BetBean betBean : betBeans) {
			vector.add(betBean);
		}
		return getGiftLotteryNumberstr(betType, vector);
	}
	
	
	/**
	 * Encodes bets as ball codes joined by "," with bets joined by "$". For double colour, the
	 * last comma in each bet becomes "~": balls 3, 12, 25, 4, 8, 16 and 7 become
	 * "03,12,25,04,08,16~07". At least one bet with at least one ball is needed; otherwise the
	 * delete or substring below throws StringIndexOutOfBoundsException.
	 */
	public static final String getGiftLotteryNumberstr(int betType, Vector<BetBean> betBeans){
		StringBuffer sb_allstr = new StringBuffer();
		for (BetBean betBean : betBeans) {
			StringBuffer sb = new StringBuffer();
			for (int i: betBean.getBaslls()) {
				sb.append(getLotteryCodestr(betType,i)+",");
			}
			// Drops the trailing comma that the loop leaves after the last ball.
			sb = sb.delete(sb.length() - 1,sb.length());
			// Every type except double colour keeps plain commas between all of its balls.
			if(betType!=BET_TYPE_DOUBLECOLOR){			
				sb_allstr.append(sb.toString()+"$");
			}else{
				// the last separator (before the blue ball) becomes "~"
				sb = sb.reverse();
				// Reversing turns the last comma into the first one, so replaceFirst hits it.
				// Reversing again restores the original digit order around the new "~".
				String formatestr = sb.toString().replaceFirst(",", "~");
				sb = new StringBuffer(formatestr);
				sb_allstr.append(sb.reverse().toString()+"$");
			}
		}
		String str = sb_allstr.toString();
		// Removes the "$" left after the last bet.
		str = str.substring(0, str.length()-1);
		return str;
	}
	
	/**
	 * Converts a string in the getGiftLotteryCodes format to the getGiftLotteryNumberstr format by
	 * replacing every "|" with "~" and every "-" with "$". For example, "01,02|03-04,05" becomes
	 * "01,02~03$04,05".
	 */
	public static final String getGiftLotteryNumberstr(String numbers){
		return numbers.replace("|", "~").replace("-", "$");
    }

	
	public static final String getGiftLotteryCodes(int betType, BetBean[] betBeans){
		Vector<BetBean> vector = new Vector<BetBean>();
		for (BetBean betBean : betBeans) {
			vector.add(betBean);
		}
		return getGiftLotteryCodes(betType, vector);
	}
	
	/**
	 * Uses the same layout as getGiftLotteryNumberstr but different separators: "|" before the
	 * double colour blue ball and "-" between bets. For example, two bets give
	 * "01,02,03,04,05,06|07-08,09,10,11,12,13|14". The same need for at least one non-empty bet
	 * applies.
	 */
	public static final String getGiftLotteryCodes(int betType, Vector<BetBean> betBeans){
		StringBuffer sb_allstr = new StringBuffer();
		for (BetBean betBean : betBeans) {
			StringBuffer sb = new StringBuffer();
			for (int i: betBean.getBaslls()) {
				sb.append(getLotteryCodestr(betType,i)+",");
			}
			sb = sb.delete(sb.length() - 1,sb.length());
			if(betType!=BET_TYPE_DOUBLECOLOR){			
				sb_allstr.append(sb.toString()+"-");
			}else{
				// the last separator (before the blue ball) becomes "|"
				sb = sb.reverse();
				// The reversal puts the last comma first, the same way as in the "~" version
				// above.
				String formatestr = sb.toString().replaceFirst(",", "|");
				sb = new StringBuffer(formatestr);
				sb_allstr.append(sb.reverse().toString()+"-");
			}
		}
		String str = sb_allstr.toString();
		str = str.substring(0, str.length()-1);
		return str;
	}
	
	/**
	 * 3D and time-to-time codes stay unpadded, so 7 stays "7". All other types pad values below 10
	 * to two digits, so 7 becomes "07", which gives the two-character codes that the encoders
	 * join.
	 */
	private static final String getLotteryCodestr(int betType, int balllcode){
		String lotteryCodestr;
		switch (betType) {
		case BET_TYPE_TIME2TIME:
		case BET_TYPE_3D:
			lotteryCodestr = balllcode+"";
			break;
		default:
			if(balllcode<10){
				lotteryCodestr = "0"+balllcode;
			}else{
				lotteryCodestr = balllcode + "";
			}						
			break;
		}
		return lotteryCodestr;		
	}
    /**
     * Accepts a string only if its first three characters match one of the listed prefixes and
     * exactly eight digits follow; null returns false. The pattern is compiled again on every
     * call.
     */
    public static boolean validateShanghaiPhoneNumber(String phone){   
    	if(phone==null){
    		return false;
    	}
        String regex = "^(13[0-9]|15[0|3|6|7|8|9]|18[8|9])\\d{8}$";
           Pattern p = Pattern.compile(regex);   
           if(p.matcher(phone).find()){  
               return true;
           }   
           else{   
        	   return false;
           }   
    }  
    
    /**
     * A looser check with no prefix list: a 1 followed by exactly ten more digits. Null returns
     * false.
     */
    public static boolean validatePhoneNumber(String phone){
    	if(phone==null){
    		return false;
    	}
    	 String regex = "^(1[0-9]{10})$";
         Pattern p = Pattern.compile(regex);   
         if(p.matcher(phone).find()){  
             return true;
         }   
         else{   
      	   return false;
         }
    }
}
