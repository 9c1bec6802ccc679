/*
 * Service page that lists the "noEffectiveScoreList" array from a JSON object given at
 * construction. The constructor inflates the layout once, looks up the list view and binds a
 * NoEffectiveInterestAdapter to it. createView then returns that already-filled root.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.elsavel.cm.busihall.ui.v3.adapter.NoEffectiveInterestAdapter;
import com.sh.cm.busihall.R;

import org.json.JSONObject;

public class ExchangeIntegralView2 extends ServiceBasePage {

    private JSONObject noEffectiveJson;
    private View rootView;
    private ListView integralListView;
    private View detachedView;
    private NoEffectiveInterestAdapter integralAdapter;
    private Activity context;

    public ExchangeIntegralView2(Activity context, JSONObject noEffectiveJson) {
        super(context);
        this.context = context;
        this.noEffectiveJson = noEffectiveJson;
        // Inflated with a null parent, so no container layout params are applied at this point.
        rootView = LayoutInflater.from(context).inflate(R.layout.bservice_exchang_integral, null);
        initViews();

        // This call must come after initViews, because it sets the adapter on the integralListView
        // that initViews looks up.
        initAdapter();
    }

    private void initViews() {
        integralListView = (ListView) rootView.findViewById(R.id.bservice_exchange_integral_listview);
    }

    private void initAdapter() {
        // optJSONArray yields null when the key is missing or is not an array, and that value goes
        // to the adapter as it is.
        integralAdapter = new NoEffectiveInterestAdapter(context, noEffectiveJson.optJSONArray("noEffectiveScoreList"));
        integralListView.setAdapter(integralAdapter);
    }

    /**
     * Handler messages are ignored, because this page has no message-driven updates.
     */
    @Override
    public void onMessage(Message msg) {
    }

    @Override
    public View createView() {
        // Every call returns the same inflated view instance instead of inflating a new one.
        detachedView = rootView;
        return detachedView;
    }
}
