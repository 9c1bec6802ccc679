/*
 * Login screen holding a static saved-account string that starts empty, three counters that start
 * at zero, and a DesUtil instance.
 */
package com.elsavel.cm.busihall.ui;

import android.app.Activity;

import com.elsavel.cm.busihall.util.DesUtil;

/**
 * 登录界面实现类
 */
public class LoginActivity extends Activity {

    public static String savedAccount = "";
     
    private int lockCount = 0;

    private int errorCount = 0;

    private int retryCount = 0;
    
    private DesUtil desUtil = new DesUtil();
    
}
