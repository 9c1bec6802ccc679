// Stand-in for the Webtrends SDK WebtrendsDataCollector: no analytics server is reached; while enabled it
// keeps each event (path, description, type, data and the visitor id) in memory, where getEvents answers them.
package com.webtrends.mobile.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebtrendsDataCollector {
    private static final WebtrendsDataCollector INSTANCE = new WebtrendsDataCollector();
    Context context;
    private boolean enabled = true;
    private String visitorId;
    private final List<Map<String, String>> events = new ArrayList<Map<String, String>>();

    public static WebtrendsDataCollector getInstance() {
        return INSTANCE;
    }

    public synchronized void setConfigured(boolean configured) {
        enabled = configured;
    }

    public synchronized void setCustomVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public void onCustomEvent(String eventPath, String eventDescription, Map<String, String> customData)
            throws IllegalWebtrendsParameterValueException {
        record(eventPath, eventDescription, "custom", customData);
    }

    public void onButtonClick(String eventPath, String eventDescription, String eventType, Map<String, String> customData)
            throws IllegalWebtrendsParameterValueException {
        record(eventPath, eventDescription, eventType, customData);
    }

    public synchronized List<Map<String, String>> getEvents() {
        return new ArrayList<Map<String, String>>(events);
    }

    private synchronized void record(String path, String description, String type, Map<String, String> data)
            throws IllegalWebtrendsParameterValueException {
        if (path == null || description == null) {
            throw new IllegalWebtrendsParameterValueException("event path and description are required");
        }
        if (!enabled) {
            return;
        }
        Map<String, String> event = new HashMap<String, String>();
        if (data != null) {
            event.putAll(data);
        }
        event.put("WT.dl.path", path);
        event.put("WT.dl.description", description);
        event.put("WT.dl.type", type);
        if (visitorId != null) {
            event.put("WT.vtid", visitorId);
        }
        events.add(event);
    }
}
