/*
 * Fetches the points change history from the server and shows it as a list or, when empty, as a
 * no-data layout. The constructor inflates the shared layout, takes the shared request helper,
 * handler and application, starts a request with an empty screen value, then looks up the views.
 * The network callback parses the reply into jsonObject and posts a message code to rHandler.
 * obtainMsg reacts to that code: 1 shows a null-data toast, 20010 shows a parse-error toast, and
 * GETHISTORY_SUCCESS fills the list or shows the no-data layout. Because obtainMsg touches
 * listView and the no-data layout, they must be looked up before a result message is handled.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result;
import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.riinterface.LoadCallback;
import com.elsavel.cm.busihall.ui.custom.RiToast;
import com.elsavel.cm.busihall.ui.exception.NetConnectionExcptionCallBack;
import com.elsavel.cm.busihall.ui.service.BaseServiceView;
import com.elsavel.cm.busihall.ui.v3.adapter.ServicePointHistoryAdapter;
import com.elsavel.cm.busihall.util.RightUtil;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	积分变化记录列表
 *
 */
public class IntegralChangeHistory extends BaseServiceView{

    /**
     * 无数据
     */
    private RelativeLayout bservice_point_history_rl;
    private JSONObject jsonObject;
    private View currentView;
    /**
     * 父界面
     */
    private Activity context;
    /**
     * 加载界面
     */
    private View view;
    private ListView listView;
    private ServicePointHistoryAdapter adapter;
    private RequestHelper requestHelper;
    private RIHandlerManager.RIHandler rHandler;
    private ElsaVelApplication application;
    /**
     * Message code posted only after a reply parses and the login check passes.
     */
    private final int GETHISTORY_SUCCESS = 1111;
    /**
     * Row captions handed to the adapter with each history entry.
     */
    private String [] strs = {"项目说明：", "积分变化：", "剩余积分："};

    public IntegralChangeHistory(Activity context) {
        super(context);
        this.context = context;

        view = LayoutInflater.from(context).inflate(R.layout.bservice_exchang_integral, null);
        requestHelper = RequestHelper.getHelperInstance();
        rHandler = getHandler();
        application = getApplication();

        sendRequestHistory("");
        findById();
    }

    private void findById() {
        bservice_point_history_rl = (RelativeLayout) view.findViewById(R.id.bservice_point_history_rl);

        listView = (ListView) view.findViewById(R.id.bservice_exchange_integral_listview);
    }

    private void initData() {
        // By now jsonObject is the reply's "data" object, replaced in the success branch of
        // obtainMsg.
        adapter = new ServicePointHistoryAdapter(context, jsonObject.optJSONArray("history"), strs);
        listView.setAdapter(adapter);
    }

    @Override
    public void obtainMsg(Message msg) {
        switch (msg.what) {
            case 1:
                RiToast.showToast(context,context.getResources()
                        .getString(R.string.exception_data_is_null), 1);
                break;
            case 20010:
                RiToast.showToast(context,context.getResources()
                        .getString(R.string.exception_json_parse), 1);
                break;
            case GETHISTORY_SUCCESS:
                // A successful reply keeps its payload under "data"; jsonObject is replaced by
                // that child before "history" is read.
                if(jsonObject.optBoolean("success")){
                    jsonObject = jsonObject.optJSONObject("data");
                    if(jsonObject.optJSONArray("history") == null || jsonObject.optJSONArray("history").length()==0){
                        bservice_point_history_rl.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }else {
                        initData();
                    }
                }else {
                    // On failure the server's status message is shown, and "history" is looked up
                    // on the top-level reply, so a missing array shows the no-data layout.
                    RiToast.showToast(context, jsonObject.optJSONObject("status").optString("msg"), 1);
                    if(jsonObject.optJSONArray("history") == null || jsonObject.optJSONArray("history").length()==0){
                        bservice_point_history_rl.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                }
                break;
            default:break;
        }
    }
    @Override
    public View getServiceView() {
        currentView = view;
        return currentView;
    }
    @Override
    public void prohibitEvent() {

    }
    public void sendRequestHistory(String screen) {
        // The helper is a shared instance, so POST mode, context and the network-failure callback
        // are set before every request.
        requestHelper.setPost(true);
        requestHelper.setContext(context);
        requestHelper.setHandleNet(new NetConnectionExcptionCallBack() {
            @Override
            public void handleNetException() {
                // A network failure uses the same code 1 as a non-zero result code, so both show
                // the null-data toast.
                rHandler.sendEmptyMessage(1);
            }
        });
        requestHelper.clientSendRequest(context.getResources().getString(R.string.getHistory),  // 获取数据
                getRequestParms(screen), new LoadCallback() {
            @Override
            public void callback(Result result) {
                // Only result code 0 has a body to parse; any other code is reported as null data.
                if (result.resultCode == 0) {
                    try {
                        jsonObject = new JSONObject(result.data.toString());
                        // chechRight returns true when RightUtil sends the user to login; then no
                        // success message is posted and the view stays as it was.
                        if (!chechRight(context, jsonObject)) {
                            rHandler.sendEmptyMessage(GETHISTORY_SUCCESS);
                        }
                    } catch (JSONException e) {
                        rHandler.sendEmptyMessage(20010);
                        e.printStackTrace();
                    }
                } else {
                    rHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public boolean chechRight(Context context, JSONObject jsonObject) {
                RightUtil rightUtil = new RightUtil(context);
                return rightUtil.goToLoginActivityWithShortMessage(jsonObject);
            }
        });
    }

    /**
     * Builds {"body":{"mobileNo":..., "screen":...}}; if a put throws, the exception is printed
     * and whatever was built so far is returned, which is "{}" when the body was never attached.
     */
    private String getRequestParms(String screen){
        JSONObject jsonObject = new JSONObject();
        JSONObject jObject = new JSONObject();
        try {
            // The number comes from the session map under "currentLoginNumber".
            jsonObject.put("mobileNo", application.getSession().get("currentLoginNumber"));
            jsonObject.put("screen", screen);
            jObject.put("body", jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObject.toString();
    }
}
