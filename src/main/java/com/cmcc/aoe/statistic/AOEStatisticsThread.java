package com.cmcc.aoe.statistic;

import android.content.Context;

import com.cmcc.aoe.data.AOEHttpRsp;
import com.cmcc.aoe.data.Common;
import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.utils.AOEFileUtil;
import com.cmcc.aoe.utils.AOEHttpUtil;
import com.cmcc.aoe.utils.AOEJsonUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps statistics records in a file and, on a record of kind "100" (the daily timer), uploads
 * them as a JSON array to the log server's /self_help/aoe/statistics and clears the file when the
 * server answers 200.
 */
public class AOEStatisticsThread extends Thread {
    private static final String UPLOAD_TYPE = "100";
    private static AOEStatisticsThread sThread;
    private final LinkedBlockingQueue<AOEStatisticsData> mQueue = new LinkedBlockingQueue<AOEStatisticsData>();
    private final Context mContext;
    private final File mFile;

    private AOEStatisticsThread(Context context) {
        super("AOEStatistics");
        mContext = context.getApplicationContext();
        mFile = new File(mContext.getFilesDir(), "aoe_statistics.log");
        setDaemon(true);
    }

    public static synchronized AOEStatisticsThread getStaticsticsThread(Context context) {
        if (sThread == null) {
            sThread = new AOEStatisticsThread(context);
            sThread.start();
        }
        return sThread;
    }

    public void statistics(AOEStatisticsData data) {
        mQueue.add(data);
    }

    @Override
    public void run() {
        while (true) {
            try {
                AOEStatisticsData data = mQueue.take();
                if (UPLOAD_TYPE.equals(data.mStaType)) {
                    upload();
                } else {
                    JSONObject record = new JSONObject().put("appid", data.mAppid).put("type", data.mStaType)
                            .put("data", data.mLogData).put("time", data.mLogTime);
                    AOEFileUtil.saveFileByte(mContext, record.toString() + ",", mFile.getPath(), true);
                }
            } catch (InterruptedException e) {
                return;
            } catch (JSONException e) {
                AOEDebugger.e("AOEStatistics", "record e: " + e);
            }
        }
    }

    private void upload() {
        byte[] records = AOEFileUtil.readFileByte(mContext, mFile.getPath());
        if (records == null || records.length == 0) {
            return;
        }
        String body = "[" + new String(records, 0, records.length - 1, Charset.forName("UTF-8")) + "]";
        String url = Common.HTTP_TAG + Common.mLogAddr + "/self_help/aoe/statistics";
        String rspStr = AOEHttpUtil.httpPostData(mContext, url, body);
        AOEHttpRsp rsp = rspStr == null ? null : AOEJsonUtils.parseHttpRspJson(rspStr);
        if (rsp != null && rsp.mRspCode == 200 && !mFile.delete()) {
            AOEDebugger.e("AOEStatistics", "cannot clear " + mFile);
        }
    }
}
