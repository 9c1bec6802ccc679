/*
 * Sends a login request for the most recently stored account. login() loads that account into a
 * static field, configures the shared RequestHelper with a no-op error listener, and posts the
 * body from buildLoginBody; LoginResponseHandler relays the reply to the caller's handler.
 * buildLoginBody reads the static account, so it needs login() to run first.
 */
package com.elsavel.cm.busihall.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.dao.AccountDao;
import com.elsavel.cm.busihall.model.AccountInfo;
import com.elsavel.cm.busihall.service.HandlerManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequester {

    private static AccountDao loginSession;

    private static SharedPreferences prefs;

    private static DesUtil desUtil = new DesUtil();

    private static AccountInfo accountInfo;

    public static void login(Activity context, String url, HandlerManager.CallbackHandler handler) {
        loginSession = new AccountDao(context);
        accountInfo = loginSession.getLastAccount();
        prefs = context.getSharedPreferences("p_r_p", Context.MODE_PRIVATE);
        RequestHelper hp = RequestHelper.getInstance();
        hp.init(context);
        hp.setListener(new NoopCallback());
        hp.setSync(true);
        hp.post(url, buildLoginBody(), new LoginResponseHandler(handler));
    }
    
    /**
     * Produces {"body":{mobileNo, password, secret}}, where password is
     * Base64Cipher.encryptWithKey of the stored password with AppConfig.desKey and secret is
     * Base64Cipher.encrypt of that key.
     */
    private static String buildLoginBody() {
        String password = Base64Cipher.encryptWithKey(accountInfo.passWord, AppConfig.desKey);
        String secret = Base64Cipher.encrypt(AppConfig.desKey);

        JSONObject jo = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            body.put("mobileNo", accountInfo.phoneNumber);
            body.put("password", password);
            body.put("secret", secret);
            jo.put("body", body);
        } catch (JSONException e) {

        }
        return jo.toString();
    }
}
