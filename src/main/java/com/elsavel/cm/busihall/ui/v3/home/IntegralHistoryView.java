/*
 * Page that loads and lists the user's points usage history. The constructor inflates the layout,
 * starts the request and only then looks up the list views. IntegralHistoryResponseHandler and
 * IntegralHistoryCallback feed results back as handler messages. onMessage then fills the
 * ListView, shows the empty layout, shows a toast or opens a login dialog. responseJson is the
 * state that the response handler and onMessage share.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.elsavel.cm.busihall.ui.v3.adapter.HistoryAdapter;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分使用历史记录
 */
public class IntegralHistoryView extends ServiceBasePage {

    private View view;
    JSONObject responseJson;
    /**
     * The response handler sends this code for a parsed response when the checker returns false.
     * Because the field is a final int with a constant value, onMessage can use it as a case
     * label.
     */
    private final int requestCode = 1111;
    private HistoryAdapter adapter;
    private ListView listView;
    private View rootView;
    private RelativeLayout emptyLayout;
    Activity activity;
    CallbackHandler handler;
    MessageDialog dialog;
    private ElsaVelApplication app;
    private String[] labels = {"项目说明：", "积分变化：", "剩余积分："};
    private RequestHelper requestHelper;

    public IntegralHistoryView(Activity activity) {
        super(activity);
        this.activity = activity;
        rootView = LayoutInflater.from(this.activity).inflate(R.layout.bservice_exchang_integral, null);
        requestHelper = RequestHelper.getInstance();
        handler = getPresenter();
        app = getRichenApp();
        // Passing an empty string sends an empty screen field in the request body.
        loadHistory("");
        initViews();
    }

    private void initViews() {
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.bservice_point_history_rl);
        listView = (ListView) rootView.findViewById(R.id.bservice_exchange_integral_listview);
    }

    private void showHistory() {
        // The adapter reads the history array from responseJson, which by this point has been
        // replaced by its data object, and labels supplies the row captions.
        adapter = new HistoryAdapter(activity, responseJson.optJSONArray("history"), labels);
        listView.setAdapter(adapter);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1:
                MessageUtil.showToast(this.activity,
                        this.activity.getResources()
                                .getString(
                                        R.string.exception_data_is_null),
                        1);
                break;
            case 20010:
                MessageUtil.showToast(this.activity,
                        this.activity.getResources()
                                .getString(
                                        R.string.exception_json_parse),
                        1);
                break;
            case requestCode:
                // On a failed response the status message is shown as a toast, and the empty
                // layout replaces the list only when history is absent or empty.
                if (!responseJson.optBoolean("success")) {
                    MessageUtil.showToast(activity, responseJson.optJSONObject("status").optString("msg"), 1);
                    if (responseJson.optJSONArray("history") == null
                            || responseJson.optJSONArray("history").length() == 0) {

                        this.emptyLayout.setVisibility(View.VISIBLE);
                        this.listView.setVisibility(View.GONE);
                    }
                } else {
                    // On success responseJson is narrowed to its data object, so later reads of
                    // history, including the one in showHistory, see the inner object.
                    responseJson = responseJson.optJSONObject("data");
                    if (responseJson.optJSONArray("history") == null
                            || responseJson.optJSONArray("history").length() == 0) {

                        this.emptyLayout.setVisibility(View.VISIBLE);
                        this.listView.setVisibility(View.GONE);
                    } else {
                        this.showHistory();
                    }
                }
                break;
            case 8193:
                // The first button finishes the activity and the second opens the login screen;
                // both listeners dismiss the dialog through this field.
                this.dialog = new MessageDialog(this.activity, "温馨提示",
                        (String) msg.obj, new String[]{"取消", "确定"},
                        new View.OnClickListener[]{new IntegralDialogCloseListener(this), new IntegralDialogLoginListener(this)});
                this.dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public View createView() {
        view = rootView;
        return view;
    }

    public void loadHistory(String startData) {
        // The helper is set to sync mode and given this activity and the error callback before
        // posting; the result arrives through IntegralHistoryResponseHandler.
        requestHelper.setSync(true);
        requestHelper.init(activity);
        requestHelper.setListener(new IntegralHistoryCallback(this));
        requestHelper.post(this.activity.getResources().getString(R.string.getHistory), buildRequestBody(startData), new IntegralHistoryResponseHandler(this));
    }

    private String buildRequestBody(String startData) {
        JSONObject body = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body is nested as body → mobileNo and screen, with the number taken from
            // the session map; on a JSONException, only what was added so far is sent.
            body.put("mobileNo", this.app.getSessionMap().get("currentLoginNumber"));
            body.put("screen", startData);
            jsonObject.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
