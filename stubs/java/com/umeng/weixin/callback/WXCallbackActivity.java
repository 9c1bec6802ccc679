// Stand-in for Umeng Social SDK WXCallbackActivity: the page WeChat answers to. WeChat is never installed
// here, so no answer can arrive and the page closes at once.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
