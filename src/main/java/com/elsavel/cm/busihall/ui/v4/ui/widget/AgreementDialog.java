/*
 * Shows an agreement page in a WebView inside a themed dialog that has reject and agree buttons,
 * and the agree button starts disabled. When onCreate builds the views, a preset url is loaded
 * directly. Otherwise a request carrying the agreement type is sent to the service path with tag
 * 0x2001. The reply arrives in onMessage as what 8193, which is the same value, and supplies the
 * title and the page address. The handler that HandlerManager gives this dialog is shared with
 * AgreementWebViewClient, and its countdown and error messages come back through onMessage to
 * relabel and enable the agree button.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreementDialog extends Dialog implements MessageCallback {
    private final String agreeFormat = "同意(%s)";
    private String type;
    Context context;
    CallbackHandler handler;
    private StringBuilder builder;
    private String url;
    private String title = "";
    private View.OnClickListener[] buttons;
    private TextView titleView;
    private WebView webView;
    private Button rejectButton;
    Button agreeButton;
    public static String CODE_PREFIX = "BERP";
    public static String CODE_SUFFIX = "EBCBA";
    private String servicePath = "/servicedeal/electronicAgt";

    /**
     * buttons needs at least two listeners: index 0 goes to reject and index 1 to agree, so a
     * shorter array throws in initViews.
     */
    public AgreementDialog(Context context, String type, View.OnClickListener... buttons) {
        super(context, R.style.dialog_theme);
        this.context = context;
        this.type = type;
        builder = new StringBuilder();
        this.buttons = buttons;
        handler = HandlerManager.getInstance().getHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreenment_style1);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.dialog_agreement_style1_title);
        titleView.setText(title);
        webView = (WebView) findViewById(R.id.dialog_agreement_style1_webview);
        rejectButton = (Button) findViewById(R.id.dialog_agreement_style1_btn1);
        agreeButton = (Button) findViewById(R.id.dialog_agreement_style1_btn2);
        // Agree stays disabled until onMessage receives what 1, which sets its final label and
        // enables it.
        agreeButton.setEnabled(false);
        rejectButton.setOnClickListener(buttons[0]);
        agreeButton.setOnClickListener(buttons[1]);
        webView.requestFocus();
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        // The client is set before any load starts, so the first page's finish and any load error
        // reach it.
        webView.setWebViewClient(new AgreementWebViewClient(this));
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            String body = buildRequestBody();
            int tag = 0x2001;
            CommonRequester.getInstance().sendPlainRequest(servicePath, body, tag, context, handler);
        }
    }

    @Override
    public void onMessage(Message message) {
        int what = message.what;
        switch (what) {
            // 倒计时
            case 0:
                // arg1 fills the %s, so an arg1 of 3 shows the agree label followed by (3).
                agreeButton.setText(String.format(agreeFormat, message.arg1));
                break;

            // 停止倒计时
            case 0x01:
                agreeButton.setText("同意");
                agreeButton.setEnabled(true);
                break;

            // 获得电子协议链接
            case 8193:
                // A missing data object, or a false or absent success flag, leaves the dialog
                // unchanged. Inside data, an absent title or webUrl key comes back as an empty
                // string.
                JSONObject obj = (JSONObject) message.obj;
                if (obj != null) {
                    JSONObject data1 = obj.optJSONObject("data");
                    boolean success = obj.optBoolean("success");
                    if (success && data1 != null) {
                        String title = data1.optString("title");
                        String webUrl = data1.optString("webUrl");
                        titleView.setText(title);
                        webView.loadUrl(webUrl);
                    }
                }
                break;

            default:
                break;
        }
    }

    private String buildRequestBody() {
        JSONObject body = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            // For type "x" the result is {"body":{"type":"x"}}. A null type makes put drop the
            // key, giving {"body":{}}.
            body.put("type", this.type);
            root.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root.toString();
    }

}
