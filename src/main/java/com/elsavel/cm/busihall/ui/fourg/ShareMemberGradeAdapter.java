/*
 * List adapter that shows one row per JSON object in data: its offerName, its offerPrice and an
 * action button. When the user is logged in, the button's label, colour and enabled state come
 * from the row's buttonType; otherwise the button is always an enabled "办理". Button clicks go to
 * ShareMemberGradeButtonListener. That listener either opens the prompt from showLoginDialog or
 * posts "what" 1001 to the handler. For that reason, setHandler must be called before a logged-in
 * user taps a button.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import org.json.JSONArray;

public class ShareMemberGradeAdapter extends BaseAdapter {
    /**
     * The last dialog made by showDialog. A new call replaces this reference without closing the
     * previous dialog.
     */
    private MessageDialog dialog;
    Context context;
    JSONArray data;
    /**
     * Receives clicks from logged-in users; it is null until setHandler is called.
     */
    HandlerManager.CallbackHandler handler;

    public ShareMemberGradeAdapter(Context context,
                                   JSONArray data) {
        this.data = data;
        this.context = context;
    }

    public void setHandler(HandlerManager.CallbackHandler handler) {
        this.handler = handler;
    }

    public int getCount() {
        return this.data.length();
    }

    public Object getItem(int position) {
        return this.data.opt(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when no recycled view is passed in. The holder on its tag caches
        // the child lookups and the button's original background.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.share_member_grade_list_item, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.share_member_grade_name);
            holder.priceText = (TextView) convertView
                    .findViewById(R.id.share_member_grade_price);
            holder.actionButton = (Button) convertView
                    .findViewById(R.id.share_member_grade_btn);
            // Captured once per inflated view. A recycled row whose button took the type 3
            // drawable can then be reset to this background.
            holder.defaultBackground = holder.actionButton.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView
                    .getTag();
        }
        holder.nameText.setText(this.data.optJSONObject(position)
                .optString("offerName"));
        holder.priceText.setText(this.data.optJSONObject(position)
                .optString("offerPrice"));
        // Reset before the branches, so only buttonType 3 ends up with the other drawable.
        holder.actionButton.setBackgroundDrawable(holder.defaultBackground);
        if (isLoggedIn()) {
            // A buttonType outside 1 to 4 leaves the button's text, colour and state as the
            // recycled row had them.
            if (this.data.optJSONObject(position).optString("buttonType")
                    .equals("1")) {
                holder.actionButton.setEnabled(true);
                holder.actionButton.setText("开通");
                holder.actionButton.setTextColor(this.context
                        .getResources().getColor(R.color.btn_8ec31f));
            } else if (this.data.optJSONObject(position).optString("buttonType")
                    .equals("2")) {
                holder.actionButton.setEnabled(true);
                holder.actionButton.setText("办理");
                holder.actionButton.setTextColor(this.context
                        .getResources().getColor(R.color.btn_8ec31f));
            } else if (this.data.optJSONObject(position).optString("buttonType")
                    .equals("3")) {
                holder.actionButton.setEnabled(true);
                holder.actionButton.setText("取消");
                holder.actionButton
                        .setBackgroundResource(R.drawable.btn_0085d0);
                holder.actionButton.setTextColor(this.context
                        .getResources().getColor(R.color.btn_0085d0));
            } else if (this.data.optJSONObject(position).optString("buttonType")
                    .equals("4")) {
                // Type 4 keeps the "办理" label but disables the button and greys its text, so taps
                // on it do not reach the click listener.
                holder.actionButton.setText("办理");
                holder.actionButton.setEnabled(false);
                holder.actionButton.setTextColor(this.context
                        .getResources().getColor(R.color.lightgray));
            }
        } else {
            // Logged-out rows are always enabled with green "办理" text. A tap on them leads to the
            // login prompt.
            holder.actionButton.setEnabled(true);
            holder.actionButton.setText("办理");
            holder.actionButton.setTextColor(this.context
                    .getResources().getColor(R.color.btn_8ec31f));
        }
        // A new listener is bound on every getView call, so a recycled button always carries the
        // position it now shows.
        holder.actionButton
                .setOnClickListener(new ShareMemberGradeButtonListener(
                        this, position));
        return convertView;
    }

    /**
     * The first listener opens the login screen and the second only closes the dialog; showInput
     * is false.
     */
    final void showLoginDialog() {
        showDialog("温馨提示", "亲，请您先登录", new String[]{"立即登录", "再逛逛"}, false,
                new ShareMemberGradeLoginRedirectListener(this),
                new ShareMemberGradeDismissListener(this));
    }

    /**
     * Read on every getView call and every click instead of being cached.
     */
    public boolean isLoggedIn() {
        return CommonUtils.isLoggedIn(this.context);
    }

    public static class ViewHolder {
        public Button actionButton;
        public Drawable defaultBackground;
        public TextView nameText;
        public TextView priceText;
    }

    /**
     * The dialog is stored in the field so that dismissDialog can close it later.
     */
    public void showDialog(String title, String message, String[] buttons,
                           boolean showInput,
                           View.OnClickListener... listeners) {
        dialog = new MessageDialog(context, title, message, buttons, listeners,
                showInput);
        dialog.show();
    }

    /**
     * 关闭对话框
     */
    public void dismissDialog() {
        // Does nothing when no dialog has been shown or it is already closed.
        if ((dialog != null) && (dialog.isShowing())) {
            dialog.dismiss();
        }
    }

}
