/*
 * Turns a raw load Result into a Section and reports it to a ProessFinish listener. callback drops
 * a missing or failed Result, parses result.data as JSON and branches on status.code. A code of 0
 * builds a Section through the subclass's processSuccessResponse, and -6301 does the same and ends
 * at once; any other code or a parse error goes to processLoseResponse. Subclasses may override
 * requestIndex to report their own chunk counter.
 */
package com.elsavel.cm.busihall.ui.service.newbusi.cmwap;

import com.elsavel.cm.busihall.http.Result;
import com.elsavel.cm.busihall.riinterface.LoadCallback;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BusiLoadCallBack implements LoadCallback {
    private ProessFinish proessFinish;

    public BusiLoadCallBack(ProessFinish proessFinish) {
        this.proessFinish = proessFinish;
    }

    public interface ProessFinish{
        void end(Section content);
    }

    public ProessFinish getProessFinish() {
        return proessFinish;
    }

    @Override
    public void callback(Result result) {
        if(result == null || result.data == null || result.resultCode != 0){
            // Passes the boxed resultCode, or null when there is no Result, so the subclass
            // receives neither a JSONObject nor an Exception here.
            processLoseResponse(result == null ? null : result.resultCode);
            return;
        }
        try {
            JSONObject root = new JSONObject(result.data.toString());
            JSONObject status = root.optJSONObject("status");
            if(status.optInt("code") == 0){
                Section section = processSuccessResponse(root);
                // For cmwap, end fires only when the last chunk is in: the connection's counter and
                // the server's curIdx must both equal sTol. Earlier chunks are only stored.
                if(section.isCmwap){
                    if(requestIndex() == section.total && section.currentIndex == section.total){
                        proessFinish.end(section);
                    }
                }else{
                    proessFinish.end(section);
                }
            }else{
                // -6301 ends straight away and skips the cmwap chunk check above.
                if(status.optInt("code") == -6301){
                    proessFinish.end(processSuccessResponse(root));
                }else{
                    processLoseResponse(status);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Passes the exception itself, so a subclass can tell parse errors from status
            // failures by type.
            processLoseResponse(e);
        }
    }


    /**
     * The chunk index last asked for; CMWAPConnection returns its own counter.
     */
    protected int requestIndex() {
        return CMWAPConnection.CURRENT_INDEX;
    }

    public abstract void processLoseResponse(Object obj);

    public abstract Section processSuccessResponse(JSONObject obj);
}
