/*
 * A dialog that asks for a random code. The message becomes the title, a send view runs its own
 * listener, and two buttons take their listeners and labels from parallel arrays. It stores all
 * arguments and then shows itself from the constructor, so onCreate can build views from them.
 * Callers then read the trimmed entry through getInputText.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sh.cm.busihall.R;

/**
 * 随机码弹框
 */
public class RandomCodeDialog extends Dialog {
    private Button button1;
    private Button button2;
    private ClearEditText inputEdit;
    private TextView sendView;
    private TextView titleView;
    private View.OnClickListener[] buttonListeners;
    private View.OnClickListener sendListener;
    private String[] buttonTexts;
    private String message;

    public RandomCodeDialog(Context context, String message, String[] buttonTexts, View.OnClickListener[] buttonListeners, View.OnClickListener listener) {
        super(context, R.style.dialog_theme);
        this.buttonListeners = buttonListeners;
        this.sendListener = listener;
        this.buttonTexts = buttonTexts;
        this.message = message;
        if (!isShowing()) {
            try {
                show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_random_layout);
        initViews();
    }

    private void initViews() {
        button1 = (Button) findViewById(R.id.dialog_btn_one);
        button2 = (Button) findViewById(R.id.dialog_btn_two);
        inputEdit = (ClearEditText) findViewById(R.id.ed_random);
        sendView = (TextView) findViewById(R.id.tv_send);
        titleView = (TextView) findViewById(R.id.dialog_title);
        sendView.setOnClickListener(sendListener);
        // Only an array of exactly two listeners is applied. Any other length leaves both buttons
        // without listeners, and a null array throws.
        if (buttonListeners.length == 2) {
            button1.setOnClickListener(buttonListeners[0]);
            button2.setOnClickListener(buttonListeners[1]);
        }
        // Labels follow the same rule: with exactly two entries they are applied, otherwise the
        // buttons keep whatever text they had.
        if (buttonTexts.length == 2) {
            button1.setText(buttonTexts[0]);
            button2.setText(buttonTexts[1]);
        }
        titleView.setText(message);
    }

    public String getInputText() {
        // Leading and trailing whitespace is dropped, so "  1234 " returns "1234". inputEdit is
        // set only once onCreate has run.
        return inputEdit.getText().toString().trim();
    }

    public TextView getSendView() {
        return sendView;
    }

}
