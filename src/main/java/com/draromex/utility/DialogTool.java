/*
 * Builds the app's custom dialogs and toasts, resolving layouts, ids, styles and drawables by name
 * through MResource.getIdByName with the application. The overloads chain together: the
 * int-resource variant turns ids into strings, then calls the core builder. The core builder shows
 * the dialog, sizes its window, picks a one- or two-button layout and fills the icon, title, text
 * and buttons. createToast wraps that builder in a single-button notice whose button dismisses it.
 * A bottom-anchored single-choice list dialog, an SMS confirmation dialog, a plain Toast and an
 * array index lookup complete the set.
 */
package com.draromex.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sh.cm.busihall.R;
import com.draromex.MResource;

public class DialogTool {
	/**
	 * Only 1 and 2 select a content layout in the core builder; 3 and 4 fall to the switch's
	 * default and set none.
	 */
	public final static int DIALOG_ONEBUTTON = 1;
	public final static int DIALOG_TWOBUTTON = 2;
	public final static int DIALOG_INPUT_PHONE = 3;
	public final static int DIALOG_DOWNLOAD = 4;

	/**
	 * 创建窗口，7个参数，不显示第二个按钮
	 * 
	 * @param src
	 *            图标
	 * @param dialogLayout
	 *            布局
	 * @param titile
	 *            标题
	 * @param text
	 *            内容
	 * @param okText
	 *            确定按钮名称
	 * @param okSrc
	 *            确定按钮图标
	 */
	public static Dialog createDialog(Activity activity, int src,
			int dialogLayout, int titile, int text, int okText, int okSrc) {
		// A second text of -1 means no second button is filled.
		return createDialog(activity, src, dialogLayout, titile, text, okText,
				okSrc, -1, -1);
	}

	/**
	 * 创建Toast
	 */
	public static Dialog createToast(Activity activity, String text) {
		// A null text returns null instead of a dialog; any other text, empty included, is parsed
		// as HTML.
		if (text == null) {
			return null;
		} else {
			if (text.length() > 0) {
				return createToast(activity, Html.fromHtml(text));
			} else {
				return createToast(activity, Html.fromHtml(""));
			}
		}
	}

	/**
	 * 创建Toast
	 * 
	 * @param src
	 *            :ok按钮图标resourceID，-1不设置图标
	 * @param small
	 *            :true 小字 false 大字
	 */
	public static Dialog createToast(Activity activity, Spanned text, int src,
			boolean small) {
		// Title, icon and button label come from the resources named messagenotice, alert and
		// submit; src becomes the button icon, and the null second text leaves the cancel button
		// unfilled.
		final Dialog dialog = createDialog(
				activity,

				MResource.getIdByName(activity.getApplication(), "drawable",
						"alert"),
				DIALOG_ONEBUTTON,
				activity.getResources()
						.getString(
								MResource.getIdByName(
										activity.getApplication(), "string",
										"messagenotice")),
				text,
				activity.getResources()
						.getString(
								MResource.getIdByName(
										activity.getApplication(), "string",
										"submit")),
				src, null, -1);
		// setTextSize(float) is in scaled pixels, so small text is 12sp.
		if (small) {
			TextView textView_popwindows_content = (TextView) dialog
					.findViewById(MResource.getIdByName(
							activity.getApplication(), "id",
							"text_popwindows_content"));
			textView_popwindows_content.setTextSize(12);
		}
		Button button_pop_onebutton_ok = (Button) dialog
				.findViewById(MResource.getIdByName(activity.getApplication(),
						"id", "button_pop_onebutton_ok"));

		// The button only dismisses; callers can replace this listener on the returned dialog.
		button_pop_onebutton_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * 创建Toast
	 */
	public static Dialog createToast(Activity activity, Spanned text) {
		// Uses the default button icon and large text.
		return createToast(activity, text, R.drawable.aa, false);
	}

	/**
	 * 创建窗口，9个参数，自定义图片名称
	 * 
	 * @param src
	 *            资源ID
	 * @param dialogLayout
	 *            1;单按钮 2:两按钮
	 * @param titile
	 *            title R.sting
	 * @param text
	 *            text R.sting
	 * @param butText1
	 *            第一个按钮上的text R.sting
	 * @param butSrc1
	 *            第一个按钮上的icon resource ID
	 * @param butText2
	 *            第二个按钮上的text R.sting
	 * @param butSrc2
	 *            第二个按钮上的icon resource ID
	 */
	public static Dialog createDialog(Activity activity, int src,
			int dialogLayout, int titile, int text, int butText1, int butSrc1,
			int butText2, int butSrc2) {
		// Title and text are dropped for any id of 0 or below, but button texts are dropped only
		// for exactly -1.
		String string_titile = titile > 0 ? activity.getResources().getString(
				titile) : null;
		Spanned spanned_text = text > 0 ? Html.fromHtml(activity.getResources()
				.getString(text)) : null;
		String string_butText1 = butText1 != -1 ? activity.getResources()
				.getString(butText1) : null;
		// 如果butText2为-1，不显示二按钮
		String string_butText2 = butText2 != -1 ? activity.getResources()
				.getString(butText2) : null;
		return createDialog(activity, src, dialogLayout, string_titile,
				spanned_text, string_butText1,
				butSrc1, string_butText2, butSrc2);
	}

	/**
	 * 创建窗口，9个参数，自定义图片名称
	 * 
	 * @param src
	 *            资源ID
	 * @param dialogLayout
	 *            1;单按钮 2:两按钮
	 * @param titile
	 *            title
	 * @param text
	 *            text
	 * @param butText1
	 *            第一个按钮上的text
	 * @param butSrc1
	 *            第一个按钮上的icon resource ID
	 * @param butText2
	 *            第二个按钮上的text
	 * @param butSrc2
	 *            第二个按钮上的icon resource ID
	 */
	public static Dialog createDialog(Activity activity, int src,
			int dialogLayout, String titile, Spanned text, String butText1,
			int butSrc1, String butText2, int butSrc2) {
		// The dialog is shown here, before any content is set, so callers receive an already
		// visible dialog.
		Dialog dialog = new Dialog(activity,
				MResource.getIdByName(activity.getApplication(),
						"style", "FullHeightDialog"));
		dialog.show();

		Window window = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		window.setAttributes(layoutParams);
		window.setBackgroundDrawableResource(MResource.getIdByName(
				activity.getApplication(), "drawable", "kongbai"));
		window.setFlags(
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		window.setGravity(android.view.Gravity.CENTER);
		window.setLayout(
				android.view.WindowManager.LayoutParams.MATCH_PARENT,
				android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		// This later gravity call replaces the CENTER set above.
		window.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
		dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
		// The view lookups below depend on a content view set here, which happens only for 1 or 2.
		switch (dialogLayout) {

		case DIALOG_ONEBUTTON:
			dialog.getWindow().setContentView(
					MResource.getIdByName(activity.getApplication(), "layout",
							"pop_onebutton"));
			break;
		case DIALOG_TWOBUTTON:
			dialog.getWindow().setContentView(
					MResource.getIdByName(activity.getApplication(), "layout",
							"pop_twobutton"));
			break;
		default:
			break;
		}

		// Resource 0 clears the icon image; any other value is shown as the icon.
		if (src == -1) {
			ImageView imageView_icon_popwindows = (ImageView) dialog
					.findViewById(MResource.getIdByName(
							activity.getApplication(), "id", "icon_popwindows"));
			imageView_icon_popwindows.setImageResource(0);
		} else {
			ImageView imageView_icon_popwindows = (ImageView) dialog
					.findViewById(MResource.getIdByName(
							activity.getApplication(), "id", "icon_popwindows"));
			imageView_icon_popwindows.setImageResource(src);
		}
		// A null title or text leaves whatever the layout itself defines.
		if (titile != null) {
			TextView textView_hint_popwindows = (TextView) dialog
					.findViewById(MResource.getIdByName(
							activity.getApplication(), "id", "hint_popwindows"));
			textView_hint_popwindows.setText(titile);
		}
		if (text != null) {
			TextView textView_popwindows_content = (TextView) dialog
					.findViewById(MResource.getIdByName(
							activity.getApplication(), "id",
							"text_popwindows_content"));
			textView_popwindows_content.setText(text);
		}
		if (butText1 != null) {
			Button button_pop_onebutton_ok = (Button) dialog
					.findViewById(MResource.getIdByName(
							activity.getApplication(), "id",
							"button_pop_onebutton_ok"));

			// -1 keeps the layout's own button icon, and other values set a left drawable. 0 both
			// removes it and zeroes the padding, so for example butSrc1 0 gives a text-only button
			// flush with its edges.
			if (butSrc1 != -1) {
				button_pop_onebutton_ok.setCompoundDrawablesWithIntrinsicBounds(
						butSrc1, 0, 0, 0);
			}
			if (butSrc1 == 0) {
				button_pop_onebutton_ok.setPadding(0, 0, 0, 0);
			}
			button_pop_onebutton_ok.setText(butText1);
		}
		// The content layout must contain the cancel button id for a non-null second text to be
		// applied.
		if (butText2 != null) {
			Button button_pop_onebutton_cancel = (Button) dialog
					.findViewById(MResource.getIdByName(
							activity.getApplication(), "id",
							"button_pop_onebutton_cancel"));
			if (butSrc2 != -1) {
				button_pop_onebutton_cancel
						.setCompoundDrawablesWithIntrinsicBounds(butSrc2, 0, 0,
								0);
			}
			if (butSrc2 == 0) {
				button_pop_onebutton_cancel.setPadding(0, 0, 0, 0);
			}
			button_pop_onebutton_cancel.setText(butText2);
		}
		return dialog;
	}

	/**
	 * Shows a long-duration toast with a fixed waiting message; no dialog is returned.
	 */
	public static void waitLoding(Activity activity) {
		showToast(activity, "正在从网络获取数据，请稍候...", true);
	}

	/**
	 * true selects LENGTH_LONG and false LENGTH_SHORT; the toast uses the pop_toast layout in
	 * place of the default view.
	 */
	public static void showToast(Activity activity, String text,
			boolean oneOrZero) {
		Toast toast = new Toast(activity);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View iconView = inflater.inflate(MResource.getIdByName(
				activity.getApplication(), "layout", "pop_toast"), null);
		TextView textView_message = (TextView) iconView
				.findViewById(MResource.getIdByName(activity.getApplication(),
						"id", "textView_message"));
		textView_message.setText(text);
		toast.setView(iconView);
		toast.setDuration(oneOrZero ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Shows a single-choice list pinned to the bottom. A select of -1 or lower checks no row, and
	 * no item-click handling is attached here.
	 */
	public static Dialog showSpinnerDialog(Activity activity, String title,
			String[] items, int select) {
		Dialog dialog = new Dialog(activity,
				MResource.getIdByName(activity.getApplication(),
						"style", "FullHeightDialog"));

		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		window.setAttributes(layoutParams);
		window.setFlags(
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		window.setGravity(android.view.Gravity.BOTTOM);
		window.setLayout(
				android.view.WindowManager.LayoutParams.MATCH_PARENT,
				android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(android.view.Gravity.BOTTOM);
		dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
		dialog.getWindow().setContentView(
				MResource.getIdByName(activity.getApplication(), "layout",
						"pop_spinner"));

		TextView textView_message = (TextView) dialog
				.findViewById(MResource.getIdByName(activity.getApplication(),
						"id", "textView"));
		textView_message.setText(title);

		ListView listView_item = (ListView) dialog.findViewById(MResource
				.getIdByName(activity.getApplication(), "id", "listView_item"));

		// With this ArrayAdapter constructor, the row layout's root must be a TextView.
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity,
				R.layout.activity_contact_sync, items);
		listView_item.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView_item.setAdapter(arrayAdapter);
		if (select > -1) {
			listView_item.setItemChecked(select, true);
		}
		return dialog;
	}

	/**
	 * Confirmation dialog showing the number in the title and the message as content, with the
	 * icon hidden. Both buttons only dismiss; nothing is sent from here.
	 */
	public static Dialog sendSmsDialog(Activity activity, String phonenum,
			String content) {
		final Dialog dialog = new Dialog(activity,
				MResource.getIdByName(activity.getApplication(),
						"style", "FullHeightDialog"));
		dialog.show();

		Window window = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		window.setAttributes(layoutParams);
		window.setBackgroundDrawableResource(MResource.getIdByName(
				activity.getApplication(), "drawable", "kongbai"));
		window.setFlags(
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		window.setGravity(android.view.Gravity.CENTER);
		window.setLayout(
				android.view.WindowManager.LayoutParams.MATCH_PARENT,
				android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
		dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
		dialog.getWindow().setContentView(
				MResource.getIdByName(activity.getApplication(), "layout",
						"pop_twobutton"));
		if (phonenum != null) {
			TextView textView_hint_popwindows = (TextView) dialog
					.findViewById(MResource.getIdByName(
							activity.getApplication(), "id", "hint_popwindows"));
			textView_hint_popwindows.setText("发送短信到" + phonenum);
		}
		if (content != null) {
			TextView textView_popwindows_content = (TextView) dialog
					.findViewById(MResource.getIdByName(
							activity.getApplication(), "id",
							"text_popwindows_content"));
			textView_popwindows_content.setText(content);
		}
		ImageView imageView_icon_popwindows = (ImageView) dialog
				.findViewById(MResource.getIdByName(activity.getApplication(),
						"id", "icon_popwindows"));
		imageView_icon_popwindows.setVisibility(View.GONE);

		Button button_pop_onebutton_ok = (Button) dialog
				.findViewById(MResource.getIdByName(activity.getApplication(),
						"id", "button_pop_onebutton_ok"));
		Button button_pop_onebutton_cancel = (Button) dialog
				.findViewById(R.id.button_pop_onebutton_cancel);

		button_pop_onebutton_ok.setText("确定");
		button_pop_onebutton_cancel.setText("取消");

		button_pop_onebutton_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		button_pop_onebutton_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * Linear search using equals; returns the first matching index or -1. For example {"a","b"}
	 * with "b" gives 1, and a null element in content throws.
	 */
	public static int getIndex(String[] content, String value) {
		for (int i = 0; i < content.length; i++) {
			if (content[i].equals(value))
				return i;
		}
		return -1;
	}
}
