/*
 * Routes a tapped floor item, service item or finished transaction to the screen it should open.
 * launchFloorItem parses the item's controller as an integer and switches on it; for 8003 it looks
 * up the item's code in resolveClassName and handles codes that map to an empty name inline.
 * launchFloorItemWithLogin, launchFloorItemWithPrompt and launchServiceItem first check a login
 * type: "1" opens directly, "2" needs a login, and "3" also needs FloorState.selectedIndex to
 * equal 3, or else shows the static login-hint dialog. The success-page helpers build a
 * SuccessActivity intent either from explicit arguments or from the "data" object of a JSON
 * response.
 */
package com.elsavel.cm.busihall.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.qrcodes.CaptureActivity;
import com.elsavel.cm.busihall.ui.HomeCustom;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.PhonePackageActivity;
import com.elsavel.cm.busihall.ui._4g.AreaFor4G;
import com.elsavel.cm.busihall.ui._4g.TaRenFor4G;
import com.elsavel.cm.busihall.ui.fourg.MiaoShaActivity;
import com.elsavel.cm.busihall.ui.fourg.ShareMemberDetail;
import com.elsavel.cm.busihall.ui.activities.CheatsRecharge;
import com.elsavel.cm.busihall.ui.activities.FlowBillActivity;
import com.elsavel.cm.busihall.ui.activities.SecondKillActivity;
import com.elsavel.cm.busihall.ui.activities.familyBroadbandProceedActivity1;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.bean.service.bill.ServiceItem;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.more.CostShoppingActivity;
import com.elsavel.cm.busihall.ui.more.MoreBelong;
import com.elsavel.cm.busihall.ui.more.MoreDoohickey;
import com.elsavel.cm.busihall.ui.more.MoreDownload;
import com.elsavel.cm.busihall.ui.more.MoreGeneralMapActivity20160303;
import com.elsavel.cm.busihall.ui.more.MoreHATTariff;
import com.elsavel.cm.busihall.ui.more.MoreInternationalTariff;
import com.elsavel.cm.busihall.ui.more.MoreManYouActivity;
import com.elsavel.cm.busihall.ui.more.Satisfaction;
import com.elsavel.cm.busihall.ui.packages.PhonePackageListActivity;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessHistory;
import com.elsavel.cm.busihall.ui.service.ServicePointHistory;
import com.elsavel.cm.busihall.ui.service.ServiceTypeBusiness;
import com.elsavel.cm.busihall.ui.service.activity.MyActivity20160706;
import com.elsavel.cm.busihall.ui.service.packagestate.ServicePackageState;
import com.elsavel.cm.busihall.ui.service.shimingzhi.ServiceDSSWActivity;
import com.elsavel.cm.busihall.ui.v3.home.AccountSwitchActivity;
import com.elsavel.cm.busihall.ui.v3.home.FavoritesActivity;
import com.elsavel.cm.busihall.ui.v3.home.HTML5Activity;
import com.elsavel.cm.busihall.ui.v3.home.IntegralQueryActivity;
import com.elsavel.cm.busihall.ui.v3.home.PWDInfoActivity;
import com.elsavel.cm.busihall.ui.v3.home.PersonalInformationActivity;
import com.elsavel.cm.busihall.ui.v3.home.PukInfoActivity;
import com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvert20170608Activity;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGrade4GSelectionActivity;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.ui.v3.service.search.ServicePackageExchangeActivty;
import com.elsavel.cm.busihall.ui.v3.service.search.ServiceRechargeHistoryActivity;
import com.elsavel.cm.busihall.ui.v30102.service.search.ServicePrefectureFlowV30102Activity;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.BroadBandActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.ChargeDetailHome;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.MarkDetailActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.SettingActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness.AlreadyBusinessActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.businesshandling.BusinessHandlingActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync.ContactSyncActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.identification.IdentificationActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.messagecenter.MessageCenterActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.packageInformation.PackageInformationActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.PhoneBillsActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.RechargeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.success.SuccessActivity;
import com.elsavel.cm.busihall.util.share.ShareData;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 流程Item流转
 */
public class FloorNavigator {

	/**
	 * Dialog text for the type-3 paths when the user is logged in but FloorState.selectedIndex is
	 * not 3; it tells a user logged in by SMS code to log in again with the service password.
	 */
	public static String loginHint = "您当前为短信验证码登录，该功能需通过服务密码登录后方可使用，请重新登录。";
	/**
	 * Holds the most recent login-hint dialog; every type-3 path replaces it before calling show,
	 * and being static it keeps a reference to the Context it was built with until it is replaced.
	 */
	static MessageDialog dialog;

	/**
	 * 流程流转
	 * 
	 * @param context
	 * @param floorItemBean
	 */
	public static void launchFloorItem(Context context, FloorItemBean floorItemBean) {
		// Most branches share this one intent. NEW_TASK lets startActivity work from a
		// non-Activity Context, and the bean and controller extras go to every target started
		// through it.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("floorItemBean", floorItemBean);
		try {
			// A null or non-numeric controller throws NumberFormatException here. The catch at the
			// bottom swallows it, so nothing is launched and no toast appears.
			int contoller = Integer.parseInt(floorItemBean.getController());
			// Put as an int extra; the 8004 detail branch later overwrites this key with the raw
			// controller string.
			intent.putExtra("controller", contoller);
			switch (contoller) {

			// Controllers 8001 and 8002 both open MiniHtmlActivity, which gets the whole bean
			// rather than separate extras.
			case 8001: {
				intent.setClass(context, MiniHtmlActivity.class);
				intent.putExtra("floorItemBean", floorItemBean);
				context.startActivity(intent);
				break;
			}
			case 8002: {
				intent.setClass(context, MiniHtmlActivity.class);
				intent.putExtra("floorItemBean", floorItemBean);
				context.startActivity(intent);
				break;
			}

			// For 8003 the item's code, not the controller, selects the target. For example, code
			// "201508" resolves to RechargeActivity's name and opens the phone recharge tab.
			case 8003: {
				String clazz = floorItemBean.getCode();
				String className = resolveClassName(clazz);
				// Codes that resolveClassName maps to "" land here, as do unknown codes and null.
				// A code that matches none of these branches starts nothing.
				if (TextUtils.isEmpty(className)) {
					if ("201516".equals(clazz)) {
						intent.setClassName(context, MiniHtmlActivity.class.getName());
						// A fixed page id is written onto the bean itself, so the caller's object
						// is changed as well as the extra.
						int html = Integer.parseInt("20000065");
						floorItemBean.setId(html);
						// The same id also goes as a string "id" extra in this branch only; the
						// "10009" branch below sets the bean id but no "id" extra.
						intent.putExtra("id", html + "");
						intent.putExtra("title", floorItemBean.getTitle());
						intent.putExtra("activityMark", floorItemBean.getActivityMark());
						intent.putExtra("fFreeLogin", false);
						intent.putExtra("floorItemBean", floorItemBean);
						context.startActivity(intent);
					} else if ("10009".equals(clazz)) {
						intent.setClassName(context, MiniHtmlActivity.class.getName());
						int html = Integer.parseInt("20000066");
						floorItemBean.setId(html);
						intent.putExtra("title", floorItemBean.getTitle());
						intent.putExtra("activityMark", floorItemBean.getActivityMark());
						intent.putExtra("fFreeLogin", false);
						intent.putExtra("floorItemBean", floorItemBean);
						context.startActivity(intent);
					} else if ("10008".equals(clazz)) {
						intent.setClassName(context, MiniHtmlActivity.class.getName());
						intent.putExtra("fFreeLogin", false);
						intent.putExtra("floorItemBean", floorItemBean);
						context.startActivity(intent);
					} else if ("10011".equals(clazz)) {
						// Only the shared extras (bean and integer controller) reach TaRenFor4G.
						intent.setClassName(context, TaRenFor4G.class.getName());
						context.startActivity(intent);
					} else if ("10003".equals(clazz)) {
						// Sharing needs an Activity context. Any other context is ignored.
						if (context instanceof Activity) {
							ShareData data = new ShareData();
							data.shareWithDefaults((Activity)context, clazz, null, null, null);
						}
					} else if ("201605001".equals(clazz)) {
						// Codes 201605001 to 201605005 map in order to indices 0 to 4.
						// sendHomeMessage then clears the activity stack and passes that index to
						// HomeActivity's handler.
						sendHomeMessage(0);
					} else if ("201605002".equals(clazz)) {
						sendHomeMessage(1);
					} else if ("201605003".equals(clazz)) {
						sendHomeMessage(2);
					} else if ("201605004".equals(clazz)) {
						sendHomeMessage(3);
					} else if ("201605005".equals(clazz)) {
						sendHomeMessage(4);
					} else if("201605006".equals(clazz)) {
						// This has an effect only when the caller itself is a MiniHtmlActivity,
						// which reloads its initial page.
						finishMiniHtml(context);
					} else if("201605007".equals(clazz)) {
						// The bean extra is removed, so the login screen receives only the
						// NEW_TASK flag and the integer controller extra.
						intent.removeExtra("floorItemBean");
						intent.setClass(context, LoginActivityWithShortMessage.class);
						context.startActivity(intent);
					} else if("201605008".equals(clazz)) {
						// This finishes the calling Activity; a non-Activity Context does nothing.
						closeActivity(context);
					} else if("201605011".equals(clazz)) {
						intent.setClassName(context, MiniHtmlActivity.class.getName());
						intent.putExtra("fFreeLogin", false);
						intent.putExtra("floorItemBean", floorItemBean);
						context.startActivity(intent);
					} else if("201702001".equals(clazz)) {
						intent.setClassName(context, MiniHtmlActivity.class.getName());
						context.startActivity(intent);
					}
					// Leaves the switch so the generic launch below never runs with an empty class
					// name.
					break;
				}

				// Several codes share RechargeActivity, and the tab extra picks which tab shows.
				// Codes 5020 and 7002 also resolve here but match no branch, so they open with no
				// tab extra.
				if (RechargeActivity.class.getName().equals(className)) {
					intent.setClassName(context, className);
					if ("201508".equals(clazz)) {
						intent.putExtra("positionOfCurrentTab", "positonOfPhoneRecharge");
					} else if ("201513".equals(clazz)) {
						intent.putExtra("positionOfCurrentTab", "positonOfEasy");
					} else if ("201608003".equals(clazz)) {
						intent.putExtra("positionOfCurrentTab", "positonOfAfter");
					} else if ("201608004".equals(clazz)) {
						intent.putExtra("positionOfCurrentTab", "positonOfCard");
					}
					context.startActivity(intent);
					break;
				}

				// Every other resolved class gets the bean's fields as separate extras. The
				// numeric id is turned into a string, so an id of 42 is sent as "42".
				intent.setClassName(context, className);
				intent.putExtra("title", floorItemBean.getTitle());
				intent.putExtra("activityMark", floorItemBean.getActivityMark());
				intent.putExtra("code", floorItemBean.getCode());
				intent.putExtra("webUrl", floorItemBean.getWebUrl());
				intent.putExtra("id", floorItemBean.getId() + "");
				intent.putExtra("yjbl", floorItemBean.getYjbl());

				// Codes 5002 and 10005 both resolve to the same map activity, and only the
				// "original" path extra tells the two launches apart.
				if ("5002".equals(clazz)) {
					intent.putExtra("original", "/ui/offices");
				} else if ("10005".equals(clazz)) { // wlan
					intent.putExtra("original", "/ui/wlans");
				} else if ("10006".equals(clazz)) { // 移动生活小窍门
					intent.putExtra("value", "移动生活小窍门");
				} else if ("10010".equals(clazz)) { // 二维码扫描
					intent.putExtra("flag", "info");
				}

				// For code "201515" the activity is started by class and the bean is put again;
				// the extras set above stay in place.
				if (MyActivity20160706.CLASS_NAME.equalsIgnoreCase(className) && clazz.equals("201515")) {
					intent.setClass(context, MyActivity20160706.class);
					intent.putExtra("floorItemBean", floorItemBean);
					context.startActivity(intent);
					break;
				}

				// If className names no registered activity, startActivity throws
				// ActivityNotFoundException, which the catch below does not cover.
				context.startActivity(intent);
				break;
			}
			
			// Controller 8004 routes by the item's code as a service id, not through
			// resolveClassName. The default "iosLink" is 6002, and only the 4G selection branch
			// changes it to 8002.
			case 8004:
			{
				
				intent.putExtra("title", floorItemBean.getTitle());
				intent.putExtra("serviceId" , floorItemBean.getCode());
				intent.putExtra("iosLink" ,    "6002"  );
				// The code must be non-null; a null code throws NullPointerException, which the
				// NumberFormatException catch does not handle.
				if (floorItemBean.getCode().equals("1000006_19_01")	){
					// Broadband needs a login. Both outcomes use a fresh intent, so none of the
					// extras set above reach either screen.
					if(CommonUtils.isLoggedIn(context)){
						Intent intent2=new Intent(context,BroadBandActivity.class);
						intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						
						String serviceId = floorItemBean.getCode();
						intent2.putExtra("code", serviceId);
						intent2.putExtra("serviceId", floorItemBean.getCode());
						context.startActivity(intent2);
					}else{
						Intent intent2=new Intent();
						intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent2.setClass(context, LoginActivityWithShortMessage.class );
						context.startActivity(intent2);
					}
				
				}	
				
				else if(floorItemBean.getCode().equals("1000006_19_02")){
					intent.setClass(context, familyBroadbandProceedActivity1.class);
					context.startActivity(intent);
				}	
				else if(floorItemBean.getCode().equals("380000184301")||floorItemBean.getCode().equals("380000184302") ){
					intent.setClass(context, ServiceBusinessGrade4GSelectionActivity.class);
					intent.putExtra("iosLink" ,    "8002"  );
					intent.putExtra("title", floorItemBean.getTitle());
					intent.putExtra("serviceId" , floorItemBean.getCode());
					intent.putExtra("pkgCode", floorItemBean.getCode());
					context.startActivity(intent);
				}
				else if(floorItemBean.getCode().equals("1000006_20_1")){// 共享成员详情页面
					intent.putExtra("serviceId" , floorItemBean.getCode());
					intent.setClass(context, ShareMemberDetail.class );
					context.startActivity(intent);
				}
				
				else  if(floorItemBean.getCode().equals("1000010_34_175")){// 实名制登记
					// The title is set on the bean itself, so the caller's bean keeps the new
					// title after this call.
					floorItemBean.setTitle("实名制登记")	;	
					intent.setClass(context, MiniHtmlActivity.class);
					intent.putExtra("fFreeLogin", false);
					intent.putExtra("floorItemBean", floorItemBean);
					context.startActivity(intent);
				}
				else {	
						// A detailFlag other than "0" and "" opens the detail page; "0" or ""
						// opens the grade page. A null flag fails both equals checks, so null also
						// opens the detail page.
						if(!"0".equals(floorItemBean.getDetailFlag())  && !"".equals(floorItemBean.getDetailFlag())){
				// Replaces the integer "controller" extra from the top with the unparsed string.
				intent.putExtra("controller" , floorItemBean.getController());
				intent.putExtra("title", floorItemBean.getTitle());
				intent.putExtra("pkgCode", floorItemBean.getCode());
				intent.setClass(context, ServiceBusinessDetail.class);
				context.startActivity(intent);
				
			}else{
				intent.putExtra("pkgCode", floorItemBean.getCode());
				// The grade page is started by the class name held in its TAG constant, not by
				// class reference.
				intent.setClassName(context, ServiceBusinessGradeActivity.TAG);
				context.startActivity(intent);	
			}
					
				}
			
				break;
			}
			case 8007: {
				// Opens the SMS composer with the number and body filled in; a null number gives
				// the URI "smsto:null".
				Uri smsUri = Uri.parse("smsto:" + floorItemBean.getPhoneNumber());
				Intent sendIntent = new Intent("android.intent.action.SENDTO",smsUri);
				sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				sendIntent.putExtra("sms_body", floorItemBean.getSmsBody());
				context.startActivity(sendIntent);
				break;
			}
			case 8006:{
				Uri callUri = Uri.parse("tel:"+floorItemBean.getPhoneNumber());
				// ACTION_DIAL opens the dialer with the number filled in and needs no CALL_PHONE
				// permission. A null number yields "tel:null".
				Intent callIntent = new Intent("android.intent.action.DIAL",callUri);
				callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(callIntent);
				break;
			}
			case 8005:
				{
				// Every code except the two 4G package codes opens the grade page with its
				// serviceId. Those two also get pkgCode and open the 4G selection page instead.
				if(!"380000184301".equals(floorItemBean.getCode()) && !"380000184302".equals(floorItemBean.getCode()) ){
					intent.putExtra("iosLink", "8002");
					intent.putExtra("title", floorItemBean.getTitle());
					intent.putExtra("serviceId", floorItemBean.getCode());
					intent.setClassName(context, ServiceBusinessGradeActivity.TAG);
					context.startActivity(intent);
				}
				else {
					
					intent.putExtra("iosLink", "8002");
					intent.putExtra("title", floorItemBean.getTitle());
					intent.putExtra("serviceId", floorItemBean.getCode());
					intent.putExtra("pkgCode", floorItemBean.getCode());
					intent.setClassName(context, ServiceBusinessGrade4GSelectionActivity.TAG);
					context.startActivity(intent);
				}

				break;
					
				}
			
				
				
			// Any parsed controller without a case, for example 8008, shows a "system busy" toast
			// and starts nothing.
			default:
				MessageUtil.showToast(context, "系统繁忙，请稍后再试",0);
				break;
			}
		} catch (NumberFormatException ne) {
			ne.printStackTrace();
		}

	}

	/**
	 * 需要显示提示信息和登录的流程流转
	 * 
	 * @param context
	 * @param floorItemBean
	 */
	public static void launchFloorItemWithLogin(final Context context, final FloorItemBean floorItemBean) {
		
		// A null bean returns silently before the login type is read.
		if (floorItemBean == null) {
			return;
		}
		// Login type "1" opens at once, "2" needs a login, and "3" needs a login plus
		// FloorState.selectedIndex == 3. Any other value, null included, does nothing.
		String type = floorItemBean.getLoginType();
		if ("1".equals(type)) {
			launchFloorItem(context, floorItemBean);
		} else if ("2".equals(type)) {
			if (CommonUtils.isLoggedIn(context)) {
				launchFloorItem(context, floorItemBean);

			} else {
				// Unlike launchFloorItemWithPrompt, this login intent carries no bean.
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(context, LoginActivityWithShortMessage.class);
				context.startActivity(intent);
			}
		} else if ("3".equals(type)) {
			if (CommonUtils.isLoggedIn(context)) {
				// When selectedIndex is 3 the item opens; otherwise the dialog is shown. Its two
				// listeners pair in order with the buttons labelled cancel and login.
				if (FloorState.selectedIndex == 3) {
					launchFloorItem(context, floorItemBean);
				} else {
					// 如果短信登录弹出对话框确认并重新跳转登录
					dialog =  new MessageDialog(true ,context,"温馨提示",loginHint,new String[]{"取消","登录"},new View.OnClickListener[]{new DismissDialogListener() ,new LoginRedirectAltListener(context)});
					dialog.show();
				}

			} else {
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(context, LoginActivityWithShortMessage.class);
				context.startActivity(intent);
			}
		}

	}
	


	/**
	 * 需要显示提示信息的流程流转
	 * 
	 * @param context
	 * @param floorItemBean
	 * @param isHintLogined
	 */
	public static void launchFloorItemWithPrompt(final Context context, final FloorItemBean floorItemBean,
			boolean isHintLogined) {

		// Passing true hands everything to launchFloorItemWithLogin. Passing false runs the same
		// checks but sends the bean to the login screen and builds the dialog with listeners that
		// receive the bean.
		if (isHintLogined) {
			launchFloorItemWithLogin(context, floorItemBean);
		} else {
			if (floorItemBean == null) {
				return;
			}
			String type = floorItemBean.getLoginType();
			if ("1".equals(type)) {
				launchFloorItem(context, floorItemBean);
			} else if ("2".equals(type)) {
				if (CommonUtils.isLoggedIn(context)) {
					launchFloorItem(context, floorItemBean);
				}else {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Here the bean is passed along with the login intent.
					intent.putExtra("floorItemBean", floorItemBean);
					intent.setClass(context, LoginActivityWithShortMessage.class);
					context.startActivity(intent);
				}
			} else if ("3".equals(type)) {
				if (CommonUtils.isLoggedIn(context)) {
					if (FloorState.selectedIndex == 3) {
						launchFloorItem(context, floorItemBean);
					} else {
						// This uses the MessageDialog constructor without the leading boolean.
						// FloorItemLoginListener receives both the bean and the context.
						dialog = new MessageDialog(context,"温馨提示",loginHint,new String[]{"取消","确定"},new View.OnClickListener[]{new DismissDialogSimpleListener() ,new FloorItemLoginListener(floorItemBean,context)});
						dialog.show();
					}

				} else {
					Intent intent = new Intent();
					intent.putExtra("floorItemBean", floorItemBean);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setClass(context, LoginActivityWithShortMessage.class);
					context.startActivity(intent);
				}
			}
		}
	}

	/**
	 * 获得给定编号的类名
	 * 
	 * @param controller
	 * @return
	 */
	public static String resolveClassNameByCode(int controller) {
		// This is the integer form of the lookup, with mostly the same codes as resolveClassName.
		// It has no entries for 201610001, 20170620, 20170807 or the "201702002" prefix, and it
		// uses 0 where the string form uses "0000" and "00000".
		switch (controller) {
		case 0:// 首页
			// Returns the simple class name, not the package-qualified name that the getName()
			// cases return.
			return HomeActivity.class.getSimpleName();
		case 1001:// 我的（客户中心）
			return HomeCustom.className;
		case 2001:// 自己的套餐
			return PackageInformationActivity.class.getName();
		case 2002:// 本月账单
			return PhoneBillsActivity.PAGE_CLASS_NAME;
		case 2003:// 话费详单
			return ChargeDetailHome.TAG;
		case 2011:// 业务办理记录
			return ServiceBusinessHistory.TAG;
		case 2012:// 业务办理中
			return BusinessHandlingActivity.className;
		case 2013:
			return ServiceRechargeHistoryActivity.className;
		case 2041:// 服务密码管理
			return PWDInfoActivity.TAG;
		case 2042:// PUK服务
			return PukInfoActivity.className;
		case 3001:// 用券换券
			return ServicePackageExchangeActivty.TAG;
		case 3002:
			return PhonePackageActivity.CLASS_NAME;
		case 3003:// 全部套餐
			return PhonePackageListActivity.tag;
		case 3004:
			// Numbers that map to "" are ones launchFloorItem handles inline, or that have no
			// screen here.
			return "";
		case 5001:// 关于归属地
			return MoreBelong.TAG;
		case 5002:// 营业厅查询
			return MoreGeneralMapActivity20160303.class.getName();
		case 5003:// 下载移动客户端
			return MoreDownload.CLASS_NAME;
		case 5004:// 小工具
			return MoreDoohickey.TAG;
		case 5005:
			return MoreHATTariff.className;
		case 20141120:// 秒杀
			return MiaoShaActivity.class.getName();
		case 5006:// 国际
			return MoreInternationalTariff.className;
		case 5007:// 用户满意度调查
			return Satisfaction.TAG;
		case 5010:
			return CheatsRecharge.CLASS_NAME;
		case 5013: // 4G推广营业厅查询
			return AreaFor4G.class.getName();
		case 5018: // 秒杀
			return SecondKillActivity.class.getName();
		case 5019:
			return ServicePackageState.class.getName();
		case 5020: // 一键充话费
			return RechargeActivity.class.getName();
		case 7001:
			return AlreadyBusinessActivity.activityClassName;
		case 7002:
			return RechargeActivity.class.getName();
		case 7003:
			return SerivceMarkConvert20170608Activity.TAG;
		case 7005:// 区县流量专享
			return ServicePrefectureFlowV30102Activity.TAG;
		case 6001:// 业务办理
			return ServiceTypeBusiness.TAG;
		case 6002:
			return ServiceBusinessGradeActivity.TAG;
		case 8001:// HTML
			return HTML5Activity.className;
		case 8002:// 业务办理
			return ServiceBusinessGradeActivity.TAG;
		case 4002:
			return CostShoppingActivity.CLASS_NAME;
			
		case 10000:
			return "";
		case 10001:
			return FavoritesActivity.className;
		case 10002:
			return MessageCenterActivity.className;
		case 10003: // 邀请有礼
			return "";
		case 10004:
			return CaptureActivity.class.getName();
		case 10005:// wlan
			return MoreGeneralMapActivity20160303.class.getName();
		case 10006:
			return MoreDoohickey.class.getName();
		case 10007:// 下载
			return MoreDownload.CLASS_NAME;
		case 20150804:
			return HTML5Activity.className;
		case 10008:
			return "";
		case 10009:
			return "";
		case 10010: // 二维码扫描
			return CaptureActivity.class.getName();
		case 10011:// 我和他人网
			return "";
		case 10012:
			return ContactSyncActivity.tag;
		case 10013: // 积分
			return IntegralQueryActivity.TAG;
		case 201501: // 月账单
			return PhoneBillsActivity.PAGE_CLASS_NAME;
		case 201502:
			return PackageInformationActivity.class.getName();
		case 201503: // 流量账单
			return FlowBillActivity.CLASS_NAME;
		case 201504: // 充值历史
			return ServiceRechargeHistoryActivity.className;
		case 201505:
			return ServicePointHistory.TAG;
		case 201506: // 话费详单
			return ChargeDetailHome.class.getName();
		case 201507: // 话费查询
			return PhoneBillsActivity.PAGE_CLASS_NAME;
		case 201508: // 手机充值
			return RechargeActivity.class.getName();
		case 201509:
			return SerivceMarkConvert20170608Activity.TAG;
		case 201510: // 服务密码
			return PWDInfoActivity.TAG;
		case 201512:
			return AlreadyBusinessActivity.activityClassName;
		case 201513: // 一键充话费
			return RechargeActivity.class.getName();
		case 201515:
			return MyActivity20160706.CLASS_NAME;
		case 201516:
			return "";
		case 201517:
			return MoreManYouActivity.className;
		case 201605001:
			return "";
		case 201605002:
			return "";
		case 201605003:
			return "";
		case 201605004:
			return "";
		case 201605005:
			return "";
		case 201605006:
			return "";
		case 201605007:
			return "";
		case 201605008:
			return "";
		case 201605009: // 切换账号
			return AccountSwitchActivity.class.getName();
		case 201605010: // 更多设置
			return SettingActivity.class.getName();
		case 201605011:
			return "";
		case 201608003:
			return RechargeActivity.class.getName();
		case 201608004: // 一键卡类充值
			return RechargeActivity.class.getName();
		case 201702001:
			return "";
		}

		// Any number without a case returns "".
		return "";
	}
	
	
	/**
	 * 获得给定编号的类名
	 * 
	 * @param controller
	 * @return
	 */
	public static String resolveClassName(String controller) {

		// launchFloorItem calls this for controller 8003 with the item's code. Null matches no
		// equals check and is guarded before startsWith, so null returns "".
		if ("1001".equals(controller)) {
			return HomeCustom.className;
		} else if ("2001".equals(controller)) {
			return PackageInformationActivity.class.getName();
		} else if ("2002".equals(controller)) {
			return PhoneBillsActivity.PAGE_CLASS_NAME;
		} else if ("2003".equals(controller)) {
			return ChargeDetailHome.TAG;
		} else if ("2011".equals(controller)) {
			return ServiceBusinessHistory.TAG;
		} else if ("2012".equals(controller)) {
			return BusinessHandlingActivity.className;
		} else if (!TextUtils.isEmpty(controller)&&controller.startsWith("201702002")) {
            return BusinessHandlingActivity.className;
        }else if ("2013".equals(controller)) {
			return  ServiceRechargeHistoryActivity.className;
		} else if ("201503".equals(controller)) {
			return FlowBillActivity.CLASS_NAME;
		} else if ("201501".equals(controller)) {
			return PhoneBillsActivity.PAGE_CLASS_NAME;
		} else if ("201502".equals(controller)) {
			return PackageInformationActivity.class.getName();
		} else if ("201504".equals(controller)) {
			return ServiceRechargeHistoryActivity.className;
		} else if ("201505".equals(controller)) {
			return ServicePointHistory.TAG;
		} else if ("201506".equals(controller)) {
			return ChargeDetailHome.class.getName();
		} else if ("201507".equals(controller)) {
			return PhoneBillsActivity.PAGE_CLASS_NAME;
		} else if ("201508".equals(controller)) {
			return RechargeActivity.class.getName();
		} else if ("201509".equals(controller)) {
			return SerivceMarkConvert20170608Activity.TAG;
		} else if ("201510".equals(controller)) {
			return PWDInfoActivity.TAG;
		} else if ("201512".equals(controller)) {
			return AlreadyBusinessActivity.activityClassName;
		} else if ("201513".equals(controller)) {
			return RechargeActivity.class.getName();
		} else if ("201515".equals(controller)) {
			return MyActivity20160706.CLASS_NAME;
		} else if ("201516".equals(controller)) {
			return "";
		} else if ("2041".equals(controller)) {
			return PWDInfoActivity.TAG;
		} else if ("2042".equals(controller)) {
			return PukInfoActivity.className;
		} else if ("3001".equals(controller)) {
			return ServicePackageExchangeActivty.TAG;
		} else if ("3002".equals(controller)) {
			return PhonePackageActivity.CLASS_NAME;
		} else if ("3003".equals(controller)) {
			return PhonePackageListActivity.tag;
		} else if ("3004".equals(controller)) {
			return "";
		} else if ("5001".equals(controller)) {
			return MoreBelong.TAG;
		} else if ("5002".equals(controller)) { // 营业厅
			return MoreGeneralMapActivity20160303.class.getName();
		} else if ("5003".equals(controller)) {
			return MoreDownload.CLASS_NAME;
		} else if ("5004".equals(controller)) { // 小工具
			return MoreDoohickey.TAG;
		} else if ("5005".equals(controller)) {
			return MoreHATTariff.className;
		} else if ("5006".equals(controller)) {
			return MoreInternationalTariff.className;
		} else if ("5007".equals(controller)) {
			return Satisfaction.TAG;
		} else if ("5010".equals(controller)) {
			return CheatsRecharge.CLASS_NAME;
		} else if ("5013".equals(controller)) {
			return AreaFor4G.class.getName();
		} else if ("5018".equals(controller)) {
			return SecondKillActivity.class.getName();
		} else if ("5019".equals(controller)) {
			return ServicePackageState.class.getName();
		} else if ("5020".equals(controller)) {
			return RechargeActivity.class.getName();
		} else if ("20141120".equals(controller)) { // 秒杀活动
			return MiaoShaActivity.class.getName();
		} else if ("7001".equals(controller)) {
			return AlreadyBusinessActivity.activityClassName;
		} else if ("7002".equals(controller)) {
			return RechargeActivity.class.getName();
		} else if ("7003".equals(controller)) {
            return SerivceMarkConvert20170608Activity.TAG;
        }
 else if ("7005".equals(controller)) {
			return ServicePrefectureFlowV30102Activity.TAG;

		} else if ("6001".equals(controller)) {
			return ServiceTypeBusiness.TAG;
		} else if ("6002".equals(controller)) {
			return ServiceBusinessGradeActivity.TAG;
		} else if ("8001".equals(controller)) {
			return HTML5Activity.className;
		} else if ("8002".equals(controller)) {
			return ServiceBusinessGradeActivity.TAG;
		} else if ("201517".equals(controller)) {
			return MoreManYouActivity.className;
		} else if ("0000".equals(controller) || "00000".equals(controller)) {
			return HomeActivity.class.getName();
		} else if ("10000".equals(controller)) {
			return "";
		} else if ("10001".equals(controller)) {
			return FavoritesActivity.className;
		} else if ("10002".equals(controller)) {
			return MessageCenterActivity.className;
		} else if ("10003".equals(controller)) { // 邀请有礼
			return "";
		} else if ("10004".equals(controller)) {
			return CaptureActivity.class.getName();
		} else if ("10005".equals(controller)) { // wlan
			return MoreGeneralMapActivity20160303.class.getName();
		} else if ("10006".equals(controller)) { // 小工具
			return MoreDoohickey.class.getName();
		} else if ("10007".equals(controller)) { // 更多下载
			return MoreDownload.CLASS_NAME;
		} else if ("20150804".equals(controller)) {
			return HTML5Activity.className;
		} else if ("10008".equals(controller)) {
			return "";
		} else if ("10009".equals(controller)) {
			return "";
		} else if ("10010".equals(controller)) { // 二维码扫描
			return CaptureActivity.class.getName();
		} else if ("10011".equals(controller)) { // 我和他人网
			return "";
		} else if ("4002".equals(controller)) {
			return CostShoppingActivity.CLASS_NAME;

		} 
		
		else if ("10012".equals(controller)) {
			return ContactSyncActivity.tag;

		}else if ("10013".equals(controller)) { //积分
			return IntegralQueryActivity.TAG;
			
		}
		else if ("201605001".equals(controller)) {
			return "";		
		} else if ("201605002".equals(controller)) {
			return "";		
		} else if ("201605003".equals(controller)) {
			return "";		
		} else if ("201605004".equals(controller)) {
			return "";		
		} else if ("201605005".equals(controller)) {
			return "";		
		} else if ("201605006".equals(controller)) {
			return "";
		} else if ("201605007".equals(controller)) {
			return "";
		} else if ("201605008".equals(controller)) {
			return "";
		} else if ("201605009".equals(controller)) { // 切换账号
			return AccountSwitchActivity.class.getName();
		} else if ("201605010".equals(controller)) { // 更多设置
			return SettingActivity.class.getName();
		} else if ("201605011".equals(controller)) {
			return "";
		} else if ("201610001".equals(controller)) { // 个人信息
			return PersonalInformationActivity.class.getName();
		} else if("201608003".equals(controller)) {
			return RechargeActivity.class.getName();
		} else if("201608004".equals(controller)) { // 一键卡类充值
			return RechargeActivity.class.getName();
		}
		else if ("201702001".equals(controller)) {
			return "";
		} else if ("20170620".equals(controller)) {
			return MarkDetailActivity.class.getName();
		}else if("20170807".equals(controller)){//实名制  
			return IdentificationActivity.class.getName();
		}
		// Unknown, empty and null codes all return "".
		return "";
	}

	/**
	 * 根据类名，打开Activity
	 * 
	 * @param context
	 * @param extras
	 * @param className
	 */
	public static void startActivityByClassName(Context context, Map<String, String> extras, String className) {
		// The name must be package-qualified for Class.forName. An unknown name prints the
		// ClassNotFoundException and starts nothing, and a null name throws NullPointerException.
		try {
			Class<?> clazz = Class.forName(className);
			Intent intent = new Intent(context, clazz);
			// There is no NEW_TASK flag, so the Context is expected to be an Activity. CLEAR_TOP
			// finishes any activities above an existing instance of the target in its task.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Each map entry becomes a String extra. A null or empty map adds none.
			if (extras != null && !extras.isEmpty()) {
				Set<String> ks = extras.keySet();
				for (String key : ks) {
					intent.putExtra(key, extras.get(key));
				}
			}
			context.startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 启动办理成功页
	 * 
	 * @param context
	 * @param object
	 */
	public static void launchSuccessPage(final Context context, final JSONObject object) {
		// Passes null for both recharge values, so the success page gets neither recharge extra.
		launchSuccessPageFromJson(context, object, null, null);
	}

	/**
	 * 启动业务办理成功页面
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            页面标题
	 * @param tips
	 *            提示信息
	 * @param controller
	 *            跳转
	 * @param category
	 *            类型
	 * @param type
	 *            请求link
	 * @param offerId
	 *            业务标识
	 * @param hint
	 *            转载消息
	 */
	public static void launchSuccessPageWithDetails(Context context, String title, String tips, FloorItemBean randomBanner, 
			String content, String controller, String category, String type, String offerId, String hint, String fRecharge, String fRechargeSetting) {

		// This intent has no NEW_TASK flag, so the Context is expected to be an Activity.
		// "subContent" and "more" are always sent as empty strings.
		Intent intent = new Intent(context, SuccessActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("floorItemBean", randomBanner);
		intent.putExtra("content", content);
		intent.putExtra("controller", controller);
		intent.putExtra("subheading", tips);
		intent.putExtra("subContent", "");
		intent.putExtra("more", "");
		intent.putExtra("category", category);
		intent.putExtra("type", type);
		intent.putExtra("offerId", offerId);
		intent.putExtra("introduce", hint);
		// The recharge extras are added only when non-empty, so "" is dropped here; the JSON
		// variant drops only null.
		if(!TextUtils.isEmpty(fRecharge))
			intent.putExtra("fRecharge", fRecharge);
		if(!TextUtils.isEmpty(fRechargeSetting))
			intent.putExtra("fRechargeSetting", fRechargeSetting);
		context.startActivity(intent);
	}

	/**
	 * 启动办理成功页 重载
	 * 
	 * @param context
	 * @param object
	 * @param recharge
	 *            充值 号码
	 * @param rechargeSetting
	 *            充值之后设置
	 */
	public static void launchSuccessPageFromJson(final Context context, final JSONObject object, String recharge, String rechargeSetting) {
		// A null response, or one without a "data" object, opens nothing. optString returns "" for
		// missing keys, so every string extra below is non-null.
		if (object != null) {
			JSONObject obj = object.optJSONObject("data");
			if (obj != null) {
				FloorItemBean randomBanner = null;

				String categoryCode = obj.optString("categoryCode");
				String typeClick = obj.optString("type");
				String controller = obj.optString("controller");
				String offerId = obj.optString("offerId");
				String actTip = obj.optString("actTip");
				String info = obj.optString("tips");
				// "tips" wins over "info" only when it is non-empty. For example,
				// {"tips":"","info":"done"} gives the content "done".
				String content = TextUtils.isEmpty(info) ? obj.optString("info") : info;
				String bannerInfo = obj.optString("pageTitle");
				JSONObject randomBan = obj.optJSONObject("randomBanner");
				// The "success" field becomes the subheading, and "actTip" becomes the "introduce"
				// extra.
				String tips = obj.optString("success");

				if (randomBan != null) {
					// The banner is parsed by HomeFloorRenderer when present. Otherwise the bean
					// extra is null.
					randomBanner = HomeFloorRenderer.parseFloorItemJson(randomBan);
				}

				// A non-empty "pageTitle" wins; otherwise "title" is used, or "" if that is
				// missing too.
				String title = TextUtils.isEmpty(bannerInfo) ? obj.optString("title") : bannerInfo;

				Intent intent = new Intent(context, SuccessActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("floorItemBean", randomBanner);
				intent.putExtra("content", content);
				intent.putExtra("controller", controller);
				intent.putExtra("subheading", tips);
				intent.putExtra("subContent", "");
				intent.putExtra("more", "");
				intent.putExtra("category", categoryCode);
				intent.putExtra("type", typeClick);
				intent.putExtra("offerId", offerId);
				intent.putExtra("introduce", actTip);

				// Only null is skipped, so an empty recharge string is still passed, unlike in
				// launchSuccessPageWithDetails.
				if (recharge != null)
					intent.putExtra("fRecharge", recharge);
				if (rechargeSetting != null)
					intent.putExtra("fRechargeSetting", rechargeSetting);

				context.startActivity(intent);
			}
		}
	}

	/**
	 * Same login check as launchFloorItemWithLogin, but it reads the integer item.type. A null
	 * item or context returns. Any type other than 1, 2 or 3 opens directly, where the floor
	 * version would do nothing.
	 */
	public static void launchServiceItem(final Context context, final ServiceItem item) {
		if (item == null || context == null)
			return;
		int clickType = item.type;
		if(1 == clickType) {
			launchServiceItemTarget(context, item);
		} else if(2 == clickType) {
			if(CommonUtils.isLoggedIn(context)) {
				launchServiceItemTarget(context, item);
			} else {
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(context, LoginActivityWithShortMessage.class);
				context.startActivity(intent);
			}
		} else if(3 == clickType) {
			if(CommonUtils.isLoggedIn(context)) {
				// Same selectedIndex check and dialog as the floor path, but with different
				// listener classes.
				if (FloorState.selectedIndex == 3){
					
					launchServiceItemTarget( context, item);
				}else{
					 dialog = new MessageDialog(true ,context,"温馨提示",loginHint,new String[]{"取消","登录"},new View.OnClickListener[]{new DismissDialogPlainListener() ,new LoginRedirectListener(context)});
					dialog.show();
				}
			} else {
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(context, LoginActivityWithShortMessage.class);
				context.startActivity(intent);
			}
		} else{
			launchServiceItemTarget(context, item);
		}
	}
	
	/**
	 * 首页模块individual跳转
	 * @param context
	 * @param item
	 */
	public static void launchServiceItemTarget(final Context context, final ServiceItem item) {
		// Routing checks serviceId first, then iosLink, then detailFlag. serviceId must be
		// non-null or NullPointerException is thrown. These intents carry no NEW_TASK flag except
		// on the login redirect.
		Intent intent=new Intent();
		if ( item.serviceId .equals("1000006_19_01") ){
			
			
			if(CommonUtils.isLoggedIn(context)){
				// Unlike the floor version, this intent has no NEW_TASK flag and also carries the
				// item's controller.
				Intent intent2=new Intent(context,BroadBandActivity.class);
				
				String serviceId = item.serviceId;
				intent2.putExtra("code", serviceId);
				intent2.putExtra("serviceId", item.serviceId);
				intent2.putExtra("controller", item.controller);
				context.startActivity(intent2);
			}else{
				Intent intent2=new Intent();
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent2.setClass(context, LoginActivityWithShortMessage.class );
				context.startActivity(intent2);
			}
			
		}	
		else if ( item.serviceId .equals("1000006_19_02") ){		
			intent.putExtra("serviceId", item.serviceId);
			intent.putExtra("controller", item.controller);
			intent.setClass(context, familyBroadbandProceedActivity1.class);
			context.startActivity(intent);
		}	
		else if(item.serviceId .equals("380000184301")||item.serviceId .equals("380000184302")){
			
			intent.putExtra("iosLink", "8002");
			intent.putExtra("title", item.title);
			intent.putExtra("serviceId", item.serviceId);
			intent.putExtra("pkgCode", item.serviceId );
			intent.putExtra("controller", item.controller );
			intent.setClass(context, ServiceBusinessGrade4GSelectionActivity.class);
			context.startActivity(intent);
		
		}
		else if (item.serviceId .equals("1000006_20_1")){	// 共享成员详情页面
			intent.putExtra("serviceId", item.serviceId);
			intent.putExtra("controller", item.controller);
			intent.setClass(context, ShareMemberDetail.class );
			context.startActivity(intent);
		
		}
		else if( item.serviceId .equals("1000010_34_175")){ //实名制登记
			intent.putExtra("serviceId", item.serviceId);
			intent.putExtra("controller", item.controller);
			// The same real-name code goes to MiniHtmlActivity in launchFloorItem but to
			// ServiceDSSWActivity here.
			intent.setClass(context, ServiceDSSWActivity.class);
			context.startActivity(intent);
		} 
		else if(item.iosLink.equals("8001")){
			intent.setClass(context, MiniHtmlActivity.class );
			
			FloorItemBean ceshi=new FloorItemBean();
			ceshi.setTitle(item.title);
			ceshi.setActivityMark(item.activityMark);
			ceshi.setId(Integer.parseInt(item.category));
			ceshi.setWebUrl(item.webUrl);
			ceshi.setController(item.controller);
			
			
			// The floor paths pass false for fFreeLogin; this one passes true and adds "type" as
			// "1".
			intent.putExtra("fFreeLogin",true);
			intent.putExtra("floorItemBean",ceshi );
			intent.putExtra("type", "1");
			context.startActivity(intent);
		}else {	
			
		
				intent.putExtra("controller" , item.controller );
				intent.putExtra("iosLink" ,    item.iosLink  );		
				
				// "0" or "" opens the grade page and anything else opens the detail page. Here a
				// null detailFlag throws NullPointerException, while in launchFloorItem null picks
				// the detail page.
				if(item.detailFlag .equals("0")||item.detailFlag  .equals("")){
					intent.putExtra("serviceId" ,  item.serviceId );
					intent.putExtra("title",  item.title);
					intent.putExtra("iosLink" ,  item.iosLink );
					
					try {
						// The context must be an Activity whose application is
						// ElsaVelApplication. Any failure, including a missing "homeData"
						// detail, is printed, and the grade page still opens without offerId.
						// offerId comes from the shared "homeData" entry, not from the item.
						ElsaVelApplication application = (ElsaVelApplication) ((Activity) context).getApplication();
						if (application.getDataMap().containsKey("homeData")) {
							intent.putExtra("offerId",((MenuItem2) application.getDataMap().get("homeData")).detail.brandOfferId);
							intent.putExtra("title",  item.title);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// The grade page starts whether or not offerId was found above.
					intent.setClass( context, ServiceBusinessGradeActivity.class );
					context.startActivity(intent);
				
				}
				else{
					// The detail page gets the serviceId as its pkgCode.
					intent.putExtra("title",  item.title);
					intent.putExtra("pkgCode" ,  item.serviceId );
					intent.setClass( context, ServiceBusinessDetail.class );
					context.startActivity(intent);
				}
				
		}

	}

	public static void closeActivity(Context context){
		// Null and non-Activity contexts are ignored. The isFinishing check skips an Activity that
		// is already closing.
		if(context != null && context instanceof Activity) {
			Activity activity = (Activity)context;
			if(!activity.isFinishing()){
				activity.finish();
			}
		}
	}
	
	public static void sendHomeMessage(int index){
		// Every activity except home is finished first, leaving home to handle the message. For
		// example, sendHomeMessage(2) sends a message whose what is 8451 and whose obj is the
		// boxed Integer 2.
		ActivityStack.getInstance().finishAllExceptHome();
		
		// If the handler is null, the stack is still cleared but no message is sent.
		if(HomeActivity.handler != null) {
			Message message = HomeActivity.handler.obtainMessage(8451, index);
			HomeActivity.handler.sendMessage(message);
		}
	}
	
	private static void finishMiniHtml(Context context) {
		// Other contexts are ignored.
		if(context instanceof MiniHtmlActivity) {
			((MiniHtmlActivity)context).onInitPage();
		}
	}
}
