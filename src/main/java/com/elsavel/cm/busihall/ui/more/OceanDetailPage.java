/*
 * Page that renders one JSON detail object. Its "introduce" text becomes the title, followed by a
 * fixed "业务资费" heading. Name and price rows from the "detail" array fill the list, and "tips" goes
 * at the bottom. The layout is inflated in the constructor and filled in when createView runs
 * initDetail. Messages, results and errors have no effect.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.adapter.price.PriceStringAdapter;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OceanDetailPage extends ServiceBasePage implements ResultCallback, ErrorCallback {
    private View[] views;
    private View rootView;
    private TextView titleView;
    private TextView postageTitleView;
    private TextView bottomView;
    private ListView listView;
    /**
     * Parallel to prices: names.get(i) and prices.get(i) come from the same element of "detail".
     */
    private List<String> names = new ArrayList<String>();
    private List<String> prices = new ArrayList<String>();
    private JSONObject detail;
    private Context hostContext;

    public OceanDetailPage(Context context, JSONObject detail) {
        super(context);
        this.hostContext = context;
        this.detail = detail;
        LayoutInflater inflater = LayoutInflater.from(context);
        views = new View[]{
            inflater.inflate(R.layout.more_ocean, null)
        };

    }

    private void initDetail() {
        // Cleared first, so calling createView again does not append the same rows a second time.
        names.clear();
        prices.clear();
        titleView = (TextView) rootView.findViewById(R.id.more_ocean_title);
        postageTitleView = (TextView) rootView.findViewById(R.id.more_ocean_postage_title);
        bottomView = (TextView) rootView.findViewById(R.id.more_ocean_bottom);
        listView = (ListView) rootView.findViewById(R.id.more_ocean_list);
        // The detail object must carry a "detail" array, because optJSONArray returns null without
        // one. The array is looked up again on every pass.
        for (int i = 0; i < detail.optJSONArray("detail").length(); i++) {
            // A missing name or price becomes "" through optString, so both lists stay the same
            // length. For example, [{"name":"A","price":"1"},{"name":"B"}] gives names [A, B] and
            // prices ["1", ""].
            names.add(detail.optJSONArray("detail").optJSONObject(i).optString("name"));
            prices.add(detail.optJSONArray("detail").optJSONObject(i).optString("price"));
        }
        PriceStringAdapter adapter = new PriceStringAdapter(hostContext, names, prices);
        listView.setAdapter(adapter);
        titleView.setText(detail.optString("introduce"));
        postageTitleView.setText("业务资费");
        bottomView.setText(detail.optString("tips"));
        // Runs after setAdapter, so the measurement sees the filled rows.
        CommonUtils.measureListHeight(listView);
    }

    @Override
    public void onMessage(Message msg) {
        switch(msg.what) {
            default:
                break;
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onResult(Result2 result) {
    }

    @Override
    public View createView() {
        // rootView is set before initDetail because every findViewById call searches inside it.
        rootView = views[0];
        initDetail();
        return rootView;
    }
}
