/*
 * Handles taps on a row header. When the entry's showdetail is "1", it marks the row expanded
 * through setExpanded, sends empty message 4112 to the handler and logs the name with 显示详情; for
 * any other showdetail it does nothing.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ExpandClickListener implements OnClickListener {
	final BusinessGradeAdapter adapter;
	private final int position;
	ExpandClickListener(BusinessGradeAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		      if ("1".equals(adapter.items.optJSONObject(position).optString("showdetail")))
		      {
		   		try{
		   			// The index is the Integer tag set when the row was inflated; if the cast
		   			// fails, the exception is printed before any state changes.
		   			int p = (Integer)v.getTag();
		   			adapter.setExpanded(p, true);
	        		adapter.handler.sendEmptyMessage(4112);
					String name = "";
					// The logged name is offerName for adapterType "6002" and name otherwise.
					if(adapter.adapterType.equals("6002")){
						name = adapter.items.optJSONObject(position).optString("offerName");
					}else{
						name = adapter.items.optJSONObject(position).optString("name");
					}
					WebtrendsUtil.logError(WebtrendsUtil.TRACK_PREFIX+ServiceBusinessGradeActivity.title, name+"显示详情");
		   		}catch(Exception e){
		  			e.printStackTrace();
				}	
			}else if("0".equals(adapter.items.optJSONObject(position).optString("showdetail"))){
					
		    }
        
	}
}
