/*
 * Builds centered confirm dialogs in two forms. The text form, from the first two constructors,
 * shows itself at once and, in onCreate, fills mark_custom_align with a title, one joined message
 * and a button wired to the caller's listener. The product form wraps a caller-supplied view and
 * leaves showing to the caller.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sh.cm.busihall.R;

public class ConfirmDialog extends Dialog
{

	private String subMessage;

	private String message;
	private View.OnClickListener confirmListener;

	private String title;

	private Context context;
	private String confirmText;

	public ConfirmDialog(Context context,String title,String message,String subMessage,String confirmText,View.OnClickListener confirmListener)
	{
		super(context, R.style.dialog_theme);
		this.confirmListener = confirmListener;
		this.confirmText = confirmText;
		this.subMessage = subMessage;
		this.context = context;
		this.title = title;
		this.message = message;

		// All fields are set first because show() runs onCreate, which reads them through
		// populateViews.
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

	/**
	 * 只有内容和一个按钮的提示框（无标题、无副文本）
	 */
	public ConfirmDialog(Context context, String message, String confirmText, View.OnClickListener confirmListener)
	{
		this(context, null, message, null, confirmText, confirmListener);
	}

	/**
	 * Non-null only for the product form; onCreate uses it to choose the layout.
	 */
	private View storageView;

	/**
	 * The points page's product dialog: fills the given dialog_storage view with the product and its stock; the caller
	 * sets that view as the window's content and shows the dialog. Its button closes it.
	 */
	public ConfirmDialog(Context context, String id, String name, String image, String price, int score, String stock,
			String permissionType, View content, String noLimitExchange, String inStock, String remainStock)
	{
		super(context, R.style.dialog_theme);
		this.context = context;
		// The stock text below follows an order of precedence: noLimitExchange "1" gives 不限量,
		// otherwise inStock or remainStock "0" gives 已兑完. Otherwise the counts are shown, e.g.
		// stock "50" and remainStock "12" give 库存50，剩余12.
		this.storageView = content;
		((TextView) content.findViewById(R.id.storage_name)).setText(name);
		((TextView) content.findViewById(R.id.storage_price)).setText(price);
		((TextView) content.findViewById(R.id.storage_score)).setText(score + "积分");
		((TextView) content.findViewById(R.id.storage_stock)).setText("1".equals(noLimitExchange) ? "不限量"
				: "0".equals(inStock) || "0".equals(remainStock) ? "已兑完" : "库存" + stock + "，剩余" + remainStock);
		content.findViewById(R.id.storage_close).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The product form returns early, so populateViews only runs for the text form.
		if (storageView != null)
		{
			setContentView(storageView);
			return;
		}
		setContentView(R.layout.mark_custom_align);
		populateViews();
	}

	private void populateViews()
	{

		TextView tv_content1 = (TextView) findViewById(R.id.tv_content);
		TextView tv_custorm = (TextView) findViewById(R.id.tv_custorm);
		TextView tv_sure = (TextView) findViewById(R.id.tv_sure);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);

		// Joins message and subMessage with two spaces, e.g. "A" and "B" give "A  B". With one of
		// them empty the other stands alone, and with both empty the text view is hidden.
		String complete = "";
		if (!TextUtils.isEmpty(message))
		{
			complete += message;
		}
		if (!TextUtils.isEmpty(subMessage))
		{
			if (TextUtils.isEmpty(complete))
			{
				complete = subMessage;
			}
			else
				complete += "  " + subMessage;

		}

		if (TextUtils.isEmpty(complete))
		{
			tv_content1.setVisibility(View.GONE);
		}
		else
		{
			tv_content1.setVisibility(View.VISIBLE);
			tv_content1.setText(complete);
		}

		tv_custorm.setVisibility(View.GONE);
		tv_title.setText(title);
		tv_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

		tv_sure.setOnClickListener(confirmListener);
		tv_sure.setText(confirmText);

	}

}
