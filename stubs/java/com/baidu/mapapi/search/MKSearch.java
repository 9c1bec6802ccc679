// Stand-in for the old Baidu Map SDK MKSearch. It has no road or timetable data: a driving or walking search
// answers one route of one step along the straight line between the ends, with its great-circle length; a
// transit search answers error 100 (not found). Answers reach the listener on the main thread.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Collections;

public class MKSearch {
    public static final int ERROR_RESULT_NOT_FOUND = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MKSearchListener listener;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return true;
    }

    public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        final MKDrivingRouteResult result = new MKDrivingRouteResult(Collections.singletonList(straightPlan(start, end)));
        return post(new Runnable() {
            @Override
            public void run() {
                listener.onGetDrivingRouteResult(result, 0);
            }
        });
    }

    public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        final MKWalkingRouteResult result = new MKWalkingRouteResult(Collections.singletonList(straightPlan(start, end)));
        return post(new Runnable() {
            @Override
            public void run() {
                listener.onGetWalkingRouteResult(result, 0);
            }
        });
    }

    public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
        return post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTransitRouteResult(null, ERROR_RESULT_NOT_FOUND);
            }
        });
    }

    /** 0 when the search was sent, -1 when init gave no listener. */
    private int post(Runnable answer) {
        if (listener == null) {
            return -1;
        }
        handler.post(answer);
        return 0;
    }

    private static MKRoutePlan straightPlan(MKPlanNode start, MKPlanNode end) {
        int metres = (int) Math.round(distance(start.pt, end.pt));
        MKRoute route = new MKRoute(Collections.singletonList(new MKStep("沿直线前往终点，约" + metres + "米")), metres);
        return new MKRoutePlan(Collections.singletonList(route), metres);
    }

    private static double distance(GeoPoint a, GeoPoint b) {
        double lat1 = Math.toRadians(a.getLatitudeE6() / 1e6), lat2 = Math.toRadians(b.getLatitudeE6() / 1e6);
        double dLat = lat2 - lat1, dLng = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1e6);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
