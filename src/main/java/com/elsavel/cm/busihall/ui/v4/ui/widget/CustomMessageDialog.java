/*
 * A one-button message dialog that shows itself as soon as it is constructed. The message text,
 * button label and click listener given to the constructor are applied to the layout in onCreate.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sh.cm.busihall.R;

public class CustomMessageDialog extends Dialog {
    private String message;
    private View.OnClickListener listener;
    private String buttonText;

    public CustomMessageDialog(Context context, String message, String buttonText, View.OnClickListener listener) {
        super(context, R.style.dialog_theme);
        // These fields must be set before show, because show runs onCreate on first display and
        // initViews reads them there.
        this.message = message;
        this.listener = listener;
        this.buttonText = buttonText;
        if (!isShowing()) {
            try {
                // An exception from show is printed and swallowed, so the constructor still
                // returns an object.
                show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_layout_201752);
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
