/*
 * Gathers app-wide constants: key strings, broadcast action names, request, result and handler
 * codes, scanner switches and storage paths. Fields with literal initializers are compile-time
 * constants that javac copies into each class that uses them, so changing one means rebuilding
 * those classes. ROOT_FILE, path.app_dir, path.screen_shot, bottomMenuRootClass and the non-final
 * fields are set when the class loads instead. Numeric codes repeat across groups (SUCCESS,
 * LOGINED and NOT_BIND are 0; FAIL, UNLOGIN, HANDLE_SUCCESS and FLAG are 1), so a value means
 * something only together with the field it was read from.
 */
package com.elsavel.cm.busihall;

import android.os.Environment;

import com.elsavel.cm.busihall.ui.ActivitiesActivity;
import com.elsavel.cm.busihall.ui.LoginedHomeActivity;
import com.elsavel.cm.busihall.ui.MoreActivity;
import com.elsavel.cm.busihall.ui.v3.market.MarketActivity;

import java.io.File;

/**
 * 整个程序中会使用到的常量在这里定义使用
 */
public final class Constants {

	/*******************************属性常量*******************************/
	/** 开机倒计时时间 */
	public static final int COUNTDOWN_TIME = 5;
	/** 超时时间 */
	public static final int REQUEST_TIME = 5000;
	/** 检验版本更新sp key */
	public static final String UPDATA_VERSION = "updata_version";
	
	/************************************查询流量相关常量************************************/
	/** 上一次流量 */
	public static final String THISDATE = "thisDate";
	/** 流量友情提醒 */
	public static final String FLOW_SWITCH = "flowSwitch";
	public static final String SOUND_SWITCH = "soundSwitch";
	public static final String FLOW_REMIND_ON_OFF = "on";
	/** 判断桌面流量小部件是否已经打开 */
	public static final String FLOAT_SWITCH = "float_switch";
	/** 判断桌面GPRS流量小部件是否打开 */
	public static final String FLOAT_SWITCH_FLAG = "float_switch";
	/** 记录GPRS流量小部件的开关状态 */
	public static final String FLOAT_GPRS_SWITCH_FLAG = "float_grps_switch_flag";
	/** 记录WLAN流量小部件的开关状态 */
	public static final String FLOAT_WLAN_SWITCH_FLAG = "float_wlan_switch_flag";
	
	/****************************首次进入，app版本相关常量****************************/
	/** 首次进入app */
	public static String FIRST_USE = "firstuse";
	/** 首次进入设置界面 */
	public static String ISFIRST = "ISFIRST ";
	/** 版本号 */
	public static String VERSION_NO = "version_no ";
	/** 首次进入推荐流程 */
	public static String FLOW = "ISFIRST";
	/** 首次进入推荐流量 */
	public static String FLOW2 = "ISFIRST";
		
	/** 重新登录广播 */
	public static final String BROADCAST_RELOG = "com.elsavel.cm.logagain";
	
	/***********************************服务网络返回值***********************************/
	/** 服务操作失败 */
	public static final int FAIL = 1;
	/** 服务操作成功 */
	public static final int SUCCESS = 0;	
	/** 网络请求异常 */
	public static final int ERROR = 6;
	/** json 解析异常 */
	public static final int JSON_EXCEPTION = 20010;
	/** 网络访问异常 */
	public static final int NET_EXCEPTION = 20000;
	/** 程序是否登录标志 */
	public static final int LOGINED = 0;
	
	/***********************************服务编码***********************************/
	/** 主流程子流程标识 */
	public static final String SERVICE_CODE_ENTER_BUSI_CHILD_LEVEL = "Service_Code_enter_Busi_Child_Level";
	/** 未登录前马上体验 */
	public static final String RETURN_BEFOR_LOGIN = "return_befor_login";
	/** 大网未登录 */
	public static final int UNLOGIN = 1;

	/**
	 * 回调码
	 */
	public static final class ActivityId {
		/**
		 * Codes run from 200 to 214 with 207 and 208 not assigned here, and the two bill codes
		 * below sit at 2000 and 2001, so no two codes in this group are equal; a new code has to
		 * avoid all of these.
		 */
		public static final int SERVICE_FEE = 200;
		public static final int SERVICE_BUSINESS = 201;
		public static final int SERVICE_RECHARGE = 202;
		public static final int SERVICE_SCORE = 203;
		public static final int SERVICE_AREA = 204;
		public static final int SERVICE_BUSI_SELECT = 205;
		public static final int SERVICE_GROUP_BUSI_SELECT = 206;
		public static final int SERVICE_FEE_QUERYBILL = 2000;
		public static final int SERVICE_FEE_DETAILBILL = 2001;
		public static final int SERVICE_RECHARGE_HISTORY = 209;
		public static final int MORE_LOTTER = 210;
		public static final int MORE_SCRATCH = 211;
		public static final int SEARCHRESULTACTIVITY = 212;
		public static final int FAMILYBROADBAND = 213;
		public static final int GOTOTOGETHERSHOPPINGACTIVITY = 214;
	}
	
	/**下拉刷新查询业务*/
	public static final String PULL_SIGN = "pull_sign";
	/**下拉刷新查Activity.getBundle()名*/
	public static final String PULL_NAME = "pull_name";
	
	/**
	 * Built once at class load from path.app_dir; constructing a File does not touch the file
	 * system, so the directory is neither created nor checked here.
	 */
	public static final File ROOT_FILE = new File(path.app_dir);
	
	public static final class path {
		/**
		 * Read from Environment once, when path loads, so a later change of external storage is
		 * not reflected; the trailing slash lets names be appended directly.
		 */
		public static final String app_dir = Environment.getExternalStorageDirectory() + "/busihall/";;
		/**
		 * Ends without a slash, so a file inside is screen_shot + "/" + name, giving <external
		 * storage>/busihall/ScreenShot/name.
		 */
		public static final String screen_shot = app_dir + "ScreenShot";
		/**
		 * A bare folder name that is not joined to app_dir, unlike the two paths above.
		 */
		public static final String IMAGE_DIR="image";
	}

	public static final String SHARED_PREFERENCES_NAME = "busihall_shared";
	
	public static final String PHONE_NO = "phone_No";
	public static final String PHONE_PWD = "phone_Pwd";	
	public static final String AUTO_LOGIN = "autoLogin";
	public static final String REMEMBER_PWD = "remember_Pwd";
	public static final String IS_REMEBER_PWD = "isRemeberPWD";
	public static final String DYNAMIC_LOGIN = "dynamic_login";
	public static final String ISLOGIN = "isLogin";
	// 标识当前登录的是根据用户手机号登录的还是根据客户手机号登录的
	public static final String ISONE = "isOne";
	
	public static final String WHERE_ARE_YOU_GOING = "Where_are_you_going";
	public static final String SERVICE_CHILD_PAGER = "Service_child_pager";
	public static final String SERVICE_ID = "serviceId";
	
	/**
	 * Its value 1 equals FAIL and UNLOGIN, so compare it only against fields of the same kind.
	 */
	public static final int HANDLE_SUCCESS = 1;
	
	public static final String wkAppId = "YOUR_WK_APP_ID";
	
	/** 服务端处理失败 */
	public static final int SERVICE_RECHARGE_HANDLE_FAIL = 20001;
	/** 登录成功后广播 */
	public static final String BROADCAST_RECEIVER_LOGIN_SUCCESS = "com.elsavel.cm.login.success";
	/** 登出广播 */
	public static final String BROADCAST_RECEIVER_LOGOUT = "com.elsavel.cm.logout";
	/** 主菜单ID改变 */
	public static final String BROADCAST_CHANGE_MENU_ID = "com.elsavel.cm.mainframe";
	/** 选择查询 */
	public static final String BROADCAST_SELECT_FIRST = "com.elsavel.cm.mainframe.first";
	/** 关闭侧滑窗口 */
	public static final String BROADCAST_COLSE_LEFT_DRAWER = "com.elsavel.cm.mainframe.leftdrawer";
	/** 测试广播 */
	public static final String BROADCAST_RECEIVER_TEST = "com.elsavel.cm.test";
	/** 点击进入服务展示列表项广播 */
	public static final String BROADCAST_RECEIVER_ENTER_SERVICE = "com.elsavel.cm.enter.service";
	/** 点击登录按钮时的广播 */
	public static final String BROADCAST_RECEIVER_LOGOUT_CLICK = "com.elsavel.cm.logout_click";
	/** 广播接收器POP */
	public static final String BROADCAST_RECEIVER_POP = "com.elsavel.cm.pop";
	/** 刷新积分列表 */
	public static final String BROADCAST_SCORE_REFURBISH = "com.elsavel.cm.score.refurbush";
	/** 登录成功 查询积分 */
	public static final String BROADCAST_RECEIVER_LOGIN_SUCCESS_QUERY_SCORE = "com.elsavel.cm.login.success.query.score";
	/** 登录成功 查询按钮可用状态 */
	public static final String BROADCAST_RECEIVER_LOGIN_SUCCESS_QUERY_BTN = "com.elsavel.cm.login.success.query.btn";
	/** 登录成功 流量首次提醒 */
	public static final String BROADCAST_FIRST_FLOW_REMIND = "broadcast_first_flow_remind";
	/** 话费刷新 */
	public static final String BROADCAST_SERVICE_TELFEE_REFRESH = "com.elsavel.cm.telfee.refresh";
	/** 登录成功 查询家庭号码组状态*/
	public static final String BROADCAST_RECEIVER_LOGIN_SUCCESS_QUERY_GROUP_STATUS="com.elsavel.cm.login.success.query.group.status";
	/** 重新登录页面 */
	public static final String BROADCAST_LOG_OFF = "com.elsavel.cm.logoff";
	
	/** 登录成功 跳转到彩票页面 */
	public static final String BROADCAST_RECEIVER_LOGIN_SUCCESS_GOTO_LOTTERY = "com.elsavel.cm.login.success.goto.lottery";
	/** 登录成功 跳转到刮刮卡页面 */
	public static final String BROADCAST_RECEIVER_LOGIN_SUCCESS_GOTO_SCRATCH = "com.elsavel.cm.login.success.goto.scratch";
	/** 登录成功 跳转到家庭宽带页面 */
	public static final String BROADCAST_RECEIVER_LOGIN_SUCCESS_GOTO_FAMILYBROADBAND = "com.elsavel.cm.login.success.goto.familyBroadband" ;
	
	/** 作为和Main Activity 回调 的码 */
	public static final int INIT_DATA = 101;

	/** 选择联系人请求码 */
	public static final int PICK_CONTACT = 0x201;
	
	/** 获取订单号失败 */
	public static final int OBT_ORDER_NO_FAIL = 0x124;
	/** 获取订单号成功 */
	public static final int OBT_ORDER_NUMBER_SUCCESS = 0x123;
	/**
	 * 0x128 is 296, next to 0x123 (291) and 0x124 (292) above, which keeps all three order codes
	 * distinct.
	 */
	public static final int OBT_ORDER_NUMBER_SUCCESS_FOR_ALIPAY = 0x128;
	/**
	 * 0x1102 is 4354, which does not equal any other code in this class.
	 */
	public static final int ALIPAY_FLAG = 0x1102;
	
	/** 停机 */
	public static final int STOPMACHINE = -1011;
	
	/**
	 * These scanner switches are compile-time booleans, so javac can drop a branch guarded by one
	 * that is false in the code that reads it; flipping a switch needs that code rebuilt.
	 */
	public static final boolean KEY_DECODE_1D_ENABLE = true;
	public static final boolean KEY_DECODE_QR_ENABLE = true;
	public static final boolean KEY_DECODE_DATA_MATRIX_ENABLE = true;
	public static final boolean KEY_AUTO_FOCUS_ENABLE = true;
	public static final boolean KEY_BULK_MODE_ENABLE = false;
	public static final boolean KEY_FRONT_LIGHT_ENABLE = false;
	public static final boolean KEY_PLAY_BEEP_ENABLE =true;
	public static final boolean KEY_VIBRATE_ENABLE = true;
	public static final boolean KEY_DISABLE_CONTINUOUS_FOCUS_ENABLE = false;
	public static final boolean KEY_REVERSE_IMAGE_ENABLE =false;
	public static final String KEY1 = "1111";
	public static final String KEY2 = "2222";
	public static final String KEY3 = "3333";

	/** 二维码扫描结果 */
	public static final String QR_RESULT_DATA = "qr_result_data";
	public static final String QR_RESULT_BITMAP = "qr_result_bitmap";

	/** 首页使用接口 */
	public static final String DATA = "data";
	/**
	 * Same string as DATA, so the two are interchangeable as keys.
	 */
	public static final String JSON_DATA = "data";
	
	public static final int SUCCESS_TRUE = 9998;
	
	/** 查询积分的结束的返回标志 */
	public static final int QUERY_SCORE_FINISH = 10007;
	/** 参数解析异常 */
	public static final int PARAM_PARESE_EXCEPTION = 10006;

	public static final int NULL_DATA_RETURN = 10003;
	
	/**
	 * The loading codes use 10001, 10002, 10004 and 10009; SEND_REQUEST_FAIL (1021) sits outside
	 * this 1000x band.
	 */
	public static final int LOADINGING = 10001;
	public static final int SUB_LOADING = 10004;
	public static final int LOADING_FINISH = 10009;
	public static final int SEND_REQUEST = 10002;
	public static final int SEND_REQUEST_FAIL = 1021;
	
	/** 默认地址 */
	public static String TACITLYADDRESS = "address";
	
	/**
	 * Not final, like TACITLYADDRESS, so any code can reassign it at run time for the whole
	 * process.
	 */
	public static String ADDTACITLYADDRESS = "addAddress";
	
	/** 友盟分享描述符 */
    public static final String DESCRIPTOR = "com.umeng.share";
    
    /**
     * Equal to SCORE_REFURBISH (10008), so a switch cannot list both as separate cases.
     */
    public static final int PRESS_BTN_ENTER_SELECT = 10008;
    /** 刷新积分 */
    public static final int SCORE_REFURBISH = 10008;
    
    /** DES加密密钥 */
    public static final String DES_KEY = "CHANGEME";
    
	/**
	 * The reference is final but the elements can be overwritten; entries are the THIS_KEY of
	 * ActivitiesActivity, MoreActivity, MarketActivity and LoginedHomeActivity, in that order.
	 */
	public final static String[] bottomMenuRootClass =
		{ ActivitiesActivity.THIS_KEY, MoreActivity.THIS_KEY,
			MarketActivity.THIS_KEY, LoginedHomeActivity.THIS_KEY };
    
    /**
     * 0x2715 is 10005, the one value missing from the 10001–10009 codes above, so it stays
     * distinct from them.
     */
    public static final int ENTER_CHILD_ACTIVITY = 0x2715;
    
    /**
     * A mutable static shared across the process; it is null until some code assigns it.
     */
    public static String randomCount;
    
    public static final String FEE_TYPE_FLAG = "fee_type_flag";
    public static final String FEE_MONEY = "fee_Money";
    public static final String FEE_MONTH = "fee_Month";
    public static final String FEE_CARD_NUMBER = "fee_card_Number";
    public static final String FEE_CARD_STATUS = "fee_card_status";
    public static final String FEE_MOBILE_NUMBER = "fee_Mobile_Number";
    public static final String FEE_TYPE = "fee_Type";
    /** 注册页面分享的code */
    public final static String REGISTER = "1000010_34_175";
    /** 详单扫描二维码 */
    public final static String SO_NBR = "so_nbr";
	public static final String FEE_FLAG_PAY_FEE = "fee_flag_pay_fee";
	public static final String FEE_FLAG_CHARGE = "fee_flag_charge";
	public static final String TOTAL_AMOUNT = "total_amount";
	
	public static final String LAST_GROUP_KEY = "lastGroupKey";
	
	/**
	 * 0x7FFFFFFF is Integer.MAX_VALUE, 2147483647; adding any positive amount to it overflows to a
	 * negative int.
	 */
	public static final int LIST_MAX_HEIGHT = 0x7FFFFFFF;
	
	/**
	 * 0 is also SUCCESS and LOGINED; read it only where a binding state is expected.
	 */
	public static final int NOT_BIND = 0;
	
	// 正式的域名
	public final static String URL = "http://service.example:8083/cmbh3";
	/**
	 * A class name kept as plain text; the compiler does not check it, so moving or renaming that
	 * activity leaves this string stale.
	 */
	public final static String SERVICEPHONERECHARGEDETAILSACTIVITY = "com.elsavel.cm.busihall.ui.v3.service.recharge.ServicePhoneRechargeDetailsActivity";
	/**
	 * 用于标示支付宝支付跳转标志位
	 */
	public static final int FLAG = 1;
	
}
