/*
 * Routes a tapped row of ActivitiesHomeView: a row whose needLogin is "1" shows a login prompt
 * while no user is logged in; every other row goes to handleItemData.
 */
package com.elsavel.cm.busihall.ui.activities.home;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class ItemClickListener implements AdapterView.OnItemClickListener{
    final ActivitiesHomeView host;

    ItemClickListener(ActivitiesHomeView host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String,String> data = (Map) parent.getItemAtPosition(position);
        if(data.containsKey("needLogin")&&data.get("needLogin").equals("1")&&!host.activity.isLoggedIn()){
            host.activity.showLoginPrompt();
        }else{
            host.handleItemData(data);
        }
    }
}
