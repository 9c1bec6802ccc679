/*
 * Detail section that shows a single text: once the base class adds its view, doSomething finds
 * the TextView and sets it to the string given to the constructor. The two-argument constructor
 * leaves that string null.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sh.cm.busihall.R;

public class ServiceBusiDetailOther extends ServiceBusiDetailParentAbstract {

    private TextView textView;
    private String str;

    public ServiceBusiDetailOther(Context context, LinearLayout rootView) {
        super(context, rootView);
    }

    public ServiceBusiDetailOther(Context context, LinearLayout rootView,String str) {
        super(context, rootView);
        this.str = str;
    }

    @Override
    public void doSomething() {
        // initView must run first, since textView is null until it is found in the current view.
        initView();
        SerTitle();
    }

    private void SerTitle() {
        textView.setText(str);
    }

    private void initView() {
        textView=(TextView) getCurrentView().findViewById(R.id.service_business_detail_other);
    }
}
