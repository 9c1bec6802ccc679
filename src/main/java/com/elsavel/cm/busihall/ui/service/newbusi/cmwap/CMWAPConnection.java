/*
 * Fetches a detail in numbered chunks and gathers them into one Section for the listener.
 * sendRequestToServer asks for chunk chunkIndex. Each successful response is stored in info under
 * that index, and processSuccessResponse then sends the next request itself, so the chain keeps
 * going until sTol is reached. The section, the info map and the stored helper and params are
 * shared by every response of one instance, and failures become handler messages.
 */
package com.elsavel.cm.busihall.ui.service.newbusi.cmwap;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.manager.RIHandlerManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

/**
 * 解析cmwap的业务详情，分块请求数据，此处对其其数据重新组合
 */
public class CMWAPConnection implements Parser4BusiDetailByCmwap{
    private RIHandlerManager.RIHandler rHandler;

    private BusiLoadCallBack myCMWAPLoadCallback;

    /**
     * Fetches the detail in chunks. Each request asks for chunk chunkIndex, and each response
     * is stored under that index and triggers the next request until sTol chunks are in.
     * chunkIndex belongs to this instance, so other loads do not affect it.
     */
    public CMWAPConnection(BusiLoadCallBack.ProessFinish proessFinish, final RIHandlerManager.RIHandler rHandler) {
        // Only BusiLoadCallBack's default requestIndex reads this static; the callback here
        // overrides requestIndex with chunkIndex.
        CURRENT_INDEX = 0;
        this.section = new Section();
        section.isCmwap = true;
        lock = new ReentrantLock();
        this.rHandler = rHandler;

        myCMWAPLoadCallback = new BusiLoadCallBack(proessFinish) {
            @Override
            public Section processSuccessResponse(JSONObject root) {
                JSONObject data = root.optJSONObject("data");
                section.total = data.optInt("sTol");
                section.currentIndex = data.optInt("curIdx");
                try {
                    lock.lock();
                    // Example with sTol 3: chunk 1 is stored and chunk 2 is requested, so
                    // chunkIndex is already 2 when callback compares it. On chunk 3 no request is
                    // sent, chunkIndex and curIdx both equal 3, and end fires. With sTol 0,
                    // nothing is stored or requested.
                    if(chunkIndex <= section.total){
                        if(!info.containsKey(chunkIndex)){
                            info.put(chunkIndex, data.optString("sData"));
                        }
                        // 未取完所有分块时继续请求下一块
                        if(chunkIndex != section.total)
                            sendRequestToServer(helper, params);
                    }
                }finally {
                    lock.unlock();
                }
                // Every response returns the same Section and the same map, so end receives all
                // chunks keyed 1 to sTol.
                section.info = info;
                return section;
            }
            @Override
            public void processLoseResponse(Object obj) {
                Message msg = rHandler.obtainMessage();
                msg.what = 1;
                // A parse error gets code 20010 and a fixed text. A result code or null takes the
                // else branch and sends a bare message 1.
                if(obj instanceof Exception){
                    msg.obj = "数据解析错误，请重试!";
                    msg.what = 20010;
                    rHandler.sendMessage(msg);
                }else if(obj instanceof JSONObject){
                    msg.obj = ((JSONObject)obj).optString("msg"); //服务器返回的错误信息
                    rHandler.sendMessage(msg);
                }else{
                    rHandler.sendEmptyMessage(1);
                }
            }
            @Override
            protected int requestIndex() {
                return chunkIndex;
            }
            @Override
            public boolean chechRight(Context context, JSONObject root){
                return false;
            }
        };
    }

    public static int CURRENT_INDEX = 0;
    private int chunkIndex = 0;
    private Map<Integer,String> info = new HashMap<Integer, String>();
    private Section section;
    private RequestHelper helper;
    private RequestParams params;
    private Lock lock;

    @Override
    public void sendRequestToServer(RequestHelper helper, RequestParams params) {
        // Only the first caller's helper and params are kept; later chunk requests pass these
        // fields back in.
        if(this.helper == null) this.helper = helper;
        if(this.params == null) this.params = params;
        // Incremented before sending, so the first request asks for curIdx 1.
        chunkIndex++;
        if(TextUtils.isEmpty(this.params.url)){
            this.helper.clientSendRequest(this.params.patch, getJSONParams(params.offerId, String.valueOf(chunkIndex)), myCMWAPLoadCallback);
        }else{
            // With a url set, the url overload is used, and serviceId is the fixed literal rather
            // than offerId.
            helper.clientSendRequest(this.params.url, this.params.patch, getJSONParams("1000008_22_126", String.valueOf(chunkIndex)), myCMWAPLoadCallback);
        }
    }



    private String getJSONParams(String offerID, String curIndex){
        String params = " {\"body\":{\"serviceId\":\"" + offerID + "\"," +
                "\"cmwap\":" + 1 + "," +
                "\"curIdx\":" + curIndex + "}}";
        return params;
    }
}
