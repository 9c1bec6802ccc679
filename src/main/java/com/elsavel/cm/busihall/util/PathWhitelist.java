/*
 * Holds the fixed set of route paths that the app recognises, filled once in a static initializer.
 * isKnownPath answers with exact membership, and only the keys matter because the Integer values
 * are never read.
 */
package com.elsavel.cm.busihall.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 已知的路由路径
 */
public class PathWhitelist {
    /**
     * Only the static block writes to the map, so after class loading it is only read.
     */
    private static Map<String, Integer> routePaths = new HashMap<String, Integer>();

    static {
        //活动 & 礼遇
        routePaths.put("/activity/list", 0);
        routePaths.put("/activity/rewards", 0);
        routePaths.put("/activity/sp4g", 0);
        routePaths.put("/servicedeal/list", 0);
        routePaths.put("/servicedeal/detail", 0);
        routePaths.put("/servicedeal/select", 0);
        routePaths.put("/exchange/list", 0);
        routePaths.put("/exchange/detail", 0);

        //套餐 & 业务
        routePaths.put("/package/detail", 0);
        routePaths.put("/package/list", 0);
        routePaths.put("/package/optionalDetail", 0);
        routePaths.put("/package/optionalList", 0);

        //搜索
        routePaths.put("/search/simple", 0);
        routePaths.put("/search/hotKeywords", 0);
        routePaths.put("/search/searchRim", 0);

        //通用页面
        routePaths.put("/ui/more", 0);
        routePaths.put("/ui/hints", 0);
        routePaths.put("/ui/offices", 0);
        routePaths.put("/ui/prices", 0);
        routePaths.put("/ui/downloads", 0);
        routePaths.put("/ui/launch", 0);
        routePaths.put("/ui/lunch", 0);
        routePaths.put("/ui/upgrade", 0);
        routePaths.put("/ui/gps", 0);
        routePaths.put("/ui/wlans", 0);

        //支付
        routePaths.put("/pay/getAds", 0);
    }

    public static boolean isKnownPath(String path) {
        // Matching is exact and case-sensitive, so "/package/detail/" or a path with a query
        // string is not known. null gives false.
        return routePaths.containsKey(path);
    }

}
