// Stand-in for xUtils RequestParams: the body fields and files of a request, in the order added.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, Object> body = new LinkedHashMap<String, Object>();

    public void addBodyParameter(String name, String value) {
        body.put(name, value);
    }

    public void addBodyParameter(String name, File file) {
        body.put(name, file);
    }

    public Map<String, Object> body() {
        return body;
    }
}
