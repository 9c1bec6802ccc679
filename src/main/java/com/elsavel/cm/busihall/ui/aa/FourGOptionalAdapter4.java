/*
 * List adapter that shows one selectable offer per JSON object, with a price, summary, checkbox
 * and a background image chosen by selection state. Selection is kept in a static list of
 * Booleans, one per row, which the constructor replaces and fills from each object's "sign" field.
 * Other classes read and change that list through the static getter and setter, and getView
 * reflects it the next time a row is drawn.
 */
package com.elsavel.cm.busihall.ui.aa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FourGOptionalAdapter4 extends BaseAdapter {
	
	public JSONArray jsonArray;
	public Context context;
	/**
	 * Static, so all instances share one list, and the most recently constructed adapter's rows
	 * replace it.
	 */
	public static List<Boolean> isSelected;
	
	public int[] backgrounds;

	public FourGOptionalAdapter4(Context context, JSONArray jsonArray, int[] backgrounds) {
		this.jsonArray = jsonArray;
		this.context = context;
		this.backgrounds = backgrounds;
		setIsSelected(new ArrayList<Boolean>());
		initDate();
	}

	public void initDate(){
		for(int i=0; i < jsonArray.length(); i++) {
            // A "sign" equal to "1" marks a preselected row; any other value, or a missing field,
            // starts unchecked.
            if(jsonArray.optJSONObject(i).optString("sign").equals("1"))
                getIsSelected().add(true);
            else
                getIsSelected().add(false);
        }
	}

	@Override
	public int getCount() {
		return jsonArray.length();
	}

	@Override
	public Object getItem(int position) {
		return jsonArray.opt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder4 holder = null;
		if (convertView == null) {
			holder = new ViewHolder4();
			convertView = LayoutInflater.from(context).inflate(R.layout.four_g_optional_item, null);
			holder.price = (TextView)convertView.findViewById(R.id.item_price);
			holder.summary = (TextView)convertView.findViewById(R.id.item_summary);
			holder.iv = (ImageView)convertView.findViewById(R.id.item_image);
			holder.cb = (CheckBox)convertView.findViewById(R.id.check_box);
			convertView.setTag(holder);
		}else{
			// A recycled row reuses the holder stored in its tag, so no lookups are repeated.
			holder = (ViewHolder4)convertView.getTag();
		}
		holder.price.setText(jsonArray.optJSONObject(position).optString("price").toString());
		// The offer_id is kept as the price view's tag, so code that holds the row view can read
		// it.
		holder.price.setTag(jsonArray.optJSONObject(position).optString("offer_id").toString());
		holder.summary.setText(jsonArray.optJSONObject(position).optString("summary").toString());
		
		holder.iv.setBackgroundResource(backgrounds[0]);
		
		// backgrounds must have at least two entries: index 1 is used for selected rows and index
		// 0 otherwise.
		if(getIsSelected().get(position)){
			holder.iv.setBackgroundResource(backgrounds[1]);
		}else{
			holder.iv.setBackgroundResource(backgrounds[0]);
		}
		
		holder.cb.setChecked(getIsSelected().get(position));
		return convertView;
	}

	/**
	 * List index equals row position, so the list needs one entry per row or get throws.
	 */
	public static List<Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(List<Boolean> isSelected) {
		FourGOptionalAdapter4.isSelected = isSelected;
	}

	public static class ViewHolder4 {
		public TextView price;	
		public TextView summary;	
		public ImageView iv;
		public CheckBox cb;
	}
}
