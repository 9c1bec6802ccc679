// Stand-in for the Webtrends SDK WebtrendsConfigurator: hands the context to the data collector.
package com.webtrends.mobile.analytics;

import android.content.Context;

public class WebtrendsConfigurator {
    public static void ConfigureDC(Context context) {
        WebtrendsDataCollector.getInstance().context = context.getApplicationContext();
    }
}
