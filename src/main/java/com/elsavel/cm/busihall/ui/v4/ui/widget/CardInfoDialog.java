/*
 * Shows a detail card built from a MarkDetailBean and lets the user ask for an SMS to be resent.
 * The constructor stores its inputs and shows itself, which runs onCreate and fills four
 * label/value rows, hiding empty rows and padding values so they line up. Tapping the SMS row
 * value dismisses the card and sends a request tagged 12304 through the handler obtained for this
 * callback. onMessage matches that tag and shows the reply's status message in a tip dialog held
 * in tipDialog.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.v4.bean.MarkDetailBean;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CardInfoDialog extends Dialog implements MessageCallback
{
	private Context context;

	private MarkDetailBean detail;

	private View.OnClickListener confirmListener;

	private HandlerManager handlerManager = HandlerManager.getInstance();

	private HandlerManager.CallbackHandler handler;

	/**
	 * Package-visible so TipDismissListener can dismiss it. Once set, it also stops onMessage from
	 * opening a second tip.
	 */
	MessageDialog tipDialog;

	private String confirmText;

	public CardInfoDialog(Context context,MarkDetailBean detail,String confirmText,View.OnClickListener confirmListener)
	{
		super(context, R.style.dialog_theme);
		this.handler = handlerManager.getHandler(this);
		this.confirmListener = confirmListener;
		this.confirmText = confirmText;
		this.context = context;
		this.detail = detail;

		// The fields are assigned above first because show() runs onCreate, and bindViews reads
		// detail, confirmText and confirmListener. A failure while showing is only printed, and
		// the dialog stays unshown.
		if (!this.isShowing())
		{
			try
			{
				this.show();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mark_custom_layout);
		bindViews();
	}

	private void bindViews()
	{
		RelativeLayout tv_contentRow = (RelativeLayout) findViewById(R.id.rl1);
		RelativeLayout tv_cardIdRow = (RelativeLayout) findViewById(R.id.rl2);
		RelativeLayout rl_cardPwdRow = (RelativeLayout) findViewById(R.id.rl3);
		RelativeLayout rl_smsRow = (RelativeLayout) findViewById(R.id.rl4);

		TextView tv_contentRow2 = (TextView) findViewById(R.id.tv_contentRow);
		TextView tv_content1 = (TextView) findViewById(R.id.tv_content);
		TextView expireDate = (TextView) findViewById(R.id.expireDate);

		TextView tv_cardIdRow2 = (TextView) findViewById(R.id.tv_cardIdRow);
		TextView tv_cardId = (TextView) findViewById(R.id.cardId);
        TextView tv_cardPwdRow = (TextView) findViewById(R.id.tv_cardPwdRow);

		TextView tv_cardPwd = (TextView) findViewById(R.id.tv_cardPwd);

		TextView tv_smsRow = (TextView) findViewById(R.id.tv_smsRow);
		TextView tv_smsRowContent = (TextView) findViewById(R.id.tv_smsRowContent);

		TextView tv_sure = (TextView) findViewById(R.id.tv_sure);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);

		if (detail != null)
		{

			if (TextUtils.isEmpty(detail.getCode()))
			{
				detail.getCode();
			}

			tv_title.setText(detail.getName());
			tv_contentRow2.setText(detail.getValidDate());
			tv_content1.setText(detail.getPoints());

			expireDate.setText(detail.getExpireDate());

			tv_cardIdRow2.setText(detail.getCode());
			tv_cardId.setText(detail.getType());

			tv_smsRow.setText(detail.getStatus());
			tv_smsRowContent.setText(detail.getRule());

			tv_cardPwd.setText(detail.getUnit());
			tv_cardPwdRow.setText(detail.getRemark());

			// Each row is hidden only when both of its texts are empty; one non-empty text keeps
			// the row visible.
			if (TextUtils.isEmpty(detail.getValidDate()) && TextUtils.isEmpty(detail.getPoints()))
			{
				tv_contentRow.setVisibility(View.GONE);
			}
			else
				tv_contentRow.setVisibility(View.VISIBLE);

			if (TextUtils.isEmpty(detail.getCode()) && TextUtils.isEmpty(detail.getType()))
			{
				tv_cardIdRow.setVisibility(View.GONE);
			}
			else
				tv_cardIdRow.setVisibility(View.VISIBLE);

			if (TextUtils.isEmpty(detail.getRemark()) && TextUtils.isEmpty(detail.getUnit()))
			{
				rl_cardPwdRow.setVisibility(View.GONE);
			}
			else
				rl_cardPwdRow.setVisibility(View.VISIBLE);

			if (TextUtils.isEmpty(detail.getStatus()) && TextUtils.isEmpty(detail.getRule()))
			{
				rl_smsRow.setVisibility(View.GONE);
			}
			else
				rl_smsRow.setVisibility(View.VISIBLE);

			// View.MeasureSpec是一个32位int值,其中高2位为测量的模式，低30为为测量的大小
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			// Measuring each label with no constraint gives its natural text width, which is used
			// below to line up the value columns.
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

			tv_contentRow2.measure(w, h);
			tv_cardIdRow2.measure(w, h);
			tv_cardPwdRow.measure(w, h);
			tv_smsRow.measure(w, h);

			int _width = tv_contentRow2.getMeasuredWidth();

			int _width2 = tv_cardIdRow2.getMeasuredWidth();
			int _width3 = tv_smsRow.getMeasuredWidth();
			int _width4 = tv_cardPwdRow.getMeasuredWidth();

			// The first row's label is the reference: each shorter label's value gets left padding
			// equal to the difference, e.g. widths 120 and 80 give 40 pixels. A label as wide or
			// wider gets no padding.
			if (_width > _width2)
			{
				tv_cardId.setPadding(_width - _width2, 0, 0, 0);
			}

			if (_width > _width3)
			{
				tv_smsRowContent.setPadding(_width - _width3, 0, 0, 0);
			}

			if (_width > _width4)
			{
				tv_cardPwd.setPadding(_width - _width4, 0, 0, 0);
			}

		}

		if (detail != null)
		{
			// Only set when a detail exists, since buildSmsBody reads it.
			tv_smsRowContent.setOnClickListener(new ResendSmsListener(this));
		}

		tv_sure.setOnClickListener(confirmListener);
		tv_sure.setText(confirmText);

	}

	/**
	 * Passes buildSmsBody's JSON and the getsendExchangeSms string resource to the requester,
	 * tagged 12304 so that onMessage can recognize the reply.
	 */
	protected void sendSms()
	{
		CommonRequester.getInstance().sendCategoryRequest(getContext(), handler, getContext().getString(R.string.getsendExchangeSms), buildSmsBody(), 12304);
	}

	/**
	 * Builds {"body":{"mobileNo":…,"smsCode":…,"sendSmsContent":…}} from the logged-in number in
	 * the application session data and from the detail's image URL and description fields. On
	 * JSONException, whatever was already put is still returned.
	 */
	private String buildSmsBody()
	{
		String phoneNo = (String) ((ElsaVelApplication) context.getApplicationContext()).getSessionData().get("currentLoginNumber");
		JSONObject entity = new JSONObject();
		JSONObject body = new JSONObject();

		try
		{
			body.put("mobileNo", phoneNo);
			body.put("smsCode", detail.getImageUrl());
			body.put("sendSmsContent", detail.getDescription());
			entity.put("body", body);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return entity.toString();
	}

	@Override
	public void onMessage(Message msg)
	{
		JSONObject jsonObj = null;
		switch (msg.what)
		{
		case 12304:

			jsonObj = (JSONObject) msg.obj;

			if (jsonObj != null)
			{
				JSONObject status = jsonObj.optJSONObject("status");

				String msgtxt = status != null ? status.optString("msg") : null;

				// A tip is shown only for a non-empty status.msg, while the Activity is not
				// finishing and no tip has been created yet. context is cast to Activity here, so
				// this dialog must be built with one.
				if (status != null && !TextUtils.isEmpty(msgtxt))
				{
					if (null != context && !((Activity) context).isFinishing() && tipDialog == null)
					{
						tipDialog = new MessageDialog(true, context, "温馨提示", msgtxt, new String[]
						{ "确定" }, new View.OnClickListener[]
						{ new TipDismissListener(this) });
						tipDialog.show();
					}

				}
			}
			break;
		}

	}

}
