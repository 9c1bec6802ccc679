/*
 * Backs a list of BillPage rows, each shown with a name, a fee and an action button whose text and
 * state follow the row's accountNo and the login state. Every bind attaches a new
 * ActionClickListener for that position. The click and dialog listeners reach back into this
 * adapter for mode, listIndex, handler, actions and the single dialog it keeps. setHandler must be
 * called before any tap that dispatches, since those listeners send through handler.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.bean.service.bill.BillPage;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.util.List;

public class ServiceActionAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, check login, start the login screen and build dialogs.
     */
    Context context;
    /**
     * Holds only the most recently shown dialog; OpenCountClickListener reads its input text.
     */
    MessageDialog dialog;
    /**
     * Null until setHandler is called; the click listeners obtain and send every message through
     * it.
     */
    HandlerManager.CallbackHandler handler;
    /**
     * Static, so one value is shared by all adapters and outlives this one; OpenCountClickListener
     * writes the last entered count here.
     */
    public static String lastInput;
    /**
     * Index into ServiceBusinessDetail.offerList, read by the click listeners in modes other than
     * 0 and 111; the two shorter constructors leave it at 0.
     */
    int listIndex;
    /**
     * 0 and 111 select index-based dispatch in the click listeners and also pick the login return
     * code; the first constructor leaves it at 0.
     */
    int mode;
    /**
     * setActions replaces this reference without calling notifyDataSetChanged, so the list redraws
     * only when the caller triggers it.
     */
    List<BillPage> actions;

    class ActionViewHolder {
        Button actionButton;
        TextView feeView;
        TextView nameView;

        ActionViewHolder() {
        }
    }

    public ServiceActionAdapter(Context context, List<BillPage> list) {
        this.context = context;
        this.actions = list;
    }

    public ServiceActionAdapter(Context context, List<BillPage> actions, int mode) {
        this.context = context;
        this.actions = actions;
        this.mode = mode;
    }

    public ServiceActionAdapter(Context context, List<BillPage> actions, int mode, int listIndex) {
        this.context = context;
        this.actions = actions;
        this.mode = mode;
        this.listIndex = listIndex;
    }

    public void setActions(List<BillPage> actions) {
        this.actions = actions;
    }

    public void setHandler(HandlerManager.CallbackHandler handler) {
        this.handler = handler;
    }

    public int getCount() {
        return this.actions.size();
    }

    public Object getItem(int i) {
        return this.actions.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        ActionViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.service_busi_action_list_item, null);
            holder = new ActionViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.service_busi_action_name);
            holder.feeView = (TextView) view.findViewById(R.id.service_busi_action_fee);
            holder.actionButton = (Button) view.findViewById(R.id.service_busi_action_btn);
            view.setTag(holder);
        } else {
            holder = (ActionViewHolder) view.getTag();
        }
        // endDate supplies the row name and status supplies the fee text.
        holder.nameView.setText(((BillPage) this.actions.get(position)).endDate);
        holder.feeView.setText(((BillPage) this.actions.get(position)).status);
        // accountNo "1", "2" and "3" give an enabled button and "4" a disabled one, each only when
        // logged in. For any other code, or when logged out, the button shows an enabled "办理".
        // accountNo must be non-null when logged in.
        if (isLoggedIn() && ((BillPage) this.actions.get(position)).accountNo.equals("1")) {
            holder.actionButton.setEnabled(true);
            holder.actionButton.setBackgroundResource(R.drawable.common_main_btn_b_true_style);
            holder.actionButton.setTextColor(this.context.getResources().getColor(R.color.white));
            holder.actionButton.setText("开通");
        } else if (isLoggedIn() && ((BillPage) this.actions.get(position)).accountNo.equals("2")) {
            holder.actionButton.setEnabled(true);
            holder.actionButton.setBackgroundResource(R.drawable.common_main_btn_b_true_style);
            holder.actionButton.setTextColor(this.context.getResources().getColor(R.color.white));
            holder.actionButton.setText("办理");
        } else if (isLoggedIn() && ((BillPage) this.actions.get(position)).accountNo.equals("3")) {
            holder.actionButton.setEnabled(true);
            holder.actionButton.setBackgroundResource(R.drawable.common_main_btn_b_true_style);
            holder.actionButton.setTextColor(this.context.getResources().getColor(R.color.white));
            holder.actionButton.setText("取消");
        } else if (isLoggedIn() && ((BillPage) this.actions.get(position)).accountNo.equals("4")) {
            holder.actionButton.setEnabled(false);
            holder.actionButton.setBackgroundResource(R.drawable.common_simple_btn_b_style_click);
            holder.actionButton.setTextColor(this.context.getResources().getColor(R.color.new_color_title_col));
            holder.actionButton.setText("办理");
        } else {
            holder.actionButton.setEnabled(true);
            holder.actionButton.setBackgroundResource(R.drawable.common_main_btn_b_true_style);
            holder.actionButton.setTextColor(this.context.getResources().getColor(R.color.white));
            holder.actionButton.setText("办理");
        }
        // A fresh listener on each bind keeps the tap tied to the current position after a view is
        // recycled; position is passed twice, as row and as index.
        holder.actionButton.setOnClickListener(new ActionClickListener(this, position, holder, position));
        return view;
    }

    /**
     * Checked both when binding and when tapping, so a login change shows in the button only after
     * the row is rebound.
     */
    public boolean isLoggedIn() {
        return CommonUtils.isLoggedIn(this.context);
    }

    /**
     * i is the caller's mode, handed to LoginRedirectClickListener to choose the return code.
     */
    void showLoginDialog(int i) {
        showDialog("温馨提示", "亲，请您先登录", new String[]{"立即登录", "再逛逛"}, false,
                new LoginRedirectClickListener(this, i),
                new DismissDialogClickListener(this));
    }

    /**
     * This replaces this.dialog, so dismissDialog only reaches the most recently shown dialog. The
     * count dialog passes showInput as true and later reads getInputText.
     */
    public void showDialog(String title, String message, String[] labels, boolean showInput, View.OnClickListener... listeners) {
        this.dialog = new MessageDialog(this.context, title, message, labels, listeners, showInput);
        this.dialog.show();
    }

    /**
     * Does nothing when no dialog has been shown or it is already closed, so any listener may call
     * it without checking first.
     */
    public void dismissDialog() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
