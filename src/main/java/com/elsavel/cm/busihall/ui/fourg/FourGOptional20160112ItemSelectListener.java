/*
 * Item click handler for a single-choice list. Its selection flags are held in a list reached
 * through a static method of LinearItemAdapterAlt. Each tap logs the row's price and summary
 * joined together. It then turns that row's flag on, or off if it was already on, and clears every
 * other flag. Finally it asks the activity's speechAdapter to redraw.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

import org.json.JSONArray;

class FourGOptional20160112ItemSelectListener implements AdapterView.OnItemClickListener{
    final FourGOptional20160112Activity activity;
    private final JSONArray array;

    FourGOptional20160112ItemSelectListener(FourGOptional20160112Activity activity,JSONArray array) {
        this.activity = activity;
        this.array =array;
    }

    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
        WebtrendsUtil.logError(WebtrendsUtil.FOUR_G_OPTIONAL_PAGE,this.array.optJSONObject(position).optString("price").toString()+ this.array.optJSONObject(position).optString("summary") .toString());
        // Index of the last true flag, or -1 when none is set. This is what tells a second tap on
        // the same row apart from a new choice.
        int selected=-1;
        for (int i = 0; i < LinearItemAdapterAlt.getSelections().size(); i++)
        {
            if(LinearItemAdapterAlt.getSelections().get(i))
            {
                selected=i;
            }
        }
        // The list is rebuilt with one flag per array entry. Example with flags
        // [false,true,false]: tapping row 1 gives all false, and tapping row 2 gives
        // [false,false,true].
        LinearItemAdapterAlt.getSelections().clear();
        for (int i = 0; i < this.array.length(); i++)
        {
            if (i == position) {
                if (selected == position) {
                    LinearItemAdapterAlt.getSelections().add(false);
                } else {
                    LinearItemAdapterAlt.getSelections().add(true);
                }
            } else {
                LinearItemAdapterAlt.getSelections().add(false);
            }
        }
        this.activity.speechAdapter.notifyDataSetChanged();
    }
}
