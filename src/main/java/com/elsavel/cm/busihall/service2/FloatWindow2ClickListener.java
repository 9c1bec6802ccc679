/*
 * Handles a click on the second floating window, but only while the service's static current item
 * is set. It records an analytics view event for the item's tab and opens the item through the
 * floor navigator's login-aware launch. If the item carries touch IDs that parse as a non-empty
 * JSON object, it also sends them in a market feedback request.
 */
package com.elsavel.cm.busihall.service2;

import android.view.View;

import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.MarketFeedbackRequester;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

import org.json.JSONException;
import org.json.JSONObject;

class FloatWindow2ClickListener implements View.OnClickListener {
    final FloatWindow2Service service;

    FloatWindow2ClickListener(FloatWindow2Service service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        if (FloatWindow2Service.currentItem != null) {
            String tabName = WebtrendsUtil.resolveTabName(FloatWindow2Service.currentItem.getTitle());

            WebtrendsUtil.trackConditionalEvent(true, "/ContentView ", tabName,
                    "", "查看图标", "", "", tabName + "_图标_查看", "");
            FloorNavigator.launchFloorItemWithLogin(service, FloatWindow2Service.currentItem);

            try {
                // The static current item is read again after navigation instead of reusing the
                // earlier check.
                if (FloatWindow2Service.currentItem != null && FloatWindow2Service.currentItem.hasTouchIds()) {
                    JSONObject itTouchIds = new JSONObject(FloatWindow2Service.currentItem.getTouchIds());
                    if (itTouchIds.length() > 0) {
                        MarketFeedbackRequester httpHandler = new MarketFeedbackRequester(service);
                        httpHandler.requestMarketFeedback(itTouchIds);
                    }
                }
            } catch (JSONException exception) {
                // If the touch IDs are malformed JSON, only the stack trace is printed; the click
                // has already been tracked and navigated.
                exception.printStackTrace();
            }
        }
    }
}
