/*
 * Fills a grid with the home menu items that come after the first sixteen. initViews takes the
 * HomeConfig stored in the application's data map under "splash_data", or the one from
 * HomeDataFactory.loadDefault if none is stored, then calls populateGrid. The grid is given an
 * adapter only when at least one such item exists. loadData does nothing.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.View;
import android.widget.GridView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.HomeGridAdapter;
import com.elsavel.cm.busihall.util.HomeDataFactory;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

public class PageThreeFragment extends BaseFragment {
    private ElsaVelApplication app;
    private HomeConfig homeConfig;

    private GridView gridView;

    /**
     * Reused across calls, so populateGrid clears it first to avoid adding the same items twice.
     */
    private List<HomeConfig.HomeMenuItem> extraItems = new ArrayList<HomeConfig.HomeMenuItem>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_three;
    }

    @Override
    public void initViews(View view) {
        app = (ElsaVelApplication) activity.getApplication();
        // A value stored under this key that is not a HomeConfig would throw ClassCastException
        // here.
        homeConfig = (HomeConfig) app.getDataMap().get("splash_data");
        if (homeConfig == null) {
            homeConfig = HomeDataFactory.loadDefault();
        }

        gridView = (GridView) view.findViewById(R.id.gv_home);
        populateGrid();
    }

    private void populateGrid() {

        extraItems.clear();

        if (homeConfig != null) {

            List<HomeConfig.HomeMenuItem> allItems = homeConfig.menuItems;

            if (allItems != null && allItems.size() > 0) {

                // this page shows only the items after the first sixteen
                for (int i = 0; i < allItems.size(); i++) {
                    // For example, with 20 menu items the indices 16 to 19 are kept, giving 4 grid
                    // cells; with 16 or fewer items nothing is kept.
                    if (i > 15) {
                        extraItems.add(allItems.get(i));
                    }
                }
            }


            // When nothing was kept, the grid keeps whatever adapter it already had.
            if (extraItems != null && extraItems.size() > 0) {
                HomeGridAdapter adapter = new HomeGridAdapter(activity, extraItems);
                gridView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void loadData() {

    }
}
