/*
 * A one-button message dialog that displays itself from the constructor. onCreate inflates its
 * layout and puts the message, the button label and the click listener on the content and confirm
 * views.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sh.cm.busihall.R;

public class MessageDialog extends Dialog {
    private String message;
    private View.OnClickListener listener;
    private String buttonText;

    public MessageDialog(Context context, String message, String buttonText, View.OnClickListener listener) {
        super(context, R.style.dialog_theme);
        // These are set before show, since show calls onCreate synchronously on first display and
        // initViews reads these fields.
        this.message = message;
        this.listener = listener;
        this.buttonText = buttonText;
        if (!isShowing()) {
            try {
                // Any exception from show is printed rather than rethrown, so the constructor
                // still returns.
                show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_20160612);
        initViews();
    }

    private void initViews() {
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        TextView tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_content.setText(message);
        tv_sure.setOnClickListener(listener);
        tv_sure.setText(buttonText);
    }
}
