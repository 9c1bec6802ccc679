/*
 * Shows the contact-us page: onCreate sets the layout named by onInitPage, then onRefresh titles
 * the bar and attaches the back and share click handlers, then initStatusBar calls
 * CommonUtils.getAppVersion with this activity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactus;

import android.os.Bundle;
import android.widget.ImageView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

/**
 * 联系我们
 */
public class ContactUsActivity extends BaseActivity {

    private TitleBar titleBar;
    private ImageView shareButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onInitPage());
        onRefresh();
        initStatusBar();
    }

    public int onInitPage() {
        return R.layout.activity_contact_us2;
    }

    /**
     * Needs setContentView to have run first, since both views are looked up in that layout and a
     * missing one would fail on the following calls.
     */
    public void onRefresh() {
        shareButton = (ImageView)findViewById(R.id.iv_share);
        titleBar = (TitleBar) findViewById(R.id.activity_contact_us_titlebar);
        titleBar.setTitle("联系我们");
        titleBar.setArrowBackButtonListener(new BackClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
    }

    public void initStatusBar() {
        CommonUtils.getAppVersion(this);
    }

}
