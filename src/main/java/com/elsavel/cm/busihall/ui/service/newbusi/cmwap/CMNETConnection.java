/*
 * Sends one detail request and hands the whole JSON response to the listener as a single Section.
 * The wrapped callback's success hook copies root.toString() into content with isCmwap false, so
 * BusiLoadCallBack.callback calls end at once. Its lose hook is empty, so a failed result, an
 * error status other than -6301 or a parse error ends with no call to end.
 */
package com.elsavel.cm.busihall.ui.service.newbusi.cmwap;

import android.content.Context;

import com.elsavel.cm.busihall.data.RequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析cmnet的业务详情，一次请求全部数据
 */
public class CMNETConnection implements Parser4BusiDetailByCmwap{


    private BusiLoadCallBack busiLoadCallBack;

    public CMNETConnection(BusiLoadCallBack.ProessFinish proessFinish) {
        this.busiLoadCallBack = new BusiLoadCallBack(proessFinish) {

            @Override
            public boolean chechRight(Context context, JSONObject root){
                return false;
            }

            @Override
            public Section processSuccessResponse(JSONObject root) {

                Section section = new Section();
                section.isCmwap = false;
                section.content = root.toString();
                return  section;
            }

            @Override
            public void processLoseResponse(Object obj) {

            }
        };


    }

    @Override
    public void sendRequestToServer(RequestHelper helper, RequestParams params) {
        // Posts to params.patch; params.url is not read here.
        helper.clientSendRequest(params.patch,getJSONParams(params.offerId,params.mobileNo),busiLoadCallBack);
    }

    /**
     * A null offerID or mobileNo leaves its key out, since JSONObject.put removes a key whose
     * value is null.
     */
    private String getJSONParams(String offerID,String mobileNo){
        String params;
        JSONObject json = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            body.put("serviceId", offerID);
            body.put("mobileNo", mobileNo);
            json.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params = json.toString();
        return params;
    }
}
