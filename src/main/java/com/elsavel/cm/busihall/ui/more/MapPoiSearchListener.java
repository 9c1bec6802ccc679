/*
 * POI search callbacks for MyMapModelActivity. List results have no visible effect: null or
 * not-found results return early, and successful ones fall through. A detail lookup that reports
 * any error other than NO_ERROR shows a short toast, and a successful one does nothing.
 */
package com.elsavel.cm.busihall.ui.more;

import android.widget.Toast;

import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;

class MapPoiSearchListener implements OnGetPoiSearchResultListener {

    MyMapModelActivity activity;

    MapPoiSearchListener(MyMapModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        if (result == null || result.error == ERRORNO.RESULT_NOT_FOUND) {
            return;
        }
        if (result.error == ERRORNO.NO_ERROR) {
            // search results are not shown on the map
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        if (result.error != ERRORNO.NO_ERROR) {
            Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
    }

}
