/*
 * Sends a POST request carrying the logged-in number and hands the parsed JSON reply to a caller's
 * handler. sendRequest configures the shared RequestHelper and builds the body through
 * getRequestParms. Its callback parses the data, lets RightUtil intercept replies that demand a
 * new login, and posts the rest as a message whose what is the caller's sucess code. Network
 * failures and non-zero result codes send what 1, and parse failures send
 * Constants.JSON_EXCEPTION.
 */
package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.Constants;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result;
import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.riinterface.LoadCallback;
import com.elsavel.cm.busihall.ui.exception.NetConnectionExcptionCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class SendRequestUtil {

    private static SendRequestUtil sendRequestUtil = null;
    private SendRequestUtil() {
	}

    /**
     * Creates the single shared instance lazily, without synchronization.
     */
    public static SendRequestUtil getInstanse() {
        if (null == sendRequestUtil) {
            sendRequestUtil = new SendRequestUtil();
        }
        return sendRequestUtil;
    }

    /**
     * Set on each sendRequest call and read by getRequestParms to find the session's login number.
     */
    private ElsaVelApplication application;

    public void sendRequest(String url, final int sucess, final Context context,
                            final RIHandlerManager.RIHandler riHandler) {
        // Must come before getRequestParms below, which reads the session from this field.
        application = (ElsaVelApplication) context.getApplicationContext();
        RequestHelper requestHelper = RequestHelper.getHelperInstance();
        requestHelper.setPost(true);
        requestHelper.setContext(context);
        requestHelper.setHandleNet(new NetConnectionExcptionCallBack() {

            @Override
            public void handleNetException() {
                riHandler.sendEmptyMessage(1);
            }
        });
        requestHelper.clientSendRequest(url, getRequestParms(),
                new LoadCallback() {

                    @Override
                    public void callback(Result result) {
                        if (result.resultCode == 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(
                                        result.data.toString());
                                // When chechRight returns true, a re-login broadcast has gone out
                                // and the handler gets no message for this reply.
                                if (!chechRight(context, jsonObject)) {
                                    Message msg = riHandler.obtainMessage(sucess);
                                    msg.obj = jsonObject;
                                    riHandler.sendMessage(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                riHandler.sendEmptyMessage(Constants.JSON_EXCEPTION);
                            }
                        } else {
                            // Uses the same what value 1 as the network-exception path, so the
                            // handler cannot tell the two apart.
                            riHandler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public boolean chechRight(Context context, JSONObject jObject) {
                        RightUtil rightUtil = new RightUtil(context);
                        return rightUtil
                                .goToLoginActivityWithShortMessage(jObject);
                    }
                });
    }

    /**
     * Builds {"body":{"mobileNo":n,"serviceNum":n,"numType":"1"}}, where n is the session's
     * currentLoginNumber. A JSONException is printed, and the partly filled object is still
     * returned.
     */
    private String getRequestParms() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jObject = new JSONObject();
        try {
            jsonObject.put("mobileNo", application.getSession().get(
                    "currentLoginNumber"));
            jsonObject.put("serviceNum", application.getSession().get(
                    "currentLoginNumber"));
            jsonObject.put("numType", "1");

            jObject.put("body", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObject.toString();
    }
}
