/*
 * Shows and wires the action buttons of a business detail screen from the static data in
 * ServiceBusinessDetail. showButton picks one of three modes: a single handle button, a download
 * button shown only when a link exists, or one or two buttons labelled from the offer's commit and
 * set flags. Clicks go to listener objects built with this instance. dispatchAction and handleBack
 * pick the next screen from serviceId and the offer list's codes, then open it through
 * FloorNavigator with a map of string parameters. Routes other than handleBack's empty offerSet
 * branch first check CommonUtils.isLoggedIn and show a login dialog when it fails.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.service.NewBusiness4July;
import com.elsavel.cm.busihall.ui.service.ServiceBusiAction;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.ui.service.ServiceGroupBusiAction;
import com.elsavel.cm.busihall.ui.service.ServiceLiuLangFaZhiActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetBusinessButton {
	/**
	 * Buttons are read from its direct children. When it is null, getButtons returns null and each
	 * bind method leaves the screen unchanged.
	 */
	private LinearLayout buttonContainer;
	Context context;
	private MainFrame mainFrame;
	private MessageDialog confirmDialog;
	/**
	 * Set to true by showButton in SETUP mode only, and never reset within this class.
	 */
	boolean setupMode;
	private ElsaVelApplication app;

	public enum ModelType {
		COMMON, SETUP, DOWNLOAD
	}

	/**
	 * context.getApplicationContext() must return an ElsaVelApplication, since it is cast
	 * directly.
	 */
	public GetBusinessButton(Context context, LinearLayout buttonContainer) {
		this.context = context;
		this.buttonContainer = buttonContainer;
		app = (ElsaVelApplication) context.getApplicationContext();
		mainFrame = (MainFrame) app.getCache().get("mainActivity");
	}

	public void showButton(ModelType modelType, String serviceId, String name) {
		switch (modelType) {
		case COMMON:
			bindSimpleButton(serviceId, name);
			break;
		case SETUP:
			bindMultiButtons(serviceId, name);
			setupMode = true;
			break;
		case DOWNLOAD:
			bindDownloadButton();
			break;
		default:
			break;
		}
	}

	/**
	 * Every Button carrying the simple-button id becomes visible and labelled 办理 (handle), with a
	 * listener holding serviceId and name.
	 */
	private void bindSimpleButton(final String serviceId, final String name) {
		List<Button> buttons = getButtons();
		if (null != buttons) {
			for (Button btn : buttons) {
				if (btn.getId() == R.id.business_action_btn_simple) {
					btn.setVisibility(View.VISIBLE);
					btn.setText("办理");
					btn.setOnClickListener(new BroadbandActionClickListener(this, serviceId, name));
				}
			}
		}
	}

	private void bindDownloadButton() {
		List<Button> buttons = getButtons();
		if (null != buttons) {
			for (Button btn : buttons) {
				if (btn.getId() == R.id.business_action_btn_simple) {
					// Only the presence of androidLink is checked here; a null entry hides the
					// button.
					if (null != ServiceBusinessDetail.detailInfo.get("androidLink")) {
						btn.setVisibility(View.VISIBLE);
						btn.setText("下载");
						btn.setOnClickListener(new AndroidLinkClickListener(this));
					} else {
						btn.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * With no labels the buttons keep the visibility the layout gave them. With one label the
	 * simple button shows it, which is 设置 when only offerSet is "1". With two labels (always 办理
	 * then 设置) the simple button gets 办理 and OrderByCodeClickListener, and each remaining Button
	 * in the container gets 设置 and CancelOrderClickListener.
	 */
	private void bindMultiButtons(String serviceId, String name) {
		List<String> availableNames = getAvailableButtonLabels();
		List<Button> buttons = getButtons();
		switch (availableNames.size()) {
		case 0:
			break;
		case 1:
			if (null != buttons) {
				for (Button btn : buttons) {
					if (btn.getId() == R.id.business_action_btn_simple) {
						btn.setVisibility(View.VISIBLE);
						btn.setText(availableNames.get(0));
						btn.setOnClickListener(new ServiceActionClickListener(this, serviceId, name));
					}
				}
			}
			break;
		default:
			if (null != buttons) {
				for (Button btn : buttons) {
					if (btn.getId() == R.id.business_action_btn_simple) {
						btn.setVisibility(View.VISIBLE);
						btn.setText(availableNames.get(0));
						btn.setOnClickListener(new OrderByCodeClickListener(this, serviceId, name));
					} else {
						btn.setVisibility(View.VISIBLE);
						btn.setText(availableNames.get(1));
						btn.setOnClickListener(new CancelOrderClickListener(this, serviceId, name));
					}
				}
			}
			break;
		}
	}

	/**
	 * Handles index 0 and 1 after a login check; any other index does nothing. For serviceIds
	 * 1000006_16_90 and 1000010_32_169, index 0 opens ServiceBusiAction with serviceId and name,
	 * and index 1 opens ServiceLiuLangFaZhiActivity; other services use the offer data instead.
	 */
	void dispatchAction(int index, String serviceId, String name) {
		Map<String, String> params = new HashMap<String, String>();
		switch (index) {
		case 0:
			if (!CommonUtils.isLoggedIn(context)) {
				showLoginPrompt();
			} else {
				if (serviceId.equals("1000006_16_90") || serviceId.equals("1000010_32_169")) {
					params.put("serviceId", serviceId);
					params.put("name", name);
					openPage(ServiceBusiAction.TAG, params);
				} else {
					// Price, name and id come from detailInfo; absent keys put null values into
					// the HashMap.
					params.put("offerPrice", ServiceBusinessDetail.detailInfo.get("offerPrice"));
					params.put("offerName", ServiceBusinessDetail.detailInfo.get("offerName"));
					params.put("offerId", ServiceBusinessDetail.detailInfo.get("offerId"));
					openPage(ServiceGroupBusiAction.CLASS_NAME, params);
				}
			}
			break;
		case 1:
			if (!CommonUtils.isLoggedIn(context)) {
				showLoginPrompt();
			} else {
				if (serviceId.equals("1000006_16_90") || serviceId.equals("1000010_32_169")) {
					// setData must be non-null here, since toString is called on it.
					params.put("setData", ServiceBusinessDetail.setData.toString());
					params.put("newOfferId", ServiceBusinessDetail.newOfferId);
					openPage(ServiceLiuLangFaZhiActivity.className, params);
				} else {
					// This branch needs at least two entries in ServiceBusinessDetail.offerList; otherwise
					// an access toast is shown.
					if (1 < ServiceBusinessDetail.offerList.size()) {
						// The second offer's code picks the screen. "6" opens
						// BusinessGroupFamilySetup, other digit codes open HeartTalkActivity with
						// title and point, and non-digit codes open NewBusiness4July with the
						// offer name. A missing code also opens HeartTalkActivity, with a null
						// code. Every route passes position "1", the offer index read here.
						if (ServiceBusinessDetail.offerList.get(1).get("code") != null) {
							if (CommonUtils.isDigitsOnly(ServiceBusinessDetail.offerList.get(1).get("code"))) {
								if (ServiceBusinessDetail.offerList.get(1).get("code").equals("6")) {
									params.put("code", ServiceBusinessDetail.offerList.get(1).get("code"));
									params.put("position", String.valueOf(1));
									openPage(BusinessGroupFamilySetup.TAG, params);
								} else {
									params.put("code", ServiceBusinessDetail.offerList.get(1).get("code"));
									params.put("position", String.valueOf(1));
									params.put("title",
											ServiceBusinessDetail.offerList.get(1).get("title"));
									params.put("point",
											ServiceBusinessDetail.detailInfo.get("point"));
									openPage(HeartTalkActivity.className, params);
								}
							} else {
								params.put("code", ServiceBusinessDetail.offerList.get(1).get("code"));
								params.put("position", String.valueOf(1));
								params.put("offerName", ServiceBusinessDetail.offerList.get(1).get("name"));
								openPage(NewBusiness4July.TAG, params);
							}
						} else {
							params.put("code", ServiceBusinessDetail.offerList.get(1).get("code"));
							params.put("position", String.valueOf(1));
							params.put("title", ServiceBusinessDetail.offerList.get(1).get("title"));
							params.put("point", ServiceBusinessDetail.detailInfo.get("point"));
							openPage(HeartTalkActivity.className, params);
						}
					} else {
						MessageUtil.showToast(context, "无权访问", 2);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * With an empty "offerSet" this goes straight to ServiceGroupBusiAction without a login check.
	 * That branch shows the access toast when the offer list is empty.
	 */
	final void handleBack() {
		if (TextUtils.isEmpty(ServiceBusinessDetail.detailInfo.get("offerSet"))) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("offerPrice", ServiceBusinessDetail.detailInfo.get("offerPrice"));
			params.put("offerName", ServiceBusinessDetail.detailInfo.get("offerName"));
			params.put("position", String.valueOf(0));
			if (0 == ServiceBusinessDetail.offerList.size()) {
				MessageUtil.showToast(context, "无权访问", 2);
				return;
			}
			// ServiceGroupBusiAction gets the first offer's title alongside price, name and
			// position "0".
			String position = ServiceBusinessDetail.offerList.get(0).get("title");
			params.put("title", position);
			openPage(ServiceGroupBusiAction.CLASS_NAME, params);
		} else {
			if (!CommonUtils.isLoggedIn(context)) {
				showLoginPrompt();
			} else {
				String code = null;
				try {
					// With offerSet present and an empty offer list, the method returns without a
					// toast; the catch only handles an IndexOutOfBoundsException from get(0).
					if (0 < ServiceBusinessDetail.offerList.size()) {
						code = ServiceBusinessDetail.offerList.get(0).get("code");
					} else {
						return;
					}
				} catch (IndexOutOfBoundsException e) {
					MessageUtil.showToast(context, "无权访问", 2);
					return;
				}
				// Digit codes: "1", "3" and "9" go to ServiceGroupBusiAction with price and name,
				// "6" and "7" go to BusinessGroupFamilySetup, and the rest go to
				// HeartTalkActivity. The listed non-digit codes all go to ServiceGroupBusiAction
				// with position 0, and any other code goes to NewBusiness4July. An offer without a
				// code shows the access toast.
				if (code == null) {
					MessageUtil.showToast(context, "无权访问", 2);
					return;
				}
				if (CommonUtils.isDigitsOnly(code)) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("code", code);
					params.put("position", String.valueOf(0));
					// point is added for every digit code, so ServiceGroupBusiAction,
					// BusinessGroupFamilySetup and HeartTalkActivity all receive it along with
					// code and position "0".
					params.put("point", ServiceBusinessDetail.detailInfo.get("point"));
					if (code.equals("3") || code.equals("9") || code.equals("1")) {
						params.put("offerPrice", ServiceBusinessDetail.detailInfo.get("offerPrice"));
						params.put("offerName", ServiceBusinessDetail.detailInfo.get("offerName"));
						openPage(ServiceGroupBusiAction.CLASS_NAME, params);
					} else {
						if (code.equals("6") || code.equals("7")) {
							openPage(BusinessGroupFamilySetup.TAG, params);
						} else {
							openPage(HeartTalkActivity.className, params);
						}
					}
				} else {
					if (code.equals("QXDXZY")) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("offerPrice", ServiceBusinessDetail.detailInfo.get("offerPrice"));
						params.put("offerName", ServiceBusinessDetail.detailInfo.get("offerName"));
						params.put("position", String.valueOf(0));
						openPage(ServiceGroupBusiAction.CLASS_NAME, params);
					} else if (code.equals("QXGETX")) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("offerPrice", ServiceBusinessDetail.detailInfo.get("offerPrice"));
						params.put("offerName", ServiceBusinessDetail.detailInfo.get("offerName"));
						params.put("position", String.valueOf(0));
						openPage(ServiceGroupBusiAction.CLASS_NAME, params);
					} else if (code.equals("QXDG5YQNCLB")) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("offerPrice", ServiceBusinessDetail.detailInfo.get("offerPrice"));
						params.put("offerName", ServiceBusinessDetail.detailInfo.get("offerName"));
						params.put("position", String.valueOf(0));
						openPage(ServiceGroupBusiAction.CLASS_NAME, params);
					} else if (code.equals("KTLLTX") || code.equals("QXLLTX")) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("offerPrice", ServiceBusinessDetail.detailInfo.get("offerPrice"));
						params.put("offerName", ServiceBusinessDetail.detailInfo.get("offerName"));
						params.put("position", String.valueOf(0));
						openPage(ServiceGroupBusiAction.CLASS_NAME, params);
					} else {
						// The code read here is the same value already held in code; the map adds
						// the first offer's name for NewBusiness4July.
						Map<String, String> params = new HashMap<String, String>();
						params.put("code", ServiceBusinessDetail.offerList.get(0)
								.get("code"));
						params.put("position", String.valueOf(0));
						params.put("offerName", ServiceBusinessDetail.offerList.get(0)
								.get("name"));
						openPage(NewBusiness4July.TAG, params);
					}
				}
			}
		}
	}

	/**
	 * Every navigation in this class passes through here; params go to FloorNavigator together
	 * with the target class name.
	 */
	void openPage(String className, Map<String, String> params) {
		FloorNavigator.startActivityByClassName(context, params, className);
	}

	/**
	 * Returns null only when buttonContainer is null. Otherwise it returns a new, possibly empty
	 * list of the direct Button children in layout order, skipping other views and buttons nested
	 * deeper.
	 */
	public List<Button> getButtons() {
		List<Button> buttons = null;
		if (null != buttonContainer) {
			buttons = new ArrayList<Button>();
			for (int i = 0; i < buttonContainer.getChildCount(); i++) {
				if (buttonContainer.getChildAt(i) instanceof Button) {
					buttons.add((Button) buttonContainer.getChildAt(i));
				}
			}
			return buttons;
		}
		return buttons;
	}

	/**
	 * Goes through showDialog, so it replaces any dialog held in confirmDialog. The first button,
	 * 立即登录 (log in now), gets LoginRedirectWithFlagClickListener, and the second, 再逛逛, gets
	 * ButtonRefreshClickListener2.
	 */
	final void showLoginPrompt() {
		showDialog("温馨提示", "亲，请您先登录", new String[] { "立即登录", "再逛逛" },
				new LoginRedirectWithFlagClickListener(this), new ButtonRefreshClickListener2(this));
	}

	// Labels of the actions the current offer allows: handle and/or set up
	private List<String> getAvailableButtonLabels() {
		List<String> labels = new ArrayList<String>();
		Map<String, String> detail = ServiceBusinessDetail.detailInfo;
		// isEmpty guards against a null value before equals. Any value other than exactly "1" adds
		// no label, so the list has at most two entries, with 办理 first.
		if (!TextUtils.isEmpty(detail.get("offerCommit")) && detail.get("offerCommit").equals("1")) {
			labels.add("办理");
		}
		if (!TextUtils.isEmpty(detail.get("offerSet")) && detail.get("offerSet").equals("1")) {
			labels.add("设置");
		}
		return labels;
	}

	private void showDialog(String title, String message, String[] buttonTexts,
			View.OnClickListener... listeners) {
		// Each call overwrites confirmDialog, so dismissConfirmDialog reaches only the latest
		// dialog.
		confirmDialog = new MessageDialog(context, title, message, buttonTexts, listeners);
		confirmDialog.show();
	}

	final void dismissConfirmDialog() {
		// The null check lets this run before any dialog has been shown.
		if (null != confirmDialog && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
	}

	/**
	 * The title is empty and the message is SessionExpiryChecker.errorMessage. The buttons run
	 * cancel then log in, the reverse of showLoginPrompt.
	 */
	public void showRelogin() {
		showDialog("", SessionExpiryChecker.errorMessage, new String[] { "取消", "登录" },
				new ButtonRefreshClickListener(this), new LoginRedirectClickListener(this));
	}

	/**
	 * If context is not an Activity, the ClassCastException is caught and printed, and nothing is
	 * closed.
	 */
	final void finishActivity() {
		try {
			((Activity) context).finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
