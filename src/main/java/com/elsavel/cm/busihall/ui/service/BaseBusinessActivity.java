/*
 * Base for business-service screens: it picks a form view from a service code and gives subclasses
 * login and dialog helpers. loadBusinessView maps the first element of a StringPair to a
 * BaseBusinessView subclass, hands it the pair, and swaps the container's content for the form's
 * view. Unknown codes get an error toast instead. Every method uses context, which is only set in
 * onCreate, so they all assume onCreate has already run.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.StringPair;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.service.forms.BaseBusinessView;
import com.elsavel.cm.busihall.ui.service.forms.BasisOptionalPackage;
import com.elsavel.cm.busihall.ui.service.forms.ColleagueNetworkForm;
import com.elsavel.cm.busihall.ui.service.forms.CreditLinesForm;
import com.elsavel.cm.busihall.ui.service.forms.GreatNumberWarnForm;
import com.elsavel.cm.busihall.ui.service.forms.MessageTransferView;
import com.elsavel.cm.busihall.ui.service.forms.MzoneGroupChatForm;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

public class BaseBusinessActivity extends BaseActivity {

	/**
	 * Null until onCreate assigns this activity.
	 */
	Context context;
	
	private String className = BaseBusinessActivity.class.getName();

	/**
	 * @category load business which will do
	 */
	protected void loadBusinessView(LinearLayout container, StringPair pair) {
		// Stays null for any code not matched below, which leads to the toast branch.
		BaseBusinessView bv = null;
		// getFirst() must not be null, because equals is called on it directly.
		if (pair.getFirst().equals("KTSXED")||pair.getFirst().equals("XGSXED")) {
			bv = new CreditLinesForm(context);
		} else if (pair.getFirst().equals("KTDXZY")) {
			bv = new MessageTransferView(context);
		} else if (pair.getFirst().equals("JRTSW")
				|| pair.getFirst().equals("YQCY")) {
			bv = new ColleagueNetworkForm(context);
		} else if(pair.getFirst().equals("KTDG5YQNCLB")){
			bv = new MzoneGroupChatForm(context);
		} else if(pair.getFirst().equals("XGLLTX")){
			// This code shows a notice and returns without touching the container.
			MessageUtil.showToast(context, "数据流量短信提醒业务暂时无法变更", 2);
			return;
		}else if(pair.getFirst().equals("KTGETX") || pair.getFirst().equals("XGGETX")){
			bv = new GreatNumberWarnForm(context);
		}else if(pair.getFirst().equals("CHZXBJCB")){
			bv = new BasisOptionalPackage(context);
		}else if(pair.getFirst().equals("CHZXBJCBBG")){
			// The base code and its change variant both open the same form.
			bv = new BasisOptionalPackage(context);
		}


		if (null == bv) {
			// Unmatched codes reuse the JSON-parse error text as their message.
			MessageUtil.showToast(context,
					context.getString(R.string.exception_json_parse),
					2);
		} else {
			// The pair is set here, before addBusinessView calls createView.
			bv.setServiceInfo(pair);
			addBusinessView(container, bv);
		}
	}

	/**
	 * 添加业务视图
	 * 
	 * @param parent
	 * @param bv
	 */
	private void addBusinessView(LinearLayout parent, BaseBusinessView bv) {
		// The container is emptied first, so only the newest form is shown.
		parent.removeAllViews();
		parent.addView(bv.createView());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	/**
	 * @category check user login State
	 * @return
	 */
	@Override
	public boolean isLoggedIn() {
		return CommonUtils.isLoggedIn(context);
	}
	
	/**
	 * Holds the dialog most recently shown, so dismissDialog can close it. Each new call replaces
	 * it.
	 */
	private MessageDialog dialog;
	
	/**
	 * 登录提醒
	 */
	@Override
	public void showLoginPrompt(){
		View.OnClickListener confirmAction = new BusinessLoginClickListener(this);
		View.OnClickListener cancelAction = new BaseBackClickListener(this);
		// Actions match button names by position: confirm goes with "立即登录" and cancel with "再逛逛".
		showDialogDeprecated("温馨提示", "亲，请您先登录", new String[]{"立即登录","再逛逛"}, confirmAction,cancelAction);
	}
	
    /**
     * 显示对话框
     * @param title
     * @param desc
     * @param btnNames 按钮文字
     * @param actions 按钮动作
     */
    @Override
    public void showDialogDeprecated(String title, String desc,String[] btnNames,View.OnClickListener... actions){
        // A new dialog is made on each call and overwrites the reference to the one before.
        dialog = new MessageDialog(context,title,desc,btnNames,actions);
        dialog.show();
        
    }

	
	/**
	 * 移除已存在弹出框
	 */
	@Override
	public void dismissDialog(){
		// The null check covers the case where no dialog has been shown yet.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
}
